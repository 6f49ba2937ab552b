/*
 * Gives a ParticipantValuesFragment its presenter. Each injectMembers call takes one
 * ParticipantValuesPresenter from the provider and passes it to
 * BaseFragmentInjector.injectPresenter; unlike the activity injectors here, no DataManager is
 * involved.
 */
package com.cyrifen.show.ui.election;

import com.cyrifen.mana.base.BaseFragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParticipantValuesFragment_MembersInjector implements MembersInjector<ParticipantValuesFragment> {
  private final Provider<ParticipantValuesPresenter> presenterProvider;

  public ParticipantValuesFragment_MembersInjector(
      Provider<ParticipantValuesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ParticipantValuesFragment> create(
      Provider<ParticipantValuesPresenter> presenterProvider) {
    return new ParticipantValuesFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ParticipantValuesFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
  }
}
