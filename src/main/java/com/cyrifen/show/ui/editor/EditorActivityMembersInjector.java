/*
 * Fills an EditorActivity's injected fields from two providers. injectMembers hands the presenter
 * to BaseActivityInjector, which sets the base activity's presenter slot, and then writes the
 * DataManager into mSharedPreferencesUtils. Each call asks each provider for one value.
 */
package com.cyrifen.show.ui.editor;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditorActivityMembersInjector implements MembersInjector<EditorActivity> {
    private final Provider<EditorPresenter> presenterProvider;
    private final Provider<DataManager> sharedPreferencesUtilsProvider;

    public EditorActivityMembersInjector(Provider<EditorPresenter> presenterProvider, Provider<DataManager> sharedPreferencesUtilsProvider) {
        this.presenterProvider = presenterProvider;
        this.sharedPreferencesUtilsProvider = sharedPreferencesUtilsProvider;
    }

    public static MembersInjector<EditorActivity> create(Provider<EditorPresenter> presenterProvider, Provider<DataManager> sharedPreferencesUtilsProvider) {
        return new EditorActivityMembersInjector(presenterProvider, sharedPreferencesUtilsProvider);
    }

    @Override
    public void injectMembers(EditorActivity instance) {
        // Presenter first, DataManager second; neither field holds its value on the instance until
        // this method has run.
        BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
        injectSharedPreferencesUtils(instance, sharedPreferencesUtilsProvider.get());
    }

    public static void injectSharedPreferencesUtils(EditorActivity instance, DataManager sharedPreferencesUtils) {
        // A direct field write from another class, so mSharedPreferencesUtils must not be private
        // in EditorActivity.
        instance.mSharedPreferencesUtils = sharedPreferencesUtils;
    }
}
