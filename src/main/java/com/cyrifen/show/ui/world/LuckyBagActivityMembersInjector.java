package com.cyrifen.show.ui.world;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import javax.inject.Provider;

/**
 * Members injector for LuckyBagActivity that sets the presenter through the base injector and the
 * DataManager field.
 */
public final class LuckyBagActivityMembersInjector implements dagger.MembersInjector<LuckyBagActivity> {
  private final Provider<LuckyBagPresenter> presenterProvider;

  private final Provider<DataManager> userProvider;

  public LuckyBagActivityMembersInjector(
      Provider<LuckyBagPresenter> presenterProvider, Provider<DataManager> userProvider) {
    this.presenterProvider = presenterProvider;
    this.userProvider = userProvider;
  }

  public static dagger.MembersInjector<LuckyBagActivity> create(
      Provider<LuckyBagPresenter> presenterProvider, Provider<DataManager> userProvider) {
    return new LuckyBagActivityMembersInjector(presenterProvider, userProvider);
  }

  @Override
  public void injectMembers(LuckyBagActivity instance) {
    // The presenter goes in first and the DataManager second, so code run by the presenter setter
    // cannot yet see dataManager.
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectUserInfo(instance, userProvider.get());
  }

  public static void injectUserInfo(LuckyBagActivity instance, DataManager userInfo) {
    // The target field is dataManager; renaming it means changing this assignment too.
    instance.dataManager = userInfo;
  }
}
