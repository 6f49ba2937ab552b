/*
 * Builds CreatorSubmitPresenter objects for Dagger. get() passes an RxErrorHandler, an AppManager
 * and the Application from their providers to the constructor. It then stores a DataManager in the
 * presenter's injectedService field through CreatorSubmitPresenterMembersInjector.injectManager.
 * Providers are fixed at construction and queried anew on each get(), so every call returns a new
 * presenter. newInstance skips the field step.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CreatorSubmitPresenterFactory implements Factory<CreatorSubmitPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<AppManager> repositoryProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Used only after construction, because the DataManager is set as a field and not as a
     * constructor argument.
     */
    private final Provider<DataManager> managerProvider;

    public CreatorSubmitPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public CreatorSubmitPresenter get() {
        // Arguments are evaluated left to right: error handler, then AppManager, then Application.
        CreatorSubmitPresenter presenter = new CreatorSubmitPresenter(this.errorHandlerProvider.get(), this.repositoryProvider.get(), this.applicationProvider.get());
        // Field injection has to follow construction; without this line injectedService keeps its
        // default.
        CreatorSubmitPresenterMembersInjector.injectManager(presenter, this.managerProvider.get());
        return presenter;
    }

    public static CreatorSubmitPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
        return new CreatorSubmitPresenterFactory(errorHandlerProvider, repositoryProvider, applicationProvider, managerProvider);
    }

    /**
     * Leaves injectedService unset; pair it with
     * CreatorSubmitPresenterMembersInjector.injectManager.
     */
    public static CreatorSubmitPresenter newInstance(RxErrorHandler errorHandler, AppManager mAppManager, Application application) {
        return new CreatorSubmitPresenter(errorHandler, mAppManager, application);
    }
}
