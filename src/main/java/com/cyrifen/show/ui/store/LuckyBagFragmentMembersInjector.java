/*
 * Fills in the dependencies of a LuckyBagFragment. injectMembers passes a LuckyBagPresenter from
 * its provider to BaseFragmentInjector and then writes a DataManager into the fragment. Both
 * providers are read again on every call.
 */
package com.cyrifen.show.ui.store;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 福袋
 */
public final class LuckyBagFragmentMembersInjector implements MembersInjector<LuckyBagFragment> {
  /**
   * Fragment injector: sets the presenter through the base fragment, then the dataManager
   * field.
   */
  private final Provider<LuckyBagPresenter> mPresenterProvider;

  /**
   * Provides the DataManager that is written into the fragment after the presenter is in place.
   */
  private final Provider<DataManager> userStoreProvider;

  public LuckyBagFragmentMembersInjector(
      Provider<LuckyBagPresenter> mPresenterProvider,
      Provider<DataManager> userStoreProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<LuckyBagFragment> create(
      Provider<LuckyBagPresenter> mPresenterProvider,
      Provider<DataManager> userStoreProvider) {
    return new LuckyBagFragmentMembersInjector(mPresenterProvider, userStoreProvider);
  }

  @Override
  public void injectMembers(LuckyBagFragment instance) {
    // The order is fixed: presenter first through the base injector, then the DataManager field.
    BaseFragmentInjector.<LuckyBagPresenter>inject(instance, mPresenterProvider.get());
    injectUserStore(instance, userStoreProvider.get());
  }

  /**
   * Writes the DataManager into dataManager; the field must stay visible in this package.
   */
  public static void injectUserStore(LuckyBagFragment instance,
      DataManager userStore) {
    instance.dataManager = userStore;
  }
}
