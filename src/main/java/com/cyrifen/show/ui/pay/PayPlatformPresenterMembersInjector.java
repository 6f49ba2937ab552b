/*
 * Dagger members injector that puts a DataManager into PayPlatformPresenter's dataManager field.
 * PayPlatformPresenterFactory.get calls the static injectDataManager directly after building the
 * presenter.
 */
package com.cyrifen.show.ui.pay;

import javax.inject.Provider;

import com.cyrifen.mana.data.DataManager;
import dagger.MembersInjector;

public final class PayPlatformPresenterMembersInjector implements MembersInjector<PayPlatformPresenter> {
  private final Provider<DataManager> userProvider;

  public PayPlatformPresenterMembersInjector(Provider<DataManager> userProvider) {
    this.userProvider = userProvider;
  }

  public static MembersInjector<PayPlatformPresenter> create(Provider<DataManager> userProvider) {
    return new PayPlatformPresenterMembersInjector(userProvider);
  }

  @Override
  public void injectMembers(PayPlatformPresenter instance) {
    // Each injection calls get() again, so the DataManager's scope decides whether presenters
    // share one.
    injectDataManager(instance, userProvider.get());
  }

  /**
   * This writes the field directly, so the presenter's dataManager must stay non-private.
   */
  public static void injectDataManager(PayPlatformPresenter instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
