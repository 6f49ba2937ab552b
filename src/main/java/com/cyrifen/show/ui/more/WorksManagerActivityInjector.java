/*
 * Injects a WorksManagerActivity with a WorksManagerPresenter, through
 * BaseActivityInjector.injectPresenter, and a DataManager stored in its injectedDependency field.
 * The presenter is injected first, and both values are read from their providers on each
 * injectMembers call.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorksManagerActivityInjector implements MembersInjector<WorksManagerActivity> {
  private final Provider<WorksManagerPresenter> presenterProvider;

  private final Provider<DataManager> repositoryProvider;

  public WorksManagerActivityInjector(Provider<WorksManagerPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<WorksManagerActivity> create(
      Provider<WorksManagerPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    return new WorksManagerActivityInjector(presenterProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(WorksManagerActivity instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * The receiving field has a different name here than in the other injectors in this package. The
   * value is still a DataManager from the repository provider.
   */
  public static void injectRepository(WorksManagerActivity instance, DataManager repository) {
    instance.injectedDependency = repository;
  }
}
