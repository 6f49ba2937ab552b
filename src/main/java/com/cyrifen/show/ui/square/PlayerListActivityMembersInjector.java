/*
 * Dagger member injector for PlayerListActivity. injectMembers sets the presenter through
 * BaseActivityInjector, then the dataManager and appDataHelper fields, each from its own Provider,
 * in that order. create wraps the three providers. injectManager and injectSettings each set one
 * of the two fields from a given value.
 */
package com.cyrifen.show.ui.square;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.helper.AppDataHelper;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerListActivityMembersInjector implements MembersInjector<PlayerListActivity> {
  private final Provider<PlayerListPresenter> presenterProvider;

  private final Provider<DataManager> managerProvider;

  private final Provider<AppDataHelper> dataProvider;

  public PlayerListActivityMembersInjector(Provider<PlayerListPresenter> presenterProvider, Provider<DataManager> managerProvider, Provider<AppDataHelper> dataProvider) {
    this.presenterProvider = presenterProvider;
    this.managerProvider = managerProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public void injectMembers(PlayerListActivity instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    instance.dataManager = managerProvider.get();
    instance.appDataHelper = dataProvider.get();
  }

  public static MembersInjector<PlayerListActivity> create(Provider<PlayerListPresenter> presenterProvider, Provider<DataManager> managerProvider, Provider<AppDataHelper> dataProvider) {
    return new PlayerListActivityMembersInjector(presenterProvider, managerProvider, dataProvider);
  }

  /**
   * The parameter named preferences is stored as the activity's dataManager.
   */
  public static void injectManager(PlayerListActivity instance, DataManager preferences) {
    instance.dataManager = preferences;
  }

  /**
   * Sets only appDataHelper and leaves the presenter and dataManager as they are.
   */
  public static void injectSettings(PlayerListActivity instance, AppDataHelper appDataHelper) {
    instance.appDataHelper = appDataHelper;
  }
}
