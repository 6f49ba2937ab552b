/*
 * Dagger factory for UnityRecordPresenter. Each get() builds a new presenter from the three
 * constructor providers and then sets its dataManager field through
 * UnityRecordPresenter_MembersInjector, so the presenter is complete only once get returns. create
 * wraps four providers; newInstance builds a presenter from ready values and skips the field
 * injection, leaving dataManager null.
 */
package com.cyrifen.show.ui.unity.record;

import android.app.Application;

import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UnityRecordPresenter_Factory implements Factory<UnityRecordPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> dataManagerProvider;

  public UnityRecordPresenter_Factory(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> dataManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public UnityRecordPresenter get() {
    // Constructor arguments are pulled in the order error handler, app manager, application.
    UnityRecordPresenter instance =
        new UnityRecordPresenter(
            errorHandlerProvider.get(),
            appManagerProvider.get(),
            applicationProvider.get());
    // Field injection has to follow construction, since the field belongs to the instance just
    // built.
    UnityRecordPresenter_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    return instance;
  }

  public static UnityRecordPresenter_Factory create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> dataManagerProvider) {
    return new UnityRecordPresenter_Factory(
        errorHandlerProvider, appManagerProvider, applicationProvider, dataManagerProvider);
  }

  /**
   * A caller that needs dataManager must set it itself.
   */
  public static UnityRecordPresenter newInstance(
      RxErrorHandler handler, AppManager appManager, Application application) {
    return new UnityRecordPresenter(handler, appManager, application);
  }
}
