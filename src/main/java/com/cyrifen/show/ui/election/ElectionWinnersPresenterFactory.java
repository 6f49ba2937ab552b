/*
 * Builds ElectionWinnersPresenter objects for Dagger. get() calls the constructor with an
 * RxErrorHandler, AppManager and Application from their providers. It then sets the presenter's
 * dataManager field through ElectionWinnersPresenterMembersInjector. The DataManager is only
 * assigned after construction, so the constructor cannot use it, and every get() returns a new
 * presenter.
 */
package com.cyrifen.show.ui.election;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ElectionWinnersPresenterFactory implements Factory<ElectionWinnersPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> modelProvider;

  public ElectionWinnersPresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> modelProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  public static ElectionWinnersPresenterFactory create(
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider, Provider<DataManager> modelProvider) {
    return new ElectionWinnersPresenterFactory(rxErrorHandlerProvider, appManagerProvider, applicationProvider, modelProvider);
  }

  /**
   * Builds the presenter from given values. Unlike get(), it does not set dataManager, so that
   * field keeps whatever the constructor leaves.
   */
  public static ElectionWinnersPresenter provideInstance(RxErrorHandler rxErrorHandler,
      AppManager appManager, Application application) {
    return new ElectionWinnersPresenter(rxErrorHandler, appManager, application);
  }

  @Override
  public ElectionWinnersPresenter get() {
    ElectionWinnersPresenter instance = new ElectionWinnersPresenter(rxErrorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    // Field injection has to follow construction. Skipping it leaves the presenter without its
    // DataManager.
    ElectionWinnersPresenterMembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }
}
