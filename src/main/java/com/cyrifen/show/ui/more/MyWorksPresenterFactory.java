/*
 * Builds MyWorksPresenter objects for Dagger. get() calls the constructor with an RxErrorHandler,
 * an AppManager and the Application from their providers, then stores the DataManager in the
 * presenter's helper field through MyWorksPresenterMembersInjector.injectManager. The providers
 * stay fixed for the factory's lifetime and are asked again on each get(), which returns a new
 * presenter every time. newInstance performs only construction.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyWorksPresenterFactory implements Factory<MyWorksPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<AppManager> repositoryProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Read after construction, because helper is a field and not a constructor parameter.
     */
    private final Provider<DataManager> managerProvider;

    public MyWorksPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public MyWorksPresenter get() {
        // Arguments are evaluated in order: error handler, AppManager, Application.
        MyWorksPresenter presenter = new MyWorksPresenter(this.errorHandlerProvider.get(), this.repositoryProvider.get(), this.applicationProvider.get());
        // The field can only be set once the object exists; skipping this leaves helper unset.
        MyWorksPresenterMembersInjector.injectManager(presenter, this.managerProvider.get());
        return presenter;
    }

    public static MyWorksPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
        return new MyWorksPresenterFactory(errorHandlerProvider, repositoryProvider, applicationProvider, managerProvider);
    }

    /**
     * helper stays unset; callers must also call MyWorksPresenterMembersInjector.injectManager.
     */
    public static MyWorksPresenter newInstance(RxErrorHandler errorHandler, AppManager mAppManager, Application application) {
        return new MyWorksPresenter(errorHandler, mAppManager, application);
    }
}
