/*
 * Assigns a DataManager to a GoodsPromotionPresenter's appPreferences field. injectMembers takes
 * the value from the provider, and GoodsPromotionPresenterFactory calls the static injectUserStore
 * right after construction.
 */
package com.cyrifen.show.ui.store;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 商品
 */
public final class GoodsPromotionPresenterMembersInjector
    implements MembersInjector<GoodsPromotionPresenter> {
  private final Provider<DataManager> userStoreProvider;

  public GoodsPromotionPresenterMembersInjector(Provider<DataManager> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<GoodsPromotionPresenter> create(
      Provider<DataManager> userStoreProvider) {
    return new GoodsPromotionPresenterMembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(GoodsPromotionPresenter instance) {
    injectUserStore(instance, userStoreProvider.get());
  }

  public static void injectUserStore(GoodsPromotionPresenter instance,
      DataManager userStore) {
    // The field name differs from the one used in the GoodsOther and LuckyBag presenters, so each
    // injector must target its own presenter's field.
    instance.appPreferences = userStore;
  }
}
