/*
 * Fills the injected members of GoodsOtherFragment. injectMembers takes a GoodsOtherPresenter from
 * its provider and attaches it with BaseFragmentInjector, then writes a DataManager from the
 * second provider into the fragment's package-visible field.
 */
package com.cyrifen.show.ui.store;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsOtherFragment_MembersInjector implements MembersInjector<GoodsOtherFragment> {
  private final Provider<GoodsOtherPresenter> presenterProvider;

  private final Provider<DataManager> dataManagerProvider;

  public GoodsOtherFragment_MembersInjector(Provider<GoodsOtherPresenter> presenterProvider,
      Provider<DataManager> dataManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<GoodsOtherFragment> create(
      Provider<GoodsOtherPresenter> presenterProvider,
      Provider<DataManager> dataManagerProvider) {
    return new GoodsOtherFragment_MembersInjector(presenterProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(GoodsOtherFragment instance) {
    // The presenter goes first, then the DataManager; each call pulls new values from both
    // providers.
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(GoodsOtherFragment instance, DataManager dataManager) {
    // A static form, so the field can be set with a DataManager obtained without this injector.
    instance.dataManager = dataManager;
  }
}
