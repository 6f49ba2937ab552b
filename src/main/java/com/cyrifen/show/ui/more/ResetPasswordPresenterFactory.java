/*
 * Builds ResetPasswordPresenter objects for Dagger in two steps. newInstance constructs the
 * presenter from an RxErrorHandler, AppManager and Application, and
 * ResetPasswordPresenterInjector.injectResourceHelper then sets its DataManager. The constructor
 * and create store the four providers, and get resolves them on every call.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ResetPasswordPresenterFactory implements Factory<ResetPasswordPresenter> {

    /**
     * Kept unresolved until get; building the factory performs no lookups.
     */
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<AppManager> commonManagerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<DataManager> resourceHelperProvider;

    public ResetPasswordPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider,
        Provider<AppManager> commonManagerProvider,
        Provider<Application> applicationProvider,
        Provider<DataManager> resourceHelperProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.commonManagerProvider = commonManagerProvider;
        this.applicationProvider = applicationProvider;
        this.resourceHelperProvider = resourceHelperProvider;
    }

    public static ResetPasswordPresenterFactory create(
        Provider<RxErrorHandler> errorHandlerProvider,
        Provider<AppManager> commonManagerProvider,
        Provider<Application> applicationProvider,
        Provider<DataManager> resourceHelperProvider) {
        return new ResetPasswordPresenterFactory(errorHandlerProvider, commonManagerProvider, applicationProvider, resourceHelperProvider);
    }

    /**
     * Supplies only the constructor arguments; a presenter made here lacks its DataManager until a
     * caller injects it.
     */
    public static ResetPasswordPresenter newInstance(RxErrorHandler errorHandler, AppManager commonManager, Application application) {
        return new ResetPasswordPresenter(errorHandler, commonManager, application);
    }

    @Override
    public ResetPasswordPresenter get() {
        // A new presenter on each call; the DataManager provider is reached only after the
        // constructor returns.
        ResetPasswordPresenter instance = newInstance(errorHandlerProvider.get(), commonManagerProvider.get(), applicationProvider.get());
        ResetPasswordPresenterInjector.injectResourceHelper(instance, resourceHelperProvider.get());
        return instance;
    }
}
