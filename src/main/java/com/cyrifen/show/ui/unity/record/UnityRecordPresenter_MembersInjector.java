/*
 * Dagger members injector that fills UnityRecordPresenter's only injected field, dataManager, from
 * one provider. UnityRecordPresenter_Factory also calls the static injectDataManager after it
 * constructs a presenter, and that method needs the field to be visible from this package.
 */
package com.cyrifen.show.ui.unity.record;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnityRecordPresenter_MembersInjector
    implements MembersInjector<UnityRecordPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public UnityRecordPresenter_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<UnityRecordPresenter> create(
      Provider<DataManager> dataManagerProvider) {
    return new UnityRecordPresenter_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(UnityRecordPresenter instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(
      UnityRecordPresenter instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
