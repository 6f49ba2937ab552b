/*
 * Builds PerfectInformationPresenter objects for Dagger. get() passes an RxErrorHandler, an
 * AppManager and the Application from the providers to the constructor, then hands a DataManager
 * to PerfectInformationPresenterMembersInjector.injectManager to set the presenter's field. Every
 * get() asks all four providers again and returns a new instance. newInstance stops after
 * construction, so a caller using it has to inject the DataManager separately.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PerfectInformationPresenterFactory implements Factory<PerfectInformationPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<AppManager> repositoryProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Consumed only after the presenter is built, since its value fills a field.
     */
    private final Provider<DataManager> managerProvider;

    public PerfectInformationPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public PerfectInformationPresenter get() {
        // Providers are called left to right: error handler, then AppManager, then Application.
        PerfectInformationPresenter presenter = new PerfectInformationPresenter(this.errorHandlerProvider.get(), this.repositoryProvider.get(), this.applicationProvider.get());
        // Must come after construction; skipping it leaves dataManager at its default.
        PerfectInformationPresenterMembersInjector.injectManager(presenter, this.managerProvider.get());
        return presenter;
    }

    public static PerfectInformationPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
        return new PerfectInformationPresenterFactory(errorHandlerProvider, repositoryProvider, applicationProvider, managerProvider);
    }

    /**
     * dataManager is not set here; follow with
     * PerfectInformationPresenterMembersInjector.injectManager.
     */
    public static PerfectInformationPresenter newInstance(RxErrorHandler errorHandler, AppManager mAppManager, Application application) {
        return new PerfectInformationPresenter(errorHandler, mAppManager, application);
    }
}
