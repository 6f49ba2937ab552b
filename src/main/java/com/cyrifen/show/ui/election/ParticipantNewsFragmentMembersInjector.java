/*
 * Gives a ParticipantNewsFragment its presenter after creation by passing a
 * ParticipantNewsPresenter from the provider to BaseFragmentInjector.injectPresenter. Unlike the
 * activity injectors in this package, it sets no DataManager field.
 */
package com.cyrifen.show.ui.election;

import com.cyrifen.mana.base.BaseFragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParticipantNewsFragmentMembersInjector implements MembersInjector<ParticipantNewsFragment> {
  private final Provider<ParticipantNewsPresenter> presenterProvider;

  public ParticipantNewsFragmentMembersInjector(
      Provider<ParticipantNewsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ParticipantNewsFragment> create(
      Provider<ParticipantNewsPresenter> presenterProvider) {
    return new ParticipantNewsFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ParticipantNewsFragment instance) {
    // The provider is called once per injection, so scoping decides whether fragments share one
    // presenter.
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
  }
}
