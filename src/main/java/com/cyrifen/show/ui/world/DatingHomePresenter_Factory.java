/*
 * Creates a DatingHomePresenter for Dagger in two steps. The constructor takes the error handler,
 * app manager and application, and DatingHomePresenterMembersInjector.injectUserInfo then sets the
 * DataManager. Each get call reads all four providers afresh and returns a new presenter.
 */
package com.cyrifen.show.ui.world;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DatingHomePresenter_Factory implements Factory<DatingHomePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> dataManagerProvider;

  public DatingHomePresenter_Factory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> dataManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static DatingHomePresenter_Factory create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> dataManagerProvider) {
    return new DatingHomePresenter_Factory(errorHandlerProvider, appManagerProvider, applicationProvider, dataManagerProvider);
  }

  /**
   * Runs only the constructor, so a presenter made here has no DataManager until injectUserInfo is
   * called on it.
   */
  public static DatingHomePresenter newInstance(RxErrorHandler errorHandler,
      AppManager appManager, Application application) {
    return new DatingHomePresenter(errorHandler, appManager, application);
  }

  @Override
  public DatingHomePresenter get() {
    DatingHomePresenter instance = newInstance(errorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    // Runs after construction, so the DataManager is not yet set while the constructor body
    // executes.
    DatingHomePresenterMembersInjector.injectUserInfo(instance, dataManagerProvider.get());
    return instance;
  }
}
