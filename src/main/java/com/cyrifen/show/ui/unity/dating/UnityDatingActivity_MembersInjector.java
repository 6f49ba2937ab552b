/*
 * Dagger members injector that fills three fields of a UnityDatingActivity after the activity
 * already exists. injectMembers takes one instance from each provider and assigns them in a fixed
 * order: the presenter through BaseActivityInjector, then rxPermissions, then dataRepository. The
 * static inject methods let a generated component set one field at a time without building the
 * injector.
 */
package com.cyrifen.show.ui.unity.dating;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnityDatingActivity_MembersInjector implements MembersInjector<UnityDatingActivity> {
    private final Provider<UnityDatingPresenter> presenterProvider;
    private final Provider<RxPermissions> rxPermissionsProvider;
    /**
     * Despite the name, this supplies a DataManager, and it is written into the activity's
     * dataRepository field.
     */
    private final Provider<DataManager> sharedPreferencesUtilsProvider;

    public UnityDatingActivity_MembersInjector(Provider<UnityDatingPresenter> presenterProvider, Provider<RxPermissions> rxPermissionsProvider, Provider<DataManager> sharedPreferencesUtilsProvider) {
        this.presenterProvider = presenterProvider;
        this.rxPermissionsProvider = rxPermissionsProvider;
        this.sharedPreferencesUtilsProvider = sharedPreferencesUtilsProvider;
    }

    public static MembersInjector<UnityDatingActivity> create(Provider<UnityDatingPresenter> presenterProvider, Provider<RxPermissions> rxPermissionsProvider, Provider<DataManager> sharedPreferencesUtilsProvider) {
        return new UnityDatingActivity_MembersInjector(presenterProvider, rxPermissionsProvider, sharedPreferencesUtilsProvider);
    }

    @Override
    public void injectMembers(UnityDatingActivity unityDatingActivity) {
        // get() is called on every provider for each injectMembers call, so whether two activities
        // share an instance depends on each provider's scope.
        BaseActivityInjector.injectPresenter(unityDatingActivity, this.presenterProvider.get());
        injectRxPermissions(unityDatingActivity, this.rxPermissionsProvider.get());
        injectSharedPreferencesUtils(unityDatingActivity, this.sharedPreferencesUtilsProvider.get());
    }

    public static void injectRxPermissions(UnityDatingActivity unityDatingActivity, RxPermissions rxPermissions) {
        unityDatingActivity.rxPermissions = rxPermissions;
    }

    public static void injectSharedPreferencesUtils(UnityDatingActivity unityDatingActivity, DataManager sharedPreferencesUtils) {
        // Assigns the field directly, so dataRepository must stay visible inside this package.
        unityDatingActivity.dataRepository = sharedPreferencesUtils;
    }
}
