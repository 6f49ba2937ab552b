/*
 * Dagger members injector for TheareInformationFragment. Each injectMembers call asks both
 * providers once. It writes the presenter through BaseFragmentInjector first, then puts the
 * DataManager in the fragment's dataManager field. The static create and injectManager let other
 * generated code use it without holding an instance.
 */
package com.cyrifen.show.ui.unity.theatre;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TheareInformationFragmentMembersInjector implements MembersInjector<TheareInformationFragment> {
  private final Provider<TheareInformationPresenter> presenterProvider;

  private final Provider<DataManager> managerProvider;

  public TheareInformationFragmentMembersInjector(Provider<TheareInformationPresenter> presenterProvider,
      Provider<DataManager> managerProvider) {
    this.presenterProvider = presenterProvider;
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<TheareInformationFragment> create(
      Provider<TheareInformationPresenter> presenterProvider,
      Provider<DataManager> managerProvider) {
    return new TheareInformationFragmentMembersInjector(presenterProvider, managerProvider);
  }

  @Override
  public void injectMembers(TheareInformationFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
    injectManager(instance, managerProvider.get());
  }

  /**
   * This is a plain field assignment, so the fragment's dataManager field must stay reachable from
   * this package.
   */
  public static void injectManager(TheareInformationFragment instance, DataManager manager) {
    instance.dataManager = manager;
  }
}
