/*
 * Dagger factory for UnityTheatrePresenter that mixes constructor injection with field injection.
 * get builds the presenter from the error handler, app manager and application through
 * provideUnityTheatrePresenter. It then sets the presenter's DataManager with
 * UnityTheatrePresenterMembersInjector.injectManager before returning it. Because the DataManager
 * is assigned only after the constructor finishes, the dataManager field is still unset while the
 * presenter's constructor runs.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UnityTheatrePresenterFactory implements Factory<UnityTheatrePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> managerProvider;

  public UnityTheatrePresenterFactory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> managerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.managerProvider = managerProvider;
  }

  public static UnityTheatrePresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> managerProvider) {
    return new UnityTheatrePresenterFactory(errorHandlerProvider, appManagerProvider, applicationProvider, managerProvider);
  }

  /**
   * Constructs the presenter without its DataManager, so a caller using only this method gets a
   * presenter whose dataManager is not set.
   */
  public static UnityTheatrePresenter provideUnityTheatrePresenter(RxErrorHandler errorHandler,
      AppManager appManager, Application application) {
    return new UnityTheatrePresenter(errorHandler, appManager, application);
  }

  @Override
  public UnityTheatrePresenter get() {
    UnityTheatrePresenter instance = provideUnityTheatrePresenter(errorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    // Must run after construction; only after this step does the returned presenter hold its
    // DataManager.
    UnityTheatrePresenterMembersInjector.injectManager(instance, managerProvider.get());
    return instance;
  }
}
