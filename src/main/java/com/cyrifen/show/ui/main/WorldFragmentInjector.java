/*
 * Fills WorldFragment's injected fields: the presenter through BaseFragmentInjector and the
 * DataManager into dataProvider.
 */
package com.cyrifen.show.ui.main;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorldFragmentInjector implements MembersInjector<WorldFragment> {
  private final Provider<WorldPresenter> presenterProvider;

  private final Provider<DataManager> managerProvider;

  public WorldFragmentInjector(Provider<WorldPresenter> presenterProvider, Provider<DataManager> managerProvider) {
    this.presenterProvider = presenterProvider;
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<WorldFragment> create(Provider<WorldPresenter> presenterProvider, Provider<DataManager> managerProvider) {
    return new WorldFragmentInjector(presenterProvider, managerProvider);
  }

  @Override
  public void injectMembers(WorldFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
    injectManager(instance, managerProvider.get());
  }

  public static void injectManager(WorldFragment instance, DataManager manager) {
    instance.dataProvider = manager;
  }
}
