/*
 * Fills the dependencies of an ElectionConditionActivity after it exists. Each injectMembers call
 * pulls one presenter and one DataManager from the providers. The presenter goes in through the
 * shared base-activity injector and the manager by a direct field write.
 */
package com.cyrifen.show.ui.election;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter through the base injector, then the DataManager into the dataManager
 * field.
 */
public final class ElectionConditionActivity_MembersInjector implements MembersInjector<ElectionConditionActivity> {
  /**
   * Queried afresh on every injectMembers call; whether that yields a new or a shared presenter
   * depends on how the provider is bound.
   */
  private final Provider<ElectionConditionPresenter> presenterProvider;

  private final Provider<DataManager> managerProvider;

  public ElectionConditionActivity_MembersInjector(
      Provider<ElectionConditionPresenter> presenterProvider,
      Provider<DataManager> managerProvider) {
    this.presenterProvider = presenterProvider;
    this.managerProvider = managerProvider;
  }

  /**
   * Static entry point equivalent to the constructor, returning the injector typed as its
   * interface.
   */
  public static MembersInjector<ElectionConditionActivity> create(
      Provider<ElectionConditionPresenter> presenterProvider,
      Provider<DataManager> managerProvider) {
    return new ElectionConditionActivity_MembersInjector(presenterProvider, managerProvider);
  }

  @Override
  public void injectMembers(ElectionConditionActivity instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectManager(instance, managerProvider.get());
  }

  /**
   * Writes the field directly, so dataManager must stay accessible from this package.
   */
  public static void injectManager(ElectionConditionActivity instance, DataManager manager) {
    instance.dataManager = manager;
  }
}
