/*
 * Fills in the dependencies of a GoodsPromotionFragment. injectMembers gets a
 * GoodsPromotionPresenter from its provider and hands it to BaseFragmentInjector. It then writes
 * the DataManager into the fragment's appPreferences field. Both providers are read again on each
 * call.
 */
package com.cyrifen.show.ui.store;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 商品
 */
public final class GoodsPromotionFragmentMembersInjector
    implements MembersInjector<GoodsPromotionFragment> {
  private final Provider<GoodsPromotionPresenter> mPresenterProvider;

  private final Provider<DataManager> userStoreProvider;

  public GoodsPromotionFragmentMembersInjector(
      Provider<GoodsPromotionPresenter> mPresenterProvider,
      Provider<DataManager> userStoreProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<GoodsPromotionFragment> create(
      Provider<GoodsPromotionPresenter> mPresenterProvider,
      Provider<DataManager> userStoreProvider) {
    return new GoodsPromotionFragmentMembersInjector(mPresenterProvider, userStoreProvider);
  }

  @Override
  public void injectMembers(GoodsPromotionFragment instance) {
    // The presenter goes in first, through the base fragment injector, and the DataManager field
    // is set after it.
    BaseFragmentInjector.<GoodsPromotionPresenter>inject(instance, mPresenterProvider.get());
    injectUserStore(instance, userStoreProvider.get());
  }

  public static void injectUserStore(GoodsPromotionFragment instance,
      DataManager userStore) {
    // The DataManager is stored in a field named appPreferences, which must stay visible from this
    // package.
    instance.appPreferences = userStore;
  }
}
