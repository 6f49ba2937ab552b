/*
 * Produces VideoPublishPresenter instances. newInstance runs the injected constructor with an
 * RxErrorHandler, AppManager and Application, and get then adds the DataManager by calling
 * VideoPublishPresenterMembersInjector's static setter on the new object. The providers are kept
 * as passed to the constructor or create and are read only inside get, one lookup each per call,
 * so building the factory resolves nothing.
 */
package com.cyrifen.show.ui.editor;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.manager.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VideoPublishPresenterFactory implements Factory<VideoPublishPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<AppManager> managerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<DataManager> sharedPreferencesUtilsProvider;

    public VideoPublishPresenterFactory(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> managerProvider, Provider<Application> applicationProvider, Provider<DataManager> sharedPreferencesUtilsProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.managerProvider = managerProvider;
        this.applicationProvider = applicationProvider;
        this.sharedPreferencesUtilsProvider = sharedPreferencesUtilsProvider;
    }

    public static VideoPublishPresenterFactory create(Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> managerProvider, Provider<Application> applicationProvider, Provider<DataManager> sharedPreferencesUtilsProvider) {
        return new VideoPublishPresenterFactory(errorHandlerProvider, managerProvider, applicationProvider, sharedPreferencesUtilsProvider);
    }

    /**
     * Constructor arguments only; the returned presenter's sharedPreferencesUtils stays unset
     * until the setter runs on it.
     */
    public static VideoPublishPresenter newInstance(RxErrorHandler errorHandler, AppManager manager, Application application) {
        return new VideoPublishPresenter(errorHandler, manager, application);
    }

    @Override
    public VideoPublishPresenter get() {
        VideoPublishPresenter instance = newInstance(errorHandlerProvider.get(), managerProvider.get(), applicationProvider.get());
        // Field injection has to follow construction, because it writes to the object just built
        // and the constructor does not take a DataManager.
        VideoPublishPresenterMembersInjector.injectSharedPreferencesUtils(instance, sharedPreferencesUtilsProvider.get());
        return instance;
    }
}
