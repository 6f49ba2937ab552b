package com.cyrifen.show.ui.main;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds HighPraisePresenter from its constructor providers, then fills its appConfig field from the data
 * manager provider. Nothing is resolved until get runs.
 */
public final class HighPraisePresenterFactory implements Factory<HighPraisePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> managerProvider;

  public HighPraisePresenterFactory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> managerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.managerProvider = managerProvider;
  }

  public static HighPraisePresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> managerProvider) {
    return new HighPraisePresenterFactory(errorHandlerProvider, appManagerProvider, applicationProvider, managerProvider);
  }

  @Override
  public HighPraisePresenter get() {
    HighPraisePresenter instance = new HighPraisePresenter(errorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    instance.appConfig = managerProvider.get();
    return instance;
  }
}
