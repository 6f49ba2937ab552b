package com.cyrifen.show.ui.world;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds the presenter with its three constructor arguments, then sets the DataManager field,
 * which the constructor does not take.
 */
public final class DatingHomePresenter_Factory implements Factory<DatingHomePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> dataManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> settingsProvider;

  public DatingHomePresenter_Factory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> dataManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> settingsProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
  }

  public static DatingHomePresenter_Factory create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> dataManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> settingsProvider) {
    return new DatingHomePresenter_Factory(errorHandlerProvider, dataManagerProvider, applicationProvider, settingsProvider);
  }

  /**
   * Creates the presenter without the DataManager; callers of this method must inject it
   * themselves.
   */
  public static DatingHomePresenter newInstance(RxErrorHandler errorHandler,
      AppManager dataManager, Application application) {
    return new DatingHomePresenter(errorHandler, dataManager, application);
  }

  @Override
  public DatingHomePresenter get() {
    DatingHomePresenter instance = newInstance(errorHandlerProvider.get(), dataManagerProvider.get(), applicationProvider.get());
    // Field injection happens after construction, so the constructor itself can't use the
    // DataManager.
    DatingHomePresenterMembersInjector.injectUserInfo(instance, settingsProvider.get());
    return instance;
  }
}
