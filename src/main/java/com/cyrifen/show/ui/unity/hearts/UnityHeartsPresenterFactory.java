/*
 * Builds a UnityHeartsPresenter each time get is called. It takes values from the error handler,
 * app manager and application providers for the constructor, then sets the data manager field
 * through UnityHeartsPresenterMembersInjector before returning. create only wraps the four
 * providers. newInstance constructs without that field step.
 */
package com.cyrifen.show.ui.unity.hearts;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UnityHeartsPresenterFactory implements Factory<UnityHeartsPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> managerProvider;

  public UnityHeartsPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public UnityHeartsPresenter get() {
    UnityHeartsPresenter instance = newInstance(errorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    // The data manager is a field, not a constructor argument, so it is set after construction; a
    // presenter made with newInstance alone lacks it.
    UnityHeartsPresenterMembersInjector.injectManager(instance, managerProvider.get());
    return instance;
  }

  public static UnityHeartsPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
    return new UnityHeartsPresenterFactory(errorHandlerProvider, appManagerProvider, applicationProvider, managerProvider);
  }

  public static UnityHeartsPresenter newInstance(RxErrorHandler errorHandler, AppManager appManager, Application application) {
    return new UnityHeartsPresenter(errorHandler, appManager, application);
  }
}
