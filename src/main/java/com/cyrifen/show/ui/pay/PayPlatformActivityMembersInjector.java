/*
 * Dagger members injector for PayPlatformActivity. injectMembers gets a PayPlatformPresenter and a
 * DataManager from their providers, passes the presenter to BaseActivityInjector.inject, and then
 * writes the DataManager into the activity's dataManager field.
 */
package com.cyrifen.show.ui.pay;

import javax.inject.Provider;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import dagger.MembersInjector;

public final class PayPlatformActivityMembersInjector implements MembersInjector<PayPlatformActivity> {
  private final Provider<PayPlatformPresenter> presenterProvider;
  private final Provider<DataManager> userProvider;

  public PayPlatformActivityMembersInjector(Provider<PayPlatformPresenter> presenterProvider, Provider<DataManager> userProvider) {
    this.presenterProvider = presenterProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<PayPlatformActivity> create(
      Provider<PayPlatformPresenter> presenterProvider, Provider<DataManager> userProvider) {
    return new PayPlatformActivityMembersInjector(presenterProvider, userProvider);
  }

  @Override
  public void injectMembers(PayPlatformActivity instance) {
    // Each injection calls get() on both providers, so whether activities share a presenter or
    // DataManager depends on how those providers are scoped.
    BaseActivityInjector.inject(instance, presenterProvider.get());
    injectDataManager(instance, userProvider.get());
  }

  /**
   * This writes the field directly, so dataManager in PayPlatformActivity must stay non-private.
   */
  public static void injectDataManager(PayPlatformActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
