/*
 * Dagger factory that builds TheareFettersPresenter instances. Every get() call pulls the error
 * handler, the app manager and the application from their providers, in that order, and passes
 * them to a new presenter, so this factory itself never reuses a presenter. create is a static
 * wrapper around the constructor that takes the same three providers.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TheareFettersPresenterFactory implements Factory<TheareFettersPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  public TheareFettersPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TheareFettersPresenter get() {
    return new TheareFettersPresenter(errorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
  }

  public static TheareFettersPresenterFactory create(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider) {
    return new TheareFettersPresenterFactory(errorHandlerProvider, appManagerProvider, applicationProvider);
  }
}
