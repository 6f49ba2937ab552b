/*
 * Dagger members injector that writes a DataManager into RechargePresenter's model field.
 * RechargePresenterFactory.get calls the static injectModel right after construction.
 */
package com.cyrifen.show.ui.pay;

import javax.inject.Provider;

import com.cyrifen.mana.data.DataManager;
import dagger.MembersInjector;

public final class RechargePresenterMembersInjector implements MembersInjector<RechargePresenter> {
  private final Provider<DataManager> userProvider;

  public RechargePresenterMembersInjector(Provider<DataManager> userProvider) {
    this.userProvider = userProvider;
  }

  public static MembersInjector<RechargePresenter> create(Provider<DataManager> userProvider) {
    return new RechargePresenterMembersInjector(userProvider);
  }

  @Override
  public void injectMembers(RechargePresenter instance) {
    // Each injection calls get() again, so the provider's scope decides whether the DataManager is
    // shared.
    injectModel(instance, userProvider.get());
  }

  /**
   * This writes the field directly, so model must stay non-private in RechargePresenter.
   */
  public static void injectModel(RechargePresenter instance, DataManager model) {
    instance.model = model;
  }
}
