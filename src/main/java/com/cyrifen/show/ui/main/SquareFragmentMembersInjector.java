/*
 * Injects a SquareFragment with a SquarePresenter, handed over through BaseFragmentInjector, and a
 * DataManager stored in its dataManager field. Both values are taken from the providers at each
 * injectMembers call.
 */
package com.cyrifen.show.ui.main;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SquareFragmentMembersInjector implements MembersInjector<SquareFragment> {
  private final Provider<SquarePresenter> presenterProvider;

  private final Provider<DataManager> managerProvider;

  public SquareFragmentMembersInjector(Provider<SquarePresenter> presenterProvider, Provider<DataManager> managerProvider) {
    this.presenterProvider = presenterProvider;
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<SquareFragment> create(Provider<SquarePresenter> presenterProvider, Provider<DataManager> managerProvider) {
    return new SquareFragmentMembersInjector(presenterProvider, managerProvider);
  }

  @Override
  public void injectMembers(SquareFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
    injectManager(instance, managerProvider.get());
  }

  /**
   * Can be called on its own to assign the DataManager without a provider.
   */
  public static void injectManager(SquareFragment instance, DataManager manager) {
    instance.dataManager = manager;
  }
}
