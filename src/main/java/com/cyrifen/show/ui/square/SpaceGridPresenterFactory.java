/*
 * Dagger factory that builds a new SpaceGridPresenter on each get call. It pulls an
 * RxErrorHandler, an AppManager and the Application from their providers and passes them to the
 * presenter's constructor in that order. The factory holds no presenter of its own, so two get
 * calls return two separate presenters.
 */
package com.cyrifen.show.ui.square;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SpaceGridPresenterFactory implements Factory<SpaceGridPresenter> {
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<AppManager> loggerProvider;
    private final Provider<Application> applicationProvider;

    public SpaceGridPresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> loggerProvider, Provider<Application> applicationProvider) {
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.loggerProvider = loggerProvider;
        this.applicationProvider = applicationProvider;
    }

    public static SpaceGridPresenterFactory create(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> loggerProvider, Provider<Application> applicationProvider) {
        return new SpaceGridPresenterFactory(rxErrorHandlerProvider, loggerProvider, applicationProvider);
    }

    @Override
    public SpaceGridPresenter get() {
        return new SpaceGridPresenter(rxErrorHandlerProvider.get(), loggerProvider.get(), applicationProvider.get());
    }
}
