/*
 * Injects a CreatorClassifyFragment. A BaseFragmentPresenter goes through
 * BaseFragmentInjector.injectPresenter, and a DataManager is written into the fragment's
 * injectedManager field, in that order, each taken from its provider when injectMembers runs.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.ui.main.BaseFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatorClassifyFragmentInjector implements MembersInjector<CreatorClassifyFragment> {
  private final Provider<BaseFragmentPresenter> presenterProvider;

  private final Provider<DataManager> repositoryProvider;

  public CreatorClassifyFragmentInjector(Provider<BaseFragmentPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CreatorClassifyFragment> create(
      Provider<BaseFragmentPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    return new CreatorClassifyFragmentInjector(presenterProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(CreatorClassifyFragment instance) {
    // Uses the fragment-side helper BaseFragmentInjector rather than BaseActivityInjector, to
    // match the fragment type being injected. The DataManager is set only after the presenter.
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(CreatorClassifyFragment instance, DataManager repository) {
    instance.injectedManager = repository;
  }
}
