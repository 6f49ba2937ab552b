/*
 * Dagger members injector for UnityRecordActivity. injectMembers pulls one instance from each of
 * three providers on every call and stores the presenter through BaseActivityInjector, then
 * rxPermissions, then dataManager. The static inject methods each assign a single field and can be
 * used alone.
 */
package com.cyrifen.show.ui.unity.record;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnityRecordActivity_MembersInjector implements MembersInjector<UnityRecordActivity> {
  private final Provider<UnityRecordPresenter> presenterProvider;

  private final Provider<RxPermissions> rxPermissionsProvider;

  private final Provider<DataManager> dataManagerProvider;

  public UnityRecordActivity_MembersInjector(
      Provider<UnityRecordPresenter> presenterProvider,
      Provider<RxPermissions> rxPermissionsProvider,
      Provider<DataManager> dataManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.rxPermissionsProvider = rxPermissionsProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<UnityRecordActivity> create(
      Provider<UnityRecordPresenter> presenterProvider,
      Provider<RxPermissions> rxPermissionsProvider,
      Provider<DataManager> dataManagerProvider) {
    // create only wraps the providers; nothing is fetched until injectMembers runs.
    return new UnityRecordActivity_MembersInjector(
        presenterProvider, rxPermissionsProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(UnityRecordActivity instance) {
    // Whether each get() returns a new or a shared instance depends on the provider's binding.
    BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
    injectRxPermissions(instance, rxPermissionsProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Direct assignment needs rxPermissions and dataManager to be non-private and visible from this
   * package.
   */
  public static void injectRxPermissions(
      UnityRecordActivity instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  public static void injectDataManager(
      UnityRecordActivity instance, DataManager dataManager) {
    // The DataManager is stored in the field named dataManager.
    instance.dataManager = dataManager;
  }
}
