/*
 * Builds PushSwitchPresenter objects for Dagger. get() passes an RxErrorHandler, an AppManager and
 * the Application to the constructor, then stores the DataManager in injectedManager through
 * PushSwitchPresenterMembersInjector.injectManager. The providers are set once and queried again
 * on every get(), so each call returns a separate presenter. newInstance only constructs.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PushSwitchPresenterFactory implements Factory<PushSwitchPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<AppManager> repositoryProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Needed after construction, because injectedManager is a field and not a constructor
     * argument.
     */
    private final Provider<DataManager> managerProvider;

    public PushSwitchPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public PushSwitchPresenter get() {
        // Evaluated left to right: error handler, AppManager, Application.
        PushSwitchPresenter presenter = new PushSwitchPresenter(this.errorHandlerProvider.get(), this.repositoryProvider.get(), this.applicationProvider.get());
        // Only possible once the object exists; omitting it leaves injectedManager unset.
        PushSwitchPresenterMembersInjector.injectManager(presenter, this.managerProvider.get());
        return presenter;
    }

    public static PushSwitchPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
        return new PushSwitchPresenterFactory(errorHandlerProvider, repositoryProvider, applicationProvider, managerProvider);
    }

    /**
     * injectedManager is left unset; also call PushSwitchPresenterMembersInjector.injectManager.
     */
    public static PushSwitchPresenter newInstance(RxErrorHandler errorHandler, AppManager mAppManager, Application application) {
        return new PushSwitchPresenter(errorHandler, mAppManager, application);
    }
}
