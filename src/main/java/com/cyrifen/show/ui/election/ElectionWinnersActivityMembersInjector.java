/*
 * Completes an ElectionWinnersActivity after creation by filling in its presenter and its
 * dataManager field from two providers. injectMembers passes the presenter to BaseActivityInjector
 * first and then sets the DataManager. Each injection calls the providers again, so their scoping
 * decides whether instances are shared.
 */
package com.cyrifen.show.ui.election;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElectionWinnersActivityMembersInjector implements MembersInjector<ElectionWinnersActivity> {
  private final Provider<ElectionWinnersPresenter> presenterProvider;

  private final Provider<DataManager> modelProvider;

  public ElectionWinnersActivityMembersInjector(
      Provider<ElectionWinnersPresenter> presenterProvider, Provider<DataManager> modelProvider) {
    this.presenterProvider = presenterProvider;
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ElectionWinnersActivity> create(
      Provider<ElectionWinnersPresenter> presenterProvider, Provider<DataManager> modelProvider) {
    return new ElectionWinnersActivityMembersInjector(presenterProvider, modelProvider);
  }

  @Override
  public void injectMembers(ElectionWinnersActivity instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    // The static injectModel below can also set just this field, without the presenter step.
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(ElectionWinnersActivity instance, DataManager model) {
    instance.dataManager = model;
  }
}
