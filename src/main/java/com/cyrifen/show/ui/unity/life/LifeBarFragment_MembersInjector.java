/*
 * Fills the injected fields of a LifeBarFragment from two providers, taking a fresh value from
 * each provider on every injectMembers call.
 */
package com.cyrifen.show.ui.unity.life;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LifeBarFragment_MembersInjector implements MembersInjector<LifeBarFragment> {

  private final Provider<LifeBarPresenter> presenterProvider;
  private final Provider<DataManager> dataManagerProvider;

  public LifeBarFragment_MembersInjector(Provider<LifeBarPresenter> presenterProvider,
      Provider<DataManager> dataManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Same as calling the constructor. The providers are only stored here and are not read until
   * injectMembers runs.
   */
  public static MembersInjector<LifeBarFragment> create(
      Provider<LifeBarPresenter> presenterProvider,
      Provider<DataManager> dataManagerProvider) {
    return new LifeBarFragment_MembersInjector(presenterProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(LifeBarFragment instance) {
    // The presenter is injected first through the shared base injector, then the data manager
    // through the static helper below.
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(LifeBarFragment instance, DataManager dataManager) {
    // Assigns the field directly, so dataManager has to stay non-private and visible in this
    // package.
    instance.dataManager = dataManager;
  }
}
