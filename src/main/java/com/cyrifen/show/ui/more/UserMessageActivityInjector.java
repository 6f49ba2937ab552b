/*
 * Fills a UserMessageActivity's dependencies after creation. injectMembers hands a
 * BaseActivityPresenter from the ui.main package to BaseActivityInjector.injectPresenter, then
 * writes a DataManager into the activity's prefs field. The providers are stored by the
 * constructor or create and resolved only when injectMembers runs.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.ui.main.BaseActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserMessageActivityInjector implements MembersInjector<UserMessageActivity> {
    /**
     * Uses the shared BaseActivityPresenter type, the same one SettingActivityInjector takes.
     */
    private final Provider<BaseActivityPresenter> activityPresenterProvider;
    private final Provider<DataManager> resourceHelperProvider;

    public UserMessageActivityInjector(
            Provider<BaseActivityPresenter> activityPresenterProvider,
            Provider<DataManager> resourceHelperProvider) {
        this.activityPresenterProvider = activityPresenterProvider;
        this.resourceHelperProvider = resourceHelperProvider;
    }

    public static MembersInjector<UserMessageActivity> create(
            Provider<BaseActivityPresenter> activityPresenterProvider,
            Provider<DataManager> resourceHelperProvider) {
        return new UserMessageActivityInjector(activityPresenterProvider, resourceHelperProvider);
    }

    @Override
    public void injectMembers(UserMessageActivity instance) {
        // The presenter is resolved and set first, and the DataManager second, each time injection
        // runs.
        BaseActivityInjector.injectPresenter(instance, activityPresenterProvider.get());
        injectResourceHelper(instance, resourceHelperProvider.get());
    }

    /**
     * Static so it can be called without an injector; a repeated call replaces the stored
     * DataManager.
     */
    public static void injectResourceHelper(UserMessageActivity instance, DataManager resourceHelper) {
        instance.prefs = resourceHelper;
    }
}
