/*
 * Injects a MyFollowActivity with a MyFollowPresenter, passed to
 * BaseActivityInjector.injectPresenter, and a DataManager assigned to its dataStore field. The
 * presenter provider is called before the DataManager provider. If that presenter provider is a
 * MyFollowPresenterFactory, the presenter is fully built, its own DataManager included, before the
 * activity's field is set.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFollowActivityInjector implements MembersInjector<MyFollowActivity> {
  private final Provider<MyFollowPresenter> presenterProvider;

  private final Provider<DataManager> repositoryProvider;

  public MyFollowActivityInjector(Provider<MyFollowPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MyFollowActivity> create(
      Provider<MyFollowPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    return new MyFollowActivityInjector(presenterProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(MyFollowActivity instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(MyFollowActivity instance, DataManager repository) {
    instance.dataStore = repository;
  }
}
