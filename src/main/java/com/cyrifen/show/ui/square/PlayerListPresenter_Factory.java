/*
 * Builds PlayerListPresenter instances for Dagger. get takes the error handler, AppManager and
 * Application from their providers and constructs the presenter through newInstance. It then
 * passes the DataManager from settingsProvider to PlayerListPresenterInjector.injectUserManager.
 */
package com.cyrifen.show.ui.square;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PlayerListPresenter_Factory implements Factory<PlayerListPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<AppManager> repositoryProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<DataManager> settingsProvider;

  public PlayerListPresenter_Factory(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> repositoryProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> settingsProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PlayerListPresenter get() {
    PlayerListPresenter instance =
        newInstance(
            errorHandlerProvider.get(), repositoryProvider.get(), applicationProvider.get());
    // Member injection runs after the constructor returns, so that member is still unset while the
    // presenter's constructor runs.
    PlayerListPresenterInjector.injectUserManager(instance, settingsProvider.get());
    return instance;
  }

  public static PlayerListPresenter_Factory create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> repositoryProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> settingsProvider) {
    return new PlayerListPresenter_Factory(
        errorHandlerProvider, repositoryProvider, applicationProvider, settingsProvider);
  }

  /**
   * Constructs the presenter with only its three constructor arguments and performs no member
   * injection.
   */
  public static PlayerListPresenter newInstance(
      RxErrorHandler errorHandler, AppManager repository, Application application) {
    return new PlayerListPresenter(errorHandler, repository, application);
  }
}
