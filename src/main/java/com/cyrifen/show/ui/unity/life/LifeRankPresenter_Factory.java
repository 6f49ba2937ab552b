/*
 * Dagger factory that builds a new LifeRankPresenter on every get() call from three providers: an
 * RxErrorHandler, the AppManager and the Application. No field injection follows construction.
 */
package com.cyrifen.show.ui.unity.life;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LifeRankPresenter_Factory implements Factory<LifeRankPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  public LifeRankPresenter_Factory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  public static LifeRankPresenter_Factory create(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider) {
    return new LifeRankPresenter_Factory(errorHandlerProvider, appManagerProvider, applicationProvider);
  }

  @Override
  public LifeRankPresenter get() {
    // The order of the arguments must match the presenter constructor: error handler, app manager,
    // then application.
    return new LifeRankPresenter(errorHandlerProvider.get(), appManagerProvider.get(),
        applicationProvider.get());
  }
}
