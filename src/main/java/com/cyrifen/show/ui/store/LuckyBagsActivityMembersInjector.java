/*
 * Fills in the dependencies of a LuckyBagsActivity. injectMembers passes a LuckyBagsPresenter to
 * BaseActivityInjector and then writes a DataManager into the activity's dataManager field. Each
 * call reads both providers again.
 */
package com.cyrifen.show.ui.store;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 福袋列表
 */
public final class LuckyBagsActivityMembersInjector
    implements MembersInjector<LuckyBagsActivity> {
  private final Provider<LuckyBagsPresenter> mPresenterProvider;

  private final Provider<DataManager> dataManagerProvider;

  public LuckyBagsActivityMembersInjector(
      Provider<LuckyBagsPresenter> mPresenterProvider,
      Provider<DataManager> dataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<LuckyBagsActivity> create(
      Provider<LuckyBagsPresenter> mPresenterProvider,
      Provider<DataManager> dataManagerProvider) {
    return new LuckyBagsActivityMembersInjector(mPresenterProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(LuckyBagsActivity instance) {
    // The presenter goes in through the base activity injector before the DataManager field is
    // set.
    BaseActivityInjector.<LuckyBagsPresenter>inject(instance, mPresenterProvider.get());
    injectUserStore(instance, dataManagerProvider.get());
  }

  public static void injectUserStore(LuckyBagsActivity instance,
      DataManager dataManager) {
    // Writes the field directly, so dataManager in the activity must stay visible from this
    // package.
    instance.dataManager = dataManager;
  }
}
