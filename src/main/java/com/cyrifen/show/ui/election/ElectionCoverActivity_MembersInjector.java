/*
 * Supplies an ElectionCoverActivity with its presenter and DataManager. Each injectMembers call
 * resolves both providers once and assigns them in a fixed order: presenter first through
 * BaseActivityInjector, then the manager by a direct write to the activity's field.
 */
package com.cyrifen.show.ui.election;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter through the base injector, then the DataManager into the dataManager field.
 */
public final class ElectionCoverActivity_MembersInjector implements MembersInjector<ElectionCoverActivity> {
  private final Provider<ElectionCoverPresenter> presenterProvider;

  private final Provider<DataManager> managerProvider;

  public ElectionCoverActivity_MembersInjector(Provider<ElectionCoverPresenter> presenterProvider,
      Provider<DataManager> managerProvider) {
    this.presenterProvider = presenterProvider;
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<ElectionCoverActivity> create(
      Provider<ElectionCoverPresenter> presenterProvider, Provider<DataManager> managerProvider) {
    return new ElectionCoverActivity_MembersInjector(presenterProvider, managerProvider);
  }

  @Override
  public void injectMembers(ElectionCoverActivity instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectManager(instance, managerProvider.get());
  }

  /**
   * Static so it can be reused without an injector instance; it assigns whatever it is given, null
   * included, with no checks.
   */
  public static void injectManager(ElectionCoverActivity instance, DataManager manager) {
    instance.dataManager = manager;
  }
}
