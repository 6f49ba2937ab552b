/*
 * Builds QRCodeScanPresenter objects for Dagger. get() constructs the presenter from an
 * RxErrorHandler, an AppManager and the Application, then passes the DataManager to
 * QRCodeScanPresenterInjector.injectResourceHelper. Providers are fixed at construction and asked
 * again on each get(), so every call returns a new presenter. newInstance does only the
 * constructor step and leaves the DataManager to the caller.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class QRCodeScanPresenterFactory implements Factory<QRCodeScanPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<AppManager> repositoryProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Used after construction, in the injectResourceHelper call, not as a constructor argument.
     */
    private final Provider<DataManager> managerProvider;

    public QRCodeScanPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public QRCodeScanPresenter get() {
        // Providers are called in argument order: error handler, AppManager, Application.
        QRCodeScanPresenter presenter = new QRCodeScanPresenter(this.errorHandlerProvider.get(), this.repositoryProvider.get(), this.applicationProvider.get());
        // Must follow construction because it works on the built presenter.
        QRCodeScanPresenterInjector.injectResourceHelper(presenter, this.managerProvider.get());
        return presenter;
    }

    public static QRCodeScanPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
        return new QRCodeScanPresenterFactory(errorHandlerProvider, repositoryProvider, applicationProvider, managerProvider);
    }

    /**
     * The DataManager is not applied here; callers must pass it to
     * QRCodeScanPresenterInjector.injectResourceHelper themselves.
     */
    public static QRCodeScanPresenter newInstance(RxErrorHandler errorHandler, AppManager mAppManager, Application application) {
        return new QRCodeScanPresenter(errorHandler, mAppManager, application);
    }
}
