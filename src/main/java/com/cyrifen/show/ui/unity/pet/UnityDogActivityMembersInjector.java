/*
 * Fills the injected fields of a UnityDogActivity from three providers after the activity exists:
 * first the presenter through BaseActivityInjector, then the RxPermissions instance, then the
 * DataManager. create and the constructor only store the providers. Nothing is fetched until
 * injectMembers runs, and each call to it takes a fresh value from every provider. The static
 * inject methods assign the activity's fields directly, so those fields must stay visible within
 * this package.
 */
package com.cyrifen.show.ui.unity.pet;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnityDogActivityMembersInjector implements MembersInjector<UnityDogActivity> {
    private final Provider<UnityDogPresenter>           presenterProvider;
    private final Provider<RxPermissions>              rxPermissionsProvider;
    private final Provider<DataManager> sharedPreferencesUtilsProvider;

    public UnityDogActivityMembersInjector(Provider<UnityDogPresenter> presenterProvider, Provider<RxPermissions> rxPermissionsProvider,
                                           Provider<DataManager> sharedPreferencesUtilsProvider) {

        this.presenterProvider = presenterProvider;
        this.rxPermissionsProvider = rxPermissionsProvider;
        this.sharedPreferencesUtilsProvider = sharedPreferencesUtilsProvider;
    }

    public static MembersInjector<UnityDogActivity> create(Provider<UnityDogPresenter> presenterProvider, Provider<RxPermissions> rxPermissionsProvider,
                                                           Provider<DataManager> sharedPreferencesUtilsProvider) {

        return new UnityDogActivityMembersInjector(presenterProvider, rxPermissionsProvider, sharedPreferencesUtilsProvider);
    }

    @Override
    public void injectMembers(UnityDogActivity instance) {
        BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
        injectRxPermissions(instance, rxPermissionsProvider.get());
        injectSharedPreferencesUtils(instance, sharedPreferencesUtilsProvider.get());
    }

    public static void injectRxPermissions(UnityDogActivity instance, RxPermissions rxPermissions) {
        instance.rxPermissions = rxPermissions;
    }

    /**
     * The DataManager goes into the activity field dataHelper, not into a field named after the
     * provider, so renaming either side means keeping the other in step.
     */
    public static void injectSharedPreferencesUtils(UnityDogActivity instance, DataManager sharedPreferencesUtils) {
        instance.dataHelper = sharedPreferencesUtils;
    }
}
