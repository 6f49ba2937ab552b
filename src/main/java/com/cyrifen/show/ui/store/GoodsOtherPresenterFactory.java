/*
 * Dagger factory that builds a GoodsOtherPresenter. get() takes an RxErrorHandler, an AppManager
 * and an Application from their providers and passes them to the constructor. It then sets the
 * presenter's dataManager field through GoodsOtherPresenterMembersInjector. Every get() call
 * builds a new presenter and reads each provider again.
 */
package com.cyrifen.show.ui.store;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GoodsOtherPresenterFactory implements Factory<GoodsOtherPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Provides the DataManager that goes into the presenter's dataManager field after construction,
   * not into its constructor.
   */
  private final Provider<DataManager> userStoreProvider;

  public GoodsOtherPresenterFactory(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> userStoreProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public GoodsOtherPresenter get() {
    // The constructor runs first and field injection second, so dataManager is still unset while
    // the constructor runs.
    GoodsOtherPresenter instance =
        new GoodsOtherPresenter(
            errorHandlerProvider.get(),
            appManagerProvider.get(),
            applicationProvider.get());
    GoodsOtherPresenterMembersInjector.injectUserStore(instance, userStoreProvider.get());
    return instance;
  }

  public static GoodsOtherPresenterFactory create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> userStoreProvider) {
    return new GoodsOtherPresenterFactory(
        errorHandlerProvider,
        appManagerProvider,
        applicationProvider,
        userStoreProvider);
  }

  /**
   * Runs only the constructor, so dataManager stays unset until injectUserStore is called on the
   * result.
   */
  public static GoodsOtherPresenter newInstance(
      RxErrorHandler errorHandler,
      AppManager appManager,
      Application application) {
    return new GoodsOtherPresenter(
        errorHandler, appManager, application);
  }
}
