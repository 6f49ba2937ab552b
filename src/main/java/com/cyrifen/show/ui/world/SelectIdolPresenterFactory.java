/*
 * Builds SelectIdolPresenter instances in two steps: the constructor receives an RxErrorHandler,
 * an AppManager and the Application, then SelectIdolPresenterMembersInjector sets the DataManager
 * field. The four Providers are fixed at create or construction time, and get() draws one value
 * from each per presenter. newInstance covers only the constructor step and needs no factory
 * instance.
 */
package com.cyrifen.show.ui.world;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SelectIdolPresenterFactory implements dagger.internal.Factory<SelectIdolPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> repositoryProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Used only in get(), to fill the dataManager field once the presenter has been constructed.
   */
  private final Provider<DataManager> userProvider;

  public SelectIdolPresenterFactory(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> repositoryProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> userProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.userProvider = userProvider;
  }

  public static SelectIdolPresenterFactory create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> repositoryProvider,
      Provider<Application> applicationProvider,
      Provider<DataManager> userProvider) {
    return new SelectIdolPresenterFactory(
        errorHandlerProvider, repositoryProvider, applicationProvider, userProvider);
  }

  /**
   * Returns a presenter without its dataManager field set; get() is the path that completes injection.
   */
  public static SelectIdolPresenter newInstance(
      RxErrorHandler rxErrorHandler, AppManager repositoryManager, Application application) {
    return new SelectIdolPresenter(rxErrorHandler, repositoryManager, application);
  }

  /**
   * Calls every provider once per invocation and returns a newly constructed presenter, with no
   * caching in this factory.
   */
  @Override
  public SelectIdolPresenter get() {
    SelectIdolPresenter instance =
        newInstance(
            errorHandlerProvider.get(), repositoryProvider.get(), applicationProvider.get());
    // Runs after construction, so dataManager is null inside the SelectIdolPresenter constructor.
    SelectIdolPresenterMembersInjector.injectUserInfo(instance, userProvider.get());
    return instance;
  }
}
