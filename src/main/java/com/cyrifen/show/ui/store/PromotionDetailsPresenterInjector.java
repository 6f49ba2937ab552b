/*
 * Sets the dataManager field of an existing PromotionDetailsPresenter from a provider. The static
 * injectUserManager is also called by PromotionDetailsPresenterFactory, so both construction paths
 * assign the field the same way.
 */
package com.cyrifen.show.ui.store;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.cyrifen.mana.data.DataManager;

public final class PromotionDetailsPresenterInjector implements MembersInjector<PromotionDetailsPresenter> {
  private final Provider<DataManager> userManagerProvider;

  public PromotionDetailsPresenterInjector(Provider<DataManager> userManagerProvider) {  
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(PromotionDetailsPresenter instance) {
    // Reads the provider on each call, so a second injection may replace the presenter's
    // DataManager.
    injectUserManager(instance, userManagerProvider.get());
  }

  public static MembersInjector<PromotionDetailsPresenter> create(Provider<DataManager> userManagerProvider) {
    return new PromotionDetailsPresenterInjector(userManagerProvider);
  }

  public static void injectUserManager(PromotionDetailsPresenter instance, DataManager userManager) {
    // Plain field assignment; dataManager must be visible within this package for this to compile.
    instance.dataManager = userManager;
  }
}
