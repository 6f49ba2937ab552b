/*
 * Fills MainActivity's injected fields: the presenter through BaseActivityInjector, then the
 * AppManager, the RxPermissions and the DataManager.
 */
package com.cyrifen.show.ui.main;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> presenterProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxPermissions> rxPermissionsProvider;

  private final Provider<DataManager> managerProvider;

  public MainActivityMembersInjector(Provider<MainPresenter> presenterProvider, Provider<AppManager> appManagerProvider,
      Provider<RxPermissions> rxPermissionsProvider, Provider<DataManager> managerProvider) {
    this.presenterProvider = presenterProvider;
    this.appManagerProvider = appManagerProvider;
    this.rxPermissionsProvider = rxPermissionsProvider;
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainPresenter> presenterProvider, Provider<AppManager> appManagerProvider,
      Provider<RxPermissions> rxPermissionsProvider, Provider<DataManager> managerProvider) {
    return new MainActivityMembersInjector(presenterProvider, appManagerProvider, rxPermissionsProvider, managerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectRxPermissions(instance, rxPermissionsProvider.get());
    injectManager(instance, managerProvider.get());
  }

  public static void injectAppManager(MainActivity instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectRxPermissions(MainActivity instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  public static void injectManager(MainActivity instance, DataManager manager) {
    instance.dataManager = manager;
  }
}
