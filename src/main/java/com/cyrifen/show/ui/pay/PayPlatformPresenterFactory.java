/*
 * Dagger factory that builds a PayPlatformPresenter through constructor injection and then
 * field-injects its DataManager. get() resolves the RxErrorHandler, AppManager and Application
 * providers and constructs the presenter. It then passes the presenter to
 * PayPlatformPresenterMembersInjector.injectDataManager before returning it. newInstance takes
 * ready values and skips the field step.
 */
package com.cyrifen.show.ui.pay;

import android.app.Application;

import javax.inject.Provider;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PayPlatformPresenterFactory implements Factory<PayPlatformPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;
  /**
   * Despite its name, this provider supplies the AppManager passed as the presenter's second
   * constructor argument.
   */
  private final Provider<AppManager> dataRepositoryProvider;
  private final Provider<Application> applicationProvider;
  /**
   * Supplies the DataManager that is written into the presenter after construction, not passed to
   * the constructor.
   */
  private final Provider<DataManager> userProvider;

  public PayPlatformPresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> dataRepositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> userProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.applicationProvider = applicationProvider;
    this.userProvider = userProvider;
  }

  public static PayPlatformPresenterFactory create(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> dataRepositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> userProvider) {
    return new PayPlatformPresenterFactory(rxErrorHandlerProvider, dataRepositoryProvider, applicationProvider, userProvider);
  }

  /**
   * Returns a presenter whose dataManager is still unset; a caller using this path has to inject
   * it separately.
   */
  public static PayPlatformPresenter newInstance(RxErrorHandler rxErrorHandler, AppManager dataRepository, Application application) {
    return new PayPlatformPresenter(rxErrorHandler, dataRepository, application);
  }

  @Override
  public PayPlatformPresenter get() {
    // Construction must come first, because the field write on the next line needs the built
    // instance.
    PayPlatformPresenter instance = new PayPlatformPresenter(rxErrorHandlerProvider.get(), dataRepositoryProvider.get(), applicationProvider.get());
    PayPlatformPresenterMembersInjector.injectDataManager(instance, userProvider.get());
    return instance;
  }
}
