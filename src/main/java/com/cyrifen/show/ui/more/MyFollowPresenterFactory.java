/*
 * Creates MyFollowPresenter instances. get pulls an RxErrorHandler, an AppManager and the
 * Application from their providers and builds the presenter through providePresenter. It then
 * fills the presenter's dataStore field through MyFollowPresenterInjector.injectRepository before
 * returning it. Construction must come before that field write, so the presenter's constructor
 * runs without a DataManager.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyFollowPresenterFactory implements Factory<MyFollowPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> repositoryProvider;

  public MyFollowPresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> repositoryProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MyFollowPresenterFactory create(
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider, Provider<DataManager> repositoryProvider) {
    return new MyFollowPresenterFactory(rxErrorHandlerProvider, appManagerProvider, applicationProvider, repositoryProvider);
  }

  @Override
  public MyFollowPresenter get() {
    // Builds a new presenter on each call. The three constructor providers are each read once
    // here, in the order of the arguments.
    MyFollowPresenter instance = providePresenter(rxErrorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    MyFollowPresenterInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  /**
   * Construction helper only: the three arguments go straight to the constructor and nothing else
   * is set.
   */
  public static MyFollowPresenter providePresenter(RxErrorHandler mErrorHandler,
      AppManager mAppManager, Application mApplication) {
    MyFollowPresenter presenter = new MyFollowPresenter(mErrorHandler, mAppManager, mApplication);
    return presenter;
  }
}
