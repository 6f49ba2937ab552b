/*
 * Fills the injected fields of a PromotionDetailsActivity. Each injectMembers call reads the
 * presenter provider first and passes its result to BaseActivityInjector.injectPresenter. It then
 * reads the DataManager provider and assigns the activity's own dataManager field.
 */
package com.cyrifen.show.ui.store;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

public final class PromotionDetailsActivityInjector implements MembersInjector<PromotionDetailsActivity> {
  private final Provider<PromotionDetailsPresenter> presenterProvider;

  private final Provider<DataManager> userManagerProvider;

  public PromotionDetailsActivityInjector(Provider<PromotionDetailsPresenter> presenterProvider, Provider<DataManager> userManagerProvider) {  
    this.presenterProvider = presenterProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(PromotionDetailsActivity instance) {
    // The presenter field belongs to the base activity, so its injector sets it; only this class's
    // own field is written below.
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static MembersInjector<PromotionDetailsActivity> create(Provider<PromotionDetailsPresenter> presenterProvider, Provider<DataManager> userManagerProvider) {
    return new PromotionDetailsActivityInjector(presenterProvider, userManagerProvider);
  }

  public static void injectUserManager(PromotionDetailsActivity instance, DataManager userManager) {
    // Direct field write, so dataManager must be visible within this package.
    instance.dataManager = userManager;
  }
}
