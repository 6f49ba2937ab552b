/*
 * Supplies PromotionDetailsPresenter objects for Dagger in two steps. The presenter is first
 * constructed from an RxErrorHandler, an AppManager and the Application. Its dataManager field is
 * then set through PromotionDetailsPresenterInjector. Because of this order, the presenter's
 * constructor runs before dataManager is assigned. The static create builds the factory from four
 * providers, while newInstance makes a presenter with constructor arguments only.
 */
package com.cyrifen.show.ui.store;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PromotionDetailsPresenterFactory implements Factory<PromotionDetailsPresenter> {
  /**
   * Providers are kept instead of values, so each get() asks them again; whether that returns a
   * new or a shared object depends on how they are bound.
   */
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> userManagerProvider;

  public PromotionDetailsPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> userManagerProvider) {  
    this.errorHandlerProvider = errorHandlerProvider;
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public PromotionDetailsPresenter get() {
    // Argument order must match the PromotionDetailsPresenter constructor: error handler,
    // repository, application.
    PromotionDetailsPresenter instance = newInstance(errorHandlerProvider.get(), repositoryProvider.get(), applicationProvider.get());
    // This runs after construction, because the field can only be set on an object that already
    // exists.
    PromotionDetailsPresenterInjector.injectUserManager(instance, userManagerProvider.get());
    return instance;
  }

  public static PromotionDetailsPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> userManagerProvider) {
    return new PromotionDetailsPresenterFactory(errorHandlerProvider, repositoryProvider, applicationProvider, userManagerProvider);
  }

  /**
   * Leaves dataManager unset, since no field injection happens here.
   */
  public static PromotionDetailsPresenter newInstance(RxErrorHandler errorHandler, AppManager repository, Application application) {
    return new PromotionDetailsPresenter(errorHandler, repository, application);
  }
}
