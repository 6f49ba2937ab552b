/*
 * Supplies a BottleWritePresenter's DataManager after construction. injectMembers reads the
 * provider and delegates to injectRepository, which stores the value in the presenter's appManager
 * field. BottleWritePresenterFactory.get calls that static method directly instead of using an
 * instance of this class.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottleWritePresenterInjector implements MembersInjector<BottleWritePresenter> {
  private final Provider<DataManager> repositoryProvider;

  public BottleWritePresenterInjector(Provider<DataManager> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<BottleWritePresenter> create(
      Provider<DataManager> repositoryProvider) {
    return new BottleWritePresenterInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(BottleWritePresenter instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(BottleWritePresenter instance, DataManager repository) {
    instance.appManager = repository;
  }
}
