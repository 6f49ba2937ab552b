/*
 * Dagger factory that builds an IdolChannelPresenter on each get call. It passes the
 * RxErrorHandler, AppManager and Application providers' values to the constructor, then sets the
 * presenter's DataManager through IdolChannelPresenterMembersInjector. create only wraps the four
 * providers; newInstance runs the constructor alone.
 */
package com.cyrifen.show.ui.square;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class IdolChannelPresenterFactory implements Factory<IdolChannelPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<AppManager> baseProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> managerProvider;

  public IdolChannelPresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> baseProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.baseProvider = baseProvider;
    this.applicationProvider = applicationProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public IdolChannelPresenter get() {
    IdolChannelPresenter instance = new IdolChannelPresenter(rxErrorHandlerProvider.get(), baseProvider.get(), applicationProvider.get());
    // The DataManager is set after construction; without this step the presenter's dataManager
    // field stays unset.
    IdolChannelPresenterMembersInjector.injectManager(instance, managerProvider.get());
    return instance;
  }

  public static IdolChannelPresenterFactory create(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> baseProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
    return new IdolChannelPresenterFactory(rxErrorHandlerProvider, baseProvider, applicationProvider, managerProvider);
  }

  /**
   * Only the constructor runs here, so the caller must set dataManager separately, for example
   * through injectManager.
   */
  public static IdolChannelPresenter newInstance(RxErrorHandler rxErrorHandler, AppManager base, Application application) {
    return new IdolChannelPresenter(rxErrorHandler, base, application);
  }
}
