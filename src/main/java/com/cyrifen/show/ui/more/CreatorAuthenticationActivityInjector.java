/*
 * Completes a CreatorAuthenticationActicity after it is created. injectMembers hands a
 * BaseActivityPresenter to BaseActivityInjector.injectPresenter and then writes a DataManager into
 * the activity's appManager field. Both dependencies come from providers captured in the
 * constructor, so a different pair of providers yields a differently wired activity.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.ui.main.BaseActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatorAuthenticationActivityInjector implements MembersInjector<CreatorAuthenticationActicity> {
  private final Provider<BaseActivityPresenter> presenterProvider;

  private final Provider<DataManager> repositoryProvider;

  public CreatorAuthenticationActivityInjector(Provider<BaseActivityPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CreatorAuthenticationActicity> create(
      Provider<BaseActivityPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    return new CreatorAuthenticationActivityInjector(presenterProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(CreatorAuthenticationActicity instance) {
    // The presenter is injected before the DataManager. Each call reads both providers again, so
    // injecting the same activity twice overwrites its appManager field.
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(CreatorAuthenticationActicity instance, DataManager repository) {
    instance.appManager = repository;
  }
}
