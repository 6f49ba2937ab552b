/*
 * Dagger members injector that fills a TheareFettersFragment's dependencies. Each injectMembers
 * call asks both providers for a value, presenter first. It hands the presenter to
 * BaseFragmentInjector and assigns the DataManager straight to the fragment's
 * sharedPreferencesUtils field, which therefore must be visible from this package. create only
 * wraps the constructor. injectSharedPrefsUtils is static, so that field can be set on its own.
 */
package com.cyrifen.show.ui.unity.theatre;

import javax.inject.Provider;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

public final class TheareFettersFragmentMembersInjector implements MembersInjector<TheareFettersFragment> {
  private final Provider<TheareFettersPresenter> presenterProvider;

  private final Provider<DataManager> sharedPrefsProvider;

  public TheareFettersFragmentMembersInjector(Provider<TheareFettersPresenter> presenterProvider,
      Provider<DataManager> sharedPrefsProvider) {
    this.presenterProvider = presenterProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  public static MembersInjector<TheareFettersFragment> create(
      Provider<TheareFettersPresenter> presenterProvider,
      Provider<DataManager> sharedPrefsProvider) {
    return new TheareFettersFragmentMembersInjector(presenterProvider, sharedPrefsProvider);
  }

  @Override
  public void injectMembers(TheareFettersFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
    injectSharedPrefsUtils(instance, sharedPrefsProvider.get());
  }

  public static void injectSharedPrefsUtils(TheareFettersFragment instance,
      DataManager sharedPreferencesUtils) {
    instance.sharedPreferencesUtils = sharedPreferencesUtils;
  }
}
