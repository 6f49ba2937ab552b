/*
 * Builds a new ParticipantNewsPresenter on every get() call from an RxErrorHandler, AppManager and
 * Application taken from providers. No field is set after construction, so these three constructor
 * arguments are all this factory gives the presenter.
 */
package com.cyrifen.show.ui.election;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ParticipantNewsPresenterFactory implements Factory<ParticipantNewsPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  public ParticipantNewsPresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * create only wraps the providers. Nothing is resolved until get() runs.
   */
  public static ParticipantNewsPresenterFactory create(
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider) {
    return new ParticipantNewsPresenterFactory(rxErrorHandlerProvider, appManagerProvider, applicationProvider);
  }

  @Override
  public ParticipantNewsPresenter get() {
    // The providers are called in constructor argument order on every get().
    return new ParticipantNewsPresenter(rxErrorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
  }
}
