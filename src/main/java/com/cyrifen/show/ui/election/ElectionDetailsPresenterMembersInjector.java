/*
 * Sets the dataManager field of an already built ElectionDetailsPresenter, using a DataManager
 * from a provider, for Dagger member injection.
 */
package com.cyrifen.show.ui.election;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElectionDetailsPresenterMembersInjector implements MembersInjector<ElectionDetailsPresenter> {
  private final Provider<DataManager> modelProvider;

  public ElectionDetailsPresenterMembersInjector(Provider<DataManager> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ElectionDetailsPresenter> create(
      Provider<DataManager> modelProvider) {
    return new ElectionDetailsPresenterMembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(ElectionDetailsPresenter instance) {
    injectModel(instance, modelProvider.get());
  }

  /**
   * Static so that code holding a presenter can set the field without building an injector. It
   * writes the field directly, so the field must stay visible to this package.
   */
  public static void injectModel(ElectionDetailsPresenter instance, DataManager model) {
    instance.dataManager = model;
  }
}
