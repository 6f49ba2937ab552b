/*
 * Produces ElectionConditionPresenter instances in two steps. newInstance runs the constructor
 * with an error handler, an AppManager and the Application, and get then field-injects a
 * DataManager through ElectionConditionPresenter_MembersInjector.injectManager. Every get call
 * asks each of the four providers once. A caller that uses newInstance directly has to call
 * injectManager itself before the presenter can rely on dataManager.
 */
package com.cyrifen.show.ui.election;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ElectionConditionPresenter_Factory implements Factory<ElectionConditionPresenter> {
  /**
   * Stored only; each provider is resolved inside get, not when the factory is built.
   */
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> managerProvider;

  public ElectionConditionPresenter_Factory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider,
      Provider<DataManager> managerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public ElectionConditionPresenter get() {
    // dataManager is still unset at this point and becomes usable only after the next line.
    ElectionConditionPresenter instance = newInstance(errorHandlerProvider.get(), repositoryProvider.get(), applicationProvider.get());
    ElectionConditionPresenter_MembersInjector.injectManager(instance, managerProvider.get());
    return instance;
  }

  public static ElectionConditionPresenter_Factory create(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider,
      Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
    return new ElectionConditionPresenter_Factory(errorHandlerProvider, repositoryProvider, applicationProvider, managerProvider);
  }

  /**
   * Static so a presenter can be built without holding a factory; the AppManager goes into the
   * constructor's repository parameter.
   */
  public static ElectionConditionPresenter newInstance(RxErrorHandler errorHandler,
      AppManager repository, Application application) {
    return new ElectionConditionPresenter(errorHandler, repository, application);
  }
}
