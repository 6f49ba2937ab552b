/*
 * Injects a BottleWriteActivity with a BottleWritePresenter, passed through
 * BaseActivityInjector.injectPresenter, and a DataManager assigned to the activity's manager
 * field. On every injectMembers call the presenter step runs first and the repository step second.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottleWriteActivityInjector implements MembersInjector<BottleWriteActivity> {
  private final Provider<BottleWritePresenter> presenterProvider;

  private final Provider<DataManager> repositoryProvider;

  public BottleWriteActivityInjector(Provider<BottleWritePresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<BottleWriteActivity> create(
      Provider<BottleWritePresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    return new BottleWriteActivityInjector(presenterProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(BottleWriteActivity instance) {
    // The presenter comes from presenterProvider at call time, so the activity receives whatever
    // that provider yields for this call.
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(BottleWriteActivity instance, DataManager repository) {
    instance.manager = repository;
  }
}
