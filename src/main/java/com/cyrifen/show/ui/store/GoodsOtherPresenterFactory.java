package com.cyrifen.show.ui.store;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger factory for GoodsOtherPresenter: builds it from three constructor dependencies, then sets
 * the DataManager field the way the members injector would.
 */
public final class GoodsOtherPresenterFactory implements Factory<GoodsOtherPresenter> {
  private final Provider<RxErrorHandler> administratorsErrorHandlerProvider;

  private final Provider<AppManager> administratorsRepositoryProvider;

  private final Provider<Application> administratorsApplicationProvider;

  private final Provider<DataManager> userStoreProvider;

  /**
   * Providers are stored, not resolved; each one is queried only when get() runs.
   */
  public GoodsOtherPresenterFactory(
      Provider<RxErrorHandler> administratorsErrorHandlerProvider,
      Provider<AppManager> administratorsRepositoryProvider,
      Provider<Application> administratorsApplicationProvider,
      Provider<DataManager> userStoreProvider) {
    this.administratorsErrorHandlerProvider = administratorsErrorHandlerProvider;
    this.administratorsRepositoryProvider = administratorsRepositoryProvider;
    this.administratorsApplicationProvider = administratorsApplicationProvider;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public GoodsOtherPresenter get() {
    // The presenter is built before its field is set, so the constructor cannot see dataManager
    // yet.
    GoodsOtherPresenter instance =
        new GoodsOtherPresenter(
            administratorsErrorHandlerProvider.get(),
            administratorsRepositoryProvider.get(),
            administratorsApplicationProvider.get());
    // Every get() call builds a fresh presenter and takes a fresh value from userStoreProvider.
    GoodsOtherPresenterMembersInjector.injectUserStore(instance, userStoreProvider.get());
    return instance;
  }

  /**
   * Static entry point used by the component; same as calling the constructor.
   */
  public static GoodsOtherPresenterFactory create(
      Provider<RxErrorHandler> administratorsErrorHandlerProvider,
      Provider<AppManager> administratorsRepositoryProvider,
      Provider<Application> administratorsApplicationProvider,
      Provider<DataManager> userStoreProvider) {
    return new GoodsOtherPresenterFactory(
        administratorsErrorHandlerProvider,
        administratorsRepositoryProvider,
        administratorsApplicationProvider,
        userStoreProvider);
  }

  /**
   * Builds the presenter without field injection, so dataManager stays unset until injectUserStore
   * is called.
   */
  public static GoodsOtherPresenter newInstance(
      RxErrorHandler administratorsErrorHandler,
      AppManager administratorsRepository,
      Application administratorsApplication) {
    return new GoodsOtherPresenter(
        administratorsErrorHandler, administratorsRepository, administratorsApplication);
  }
}
