/*
 * Writes a DataManager into an ElectionCoverPresenter's dataManager field. The value comes either
 * from the injector's own provider through injectMembers or from the caller through the static
 * injectManager, which the presenter factory uses after construction.
 */
package com.cyrifen.show.ui.election;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElectionCoverPresenter_MembersInjector implements MembersInjector<ElectionCoverPresenter> {
  private final Provider<DataManager> managerProvider;

  public ElectionCoverPresenter_MembersInjector(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<ElectionCoverPresenter> create(
      Provider<DataManager> managerProvider) {
    return new ElectionCoverPresenter_MembersInjector(managerProvider);
  }

  @Override
  public void injectMembers(ElectionCoverPresenter instance) {
    // One provider lookup per call; nothing is cached.
    injectManager(instance, managerProvider.get());
  }

  public static void injectManager(ElectionCoverPresenter instance, DataManager manager) {
    instance.dataManager = manager;
  }
}
