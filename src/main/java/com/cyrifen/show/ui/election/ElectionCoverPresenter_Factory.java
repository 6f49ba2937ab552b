/*
 * Creates ElectionCoverPresenter objects. get resolves the error handler, AppManager and
 * Application providers and passes them to the constructor via newInstance. It then hands the
 * DataManager provider's value to ElectionCoverPresenter_MembersInjector.injectManager. Each get
 * call builds a new presenter, and the dependencies it receives are whatever those providers
 * return at that moment.
 */
package com.cyrifen.show.ui.election;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds the presenter through its constructor, then field-injects the DataManager into dataManager.
 */
public final class ElectionCoverPresenter_Factory implements Factory<ElectionCoverPresenter> {
  /**
   * All four providers are kept as received; none is resolved until get runs.
   */
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> managerProvider;

  public ElectionCoverPresenter_Factory(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider,
      Provider<DataManager> managerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public ElectionCoverPresenter get() {
    // dataManager stays null until the following injection, so the constructor cannot use it.
    ElectionCoverPresenter instance = newInstance(errorHandlerProvider.get(), repositoryProvider.get(), applicationProvider.get());
    ElectionCoverPresenter_MembersInjector.injectManager(instance, managerProvider.get());
    return instance;
  }

  /**
   * Static convenience that wraps the four providers in a new factory; it adds no caching of its
   * own, so any sharing of presenters comes from how the factory is used.
   */
  public static ElectionCoverPresenter_Factory create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider,
      Provider<DataManager> managerProvider) {
    return new ElectionCoverPresenter_Factory(errorHandlerProvider, repositoryProvider, applicationProvider, managerProvider);
  }

  /**
   * Constructor-only creation; the result has no dataManager until injectManager runs.
   */
  public static ElectionCoverPresenter newInstance(RxErrorHandler errorHandler,
      AppManager repository, Application application) {
    return new ElectionCoverPresenter(errorHandler, repository, application);
  }
}
