/*
 * Dagger members injector that writes a DataManager into PaymentAdPresenter's repository field.
 * PaymentAdPresenterFactory.get calls the static injectRepository right after construction.
 */
package com.cyrifen.show.ui.pay;

import javax.inject.Provider;

import com.cyrifen.mana.data.DataManager;
import dagger.MembersInjector;

public final class PaymentAdPresenterMembersInjector implements MembersInjector<PaymentAdPresenter> {
  private final Provider<DataManager> userProvider;

  public PaymentAdPresenterMembersInjector(Provider<DataManager> userProvider) {
    this.userProvider = userProvider;
  }

  public static MembersInjector<PaymentAdPresenter> create(Provider<DataManager> userProvider) {
    return new PaymentAdPresenterMembersInjector(userProvider);
  }

  @Override
  public void injectMembers(PaymentAdPresenter instance) {
    // Each injection calls get() again, so the provider's scope decides whether the DataManager is
    // shared.
    injectRepository(instance, userProvider.get());
  }

  /**
   * This writes the field directly, so repository must stay non-private in PaymentAdPresenter.
   */
  public static void injectRepository(PaymentAdPresenter instance, DataManager repository) {
    instance.repository = repository;
  }
}
