/*
 * Wires a CreatorEnrollFragment with a CreatorEnrollPresenter, passed to
 * BaseFragmentInjector.injectPresenter, and a DataManager stored in the fragment's dataManager
 * field. The presenter type is specific to this screen, while the DataManager provider is the same
 * type every injector in this package takes.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatorEnrollFragmentInjector implements MembersInjector<CreatorEnrollFragment> {
  private final Provider<CreatorEnrollPresenter> presenterProvider;

  private final Provider<DataManager> repositoryProvider;

  public CreatorEnrollFragmentInjector(Provider<CreatorEnrollPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CreatorEnrollFragment> create(
      Provider<CreatorEnrollPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    return new CreatorEnrollFragmentInjector(presenterProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(CreatorEnrollFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Static setter that any caller can use to replace the fragment's dataManager without going
   * through the providers.
   */
  public static void injectRepository(CreatorEnrollFragment instance, DataManager repository) {
    instance.dataManager = repository;
  }
}
