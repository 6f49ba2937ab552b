/*
 * Dagger factory for UnityLifePresenter that builds it in two steps. First the constructor
 * receives the error handler, app manager and application. Then the DataManager is field-injected
 * through UnityLifePresenter_MembersInjector. get() returns only after both steps, while
 * newInstance performs only the first.
 */
package com.cyrifen.show.ui.unity.life;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UnityLifePresenter_Factory implements Factory<UnityLifePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * The DataManager is not a constructor argument; it is used only for the field injection in
   * get().
   */
  private final Provider<DataManager> dependencyProvider;

  public UnityLifePresenter_Factory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> dependencyProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static UnityLifePresenter_Factory create(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider, Provider<DataManager> dependencyProvider) {
    return new UnityLifePresenter_Factory(errorHandlerProvider, appManagerProvider, applicationProvider, dependencyProvider);
  }

  /**
   * This only constructs the presenter, so its manager field stays unset until injectDependency is
   * called.
   */
  public static UnityLifePresenter newInstance(RxErrorHandler errorHandler,
      AppManager appManager, Application application) {
    return new UnityLifePresenter(errorHandler, appManager, application);
  }

  @Override
  public UnityLifePresenter get() {
    UnityLifePresenter instance = newInstance(errorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    // Injection runs after the constructor, so the DataManager is not yet available while the
    // presenter's constructor is running.
    UnityLifePresenter_MembersInjector.injectDependency(instance, dependencyProvider.get());
    return instance;
  }
}
