/*
 * Injects a MyLoveActivity. A MyLovePresenter from its provider goes to
 * BaseActivityInjector.injectPresenter, then a DataManager from the second provider is stored in
 * the activity's dataManager field.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyLoveActivityInjector implements MembersInjector<MyLoveActivity> {
  private final Provider<MyLovePresenter> presenterProvider;

  private final Provider<DataManager> repositoryProvider;

  public MyLoveActivityInjector(Provider<MyLovePresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MyLoveActivity> create(
      Provider<MyLovePresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    return new MyLoveActivityInjector(presenterProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(MyLoveActivity instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * The activity and its presenter each get their own dataManager reference from separate
   * injections. Whether both refer to one object depends on the DataManager providers passed in.
   */
  public static void injectRepository(MyLoveActivity instance, DataManager repository) {
    instance.dataManager = repository;
  }
}
