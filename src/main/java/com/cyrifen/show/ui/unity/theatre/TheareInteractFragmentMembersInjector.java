/*
 * Dagger members injector for TheareInteractFragment that sets two members on each injectMembers
 * call. The presenter goes through BaseFragmentInjector, and the DataManager goes into the
 * fragment's field by the static injectManager. The static create builds an injector from the two
 * providers.
 */
package com.cyrifen.show.ui.unity.theatre;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TheareInteractFragmentMembersInjector implements MembersInjector<TheareInteractFragment> {
  private final Provider<TheareInteractPresenter> presenterProvider;

  private final Provider<DataManager> managerProvider;

  public TheareInteractFragmentMembersInjector(Provider<TheareInteractPresenter> presenterProvider,
      Provider<DataManager> managerProvider) {
    this.presenterProvider = presenterProvider;
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<TheareInteractFragment> create(
      Provider<TheareInteractPresenter> presenterProvider,
      Provider<DataManager> managerProvider) {
    return new TheareInteractFragmentMembersInjector(presenterProvider, managerProvider);
  }

  @Override
  public void injectMembers(TheareInteractFragment instance) {
    // The presenter is set before the DataManager, and both values are requested from their
    // providers on every injection.
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
    injectManager(instance, managerProvider.get());
  }

  public static void injectManager(TheareInteractFragment instance, DataManager manager) {
    // The DataManager lands in the field named dataManager; renaming that field means updating
    // this assignment.
    instance.dataManager = manager;
  }
}
