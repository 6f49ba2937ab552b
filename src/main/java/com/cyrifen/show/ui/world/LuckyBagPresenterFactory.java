/*
 * Builds LuckyBagPresenter instances in two steps: constructor injection with an RxErrorHandler,
 * an AppManager and the Application, then field injection of a DataManager through
 * LuckyBagPresenterMembersInjector. All four dependencies come from Providers held since create or
 * the constructor, and get() asks each of them once for every presenter it builds. newInstance is
 * the constructor step on its own and can be called without a factory instance.
 */
package com.cyrifen.show.ui.world;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LuckyBagPresenterFactory implements dagger.internal.Factory<LuckyBagPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> repositoryProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Read only in get(), after the presenter exists, while the other three providers feed the
   * constructor.
   */
  private final Provider<DataManager> userProvider;

  public LuckyBagPresenterFactory(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> repositoryProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> userProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.userProvider = userProvider;
  }

  public static LuckyBagPresenterFactory create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> repositoryProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> userProvider) {
    return new LuckyBagPresenterFactory(
        errorHandlerProvider, repositoryProvider, applicationProvider, userProvider);
  }

  /**
   * Builds the presenter without field injection; callers of this alone get a presenter whose
   * dataManager field is unset.
   */
  public static LuckyBagPresenter newInstance(
      RxErrorHandler rxErrorHandler, AppManager repositoryManager, Application application) {
    return new LuckyBagPresenter(rxErrorHandler, repositoryManager, application);
  }

  /**
   * Each call constructs a new presenter with nothing cached in this factory, so two calls give
   * two distinct instances.
   */
  @Override
  public LuckyBagPresenter get() {
    LuckyBagPresenter instance =
        newInstance(
            errorHandlerProvider.get(), repositoryProvider.get(), applicationProvider.get());
    // Field injection happens only after the constructor has returned, so the constructor must not
    // use dataManager.
    LuckyBagPresenterMembersInjector.injectUserInfo(instance, userProvider.get());
    return instance;
  }
}
