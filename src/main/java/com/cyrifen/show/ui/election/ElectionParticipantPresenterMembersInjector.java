/*
 * Sets the dataManager field of an ElectionParticipantPresenter from a DataManager provider.
 * ElectionParticipantPresenterFactory.get() calls its static injectModel right after construction.
 */
package com.cyrifen.show.ui.election;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElectionParticipantPresenterMembersInjector implements MembersInjector<ElectionParticipantPresenter> {
  private final Provider<DataManager> modelProvider;

  public ElectionParticipantPresenterMembersInjector(Provider<DataManager> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ElectionParticipantPresenter> create(
      Provider<DataManager> modelProvider) {
    return new ElectionParticipantPresenterMembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(ElectionParticipantPresenter instance) {
    // The provider is called on each injection, so repeated injection may assign a different
    // DataManager unless the provider returns the same one.
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(ElectionParticipantPresenter instance, DataManager model) {
    instance.dataManager = model;
  }
}
