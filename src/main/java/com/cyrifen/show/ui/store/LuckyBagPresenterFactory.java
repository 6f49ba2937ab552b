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
  private final Provider<RxErrorHandler> administratorsErrorHandlerProvider;

  private final Provider<AppManager> administratorsRepositoryProvider;

  private final Provider<Application> administratorsApplicationProvider;

  private final Provider<DataManager> userStoreProvider;

  /**
   * Stores the providers; each dependency is fetched only when get() runs.
   */
  public LuckyBagPresenterFactory(
      Provider<RxErrorHandler> administratorsErrorHandlerProvider,
      Provider<AppManager> administratorsRepositoryProvider,
      Provider<Application> administratorsApplicationProvider,
      Provider<DataManager> userStoreProvider) {
    this.administratorsErrorHandlerProvider = administratorsErrorHandlerProvider;
    this.administratorsRepositoryProvider = administratorsRepositoryProvider;
    this.administratorsApplicationProvider = administratorsApplicationProvider;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public LuckyBagPresenter get() {
    // dataManager is still unset while the constructor runs.
    LuckyBagPresenter instance =
        new LuckyBagPresenter(
            administratorsErrorHandlerProvider.get(),
            administratorsRepositoryProvider.get(),
            administratorsApplicationProvider.get());
    // A new presenter is built on every get(), each with its own DataManager value from the
    // provider.
    LuckyBagPresenterMembersInjector.injectUserStore(instance, userStoreProvider.get());
    return instance;
  }

  public static LuckyBagPresenterFactory create(
      Provider<RxErrorHandler> administratorsErrorHandlerProvider,
      Provider<AppManager> administratorsRepositoryProvider,
      Provider<Application> administratorsApplicationProvider,
      Provider<DataManager> userStoreProvider) {
    return new LuckyBagPresenterFactory(
        administratorsErrorHandlerProvider,
        administratorsRepositoryProvider,
        administratorsApplicationProvider,
        userStoreProvider);
  }

  /**
   * Leaves dataManager unset; call injectUserStore before it is used.
   */
  public static LuckyBagPresenter newInstance(
      RxErrorHandler administratorsErrorHandler,
      AppManager administratorsRepository,
      Application administratorsApplication) {
    return new LuckyBagPresenter(
        administratorsErrorHandler, administratorsRepository, administratorsApplication);
  }
}
