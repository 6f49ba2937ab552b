/*
 * Builds WorldPresenter instances on demand from providers of an RxErrorHandler, an AppManager and
 * the Application. create only wraps the providers, and nothing is resolved until get runs.
 */
package com.cyrifen.show.ui.main;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WorldPresenterFactory implements Factory<WorldPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> configProvider;

  private final Provider<Application> applicationProvider;

  public WorldPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> configProvider, Provider<Application> applicationProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.configProvider = configProvider;
    this.applicationProvider = applicationProvider;
  }

  public static WorldPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> configProvider, Provider<Application> applicationProvider) {
    return new WorldPresenterFactory(errorHandlerProvider, configProvider, applicationProvider);
  }

  @Override
  public WorldPresenter get() {
    return new WorldPresenter(errorHandlerProvider.get(), configProvider.get(), applicationProvider.get());
  }
}
