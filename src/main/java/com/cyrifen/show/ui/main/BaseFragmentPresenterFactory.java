/*
 * Builds BaseFragmentPresenter instances on demand from providers of an RxErrorHandler, an AppManager and
 * the Application. create only wraps the providers, and nothing is resolved until get runs.
 */
package com.cyrifen.show.ui.main;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BaseFragmentPresenterFactory implements Factory<BaseFragmentPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> configProvider;

  private final Provider<Application> applicationProvider;

  public BaseFragmentPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> configProvider, Provider<Application> applicationProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.configProvider = configProvider;
    this.applicationProvider = applicationProvider;
  }

  public static BaseFragmentPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> configProvider, Provider<Application> applicationProvider) {
    return new BaseFragmentPresenterFactory(errorHandlerProvider, configProvider, applicationProvider);
  }

  @Override
  public BaseFragmentPresenter get() {
    return new BaseFragmentPresenter(errorHandlerProvider.get(), configProvider.get(), applicationProvider.get());
  }
}
