/*
 * Injects a CreatorAboutActicity with a BaseActivityPresenter, set through
 * BaseActivityInjector.injectPresenter, and a DataManager stored in its appManager field.
 * injectMembers handles the presenter first and the DataManager second, asking each provider for a
 * value at that moment.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.ui.main.BaseActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatorAboutActivityInjector implements MembersInjector<CreatorAboutActicity> {
  private final Provider<BaseActivityPresenter> presenterProvider;

  private final Provider<DataManager> repositoryProvider;

  public CreatorAboutActivityInjector(Provider<BaseActivityPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CreatorAboutActicity> create(
      Provider<BaseActivityPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    return new CreatorAboutActivityInjector(presenterProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(CreatorAboutActicity instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Writes the DataManager to the field named appManager. The static form lets other code set it
   * without a provider, replacing any earlier value.
   */
  public static void injectRepository(CreatorAboutActicity instance, DataManager repository) {
    instance.appManager = repository;
  }
}
