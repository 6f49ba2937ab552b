/*
 * Dagger factory that builds a PaymentAdPresenter through constructor injection and then fills its
 * repository field. get() resolves the RxErrorHandler, AppManager and Application providers and
 * constructs the presenter. It then passes the DataManager to
 * PaymentAdPresenterMembersInjector.injectRepository before returning. newInstance builds from
 * ready values and skips that field write.
 */
package com.cyrifen.show.ui.pay;

import android.app.Application;

import javax.inject.Provider;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PaymentAdPresenterFactory implements Factory<PaymentAdPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;
  /**
   * Despite its name, this provider supplies the AppManager passed as the presenter's second
   * constructor argument.
   */
  private final Provider<AppManager> dataRepositoryProvider;
  private final Provider<Application> applicationProvider;
  /**
   * Supplies the DataManager that becomes the presenter's repository field.
   */
  private final Provider<DataManager> userProvider;

  public PaymentAdPresenterFactory(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> dataRepositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> userProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.applicationProvider = applicationProvider;
    this.userProvider = userProvider;
  }

  public static PaymentAdPresenterFactory create(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<AppManager> dataRepositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> userProvider) {
    return new PaymentAdPresenterFactory(rxErrorHandlerProvider, dataRepositoryProvider, applicationProvider, userProvider);
  }

  /**
   * Returns a presenter whose repository is still unset; it has to be injected separately.
   */
  public static PaymentAdPresenter newInstance(RxErrorHandler rxErrorHandler, AppManager dataRepository, Application application) {
    return new PaymentAdPresenter(rxErrorHandler, dataRepository, application);
  }

  @Override
  public PaymentAdPresenter get() {
    // The presenter must exist before the repository field can be written on the next line.
    PaymentAdPresenter instance = new PaymentAdPresenter(rxErrorHandlerProvider.get(), dataRepositoryProvider.get(), applicationProvider.get());
    PaymentAdPresenterMembersInjector.injectRepository(instance, userProvider.get());
    return instance;
  }
}
