/*
 * Dagger member injector for IdolChannelFragment. injectMembers first gives the fragment a
 * presenter through BaseFragmentInjector, then sets its dataManager field; each value comes from
 * its Provider at injection time. create wraps the two providers, and injectManager sets only the
 * DataManager when a caller already holds one.
 */
package com.cyrifen.show.ui.square;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdolChannelFragmentMembersInjector implements MembersInjector<IdolChannelFragment> {
  private final Provider<IdolChannelPresenter> presenterProvider;

  private final Provider<DataManager> managerProvider;

  public IdolChannelFragmentMembersInjector(Provider<IdolChannelPresenter> presenterProvider, Provider<DataManager> managerProvider) {
    this.presenterProvider = presenterProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public void injectMembers(IdolChannelFragment instance) {
    // The presenter is set before dataManager; each call takes a new value from
    // presenterProvider.get().
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
    instance.dataManager = managerProvider.get();
  }

  public static MembersInjector<IdolChannelFragment> create(Provider<IdolChannelPresenter> presenterProvider, Provider<DataManager> managerProvider) {
    return new IdolChannelFragmentMembersInjector(presenterProvider, managerProvider);
  }

  public static void injectManager(IdolChannelFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
