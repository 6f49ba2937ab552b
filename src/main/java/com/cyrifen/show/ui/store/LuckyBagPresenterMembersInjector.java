/*
 * Sets a LuckyBagPresenter's dataManager field from a provider. The static injectUserStore is
 * shared with LuckyBagPresenterFactory, so both paths assign the field the same way.
 */
package com.cyrifen.show.ui.store;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 福袋
 */
public final class LuckyBagPresenterMembersInjector implements MembersInjector<LuckyBagPresenter> {
  /**
   * Sets dataManager on an already built LuckyBagPresenter.
   */
  private final Provider<DataManager> userStoreProvider;

  public LuckyBagPresenterMembersInjector(Provider<DataManager> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<LuckyBagPresenter> create(
      Provider<DataManager> userStoreProvider) {
    return new LuckyBagPresenterMembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(LuckyBagPresenter instance) {
    // Takes a fresh value from the provider each time; a second call overwrites the field.
    injectUserStore(instance, userStoreProvider.get());
  }

  public static void injectUserStore(LuckyBagPresenter instance,
      DataManager userStore) {
    instance.dataManager = userStore;
  }
}
