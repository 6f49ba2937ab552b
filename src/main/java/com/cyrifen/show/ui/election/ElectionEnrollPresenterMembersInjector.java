/*
 * Sets the dataManager field of an ElectionEnrollPresenter from a DataManager provider.
 * ElectionEnrollPresenterFactory.get() calls its static injectModel right after building each
 * presenter.
 */
package com.cyrifen.show.ui.election;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElectionEnrollPresenterMembersInjector implements MembersInjector<ElectionEnrollPresenter> {
  private final Provider<DataManager> modelProvider;

  public ElectionEnrollPresenterMembersInjector(Provider<DataManager> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ElectionEnrollPresenter> create(
      Provider<DataManager> modelProvider) {
    return new ElectionEnrollPresenterMembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(ElectionEnrollPresenter instance) {
    // The provider is asked on every call, so injecting twice may assign a different DataManager
    // unless the provider returns the same one.
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(ElectionEnrollPresenter instance, DataManager model) {
    instance.dataManager = model;
  }
}
