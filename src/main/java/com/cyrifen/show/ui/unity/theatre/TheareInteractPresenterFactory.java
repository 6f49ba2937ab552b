/*
 * Dagger factory that constructs a new TheareInteractPresenter on every get call. It takes the
 * error handler, app manager and application from their providers at that moment. The factory
 * itself caches nothing, and create is the static entry point generated code uses to build it.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TheareInteractPresenterFactory implements Factory<TheareInteractPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  public TheareInteractPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  public static TheareInteractPresenterFactory create(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider) {
    return new TheareInteractPresenterFactory(errorHandlerProvider, appManagerProvider, applicationProvider);
  }

  @Override
  public TheareInteractPresenter get() {
    // The providers are read in constructor argument order: error handler, app manager,
    // application.
    return new TheareInteractPresenter(errorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
  }
}
