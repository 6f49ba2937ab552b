/*
 * Dagger members injector for RechargeActivity. It passes a RechargePresenter to
 * BaseActivityInjector.inject, then writes a DataManager into the activity's mInjectedService
 * field.
 */
package com.cyrifen.show.ui.pay;

import javax.inject.Provider;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import dagger.MembersInjector;

public final class RechargeActivityMembersInjector implements MembersInjector<RechargeActivity> {
  private final Provider<RechargePresenter> presenterProvider;
  /**
   * Supplies the DataManager that is stored in mInjectedService.
   */
  private final Provider<DataManager> userProvider;

  public RechargeActivityMembersInjector(Provider<RechargePresenter> presenterProvider, Provider<DataManager> userProvider) {
    this.presenterProvider = presenterProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<RechargeActivity> create(
      Provider<RechargePresenter> presenterProvider, Provider<DataManager> userProvider) {
    return new RechargeActivityMembersInjector(presenterProvider, userProvider);
  }

  @Override
  public void injectMembers(RechargeActivity instance) {
    // Each injection takes a fresh get() from both providers, with the presenter first.
    BaseActivityInjector.inject(instance, presenterProvider.get());
    injectDataManager(instance, userProvider.get());
  }

  /**
   * This writes the field directly, so mInjectedService must stay non-private in RechargeActivity.
   */
  public static void injectDataManager(RechargeActivity instance, DataManager dataManager) {
    instance.mInjectedService = dataManager;
  }
}
