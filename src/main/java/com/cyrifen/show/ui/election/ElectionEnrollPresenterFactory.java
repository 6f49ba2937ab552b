/*
 * Builds ElectionEnrollPresenter objects for Dagger. get() calls the three-argument constructor
 * with an RxErrorHandler, AppManager and Application from their providers. It then sets the
 * presenter's dataManager field through ElectionEnrollPresenterMembersInjector.injectModel. The
 * DataManager is not a constructor argument, so it can only be set after construction, and every
 * get() returns a new presenter.
 */
package com.cyrifen.show.ui.election;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ElectionEnrollPresenterFactory implements Factory<ElectionEnrollPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> modelProvider;

  public ElectionEnrollPresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> modelProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  public static ElectionEnrollPresenterFactory create(
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider, Provider<DataManager> modelProvider) {
    return new ElectionEnrollPresenterFactory(rxErrorHandlerProvider, appManagerProvider, applicationProvider, modelProvider);
  }

  /**
   * Builds the presenter from given values instead of providers. Unlike get(), it does not set
   * dataManager, so the field keeps whatever value the constructor leaves.
   */
  public static ElectionEnrollPresenter provideInstance(RxErrorHandler rxErrorHandler,
      AppManager appManager, Application application) {
    return new ElectionEnrollPresenter(rxErrorHandler, appManager, application);
  }

  @Override
  public ElectionEnrollPresenter get() {
    ElectionEnrollPresenter instance = new ElectionEnrollPresenter(rxErrorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    // Field injection must follow construction. Without this line the presenter would hold no
    // DataManager.
    ElectionEnrollPresenterMembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }
}
