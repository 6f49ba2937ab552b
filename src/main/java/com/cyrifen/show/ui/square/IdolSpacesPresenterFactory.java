package com.cyrifen.show.ui.square;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.integration.RepositoryManager;
import com.cyrifen.mana.storage.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds an IdolSpacesPresenter, then sets its PreferenceStore field, a view over the DataManager.
 */
public final class IdolSpacesPresenterFactory implements Factory<IdolSpacesPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> managerProvider;

  public IdolSpacesPresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public IdolSpacesPresenter get() {
    IdolSpacesPresenter instance = new IdolSpacesPresenter(rxErrorHandlerProvider.get(), new RepositoryManager(), applicationProvider.get());
    instance.model = new PreferenceStore(managerProvider.get());
    return instance;
  }

  public static IdolSpacesPresenterFactory create(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
    return new IdolSpacesPresenterFactory(rxErrorHandlerProvider, applicationProvider, managerProvider);
  }
}
