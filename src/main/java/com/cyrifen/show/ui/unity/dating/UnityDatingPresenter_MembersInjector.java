/*
 * Dagger members injector for UnityDatingPresenter that sets one field, dataManager, from a
 * DataManager provider. UnityDatingPresenter_Factory calls its static injectSharedPreferencesUtils
 * right after construction.
 */
package com.cyrifen.show.ui.unity.dating;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnityDatingPresenter_MembersInjector implements MembersInjector<UnityDatingPresenter> {
    private final Provider<DataManager> sharedPreferencesUtilsProvider;

    public UnityDatingPresenter_MembersInjector(Provider<DataManager> sharedPreferencesUtilsProvider) {
        this.sharedPreferencesUtilsProvider = sharedPreferencesUtilsProvider;
    }

    public static MembersInjector<UnityDatingPresenter> create(Provider<DataManager> sharedPreferencesUtilsProvider) {
        return new UnityDatingPresenter_MembersInjector(sharedPreferencesUtilsProvider);
    }

    @Override
    public void injectMembers(UnityDatingPresenter unityDatingPresenter) {
        // A fresh get() is made on each injection, and the provider's scope decides whether the
        // instance is shared.
        injectSharedPreferencesUtils(unityDatingPresenter, this.sharedPreferencesUtilsProvider.get());
    }

    public static void injectSharedPreferencesUtils(UnityDatingPresenter unityDatingPresenter, DataManager sharedPreferencesUtils) {
        // Direct field write, so dataManager must stay package-visible to this class.
        unityDatingPresenter.dataManager = sharedPreferencesUtils;
    }
}
