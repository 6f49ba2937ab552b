/*
 * Fills the injected members of GoodsCategoryFragment through Dagger's MembersInjector.
 * injectMembers takes a presenter and a DataManager from their providers, then hands the presenter
 * to BaseFragmentInjector and writes the DataManager straight into the fragment's field, in that
 * order.
 */
package com.cyrifen.show.ui.store;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsCategoryFragment_MembersInjector implements MembersInjector<GoodsCategoryFragment> {
  private final Provider<GoodsCategoryPresenter> presenterProvider;

  private final Provider<DataManager> dataManagerProvider;

  public GoodsCategoryFragment_MembersInjector(
      Provider<GoodsCategoryPresenter> presenterProvider,
      Provider<DataManager> dataManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<GoodsCategoryFragment> create(
      Provider<GoodsCategoryPresenter> presenterProvider,
      Provider<DataManager> dataManagerProvider) {
    return new GoodsCategoryFragment_MembersInjector(presenterProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(GoodsCategoryFragment instance) {
    // Each call asks the providers again, so whether the fragment gets a shared or a fresh
    // presenter depends on the provider behind presenterProvider.
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(GoodsCategoryFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
