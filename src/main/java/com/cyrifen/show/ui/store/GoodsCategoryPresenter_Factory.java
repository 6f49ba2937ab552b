/*
 * Builds GoodsCategoryPresenter instances for Dagger. get() calls the constructor with an error
 * handler, app manager and application from their providers, then sets the DataManager field
 * through GoodsCategoryPresenter_MembersInjector. Because that field is set only after
 * construction, dataManager is still unset while the presenter's constructor runs. create wraps
 * the four providers, and newInstance builds a presenter without the field step.
 */
package com.cyrifen.show.ui.store;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GoodsCategoryPresenter_Factory implements Factory<GoodsCategoryPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> dataManagerProvider;

  public GoodsCategoryPresenter_Factory(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> dataManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GoodsCategoryPresenter get() {
    // Each get() makes a new presenter and pulls values from all four providers.
    GoodsCategoryPresenter instance =
        newInstance(errorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    GoodsCategoryPresenter_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    return instance;
  }

  public static GoodsCategoryPresenter_Factory create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> dataManagerProvider) {
    return new GoodsCategoryPresenter_Factory(errorHandlerProvider, appManagerProvider, applicationProvider, dataManagerProvider);
  }

  /**
   * Leaves dataManager unset; a caller using this directly must fill that field itself.
   */
  public static GoodsCategoryPresenter newInstance(RxErrorHandler errorHandler,
      AppManager appManager, Application application) {
    return new GoodsCategoryPresenter(errorHandler, appManager, application);
  }
}
