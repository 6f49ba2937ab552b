/*
 * Dagger members injector for UnityLifeActivity. Each injectMembers call fills three members in
 * order: the presenter through BaseActivityInjector, an RxPermissions instance into rxPermissions,
 * and a DataManager into the field named preferences. Every call asks each provider again.
 */
package com.cyrifen.show.ui.unity.life;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnityLifeActivity_MembersInjector
    implements MembersInjector<UnityLifeActivity> {
  private final Provider<UnityLifePresenter> presenterProvider;

  private final Provider<RxPermissions> permissionsProvider;

  private final Provider<DataManager> dependencyProvider;

  public UnityLifeActivity_MembersInjector(Provider<UnityLifePresenter> presenterProvider,
      Provider<RxPermissions> permissionsProvider,
      Provider<DataManager> dependencyProvider) {
    this.presenterProvider = presenterProvider;
    this.permissionsProvider = permissionsProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static MembersInjector<UnityLifeActivity> create(
      Provider<UnityLifePresenter> presenterProvider, Provider<RxPermissions> permissionsProvider,
      Provider<DataManager> dependencyProvider) {
    return new UnityLifeActivity_MembersInjector(presenterProvider, permissionsProvider,
        dependencyProvider);
  }

  @Override
  public void injectMembers(UnityLifeActivity instance) {
    // The presenter goes through BaseActivityInjector instead of a direct field write, so the base
    // class controls where it is stored.
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectRxPermissions(instance, permissionsProvider.get());
    injectDependency(instance, dependencyProvider.get());
  }

  /**
   * The static setters allow a single field to be injected on an existing activity without
   * creating the injector.
   */
  public static void injectRxPermissions(UnityLifeActivity instance,
      RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  public static void injectDependency(UnityLifeActivity instance, DataManager dependency) {
    // The DataManager is written to the field called preferences, so code in the activity reads it
    // under that name.
    instance.preferences = dependency;
  }
}
