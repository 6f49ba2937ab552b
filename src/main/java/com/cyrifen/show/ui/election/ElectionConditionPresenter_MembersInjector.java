/*
 * Sets the dataManager field of an existing ElectionConditionPresenter. The presenter factory
 * calls the static injectManager directly right after construction, while injectMembers serves
 * callers holding an already built presenter and resolves the provider on each call.
 */
package com.cyrifen.show.ui.election;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElectionConditionPresenter_MembersInjector implements MembersInjector<ElectionConditionPresenter> {
  private final Provider<DataManager> managerProvider;

  public ElectionConditionPresenter_MembersInjector(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<ElectionConditionPresenter> create(
      Provider<DataManager> managerProvider) {
    return new ElectionConditionPresenter_MembersInjector(managerProvider);
  }

  @Override
  public void injectMembers(ElectionConditionPresenter instance) {
    injectManager(instance, managerProvider.get());
  }

  public static void injectManager(ElectionConditionPresenter instance, DataManager manager) {
    instance.dataManager = manager;
  }
}
