/*
 * Dagger member injector that sets IdolChannelPresenter's dataManager field, either from a
 * Provider in injectMembers or from a given value in injectManager. IdolChannelPresenterFactory
 * uses the static form right after construction.
 */
package com.cyrifen.show.ui.square;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdolChannelPresenterMembersInjector implements MembersInjector<IdolChannelPresenter> {
  private final Provider<DataManager> managerProvider;

  public IdolChannelPresenterMembersInjector(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public void injectMembers(IdolChannelPresenter instance) {
    instance.dataManager = managerProvider.get();
  }

  public static MembersInjector<IdolChannelPresenter> create(Provider<DataManager> managerProvider) {
    return new IdolChannelPresenterMembersInjector(managerProvider);
  }

  /**
   * Writes the field directly and needs no Provider, which lets factories reuse it.
   */
  public static void injectManager(IdolChannelPresenter instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
