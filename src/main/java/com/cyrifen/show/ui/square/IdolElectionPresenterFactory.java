/*
 * Dagger factory that builds an IdolElectionPresenter on each get call from the current values of
 * its RxErrorHandler, AppManager and Application providers. Unlike the other presenter factories
 * here, it injects no DataManager; the constructor is the whole setup. create only wraps the three
 * providers.
 */
package com.cyrifen.show.ui.square;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class IdolElectionPresenterFactory implements Factory<IdolElectionPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<AppManager> baseProvider;

  private final Provider<Application> applicationProvider;

  public IdolElectionPresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> baseProvider, Provider<Application> applicationProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.baseProvider = baseProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public IdolElectionPresenter get() {
    // Each call runs the constructor again, so every get returns a new presenter.
    IdolElectionPresenter instance = new IdolElectionPresenter(rxErrorHandlerProvider.get(), baseProvider.get(), applicationProvider.get());
    return instance;
  }

  public static IdolElectionPresenterFactory create(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> baseProvider, Provider<Application> applicationProvider) {
    return new IdolElectionPresenterFactory(rxErrorHandlerProvider, baseProvider, applicationProvider);
  }

}
