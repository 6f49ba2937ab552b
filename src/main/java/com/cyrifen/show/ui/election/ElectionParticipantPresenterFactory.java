/*
 * Builds ElectionParticipantPresenter objects for Dagger. get() constructs each presenter from an
 * RxErrorHandler, AppManager and Application taken from providers. It then sets the dataManager
 * field through ElectionParticipantPresenterMembersInjector. Because the DataManager is not a
 * constructor argument, the two steps must run in this order, and each get() yields a new
 * presenter.
 */
package com.cyrifen.show.ui.election;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ElectionParticipantPresenterFactory implements Factory<ElectionParticipantPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> modelProvider;

  public ElectionParticipantPresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> modelProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  public static ElectionParticipantPresenterFactory create(
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider, Provider<DataManager> modelProvider) {
    return new ElectionParticipantPresenterFactory(rxErrorHandlerProvider, appManagerProvider, applicationProvider, modelProvider);
  }

  /**
   * Uses given values instead of providers. Unlike get(), it leaves dataManager unset, so callers
   * of this method must inject it themselves if the presenter needs it.
   */
  public static ElectionParticipantPresenter provideInstance(RxErrorHandler rxErrorHandler,
      AppManager appManager, Application application) {
    return new ElectionParticipantPresenter(rxErrorHandler, appManager, application);
  }

  @Override
  public ElectionParticipantPresenter get() {
    ElectionParticipantPresenter instance = new ElectionParticipantPresenter(rxErrorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    // Without this step the returned presenter would have no DataManager.
    ElectionParticipantPresenterMembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }
}
