/*
 * Fills a SelectIdolActivity's fields: the presenter through BaseActivityInjector, then its
 * dataManager field from a second Provider. injectMembers does both in that order, and the static
 * injectUserInfo can set the DataManager alone.
 */
package com.cyrifen.show.ui.world;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import javax.inject.Provider;

public final class SelectIdolActivityMembersInjector implements dagger.MembersInjector<SelectIdolActivity> {
  /**
   * Queried once per injectMembers call, before userProvider is.
   */
  private final Provider<SelectIdolPresenter> presenterProvider;

  private final Provider<DataManager> userProvider;

  public SelectIdolActivityMembersInjector(
      Provider<SelectIdolPresenter> presenterProvider, Provider<DataManager> userProvider) {
    this.presenterProvider = presenterProvider;
    this.userProvider = userProvider;
  }

  public static dagger.MembersInjector<SelectIdolActivity> create(
      Provider<SelectIdolPresenter> presenterProvider, Provider<DataManager> userProvider) {
    return new SelectIdolActivityMembersInjector(presenterProvider, userProvider);
  }

  @Override
  public void injectMembers(SelectIdolActivity instance) {
    // The presenter is injected before the DataManager, so dataManager is still unset while the
    // presenter is being assigned.
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectUserInfo(instance, userProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null DataManager is stored as given.
   */
  public static void injectUserInfo(SelectIdolActivity instance, DataManager userInfo) {
    instance.dataManager = userInfo;
  }
}
