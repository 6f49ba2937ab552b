/*
 * Injects a StoreFragment with a StorePresenter, passed through BaseFragmentInjector, and a
 * DataManager kept in its injectedManager field. Both are resolved from the providers each time
 * injectMembers runs.
 */
package com.cyrifen.show.ui.main;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreFragmentMembersInjector implements MembersInjector<StoreFragment> {
  private final Provider<StorePresenter> presenterProvider;

  private final Provider<DataManager> managerProvider;

  public StoreFragmentMembersInjector(Provider<StorePresenter> presenterProvider, Provider<DataManager> managerProvider) {
    this.presenterProvider = presenterProvider;
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<StoreFragment> create(Provider<StorePresenter> presenterProvider, Provider<DataManager> managerProvider) {
    return new StoreFragmentMembersInjector(presenterProvider, managerProvider);
  }

  @Override
  public void injectMembers(StoreFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
    injectManager(instance, managerProvider.get());
  }

  /**
   * Static, so a caller holding a DataManager can set the field directly.
   */
  public static void injectManager(StoreFragment instance, DataManager manager) {
    instance.injectedManager = manager;
  }
}
