/*
 * Dagger factory for GoodsPromotionPresenter. get() builds the presenter from the RxErrorHandler,
 * AppManager and Application providers. It then passes the DataManager to
 * GoodsPromotionPresenterMembersInjector, which stores it in the presenter's appPreferences field.
 * Every get() returns a new instance; newInstance skips the field step.
 */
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
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Provides the DataManager that is set on the appPreferences field after construction.
   */
  private final Provider<DataManager> userStoreProvider;

  public GoodsPromotionPresenterFactory(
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
  public GoodsPromotionPresenter get() {
    // The constructor cannot see appPreferences; that field is assigned only after the object
    // exists.
    GoodsPromotionPresenter instance =
        new GoodsPromotionPresenter(
            errorHandlerProvider.get(),
            appManagerProvider.get(),
            applicationProvider.get());
    GoodsPromotionPresenterMembersInjector.injectUserStore(instance, userStoreProvider.get());
    return instance;
  }

  public static GoodsPromotionPresenterFactory create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> userStoreProvider) {
    return new GoodsPromotionPresenterFactory(
        errorHandlerProvider,
        appManagerProvider,
        applicationProvider,
        userStoreProvider);
  }

  /**
   * Leaves appPreferences unset; callers must run injectUserStore before the presenter uses it.
   */
  public static GoodsPromotionPresenter newInstance(
      RxErrorHandler errorHandler,
      AppManager appManager,
      Application application) {
    return new GoodsPromotionPresenter(
        errorHandler, appManager, application);
  }
}
