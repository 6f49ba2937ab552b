/*
 * Injects an OtherLoginDialog with a BaseActivityPresenter and a DataManager. The presenter goes
 * through BaseActivityInjector, the same path the activities use, and the DataManager is stored in
 * the dialog's deviceHelper field.
 */
package com.cyrifen.show.ui.main;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.ui.main.BaseActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherLoginDialogMembersInjector implements MembersInjector<OtherLoginDialog> {
  private final Provider<BaseActivityPresenter> presenterProvider;

  private final Provider<DataManager> managerProvider;

  public OtherLoginDialogMembersInjector(Provider<BaseActivityPresenter> presenterProvider, Provider<DataManager> managerProvider) {
    this.presenterProvider = presenterProvider;
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<OtherLoginDialog> create(Provider<BaseActivityPresenter> presenterProvider, Provider<DataManager> managerProvider) {
    return new OtherLoginDialogMembersInjector(presenterProvider, managerProvider);
  }

  @Override
  public void injectMembers(OtherLoginDialog instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectManager(instance, managerProvider.get());
  }

  /**
   * Static, so the field can be assigned from an existing DataManager without going through a
   * provider.
   */
  public static void injectManager(OtherLoginDialog instance, DataManager manager) {
    instance.deviceHelper = manager;
  }
}
