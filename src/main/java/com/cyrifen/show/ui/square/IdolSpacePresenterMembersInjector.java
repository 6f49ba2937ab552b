/*
 * Dagger member injector that sets IdolSpacePresenter's dataModel field to a DataManager, either
 * from its Provider in injectMembers or from a given value in the static injectManager.
 * IdolSpacePresenterFactory calls the static form.
 */
package com.cyrifen.show.ui.square;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdolSpacePresenterMembersInjector implements MembersInjector<IdolSpacePresenter> {
  private final Provider<DataManager> managerProvider;

  public IdolSpacePresenterMembersInjector(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public void injectMembers(IdolSpacePresenter instance) {
    instance.dataModel = managerProvider.get();
  }

  public static MembersInjector<IdolSpacePresenter> create(Provider<DataManager> managerProvider) {
    return new IdolSpacePresenterMembersInjector(managerProvider);
  }

  public static void injectManager(IdolSpacePresenter instance, DataManager dataModel) {
    instance.dataModel = dataModel;
  }
}
