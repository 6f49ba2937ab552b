/*
 * Sets the DataManager field of an existing GoodsCategoryPresenter from a provider. The presenter
 * factory reuses the static injectDataManager right after calling the constructor.
 */
package com.cyrifen.show.ui.store;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsCategoryPresenter_MembersInjector implements MembersInjector<GoodsCategoryPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public GoodsCategoryPresenter_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<GoodsCategoryPresenter> create(
      Provider<DataManager> dataManagerProvider) {
    return new GoodsCategoryPresenter_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(GoodsCategoryPresenter instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(GoodsCategoryPresenter instance, DataManager dataManager) {
    // Writes the field directly, so the presenter's dataManager must stay non-private and in this
    // package.
    instance.dataManager = dataManager;
  }
}
