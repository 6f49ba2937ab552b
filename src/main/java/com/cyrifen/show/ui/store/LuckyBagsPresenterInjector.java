/*
 * Assigns the dataManager field of an already built LuckyBagsPresenter from a provider.
 * LuckyBagsPresenterFactory calls the static injectUserManager directly, so both paths set the
 * field in the same way.
 */
package com.cyrifen.show.ui.store;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.cyrifen.mana.data.DataManager;

public final class LuckyBagsPresenterInjector implements MembersInjector<LuckyBagsPresenter> {
  private final Provider<DataManager> userManagerProvider;

  public LuckyBagsPresenterInjector(Provider<DataManager> userManagerProvider) {  
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(LuckyBagsPresenter instance) {
    // Asks the provider again on each call, so injecting the same presenter twice may replace its
    // DataManager.
    injectUserManager(instance, userManagerProvider.get());
  }

  public static MembersInjector<LuckyBagsPresenter> create(Provider<DataManager> userManagerProvider) {
    return new LuckyBagsPresenterInjector(userManagerProvider);
  }

  public static void injectUserManager(LuckyBagsPresenter instance, DataManager userManager) {
    // Plain field write; the field must be visible within this package for this to compile.
    instance.dataManager = userManager;
  }
}
