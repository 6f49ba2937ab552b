/*
 * Dagger members injector that fills UnityTheatrePresenter's dataManager field from its provider.
 * UnityTheatrePresenterFactory calls the static injectManager directly right after constructing a
 * presenter. Any change to how the field is set must keep that method's signature.
 */
package com.cyrifen.show.ui.unity.theatre;

import com.cyrifen.mana.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UnityTheatrePresenterMembersInjector implements MembersInjector<UnityTheatrePresenter> {
  private final Provider<DataManager> managerProvider;

  public UnityTheatrePresenterMembersInjector(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<UnityTheatrePresenter> create(
      Provider<DataManager> managerProvider) {
    return new UnityTheatrePresenterMembersInjector(managerProvider);
  }

  @Override
  public void injectMembers(UnityTheatrePresenter instance) {
    injectManager(instance, managerProvider.get());
  }

  public static void injectManager(UnityTheatrePresenter instance, DataManager manager) {
    instance.dataManager = manager;
  }
}
