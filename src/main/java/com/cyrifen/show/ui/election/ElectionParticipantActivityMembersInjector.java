/*
 * Completes an ElectionParticipantActivity after creation by filling in its presenter and its
 * dataManager field from two providers. injectMembers hands the presenter to BaseActivityInjector
 * first and then sets the DataManager through the static injectModel. Each injection calls both
 * providers again, so sharing depends on their scoping.
 */
package com.cyrifen.show.ui.election;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElectionParticipantActivityMembersInjector implements MembersInjector<ElectionParticipantActivity> {
  private final Provider<ElectionParticipantPresenter> presenterProvider;

  private final Provider<DataManager> modelProvider;

  public ElectionParticipantActivityMembersInjector(
      Provider<ElectionParticipantPresenter> presenterProvider, Provider<DataManager> modelProvider) {
    this.presenterProvider = presenterProvider;
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ElectionParticipantActivity> create(
      Provider<ElectionParticipantPresenter> presenterProvider, Provider<DataManager> modelProvider) {
    return new ElectionParticipantActivityMembersInjector(presenterProvider, modelProvider);
  }

  @Override
  public void injectMembers(ElectionParticipantActivity instance) {
    // The presenter is set before the DataManager. Both values come from fresh provider calls each
    // time injectMembers runs.
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(ElectionParticipantActivity instance, DataManager model) {
    instance.dataManager = model;
  }
}
