/*
 * Dagger factory that builds a RechargePresenter through constructor injection and then fills its
 * model field. get() resolves the RxErrorHandler, AppManager and Application providers and
 * constructs the presenter. It then passes the DataManager to
 * RechargePresenterMembersInjector.injectModel before returning. newInstance takes ready values
 * and leaves model unset.
 */
package com.cyrifen.show.ui.pay;

import android.app.Application;

import javax.inject.Provider;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RechargePresenterFactory implements Factory<RechargePresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;
  /**
   * Despite its name, this provider supplies the AppManager passed as the presenter's second
   * constructor argument.
   */
  private final Provider<AppManager> dataRepositoryProvider;
  private final Provider<Application> applicationProvider;
  /**
   * Supplies the DataManager that becomes the presenter's model field.
   */
  private final Provider<DataManager> userProvider;

  public RechargePresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> dataRepositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> userProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.applicationProvider = applicationProvider;
    this.userProvider = userProvider;
  }

  public static RechargePresenterFactory create(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> dataRepositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> userProvider) {
    return new RechargePresenterFactory(rxErrorHandlerProvider, dataRepositoryProvider, applicationProvider, userProvider);
  }

  /**
   * Returns a presenter without its model, which a caller has to inject separately.
   */
  public static RechargePresenter newInstance(RxErrorHandler rxErrorHandler, AppManager dataRepository, Application application) {
    return new RechargePresenter(rxErrorHandler, dataRepository, application);
  }

  @Override
  public RechargePresenter get() {
    // The presenter must exist before the model field can be written on the next line.
    RechargePresenter instance = new RechargePresenter(rxErrorHandlerProvider.get(), dataRepositoryProvider.get(), applicationProvider.get());
    RechargePresenterMembersInjector.injectModel(instance, userProvider.get());
    return instance;
  }
}
