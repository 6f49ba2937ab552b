/*
 * Builds ElectionDetailsPresenter objects. newInstance calls the constructor with the error
 * handler, AppManager and Application. get then passes the new presenter and the DataManager
 * provider's value to ElectionDetailsPresenterMembersInjector.injectModel before returning it.
 * Each get call resolves all four providers once and yields a fresh presenter.
 */
package com.cyrifen.show.ui.election;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ElectionDetailsPresenter_Factory implements Factory<ElectionDetailsPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> managerProvider;

  public ElectionDetailsPresenter_Factory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider,
      Provider<DataManager> managerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public ElectionDetailsPresenter get() {
    ElectionDetailsPresenter instance = newInstance(errorHandlerProvider.get(), repositoryProvider.get(), applicationProvider.get());
    // Runs after construction, so the presenter constructor cannot depend on whatever this call
    // sets.
    ElectionDetailsPresenterMembersInjector.injectModel(instance, managerProvider.get());
    return instance;
  }

  public static ElectionDetailsPresenter_Factory create(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider,
      Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
    return new ElectionDetailsPresenter_Factory(errorHandlerProvider, repositoryProvider, applicationProvider, managerProvider);
  }

  /**
   * Constructor-only path; a presenter obtained here has not been through injectModel.
   */
  public static ElectionDetailsPresenter newInstance(RxErrorHandler errorHandler,
      AppManager repository, Application application) {
    return new ElectionDetailsPresenter(errorHandler, repository, application);
  }
}
