/*
 * Supplies an ElectionDetailsActivity with a presenter through BaseActivityInjector and with a
 * DataManager. Each injectMembers call resolves both providers and applies them in that order.
 */
package com.cyrifen.show.ui.election;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElectionDetailsActivity_MembersInjector implements MembersInjector<ElectionDetailsActivity> {
  private final Provider<ElectionDetailsPresenter> presenterProvider;

  private final Provider<DataManager> managerProvider;

  public ElectionDetailsActivity_MembersInjector(
      Provider<ElectionDetailsPresenter> presenterProvider,
      Provider<DataManager> managerProvider) {
    this.presenterProvider = presenterProvider;
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<ElectionDetailsActivity> create(
      Provider<ElectionDetailsPresenter> presenterProvider,
      Provider<DataManager> managerProvider) {
    return new ElectionDetailsActivity_MembersInjector(presenterProvider, managerProvider);
  }

  @Override
  public void injectMembers(ElectionDetailsActivity instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectManager(instance, managerProvider.get());
  }

  /**
   * The DataManager is stored in the activity's sharedPreferencesUtils field, not in a field named
   * dataManager, so renaming that field means changing this assignment as well.
   */
  public static void injectManager(ElectionDetailsActivity instance, DataManager manager) {
    instance.sharedPreferencesUtils = manager;
  }
}
