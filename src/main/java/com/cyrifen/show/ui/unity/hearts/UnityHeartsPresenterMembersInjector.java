/*
 * Sets the data manager on an existing UnityHeartsPresenter: injectMembers fetches one from the
 * provider and passes it to injectManager, which stores it in settingStore; the factory calls
 * injectManager directly.
 */
package com.cyrifen.show.ui.unity.hearts;

import com.cyrifen.mana.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UnityHeartsPresenterMembersInjector implements MembersInjector<UnityHeartsPresenter> {
  private final Provider<DataManager> managerProvider;

  public UnityHeartsPresenterMembersInjector(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<UnityHeartsPresenter> create(Provider<DataManager> managerProvider) {
    return new UnityHeartsPresenterMembersInjector(managerProvider);
  }

  @Override
  public void injectMembers(UnityHeartsPresenter instance) {
    injectManager(instance, managerProvider.get());
  }

  public static void injectManager(UnityHeartsPresenter instance, DataManager manager) {
    instance.settingStore = manager;
  }
}
