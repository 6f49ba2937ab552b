package com.cyrifen.show.ui.main;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds LaunchPresenter from its constructor providers, then fills its prefs field from the data
 * manager provider. Nothing is resolved until get runs.
 */
public final class LaunchPresenterFactory implements Factory<LaunchPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> managerProvider;

  public LaunchPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> managerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.managerProvider = managerProvider;
  }

  public static LaunchPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> managerProvider) {
    return new LaunchPresenterFactory(errorHandlerProvider, appManagerProvider, applicationProvider, managerProvider);
  }

  @Override
  public LaunchPresenter get() {
    LaunchPresenter instance = new LaunchPresenter(errorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    instance.prefs = managerProvider.get();
    return instance;
  }
}
