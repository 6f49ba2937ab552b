/*
 * Builds MyFatePresenter objects for Dagger. get resolves an RxErrorHandler, AppManager and
 * Application for the constructor through newInstance. It then passes a DataManager to
 * MyFatePresenterInjector.injectRepository before returning. The constructor and create only keep
 * the four providers for later use.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyFatePresenterFactory implements Factory<MyFatePresenter> {

    /**
     * Providers are held unresolved; lookups happen only inside get.
     */
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<AppManager> commonManagerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<DataManager> resourceHelperProvider;

    public MyFatePresenterFactory(Provider<RxErrorHandler> errorHandlerProvider,
        Provider<AppManager> commonManagerProvider,
        Provider<Application> applicationProvider,
        Provider<DataManager> resourceHelperProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.commonManagerProvider = commonManagerProvider;
        this.applicationProvider = applicationProvider;
        this.resourceHelperProvider = resourceHelperProvider;
    }

    public static MyFatePresenterFactory create(
        Provider<RxErrorHandler> errorHandlerProvider,
        Provider<AppManager> commonManagerProvider,
        Provider<Application> applicationProvider,
        Provider<DataManager> resourceHelperProvider) {
        return new MyFatePresenterFactory(errorHandlerProvider, commonManagerProvider, applicationProvider, resourceHelperProvider);
    }

    /**
     * Handles constructor arguments only; the DataManager is applied separately by get through
     * injectRepository.
     */
    public static MyFatePresenter newInstance(RxErrorHandler errorHandler, AppManager commonManager, Application application) {
        return new MyFatePresenter(errorHandler, commonManager, application);
    }

    @Override
    public MyFatePresenter get() {
        // Each call builds a new presenter; sharing, if any, comes from the providers.
        MyFatePresenter instance = newInstance(errorHandlerProvider.get(), commonManagerProvider.get(), applicationProvider.get());
        // Runs after construction because the field can only be set on an existing object.
        MyFatePresenterInjector.injectRepository(instance, resourceHelperProvider.get());
        return instance;
    }
}
