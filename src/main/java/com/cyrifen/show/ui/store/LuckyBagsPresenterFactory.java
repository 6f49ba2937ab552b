/*
 * Builds LuckyBagsPresenter objects for Dagger. Each get() call first creates the presenter from
 * an RxErrorHandler, an AppManager and the Application. It then sets the presenter's DataManager
 * field through LuckyBagsPresenterInjector. Because construction comes first and field injection
 * second, the presenter's constructor cannot yet use dataManager. The static create builds the
 * factory from the four providers, and newInstance builds a bare presenter.
 */
package com.cyrifen.show.ui.store;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LuckyBagsPresenterFactory implements Factory<LuckyBagsPresenter> {
  /**
   * Providers are kept instead of values, so each get() asks them again; whether that returns a
   * fresh or a shared object depends on how they are bound.
   */
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> userManagerProvider;

  public LuckyBagsPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> userManagerProvider) {  
    this.errorHandlerProvider = errorHandlerProvider;
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public LuckyBagsPresenter get() {
    // Argument order must match the LuckyBagsPresenter constructor: error handler, repository,
    // application.
    LuckyBagsPresenter instance = newInstance(errorHandlerProvider.get(), repositoryProvider.get(), applicationProvider.get());
    // Field injection has to follow construction, because the field belongs to an object that does
    // not exist until the line above.
    LuckyBagsPresenterInjector.injectUserManager(instance, userManagerProvider.get());
    return instance;
  }

  public static LuckyBagsPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> userManagerProvider) {
    return new LuckyBagsPresenterFactory(errorHandlerProvider, repositoryProvider, applicationProvider, userManagerProvider);
  }

  /**
   * Does no field injection, so a presenter built only here has dataManager unset.
   */
  public static LuckyBagsPresenter newInstance(RxErrorHandler errorHandler, AppManager repository, Application application) {
    return new LuckyBagsPresenter(errorHandler, repository, application);
  }
}
