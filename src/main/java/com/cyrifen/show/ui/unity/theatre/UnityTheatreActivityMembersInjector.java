/*
 * Dagger members injector for UnityTheatreActivity that fills three members in a fixed order: the
 * presenter through BaseActivityInjector, then the RxPermissions instance, then the DataManager.
 * Each injectMembers call asks every provider once. The static helpers each assign a single field,
 * so generated code elsewhere can inject one member without building this injector.
 */
package com.cyrifen.show.ui.unity.theatre;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UnityTheatreActivityMembersInjector implements MembersInjector<UnityTheatreActivity> {
  private final Provider<UnityTheatrePresenter> presenterProvider;

  private final Provider<RxPermissions> rxPermissionsProvider;

  private final Provider<DataManager> managerProvider;

  public UnityTheatreActivityMembersInjector(Provider<UnityTheatrePresenter> presenterProvider,
      Provider<RxPermissions> rxPermissionsProvider,
      Provider<DataManager> managerProvider) {
    this.presenterProvider = presenterProvider;
    this.rxPermissionsProvider = rxPermissionsProvider;
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<UnityTheatreActivity> create(
      Provider<UnityTheatrePresenter> presenterProvider,
      Provider<RxPermissions> rxPermissionsProvider,
      Provider<DataManager> managerProvider) {
    return new UnityTheatreActivityMembersInjector(presenterProvider, rxPermissionsProvider, managerProvider);
  }

  @Override
  public void injectMembers(UnityTheatreActivity instance) {
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    // RxPermissions is assigned after the presenter is injected and before the DataManager.
    injectRxPermissions(instance, rxPermissionsProvider.get());
    injectManager(instance, managerProvider.get());
  }

  /**
   * A direct field write, so the activity's rxPermissions field must stay visible to this package.
   */
  public static void injectRxPermissions(UnityTheatreActivity instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  public static void injectManager(UnityTheatreActivity instance, DataManager manager) {
    // The DataManager is stored in the field named dataManager; renaming that field means updating
    // this assignment.
    instance.dataManager = manager;
  }
}
