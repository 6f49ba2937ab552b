/*
 * Builds CreatorEnrollPresenter objects for Dagger. get() takes an RxErrorHandler, an AppManager
 * and the Application from three providers and passes them to the constructor. It then sets the
 * presenter's DataManager field through CreatorEnrollPresenterMembersInjector.injectManager. The
 * four providers are stored at construction and never replaced, so each get() asks them again and
 * returns a new presenter. newInstance runs only the constructor and leaves field injection to the
 * caller.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CreatorEnrollPresenterFactory implements Factory<CreatorEnrollPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<AppManager> repositoryProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Not passed to the constructor; it is read in get() only after the presenter exists, because
     * it fills a field.
     */
    private final Provider<DataManager> managerProvider;

    public CreatorEnrollPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public CreatorEnrollPresenter get() {
        // Java evaluates arguments left to right, so the providers are asked in the order error
        // handler, AppManager, Application; the object has to exist before its field can be set.
        CreatorEnrollPresenter presenter = new CreatorEnrollPresenter(this.errorHandlerProvider.get(), this.repositoryProvider.get(), this.applicationProvider.get());
        // Sets dataManager on the new presenter; skipping this call leaves the field at its
        // default.
        CreatorEnrollPresenterMembersInjector.injectManager(presenter, this.managerProvider.get());
        return presenter;
    }

    public static CreatorEnrollPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> repositoryProvider, Provider<Application> applicationProvider, Provider<DataManager> managerProvider) {
        return new CreatorEnrollPresenterFactory(errorHandlerProvider, repositoryProvider, applicationProvider, managerProvider);
    }

    /**
     * Sets only the constructor arguments; a caller using this must also call
     * CreatorEnrollPresenterMembersInjector.injectManager, or dataManager stays unset.
     */
    public static CreatorEnrollPresenter newInstance(RxErrorHandler errorHandler, AppManager mAppManager, Application application) {
        return new CreatorEnrollPresenter(errorHandler, mAppManager, application);
    }
}
