/*
 * Sets a DatingHomePresenter's preferences field to a DataManager, either through an instance made
 * by create and then injectMembers, or by calling the static injectUserInfo directly with a value
 * already in hand.
 */
package com.cyrifen.show.ui.world;

import com.cyrifen.mana.data.DataManager;

import javax.inject.Provider;

public final class DatingHomePresenterMembersInjector implements dagger.MembersInjector<DatingHomePresenter> {
  private final Provider<DataManager> userProvider;

  public DatingHomePresenterMembersInjector(Provider<DataManager> userProvider) {
    this.userProvider = userProvider;
  }

  public static dagger.MembersInjector<DatingHomePresenter> create(Provider<DataManager> userProvider) {
    return new DatingHomePresenterMembersInjector(userProvider);
  }

  @Override
  public void injectMembers(DatingHomePresenter instance) {
    // Calls the provider once for each injected presenter, so whether presenters share one
    // DataManager depends on that provider.
    injectUserInfo(instance, userProvider.get());
  }

  public static void injectUserInfo(DatingHomePresenter instance, DataManager userInfo) {
    instance.preferences = userInfo;
  }
}
