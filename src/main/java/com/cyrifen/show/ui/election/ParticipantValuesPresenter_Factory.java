/*
 * Creates ParticipantValuesPresenter objects by calling its constructor with the error handler,
 * AppManager and Application taken from the three providers on each get call. No field injection
 * follows, as the presenter declares no DataManager field.
 */
package com.cyrifen.show.ui.election;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ParticipantValuesPresenter_Factory implements Factory<ParticipantValuesPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> repositoryProvider;

  private final Provider<Application> applicationProvider;

  public ParticipantValuesPresenter_Factory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ParticipantValuesPresenter get() {
    // Each call builds a new presenter; keeping one per fragment depends on the binding that wraps
    // this factory.
    return new ParticipantValuesPresenter(errorHandlerProvider.get(), repositoryProvider.get(), applicationProvider.get());
  }

  public static ParticipantValuesPresenter_Factory create(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider,
      Provider<Application> applicationProvider) {
    return new ParticipantValuesPresenter_Factory(errorHandlerProvider, repositoryProvider, applicationProvider);
  }
}
