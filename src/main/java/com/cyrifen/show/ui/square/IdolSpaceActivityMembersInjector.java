/*
 * Dagger member injector for IdolSpaceActivity. injectMembers first sets the IdolSpacesPresenter
 * through BaseActivityInjector, then stores the DataManager in the activity's prefs field. create
 * wraps both providers, and injectManager sets prefs alone from a given value.
 */
package com.cyrifen.show.ui.square;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdolSpaceActivityMembersInjector implements MembersInjector<IdolSpaceActivity> {
  private final Provider<IdolSpacesPresenter> presenterProvider;

  private final Provider<DataManager> managerProvider;

  public IdolSpaceActivityMembersInjector(Provider<IdolSpacesPresenter> presenterProvider, Provider<DataManager> managerProvider) {
    this.presenterProvider = presenterProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public void injectMembers(IdolSpaceActivity instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    // The DataManager goes into a field named prefs.
    instance.prefs = managerProvider.get();
  }

  public static MembersInjector<IdolSpaceActivity> create(Provider<IdolSpacesPresenter> presenterProvider, Provider<DataManager> managerProvider) {
    return new IdolSpaceActivityMembersInjector(presenterProvider, managerProvider);
  }

  public static void injectManager(IdolSpaceActivity instance, DataManager prefs) {
    instance.prefs = prefs;
  }
}
