/*
 * Sets a SelectIdolPresenter's dataManager field, either from the held Provider through
 * injectMembers or from a passed value through the static injectUserInfo, which
 * SelectIdolPresenterFactory.get calls after construction.
 */
package com.cyrifen.show.ui.world;

import com.cyrifen.mana.data.DataManager;

import javax.inject.Provider;

public final class SelectIdolPresenterMembersInjector implements dagger.MembersInjector<SelectIdolPresenter> {
  private final Provider<DataManager> userProvider;

  public SelectIdolPresenterMembersInjector(Provider<DataManager> userProvider) {
    this.userProvider = userProvider;
  }

  public static dagger.MembersInjector<SelectIdolPresenter> create(Provider<DataManager> userProvider) {
    return new SelectIdolPresenterMembersInjector(userProvider);
  }

  @Override
  public void injectMembers(SelectIdolPresenter instance) {
    // One provider call for each injected presenter.
    injectUserInfo(instance, userProvider.get());
  }

  public static void injectUserInfo(SelectIdolPresenter instance, DataManager userInfo) {
    instance.dataManager = userInfo;
  }
}
