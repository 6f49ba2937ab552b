package com.cyrifen.show.ui.world;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import javax.inject.Provider;

/**
 * Members injector for WorldChannelFragment that sets the presenter through the base fragment
 * injector and the DataManager field.
 */
public final class WorldChannelFragmentMembersInjector implements dagger.MembersInjector<WorldChannelFragment> {
  private final Provider<WorldChannelPresenter> presenterProvider;

  private final Provider<DataManager> userProvider;

  public WorldChannelFragmentMembersInjector(
      Provider<WorldChannelPresenter> presenterProvider, Provider<DataManager> userProvider) {
    this.presenterProvider = presenterProvider;
    this.userProvider = userProvider;
  }

  public static dagger.MembersInjector<WorldChannelFragment> create(
      Provider<WorldChannelPresenter> presenterProvider, Provider<DataManager> userProvider) {
    return new WorldChannelFragmentMembersInjector(presenterProvider, userProvider);
  }

  @Override
  public void injectMembers(WorldChannelFragment instance) {
    // The presenter is injected before the DataManager, so dataManager is still unset while the
    // presenter is being assigned.
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
    injectUserInfo(instance, userProvider.get());
  }

  public static void injectUserInfo(WorldChannelFragment instance, DataManager userInfo) {
    // The DataManager goes into the fragment field dataManager, which must stay visible to this
    // package.
    instance.dataManager = userInfo;
  }
}
