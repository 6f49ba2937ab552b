/*
 * Dagger member injector for IdolElectionFragment. It sets only the presenter, through
 * BaseFragmentInjector, taking a value from its Provider on each injectMembers call; create wraps
 * that provider.
 */
package com.cyrifen.show.ui.square;

import com.cyrifen.mana.base.BaseFragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdolElectionFragmentMembersInjector implements MembersInjector<IdolElectionFragment> {
  private final Provider<IdolElectionPresenter> presenterProvider;

  public IdolElectionFragmentMembersInjector(Provider<IdolElectionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(IdolElectionFragment instance) {
    // Takes a new value from presenterProvider on every injection.
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<IdolElectionFragment> create(Provider<IdolElectionPresenter> presenterProvider) {
    return new IdolElectionFragmentMembersInjector(presenterProvider);
  }

}
