/*
 * Fills LaunchActivity's injected fields: the presenter through BaseActivityInjector and the
 * DataManager into prefs.
 */
package com.cyrifen.show.ui.main;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchActivityMembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<LaunchPresenter> presenterProvider;

  private final Provider<DataManager> managerProvider;

  public LaunchActivityMembersInjector(Provider<LaunchPresenter> presenterProvider, Provider<DataManager> managerProvider) {
    this.presenterProvider = presenterProvider;
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<LaunchActivity> create(Provider<LaunchPresenter> presenterProvider, Provider<DataManager> managerProvider) {
    return new LaunchActivityMembersInjector(presenterProvider, managerProvider);
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectManager(instance, managerProvider.get());
  }

  public static void injectManager(LaunchActivity instance, DataManager manager) {
    instance.prefs = manager;
  }
}
