/*
 * Builds MyFansPresenter objects for Dagger in two steps. newInstance runs the constructor with an
 * RxErrorHandler, AppManager and Application, and MyFansPresenterInjector.injectResourceHelper
 * then sets the DataManager field. The constructor and create only store the four providers, and
 * get is the point where they are resolved.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyFansPresenterFactory implements Factory<MyFansPresenter> {

    /**
     * Stored unresolved; each provider is called once for each get, not when the factory is built.
     */
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<AppManager> commonManagerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<DataManager> resourceHelperProvider;

    public MyFansPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider,
                                    Provider<AppManager> commonManagerProvider,
                                    Provider<Application> applicationProvider,
                                    Provider<DataManager> resourceHelperProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.commonManagerProvider = commonManagerProvider;
        this.applicationProvider = applicationProvider;
        this.resourceHelperProvider = resourceHelperProvider;
    }

    public static MyFansPresenterFactory create(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<AppManager> commonManagerProvider,
            Provider<Application> applicationProvider,
            Provider<DataManager> resourceHelperProvider) {
        return new MyFansPresenterFactory(errorHandlerProvider, commonManagerProvider, applicationProvider, resourceHelperProvider);
    }

    /**
     * Covers only constructor arguments; a presenter made here has no DataManager until the caller
     * injects one.
     */
    public static MyFansPresenter newInstance(RxErrorHandler errorHandler, AppManager commonManager, Application application) {
        return new MyFansPresenter(errorHandler, commonManager, application);
    }

    @Override
    public MyFansPresenter get() {
        // A new presenter per call; the DataManager is fetched only after construction succeeds,
        // so a constructor failure leaves that provider uncalled.
        MyFansPresenter instance = newInstance(errorHandlerProvider.get(), commonManagerProvider.get(), applicationProvider.get());
        MyFansPresenterInjector.injectResourceHelper(instance, resourceHelperProvider.get());
        return instance;
    }
}
