package com.cyrifen.show.ui.main;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds MainPresenter from its constructor providers, then fills its sharedPrefs field from the data
 * manager provider. Nothing is resolved until get runs.
 */
public final class MainPresenterFactory implements Factory<MainPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> managerProvider;

  public MainPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> managerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.managerProvider = managerProvider;
  }

  public static MainPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> managerProvider) {
    return new MainPresenterFactory(errorHandlerProvider, appManagerProvider, applicationProvider, managerProvider);
  }

  @Override
  public MainPresenter get() {
    MainPresenter instance = new MainPresenter(errorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    instance.sharedPrefs = managerProvider.get();
    return instance;
  }
}
