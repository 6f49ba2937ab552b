/*
 * Dagger factory that builds a new UnityDatingPresenter on every get(). It passes the error
 * handler, app manager and application to the constructor. It then sets the DataManager through
 * UnityDatingPresenter_MembersInjector, so the presenter gets its fields in two steps. create()
 * and the constructor only store providers, and no provider is read until get() runs.
 */
package com.cyrifen.show.ui.unity.dating;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UnityDatingPresenter_Factory implements Factory<UnityDatingPresenter> {
    private final Provider<Application> applicationProvider;
    private final Provider<AppManager> appManagerProvider;
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<DataManager> sharedPreferencesUtilsProvider;

    /**
     * The parameter order here (error handler, app manager, application, data manager) is not the
     * field order, and create() must keep the same order when it passes arguments on.
     */
    public UnityDatingPresenter_Factory(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider, Provider<DataManager> sharedPreferencesUtilsProvider) {
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.appManagerProvider = appManagerProvider;
        this.applicationProvider = applicationProvider;
        this.sharedPreferencesUtilsProvider = sharedPreferencesUtilsProvider;
    }

    @Override
    public UnityDatingPresenter get() {
        // Each provider is read again on every call, so each get() produces a separate presenter.
        UnityDatingPresenter unityDatingPresenter = new UnityDatingPresenter(this.rxErrorHandlerProvider.get(), this.appManagerProvider.get(), this.applicationProvider.get());
        // The DataManager is set after construction, so the presenter constructor cannot use the
        // dataManager field.
        UnityDatingPresenter_MembersInjector.injectSharedPreferencesUtils(unityDatingPresenter, this.sharedPreferencesUtilsProvider.get());
        return unityDatingPresenter;
    }

    public static UnityDatingPresenter_Factory create(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider, Provider<DataManager> sharedPreferencesUtilsProvider) {
        return new UnityDatingPresenter_Factory(rxErrorHandlerProvider, appManagerProvider, applicationProvider, sharedPreferencesUtilsProvider);
    }

    /**
     * Calls only the constructor; dataManager stays unset unless injectSharedPreferencesUtils is
     * called after.
     */
    public static UnityDatingPresenter newInstance(RxErrorHandler rxErrorHandler, AppManager appManager, Application application) {
        return new UnityDatingPresenter(rxErrorHandler, appManager, application);
    }
}
