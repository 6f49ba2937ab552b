/*
 * Sets the dataManager field of a GoodsOtherPresenter. injectMembers reads the provider on every
 * call. The static injectUserStore lets GoodsOtherPresenterFactory perform the same step right
 * after it builds the presenter.
 */
package com.cyrifen.show.ui.store;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsOtherPresenterMembersInjector implements MembersInjector<GoodsOtherPresenter> {
  private final Provider<DataManager> userStoreProvider;

  public GoodsOtherPresenterMembersInjector(Provider<DataManager> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<GoodsOtherPresenter> create(
      Provider<DataManager> userStoreProvider) {
    return new GoodsOtherPresenterMembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(GoodsOtherPresenter instance) {
    injectUserStore(instance, userStoreProvider.get());
  }

  /**
   * Writes the field directly, so dataManager must stay reachable from this package; a second call
   * replaces the first value.
   */
  public static void injectUserStore(GoodsOtherPresenter instance, DataManager userStore) {
    instance.dataManager = userStore;
  }
}
