/*
 * Dagger factory for LuckyBagPresenter. get() builds it from an RxErrorHandler, an AppManager and
 * an Application, then hands the DataManager to LuckyBagPresenterMembersInjector. Every get() call
 * returns a new presenter, and create only wraps the four providers.
 */
package com.cyrifen.show.ui.store;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 福袋
 */
public final class LuckyBagPresenterFactory implements Factory<LuckyBagPresenter> {
  /**
   * Dagger factory for LuckyBagPresenter: runs the constructor, then sets dataManager.
   */
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies the value for the presenter's dataManager field, not for any constructor argument.
   */
  private final Provider<DataManager> userStoreProvider;

  public LuckyBagPresenterFactory(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> userStoreProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public LuckyBagPresenter get() {
    // dataManager is still unset while the constructor runs.
    LuckyBagPresenter instance =
        new LuckyBagPresenter(
            errorHandlerProvider.get(),
            appManagerProvider.get(),
            applicationProvider.get());
    // Reads the DataManager provider after construction, once for each presenter built.
    LuckyBagPresenterMembersInjector.injectUserStore(instance, userStoreProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; no presenter is built until get() is called.
   */
  public static LuckyBagPresenterFactory create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> userStoreProvider) {
    return new LuckyBagPresenterFactory(
        errorHandlerProvider,
        appManagerProvider,
        applicationProvider,
        userStoreProvider);
  }

  /**
   * Leaves dataManager unset; call injectUserStore before it is used.
   */
  public static LuckyBagPresenter newInstance(
      RxErrorHandler errorHandler,
      AppManager appManager,
      Application application) {
    return new LuckyBagPresenter(
        errorHandler, appManager, application);
  }
}
