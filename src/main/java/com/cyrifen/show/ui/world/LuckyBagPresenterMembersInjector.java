/*
 * Puts a DataManager into a LuckyBagPresenter's dataManager field, either from the held Provider
 * via injectMembers or from a given value via the static injectUserInfo, which
 * LuckyBagPresenterFactory.get calls right after construction.
 */
package com.cyrifen.show.ui.world;

import com.cyrifen.mana.data.DataManager;

import javax.inject.Provider;

public final class LuckyBagPresenterMembersInjector implements dagger.MembersInjector<LuckyBagPresenter> {
  private final Provider<DataManager> userProvider;

  public LuckyBagPresenterMembersInjector(Provider<DataManager> userProvider) {
    this.userProvider = userProvider;
  }

  public static dagger.MembersInjector<LuckyBagPresenter> create(Provider<DataManager> userProvider) {
    return new LuckyBagPresenterMembersInjector(userProvider);
  }

  @Override
  public void injectMembers(LuckyBagPresenter instance) {
    // One provider call for each injected presenter.
    injectUserInfo(instance, userProvider.get());
  }

  public static void injectUserInfo(LuckyBagPresenter instance, DataManager userInfo) {
    // The DataManager field, not the AppManager passed to the
    // constructor.
    instance.dataManager = userInfo;
  }
}
