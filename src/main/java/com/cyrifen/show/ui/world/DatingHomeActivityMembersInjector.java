/*
 * Supplies a DatingHomeActivity's injected members for Dagger. Each injectMembers call takes a
 * fresh value from both providers, passes the presenter to BaseActivityInjector.injectPresenter
 * and stores the DataManager in the activity's preferences field.
 */
package com.cyrifen.show.ui.world;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DatingHomeActivityMembersInjector implements MembersInjector<DatingHomeActivity> {
  private final Provider<DatingHomePresenter> presenterProvider;

  private final Provider<DataManager> settingsProvider;

  public DatingHomeActivityMembersInjector(Provider<DatingHomePresenter> presenterProvider, Provider<DataManager> settingsProvider) {
    this.presenterProvider = presenterProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<DatingHomeActivity> create(Provider<DatingHomePresenter> presenterProvider, Provider<DataManager> settingsProvider) {
    return new DatingHomeActivityMembersInjector(presenterProvider, settingsProvider);
  }

  @Override
  public void injectMembers(DatingHomeActivity instance) {
    BaseActivityInjector.injectPresenter(instance, this.presenterProvider.get());
    injectSettings(instance, this.settingsProvider.get());
  }

  /**
   * Public and static, so it can run without an injector instance; it assigns the given value as
   * is, null included.
   */
  public static void injectSettings(DatingHomeActivity instance, DataManager settings) {
    instance.preferences = settings;
  }
}
