/*
 * Builds a LifeBarPresenter from an error handler, an app manager and the Application, each taken
 * from its own provider.
 */
package com.cyrifen.show.ui.unity.life;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LifeBarPresenter_Factory implements Factory<LifeBarPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  public LifeBarPresenter_Factory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Creates a new presenter on every call, reading each provider once in constructor argument
   * order. Nothing is cached here.
   */
  @Override
  public LifeBarPresenter get() {
    return new LifeBarPresenter(
        errorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
  }

  /**
   * Static equivalent of the constructor. No provider is read until get is called.
   */
  public static LifeBarPresenter_Factory create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider) {
    return new LifeBarPresenter_Factory(errorHandlerProvider, appManagerProvider, applicationProvider);
  }
}
