/*
 * Makes WorksManagerPresenter instances in two phases. providePresenter runs the constructor with
 * an RxErrorHandler, an AppManager and the Application. get then stores a DataManager in the
 * presenter's resourceHelper field through WorksManagerPresenterInjector.injectRepository. All
 * four values come from providers held since construction and are read fresh on each get.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WorksManagerPresenterFactory implements Factory<WorksManagerPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataManager> repositoryProvider;

  public WorksManagerPresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<DataManager> repositoryProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static WorksManagerPresenterFactory create(
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider, Provider<DataManager> repositoryProvider) {
    return new WorksManagerPresenterFactory(rxErrorHandlerProvider, appManagerProvider, applicationProvider, repositoryProvider);
  }

  @Override
  public WorksManagerPresenter get() {
    // Java evaluates the three provider calls left to right before the constructor runs. A
    // provider that throws stops creation before any field is set.
    WorksManagerPresenter instance = providePresenter(rxErrorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    WorksManagerPresenterInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static WorksManagerPresenter providePresenter(RxErrorHandler mErrorHandler,
      AppManager mAppManager, Application mApplication) {
    // Only the constructor arguments are set here; get applies the DataManager afterwards.
    WorksManagerPresenter presenter = new WorksManagerPresenter(mErrorHandler, mAppManager, mApplication);
    return presenter;
  }
}
