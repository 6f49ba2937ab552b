/*
 * Completes an ElectionEnrollActivity after it is created by filling in its presenter and its
 * dataManager field from two providers. injectMembers first passes the presenter to
 * BaseActivityInjector and then sets the DataManager. Each injection asks both providers again, so
 * whether activities share instances depends on how those providers are scoped.
 */
package com.cyrifen.show.ui.election;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElectionEnrollActivityMembersInjector implements MembersInjector<ElectionEnrollActivity> {
  private final Provider<ElectionEnrollPresenter> presenterProvider;

  private final Provider<DataManager> modelProvider;

  public ElectionEnrollActivityMembersInjector(
      Provider<ElectionEnrollPresenter> presenterProvider, Provider<DataManager> modelProvider) {
    this.presenterProvider = presenterProvider;
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ElectionEnrollActivity> create(
      Provider<ElectionEnrollPresenter> presenterProvider, Provider<DataManager> modelProvider) {
    return new ElectionEnrollActivityMembersInjector(presenterProvider, modelProvider);
  }

  @Override
  public void injectMembers(ElectionEnrollActivity instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    // The static injectModel below sets only the dataManager field and skips the presenter step.
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(ElectionEnrollActivity instance, DataManager model) {
    instance.dataManager = model;
  }
}
