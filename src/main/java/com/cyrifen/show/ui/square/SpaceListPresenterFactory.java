/*
 * Dagger factory that builds a new SpaceListPresenter on each get call. It pulls an
 * RxErrorHandler, an AppManager and the Application from their providers and passes them to the
 * presenter's constructor in that order. The factory keeps no presenter of its own, so two get
 * calls return two separate presenters.
 */
package com.cyrifen.show.ui.square;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SpaceListPresenterFactory implements Factory<SpaceListPresenter> {
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<AppManager> loggerProvider;
    private final Provider<Application> applicationProvider;

    public SpaceListPresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> loggerProvider, Provider<Application> applicationProvider) {
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.loggerProvider = loggerProvider;
        this.applicationProvider = applicationProvider;
    }

    public static SpaceListPresenterFactory create(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> loggerProvider, Provider<Application> applicationProvider) {
        return new SpaceListPresenterFactory(rxErrorHandlerProvider, loggerProvider, applicationProvider);
    }

    @Override
    public SpaceListPresenter get() {
        return new SpaceListPresenter(rxErrorHandlerProvider.get(), loggerProvider.get(), applicationProvider.get());
    }
}
