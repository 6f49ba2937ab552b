/*
 * Builds BottleWritePresenter objects in two steps. providePresenter calls the constructor with an
 * RxErrorHandler, an AppManager and the Application, and get then sets the presenter's DataManager
 * through BottleWritePresenterInjector.injectRepository. The four providers are captured once in
 * the constructor or in create and are only read inside get. Because the DataManager is set after
 * construction, the presenter's constructor cannot use it.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BottleWritePresenterFactory implements Factory<BottleWritePresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> repositoryProvider;

  public BottleWritePresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> repositoryProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static BottleWritePresenterFactory create(
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider, Provider<DataManager> repositoryProvider) {
    return new BottleWritePresenterFactory(rxErrorHandlerProvider, appManagerProvider, applicationProvider, repositoryProvider);
  }

  @Override
  public BottleWritePresenter get() {
    // Each call to get runs the constructor anew, so every call returns a separate presenter
    // object.
    BottleWritePresenter instance = providePresenter(rxErrorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    BottleWritePresenterInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  /**
   * Static so the constructor call can be made without a factory instance. It does not set the
   * DataManager field; only get does that.
   */
  public static BottleWritePresenter providePresenter(RxErrorHandler mErrorHandler,
      AppManager mAppManager, Application mApplication) {
    BottleWritePresenter presenter = new BottleWritePresenter(mErrorHandler, mAppManager, mApplication);
    return presenter;
  }
}
