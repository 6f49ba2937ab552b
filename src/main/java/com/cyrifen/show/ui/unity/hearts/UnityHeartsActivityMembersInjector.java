/*
 * Fills a UnityHeartsActivity's injected fields. injectMembers takes one instance from each of the
 * three providers and hands the presenter to BaseActivityInjector, the permission helper to
 * rxPermissions and the data manager to preferences. The static inject methods set a single field
 * when the caller already has the value.
 */
package com.cyrifen.show.ui.unity.hearts;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UnityHeartsActivityMembersInjector implements MembersInjector<UnityHeartsActivity> {
  private final Provider<UnityHeartsPresenter> presenterProvider;

  private final Provider<RxPermissions> permissionsProvider;

  private final Provider<DataManager> managerProvider;

  public UnityHeartsActivityMembersInjector(Provider<UnityHeartsPresenter> presenterProvider, Provider<RxPermissions> permissionsProvider, Provider<DataManager> managerProvider) {
    this.presenterProvider = presenterProvider;

    this.permissionsProvider = permissionsProvider;

    this.managerProvider = managerProvider;
  }

  public static MembersInjector<UnityHeartsActivity> create(Provider<UnityHeartsPresenter> presenterProvider, Provider<RxPermissions> permissionsProvider, Provider<DataManager> managerProvider) {
    return new UnityHeartsActivityMembersInjector(presenterProvider, permissionsProvider, managerProvider);
  }

  @Override
  public void injectMembers(UnityHeartsActivity instance) {
    // Each provider is asked once per injectMembers call, presenter first, so a provider that
    // makes new objects gives each activity its own.
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectPermissions(instance, permissionsProvider.get());
    injectManager(instance, managerProvider.get());
  }

  public static void injectPermissions(UnityHeartsActivity instance, RxPermissions permissions) {
    instance.rxPermissions = permissions;
  }

  public static void injectManager(UnityHeartsActivity instance, DataManager manager) {
    // The DataManager is stored in the field named preferences.
    instance.preferences = manager;
  }
}
