/*
 * Builds EditorPresenter instances in two stages. newInstance calls the constructor with the error
 * handler, app manager and Application, and get then sets the DataManager field through
 * EditorPresenterMembersInjector's static setter. The four providers are stored as given and read
 * only inside get, one lookup each per call, so nothing is resolved when the factory itself is
 * built.
 */
package com.cyrifen.show.ui.editor;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class EditorPresenterFactory implements Factory<EditorPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<AppManager> managerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<DataManager> sharedPreferencesUtilsProvider;

    public EditorPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> managerProvider, Provider<Application> applicationProvider, Provider<DataManager> sharedPreferencesUtilsProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.managerProvider = managerProvider;
        this.applicationProvider = applicationProvider;
        this.sharedPreferencesUtilsProvider = sharedPreferencesUtilsProvider;
    }

    public static EditorPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> managerProvider, Provider<Application> applicationProvider, Provider<DataManager> sharedPreferencesUtilsProvider) {
        return new EditorPresenterFactory(errorHandlerProvider, managerProvider, applicationProvider, sharedPreferencesUtilsProvider);
    }

    /**
     * Takes only the constructor arguments; a presenter made here has no DataManager until the
     * static setter is called on it.
     */
    public static EditorPresenter newInstance(RxErrorHandler errorHandler, AppManager manager, Application application) {
        return new EditorPresenter(errorHandler, manager, application);
    }

    @Override
    public EditorPresenter get() {
        EditorPresenter instance = newInstance(errorHandlerProvider.get(), managerProvider.get(), applicationProvider.get());
        // Must come after construction because the constructor does not take the DataManager;
        // without this line the presenter's dataManager field stays unset.
        EditorPresenterMembersInjector.injectSharedPreferencesUtils(instance, sharedPreferencesUtilsProvider.get());
        return instance;
    }
}
