/*
 * Dagger factory that builds an IdolSpacePresenter on each get call. It constructs the presenter
 * from the RxErrorHandler, AppManager and Application providers' values, then sets its DataManager
 * through IdolSpacePresenterMembersInjector. create only wraps the four providers; newInstance
 * runs the constructor alone.
 */
package com.cyrifen.show.ui.square;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class IdolSpacePresenterFactory implements Factory<IdolSpacePresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<AppManager> baseProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> managerProvider;

  public IdolSpacePresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> baseProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.baseProvider = baseProvider;
    this.applicationProvider = applicationProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public IdolSpacePresenter get() {
    IdolSpacePresenter instance = new IdolSpacePresenter(rxErrorHandlerProvider.get(), baseProvider.get(), applicationProvider.get());
    // The DataManager ends up in the presenter's dataModel field; without this step that field
    // stays unset.
    IdolSpacePresenterMembersInjector.injectManager(instance, managerProvider.get());
    return instance;
  }

  public static IdolSpacePresenterFactory create(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> baseProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
    return new IdolSpacePresenterFactory(rxErrorHandlerProvider, baseProvider, applicationProvider, managerProvider);
  }

  /**
   * Only the constructor runs, so the caller must set dataModel separately, for example through
   * injectManager.
   */
  public static IdolSpacePresenter newInstance(RxErrorHandler rxErrorHandler, AppManager base, Application application) {
    return new IdolSpacePresenter(rxErrorHandler, base, application);
  }
}
