/*
 * Writes a DataManager into an existing VideoPublishPresenter's sharedPreferencesUtils field. It
 * does this either from a stored provider through injectMembers, or directly through the static
 * setter that VideoPublishPresenterFactory calls after construction.
 */
package com.cyrifen.show.ui.editor;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPublishPresenterMembersInjector implements MembersInjector<VideoPublishPresenter> {
    private final Provider<DataManager> sharedPreferencesUtilsProvider;

    public VideoPublishPresenterMembersInjector(Provider<DataManager> sharedPreferencesUtilsProvider) {
        this.sharedPreferencesUtilsProvider = sharedPreferencesUtilsProvider;
    }

    public static MembersInjector<VideoPublishPresenter> create(Provider<DataManager> sharedPreferencesUtilsProvider) {
        return new VideoPublishPresenterMembersInjector(sharedPreferencesUtilsProvider);
    }

    @Override
    public void injectMembers(VideoPublishPresenter instance) {
        // One provider lookup per call, so injecting the same presenter twice replaces the first
        // value.
        injectSharedPreferencesUtils(instance, sharedPreferencesUtilsProvider.get());
    }

    public static void injectSharedPreferencesUtils(VideoPublishPresenter instance, DataManager sharedPreferencesUtils) {
        // A direct field write, so the field must not be private in VideoPublishPresenter.
        instance.sharedPreferencesUtils = sharedPreferencesUtils;
    }
}
