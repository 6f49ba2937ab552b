/*
 * Dagger members injector for PaymentAdActivity. It passes a PaymentAdPresenter to
 * BaseActivityInjector.inject, then stores a DataManager in the activity's preferenceStore field.
 * Both values come from fresh provider get() calls on each injection.
 */
package com.cyrifen.show.ui.pay;

import javax.inject.Provider;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import dagger.MembersInjector;

public final class PaymentAdActivityMembersInjector implements MembersInjector<PaymentAdActivity> {
  private final Provider<PaymentAdPresenter> presenterProvider;
  /**
   * Supplies the DataManager that ends up in the activity's preferenceStore field.
   */
  private final Provider<DataManager> userProvider;

  public PaymentAdActivityMembersInjector(Provider<PaymentAdPresenter> presenterProvider, Provider<DataManager> userProvider) {
    this.presenterProvider = presenterProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<PaymentAdActivity> create(
      Provider<PaymentAdPresenter> presenterProvider, Provider<DataManager> userProvider) {
    return new PaymentAdActivityMembersInjector(presenterProvider, userProvider);
  }

  @Override
  public void injectMembers(PaymentAdActivity instance) {
    // The presenter is handed over first and the DataManager second; each comes from its own
    // provider call.
    BaseActivityInjector.inject(instance, presenterProvider.get());
    injectDataManager(instance, userProvider.get());
  }

  /**
   * Direct field write, so the activity's preferenceStore field must stay non-private.
   */
  public static void injectDataManager(PaymentAdActivity instance, DataManager dataManager) {
    instance.preferenceStore = dataManager;
  }
}
