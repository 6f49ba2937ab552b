/*
 * Sets a MyFatePresenter's dataManager field from a DataManager provider. injectMembers reads the
 * provider once per call and passes the result to the static injectRepository, which can also be
 * called directly with a DataManager already in hand.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFatePresenterInjector implements MembersInjector<MyFatePresenter> {
  private final Provider<DataManager> repositoryProvider;

  public MyFatePresenterInjector(Provider<DataManager> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MyFatePresenter> create(
      Provider<DataManager> repositoryProvider) {
    return new MyFatePresenterInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MyFatePresenter instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(MyFatePresenter instance, DataManager repository) {
    instance.dataManager = repository;
  }
}
