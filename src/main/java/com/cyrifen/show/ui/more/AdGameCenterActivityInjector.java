/*
 * Fills the two injected dependencies of an AdGameCenterActivity. A BaseActivityPresenter is
 * handed to BaseActivityInjector.injectPresenter, then a DataManager is written straight into the
 * activity's manager field. The providers are stored at construction and only asked for values
 * inside injectMembers.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.ui.main.BaseActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdGameCenterActivityInjector implements MembersInjector<AdGameCenterActivity> {
  private final Provider<BaseActivityPresenter> presenterProvider;

  private final Provider<DataManager> repositoryProvider;

  public AdGameCenterActivityInjector(Provider<BaseActivityPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<AdGameCenterActivity> create(
      Provider<BaseActivityPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    return new AdGameCenterActivityInjector(presenterProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(AdGameCenterActivity instance) {
    // The presenter step runs before the DataManager step. Both values are fetched from their
    // providers at this moment, not when the injector was built.
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(AdGameCenterActivity instance, DataManager repository) {
    instance.manager = repository;
  }
}
