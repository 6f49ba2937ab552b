/*
 * Sets the DataManager field of a UnityDogPresenter from a provider, taking a fresh value on each
 * injectMembers call. The static method lets the factory make the same assignment right after it
 * constructs the presenter.
 */
package com.cyrifen.show.ui.unity.pet;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnityDogPresenter_MembersInjector implements MembersInjector<UnityDogPresenter> {
    private final Provider<DataManager> sharedPreferencesUtilsProvider;


    public UnityDogPresenter_MembersInjector(Provider<DataManager> sharedPreferencesUtilsProvider) {
        this.sharedPreferencesUtilsProvider = sharedPreferencesUtilsProvider;
    }


    public static MembersInjector<UnityDogPresenter> create(Provider<DataManager> sharedPreferencesUtilsProvider) {
        return new UnityDogPresenter_MembersInjector(sharedPreferencesUtilsProvider);
    }

    @Override
    public void injectMembers(UnityDogPresenter instance) {
        injectSharedPreferencesUtils(instance, sharedPreferencesUtilsProvider.get());
    }

    public static void injectSharedPreferencesUtils(UnityDogPresenter instance, DataManager sharedPreferencesUtils) {
        // Writes the field directly, so the field must stay visible within this package.
        instance.sharedPreferencesUtils = sharedPreferencesUtils;
    }
}
