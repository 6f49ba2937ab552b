/*
 * Fills a VideoPublishActivity's injected fields. A VideoPublishPresenter from the provider is
 * passed to BaseActivityInjector for the base activity's presenter slot, and then a DataManager is
 * written to the activity's dataManager field.
 */
package com.cyrifen.show.ui.editor;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPublishActivityMembersInjector implements MembersInjector<VideoPublishActivity> {
    private final Provider<VideoPublishPresenter> presenterProvider;
    private final Provider<DataManager> sharedPreferencesUtilsProvider;

    public VideoPublishActivityMembersInjector(Provider<VideoPublishPresenter> presenterProvider, Provider<DataManager> sharedPreferencesUtilsProvider) {
        this.presenterProvider = presenterProvider;
        this.sharedPreferencesUtilsProvider = sharedPreferencesUtilsProvider;
    }

    public static MembersInjector<VideoPublishActivity> create(Provider<VideoPublishPresenter> presenterProvider, Provider<DataManager> sharedPreferencesUtilsProvider) {
        return new VideoPublishActivityMembersInjector(presenterProvider, sharedPreferencesUtilsProvider);
    }

    @Override
    public void injectMembers(VideoPublishActivity instance) {
        // Presenter first, DataManager second, each provider asked once; the activity holds
        // neither value until this call returns.
        BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
        injectSharedPreferencesUtils(instance, sharedPreferencesUtilsProvider.get());
    }

    public static void injectSharedPreferencesUtils(VideoPublishActivity instance, DataManager sharedPreferencesUtils) {
        // A plain field assignment, so calling it twice keeps only the last DataManager passed.
        instance.dataManager = sharedPreferencesUtils;
    }
}
