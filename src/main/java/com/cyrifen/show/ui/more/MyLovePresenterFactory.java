/*
 * Produces ready MyLovePresenter objects. providePresenter calls the three-argument constructor
 * with an RxErrorHandler, an AppManager and the Application, and get then sets the presenter's
 * dataManager field through MyLovePresenterInjector.injectRepository. The factory keeps only
 * providers, so every value is fetched when get runs, not when the factory is created.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyLovePresenterFactory implements Factory<MyLovePresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> repositoryProvider;

  public MyLovePresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> repositoryProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MyLovePresenterFactory create(
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider, Provider<DataManager> repositoryProvider) {
    return new MyLovePresenterFactory(rxErrorHandlerProvider, appManagerProvider, applicationProvider, repositoryProvider);
  }

  @Override
  public MyLovePresenter get() {
    MyLovePresenter instance = providePresenter(rxErrorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    // This write has to follow construction. Skipping it would leave dataManager as the
    // constructor left it.
    MyLovePresenterInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  /**
   * Static so code that already holds the three values can build a presenter without providers. No
   * DataManager is involved here.
   */
  public static MyLovePresenter providePresenter(RxErrorHandler mErrorHandler,
      AppManager mAppManager, Application mApplication) {
    MyLovePresenter presenter = new MyLovePresenter(mErrorHandler, mAppManager, mApplication);
    return presenter;
  }
}
