/*
 * Writes a DataManager into a WorksManagerPresenter's resourceHelper field. injectMembers fetches
 * it from the provider on each call, and WorksManagerPresenterFactory.get calls the static
 * injectRepository directly on each presenter it builds.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorksManagerPresenterInjector implements MembersInjector<WorksManagerPresenter> {
  private final Provider<DataManager> repositoryProvider;

  public WorksManagerPresenterInjector(Provider<DataManager> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<WorksManagerPresenter> create(
      Provider<DataManager> repositoryProvider) {
    return new WorksManagerPresenterInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(WorksManagerPresenter instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(WorksManagerPresenter instance, DataManager repository) {
    instance.resourceHelper = repository;
  }
}
