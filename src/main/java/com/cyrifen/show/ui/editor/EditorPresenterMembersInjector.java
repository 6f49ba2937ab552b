/*
 * Sets the dataManager field on an existing EditorPresenter. It can do this through injectMembers
 * with a stored provider, or through the static setter that EditorPresenterFactory also calls
 * after construction.
 */
package com.cyrifen.show.ui.editor;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditorPresenterMembersInjector implements MembersInjector<EditorPresenter> {
    private final Provider<DataManager> sharedPreferencesUtilsProvider;

    public EditorPresenterMembersInjector(Provider<DataManager> sharedPreferencesUtilsProvider) {
        this.sharedPreferencesUtilsProvider = sharedPreferencesUtilsProvider;
    }

    public static MembersInjector<EditorPresenter> create(Provider<DataManager> sharedPreferencesUtilsProvider) {
        return new EditorPresenterMembersInjector(sharedPreferencesUtilsProvider);
    }

    @Override
    public void injectMembers(EditorPresenter instance) {
        // One provider lookup per call; calling it again on the same presenter replaces the field
        // with whatever the provider returns next.
        injectSharedPreferencesUtils(instance, sharedPreferencesUtilsProvider.get());
    }

    public static void injectSharedPreferencesUtils(EditorPresenter instance, DataManager sharedPreferencesUtils) {
        instance.dataManager = sharedPreferencesUtils;
    }
}
