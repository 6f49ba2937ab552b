/*
 * Puts a DataManager into a MyLovePresenter's dataManager field. injectMembers asks the provider
 * each time it runs, while the static injectRepository takes the value directly and is what
 * MyLovePresenterFactory.get uses after constructing a presenter.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyLovePresenterInjector implements MembersInjector<MyLovePresenter> {
  private final Provider<DataManager> repositoryProvider;

  public MyLovePresenterInjector(Provider<DataManager> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MyLovePresenter> create(
      Provider<DataManager> repositoryProvider) {
    return new MyLovePresenterInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MyLovePresenter instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(MyLovePresenter instance, DataManager repository) {
    instance.dataManager = repository;
  }
}
