/*
 * Injects a HighPraiseDialog with a HighPraisePresenter, routed through BaseActivityInjector as
 * the activities are, and a DataManager. The DataManager is placed in the dialog's appConfig
 * field.
 */
package com.cyrifen.show.ui.main;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HighPraiseDialogMembersInjector implements MembersInjector<HighPraiseDialog> {
  private final Provider<HighPraisePresenter> presenterProvider;

  private final Provider<DataManager> managerProvider;

  public HighPraiseDialogMembersInjector(Provider<HighPraisePresenter> presenterProvider, Provider<DataManager> managerProvider) {
    this.presenterProvider = presenterProvider;
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<HighPraiseDialog> create(Provider<HighPraisePresenter> presenterProvider, Provider<DataManager> managerProvider) {
    return new HighPraiseDialogMembersInjector(presenterProvider, managerProvider);
  }

  @Override
  public void injectMembers(HighPraiseDialog instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectManager(instance, managerProvider.get());
  }

  /**
   * Assigns the field directly, so it also works without the stored providers.
   */
  public static void injectManager(HighPraiseDialog instance, DataManager manager) {
    instance.appConfig = manager;
  }
}
