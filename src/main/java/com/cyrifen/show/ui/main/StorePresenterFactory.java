/*
 * Builds StorePresenter instances on demand from providers of an RxErrorHandler, an AppManager and
 * the Application. create merely stores the providers, and resolution happens inside get.
 */
package com.cyrifen.show.ui.main;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class StorePresenterFactory implements Factory<StorePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> configProvider;

  private final Provider<Application> applicationProvider;

  public StorePresenterFactory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> configProvider, Provider<Application> applicationProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.configProvider = configProvider;
    this.applicationProvider = applicationProvider;
  }

  public static StorePresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> configProvider, Provider<Application> applicationProvider) {
    return new StorePresenterFactory(errorHandlerProvider, configProvider, applicationProvider);
  }

  @Override
  public StorePresenter get() {
    return new StorePresenter(errorHandlerProvider.get(), configProvider.get(), applicationProvider.get());
  }
}
