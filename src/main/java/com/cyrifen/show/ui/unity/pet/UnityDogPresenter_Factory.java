/*
 * Builds a new UnityDogPresenter each time get() is called. The constructor receives the error
 * handler, the app manager and the application from their providers, and then the DataManager is
 * set on the new object through the presenter's members injector. Because that field is filled
 * after construction, the constructor cannot rely on it. newInstance by itself only calls the
 * constructor, so a presenter made that way has no DataManager until injectSharedPreferencesUtils
 * is applied.
 */
package com.cyrifen.show.ui.unity.pet;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UnityDogPresenter_Factory implements Factory<UnityDogPresenter> {

    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<AppManager> appManagerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<DataManager> sharedPreferencesUtilsProvider;


    public UnityDogPresenter_Factory(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> appManagerProvider,
                                     Provider<Application> applicationProvider, Provider<DataManager> sharedPreferencesUtilsProvider) {

        this.errorHandlerProvider = errorHandlerProvider;
        this.appManagerProvider = appManagerProvider;
        this.applicationProvider = applicationProvider;
        this.sharedPreferencesUtilsProvider = sharedPreferencesUtilsProvider;
    }


    /**
     * create and the constructor only keep the providers; no dependency is fetched until get()
     * runs.
     */
    public static UnityDogPresenter_Factory create(
            Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> appManagerProvider,
            Provider<Application> applicationProvider, Provider<DataManager> sharedPreferencesUtilsProvider) {

        return new UnityDogPresenter_Factory(
                errorHandlerProvider, appManagerProvider, applicationProvider, sharedPreferencesUtilsProvider);
    }


    public static UnityDogPresenter newInstance(RxErrorHandler rxErrorHandler
            , AppManager appManager, Application application) {
        return new UnityDogPresenter(rxErrorHandler, appManager, application);
    }

    @Override
    public UnityDogPresenter get() {
        UnityDogPresenter instance = newInstance(
                errorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());

        // Field injection has to follow construction, and the DataManager provider is asked for
        // one value per presenter.
        UnityDogPresenter_MembersInjector.injectSharedPreferencesUtils(instance, sharedPreferencesUtilsProvider.get());
        return instance;
    }
}
