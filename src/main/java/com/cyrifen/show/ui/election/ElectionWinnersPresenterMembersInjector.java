/*
 * Sets the dataManager field of an ElectionWinnersPresenter from a DataManager provider.
 * ElectionWinnersPresenterFactory.get() calls its static injectModel after building each
 * presenter.
 */
package com.cyrifen.show.ui.election;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElectionWinnersPresenterMembersInjector implements MembersInjector<ElectionWinnersPresenter> {
  private final Provider<DataManager> modelProvider;

  public ElectionWinnersPresenterMembersInjector(Provider<DataManager> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ElectionWinnersPresenter> create(
      Provider<DataManager> modelProvider) {
    return new ElectionWinnersPresenterMembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(ElectionWinnersPresenter instance) {
    // Each call asks the provider again, so a second injection may replace the field with a
    // different DataManager.
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(ElectionWinnersPresenter instance, DataManager model) {
    instance.dataManager = model;
  }
}
