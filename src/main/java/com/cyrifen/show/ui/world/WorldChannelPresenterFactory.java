/*
 * Builds WorldChannelPresenter instances by constructing one with an RxErrorHandler, an AppManager
 * and the Application, then handing it to WorldChannelPresenterMembersInjector to set its
 * DataManager field. The four Providers are fixed when the factory is made, and get() draws one
 * value from each for every presenter. newInstance is the constructor step alone, usable without a
 * factory.
 */
package com.cyrifen.show.ui.world;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WorldChannelPresenterFactory implements dagger.internal.Factory<WorldChannelPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> userProvider;

  public WorldChannelPresenterFactory(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> repositoryProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> userProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.userProvider = userProvider;
  }

  public static WorldChannelPresenterFactory create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> repositoryProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> userProvider) {
    return new WorldChannelPresenterFactory(
        errorHandlerProvider, repositoryProvider, applicationProvider, userProvider);
  }

  /**
   * Constructor injection only, so the settings field that WorldChannelPresenterMembersInjector
   * sets stays unset on a presenter made here.
   */
  public static WorldChannelPresenter newInstance(
      RxErrorHandler rxErrorHandler, AppManager repositoryManager, Application application) {
    return new WorldChannelPresenter(rxErrorHandler, repositoryManager, application);
  }

  @Override
  public WorldChannelPresenter get() {
    WorldChannelPresenter instance =
        newInstance(
            errorHandlerProvider.get(), repositoryProvider.get(), applicationProvider.get());
    // Runs after the constructor returns, so the settings field is still unset while the
    // constructor runs.
    WorldChannelPresenterMembersInjector.injectUserInfo(instance, userProvider.get());
    return instance;
  }
}
