/*
 * Builds ExchangeCdkeyPresenter objects for Dagger. get() builds the presenter from an
 * RxErrorHandler, an AppManager and the Application, then stores the DataManager through
 * ExchangeCdkeyPresenterMembersInjector.injectManager. That method writes the field named
 * repository, which is separate from the AppManager supplied by repositoryProvider. Each get()
 * asks every provider again and returns a new object. newInstance does only the constructor step.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ExchangeCdkeyPresenterFactory implements Factory<ExchangeCdkeyPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<AppManager> repositoryProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Queried after construction, since its value goes into a field rather than the constructor.
     */
    private final Provider<DataManager> managerProvider;

    public ExchangeCdkeyPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public ExchangeCdkeyPresenter get() {
        // Providers are asked left to right: error handler, AppManager, Application.
        ExchangeCdkeyPresenter presenter = new ExchangeCdkeyPresenter(this.errorHandlerProvider.get(), this.repositoryProvider.get(), this.applicationProvider.get());
        // Without this step the repository field would keep its default after get() returns.
        ExchangeCdkeyPresenterMembersInjector.injectManager(presenter, this.managerProvider.get());
        return presenter;
    }

    public static ExchangeCdkeyPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
        return new ExchangeCdkeyPresenterFactory(errorHandlerProvider, repositoryProvider, applicationProvider, managerProvider);
    }

    /**
     * The repository field is left unset; follow with
     * ExchangeCdkeyPresenterMembersInjector.injectManager.
     */
    public static ExchangeCdkeyPresenter newInstance(RxErrorHandler errorHandler, AppManager mAppManager, Application application) {
        return new ExchangeCdkeyPresenter(errorHandler, mAppManager, application);
    }
}
