package com.cyrifen.show.ui.main;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.show.mana.cache.CacheManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds BaseActivityPresenter from its constructor providers, then fills its dataManager field from the data
 * manager provider. Nothing is resolved until get runs.
 */
public final class BaseActivityPresenterFactory implements Factory<BaseActivityPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> managerProvider;

  public BaseActivityPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> managerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.managerProvider = managerProvider;
  }

  public static BaseActivityPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> managerProvider) {
    return new BaseActivityPresenterFactory(errorHandlerProvider, appManagerProvider, applicationProvider, managerProvider);
  }

  @Override
  public BaseActivityPresenter get() {
    BaseActivityPresenter instance = new BaseActivityPresenter(errorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    instance.dataManager = new CacheManager(managerProvider.get());
    return instance;
  }
}
