/*
 * Fills a VideoCoverActivity's injected fields. A BaseActivityPresenter goes to
 * BaseActivityInjector for the base activity's presenter slot, then a DataManager is written to
 * the activity's dataManager field. Unlike the other activity injectors in this package, the
 * presenter type here is BaseActivityPresenter from the main UI package rather than a presenter
 * from the editor package.
 */
package com.cyrifen.show.ui.editor;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.ui.main.BaseActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoCoverActivityMembersInjector implements MembersInjector<VideoCoverActivity> {
    private final Provider<BaseActivityPresenter> basePresenterProvider;
    private final Provider<DataManager> sharedPreferencesUtilsProvider;

    public VideoCoverActivityMembersInjector(Provider<BaseActivityPresenter> basePresenterProvider, Provider<DataManager> sharedPreferencesUtilsProvider) {
        this.basePresenterProvider = basePresenterProvider;
        this.sharedPreferencesUtilsProvider = sharedPreferencesUtilsProvider;
    }

    public static MembersInjector<VideoCoverActivity> create(Provider<BaseActivityPresenter> basePresenterProvider, Provider<DataManager> sharedPreferencesUtilsProvider) {
        return new VideoCoverActivityMembersInjector(basePresenterProvider, sharedPreferencesUtilsProvider);
    }

    @Override
    public void injectMembers(VideoCoverActivity instance) {
        // The presenter is set before the DataManager, and each provider is asked once per call.
        BaseActivityInjector.injectPresenter(instance, basePresenterProvider.get());
        injectSharedPreferencesUtils(instance, sharedPreferencesUtilsProvider.get());
    }

    /**
     * A direct write, so dataManager must be reachable from this package.
     */
    public static void injectSharedPreferencesUtils(VideoCoverActivity instance, DataManager sharedPreferencesUtils) {
        instance.dataManager = sharedPreferencesUtils;
    }
}
