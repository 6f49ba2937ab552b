/*
 * Dagger members injector for LifeRankFragment. Each injectMembers call asks both providers again,
 * so whether the fragment shares its presenter or DataManager with other objects depends on how
 * those providers are scoped.
 */
package com.cyrifen.show.ui.unity.life;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter through the base fragment first, then the DataManager into dataManager.
 */
public final class LifeRankFragment_MembersInjector implements MembersInjector<LifeRankFragment> {
  private final Provider<LifeRankPresenter> presenterProvider;

  private final Provider<DataManager> dependencyProvider;

  public LifeRankFragment_MembersInjector(Provider<LifeRankPresenter> presenterProvider,
      Provider<DataManager> dependencyProvider) {
    this.presenterProvider = presenterProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static MembersInjector<LifeRankFragment> create(
      Provider<LifeRankPresenter> presenterProvider, Provider<DataManager> dependencyProvider) {
    return new LifeRankFragment_MembersInjector(presenterProvider, dependencyProvider);
  }

  @Override
  public void injectMembers(LifeRankFragment instance) {
    // The presenter is handed to BaseFragmentInjector rather than written to a field here, so the
    // base class decides where it is stored.
    BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
    injectDependency(instance, dependencyProvider.get());
  }

  /**
   * Being static, this lets a component set dataManager on an existing fragment without building
   * an injector.
   */
  public static void injectDependency(LifeRankFragment instance, DataManager dependency) {
    instance.dataManager = dependency;
  }
}
