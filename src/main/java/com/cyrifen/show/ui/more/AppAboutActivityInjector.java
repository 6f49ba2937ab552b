/*
 * Populates an AppAboutActivity after it is constructed. injectMembers takes a
 * BaseActivityPresenter from its provider and passes it to BaseActivityInjector.injectPresenter,
 * then takes a DataManager and stores it in the activity's manager field through injectManager.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.ui.main.BaseActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppAboutActivityInjector implements MembersInjector<AppAboutActivity> {
  private final Provider<BaseActivityPresenter> presenterProvider;

  private final Provider<DataManager> repositoryProvider;

  public AppAboutActivityInjector(Provider<BaseActivityPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<AppAboutActivity> create(
      Provider<BaseActivityPresenter> presenterProvider,
      Provider<DataManager> repositoryProvider) {
    return new AppAboutActivityInjector(presenterProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(AppAboutActivity instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectManager(instance, repositoryProvider.get());
  }

  /**
   * Public and static, so the field can be set directly with any DataManager without going through
   * the providers, replacing what it held.
   */
  public static void injectManager(AppAboutActivity instance, DataManager manager) {
    instance.manager = manager;
  }
}
