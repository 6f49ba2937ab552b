/*
 * Sets a WorldChannelPresenter's settings field to a DataManager, taken from the held Provider by
 * injectMembers or passed straight into the static injectUserInfo, which
 * WorldChannelPresenterFactory.get also calls.
 */
package com.cyrifen.show.ui.world;

import com.cyrifen.mana.data.DataManager;

import javax.inject.Provider;

public final class WorldChannelPresenterMembersInjector implements dagger.MembersInjector<WorldChannelPresenter> {
  private final Provider<DataManager> userProvider;

  public WorldChannelPresenterMembersInjector(Provider<DataManager> userProvider) {
    this.userProvider = userProvider;
  }

  public static dagger.MembersInjector<WorldChannelPresenter> create(
      Provider<DataManager> userProvider) {
    return new WorldChannelPresenterMembersInjector(userProvider);
  }

  @Override
  public void injectMembers(WorldChannelPresenter instance) {
    // One provider call for each injected presenter.
    injectUserInfo(instance, userProvider.get());
  }

  public static void injectUserInfo(WorldChannelPresenter instance, DataManager userInfo) {
    instance.settings = userInfo;
  }
}
