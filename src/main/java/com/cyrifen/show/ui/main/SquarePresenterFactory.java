/*
 * Builds SquarePresenter instances on demand from providers of an RxErrorHandler, an AppManager
 * and the Application. create only stores the providers, and they are resolved later inside get.
 */
package com.cyrifen.show.ui.main;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SquarePresenterFactory implements Factory<SquarePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> configProvider;

  private final Provider<Application> applicationProvider;

  public SquarePresenterFactory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> configProvider, Provider<Application> applicationProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.configProvider = configProvider;
    this.applicationProvider = applicationProvider;
  }

  public static SquarePresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> configProvider, Provider<Application> applicationProvider) {
    return new SquarePresenterFactory(errorHandlerProvider, configProvider, applicationProvider);
  }

  @Override
  public SquarePresenter get() {
    return new SquarePresenter(errorHandlerProvider.get(), configProvider.get(), applicationProvider.get());
  }
}
