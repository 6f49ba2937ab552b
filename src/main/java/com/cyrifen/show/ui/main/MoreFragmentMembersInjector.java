/*
 * Fills the injectable fields of a MoreFragment from three providers. Each injectMembers call
 * draws one value from every provider. The presenter goes to the fragment through
 * BaseFragmentInjector, the DataManager into its preferences field and the ImageLoader into its
 * imageLoader field. The static inject methods set a single field from a value the caller already
 * holds.
 */
package com.cyrifen.show.ui.main;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.image.loader.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreFragmentMembersInjector implements MembersInjector<MoreFragment> {
  private final Provider<MorePresenter> presenterProvider;

  private final Provider<DataManager> managerProvider;

  private final Provider<ImageLoader> configProvider;

  public MoreFragmentMembersInjector(Provider<MorePresenter> presenterProvider, Provider<DataManager> managerProvider, Provider<ImageLoader> configProvider) {
    this.presenterProvider = presenterProvider;
    this.managerProvider = managerProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<MoreFragment> create(Provider<MorePresenter> presenterProvider, Provider<DataManager> managerProvider, Provider<ImageLoader> configProvider) {
    return new MoreFragmentMembersInjector(presenterProvider, managerProvider, configProvider);
  }

  @Override
  public void injectMembers(MoreFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
    injectManager(instance, managerProvider.get());
    injectConfig(instance, configProvider.get());
  }

  public static void injectManager(MoreFragment instance, DataManager manager) {
    instance.preferences = manager;
  }

  public static void injectConfig(MoreFragment instance, ImageLoader config) {
    instance.imageLoader = config;
  }
}
