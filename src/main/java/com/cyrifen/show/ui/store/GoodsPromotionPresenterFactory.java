package com.cyrifen.show.ui.store;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 商品
 */
public final class GoodsPromotionPresenterFactory implements Factory<GoodsPromotionPresenter> {
  /**
   * Dagger factory for GoodsPromotionPresenter: runs the constructor with three dependencies, then
   * does field injection.
   */
  private final Provider<RxErrorHandler> administratorsErrorHandlerProvider;

  private final Provider<AppManager> administratorsRepositoryProvider;

  private final Provider<Application> administratorsApplicationProvider;

  private final Provider<DataManager> userStoreProvider;

  /**
   * Only keeps the providers; no dependency is fetched until get() runs.
   */
  public GoodsPromotionPresenterFactory(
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
  public GoodsPromotionPresenter get() {
    // The constructor runs before appPreferences is set, so the constructor must not use it.
    GoodsPromotionPresenter instance =
        new GoodsPromotionPresenter(
            administratorsErrorHandlerProvider.get(),
            administratorsRepositoryProvider.get(),
            administratorsApplicationProvider.get());
    // Every call returns a new presenter with its own value from userStoreProvider.
    GoodsPromotionPresenterMembersInjector.injectUserStore(instance, userStoreProvider.get());
    return instance;
  }

  public static GoodsPromotionPresenterFactory create(
      Provider<RxErrorHandler> administratorsErrorHandlerProvider,
      Provider<AppManager> administratorsRepositoryProvider,
      Provider<Application> administratorsApplicationProvider,
      Provider<DataManager> userStoreProvider) {
    return new GoodsPromotionPresenterFactory(
        administratorsErrorHandlerProvider,
        administratorsRepositoryProvider,
        administratorsApplicationProvider,
        userStoreProvider);
  }

  /**
   * No field injection here: the caller has to call injectUserStore before appPreferences is used.
   */
  public static GoodsPromotionPresenter newInstance(
      RxErrorHandler administratorsErrorHandler,
      AppManager administratorsRepository,
      Application administratorsApplication) {
    return new GoodsPromotionPresenter(
        administratorsErrorHandler, administratorsRepository, administratorsApplication);
  }
}
