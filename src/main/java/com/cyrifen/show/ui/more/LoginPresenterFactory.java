/*
 * Builds LoginPresenter objects for Dagger by combining constructor injection with field
 * injection. The constructor and create only store four providers. Each get call pulls an
 * RxErrorHandler, AppManager and Application into newInstance, then hands a DataManager to
 * LoginPresenterInjector.injectResourceHelper before returning the presenter.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {

    /**
     * Providers are kept unresolved, and nothing is fetched until get runs, so creating the
     * factory performs no dependency lookups.
     */
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<AppManager> commonManagerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<DataManager> resourceHelperProvider;

    public LoginPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider,
        Provider<AppManager> commonManagerProvider,
        Provider<Application> applicationProvider,
        Provider<DataManager> resourceHelperProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.commonManagerProvider = commonManagerProvider;
        this.applicationProvider = applicationProvider;
        this.resourceHelperProvider = resourceHelperProvider;
    }

    public static LoginPresenterFactory create(
        Provider<RxErrorHandler> errorHandlerProvider,
        Provider<AppManager> commonManagerProvider,
        Provider<Application> applicationProvider,
        Provider<DataManager> resourceHelperProvider) {
        return new LoginPresenterFactory(errorHandlerProvider, commonManagerProvider, applicationProvider, resourceHelperProvider);
    }

    /**
     * Takes only the three constructor arguments; the DataManager is not set here, so a direct
     * caller must inject it afterwards.
     */
    public static LoginPresenter newInstance(RxErrorHandler errorHandler, AppManager commonManager, Application application) {
        return new LoginPresenter(errorHandler, commonManager, application);
    }

    @Override
    public LoginPresenter get() {
        // Every call asks each provider again and constructs a new presenter; whether instances
        // are shared depends on the providers, not on this factory.
        LoginPresenter instance = newInstance(errorHandlerProvider.get(), commonManagerProvider.get(), applicationProvider.get());
        // Field injection needs the object to exist, so it runs after construction and before the
        // presenter is returned.
        LoginPresenterInjector.injectResourceHelper(instance, resourceHelperProvider.get());
        return instance;
    }
}
