/*
 * Stores a DataManager into a MyFollowPresenter's dataStore field in one of two ways.
 * injectMembers reads the provider first; the static injectRepository is what
 * MyFollowPresenterFactory.get calls on a freshly built presenter.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFollowPresenterInjector implements MembersInjector<MyFollowPresenter> {
  private final Provider<DataManager> repositoryProvider;

  public MyFollowPresenterInjector(Provider<DataManager> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MyFollowPresenter> create(
      Provider<DataManager> repositoryProvider) {
    return new MyFollowPresenterInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MyFollowPresenter instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(MyFollowPresenter instance, DataManager repository) {
    instance.dataStore = repository;
  }
}
