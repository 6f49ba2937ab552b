/*
 * Dagger factory that constructs a new TheareInformationPresenter on every get call. It passes the
 * error handler, app manager and application read from their providers at that moment. The factory
 * caches nothing itself, so each get returns another presenter instance.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TheareInformationPresenterFactory implements Factory<TheareInformationPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  public TheareInformationPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  public static TheareInformationPresenterFactory create(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider) {
    return new TheareInformationPresenterFactory(errorHandlerProvider, appManagerProvider, applicationProvider);
  }

  @Override
  public TheareInformationPresenter get() {
    // The providers are read in constructor argument order: error handler, app manager,
    // application.
    return new TheareInformationPresenter(errorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
  }
}
