/*
 * Fills a SettingActivity's dependencies after creation. injectMembers passes a
 * BaseActivityPresenter from the ui.main package to BaseActivityInjector.injectPresenter and then
 * stores a DataManager in the activity's prefs field. Both providers come from the constructor or
 * create and are called once for each injectMembers call.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.ui.main.BaseActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivityInjector implements MembersInjector<SettingActivity> {
    /**
     * Typed to the shared BaseActivityPresenter rather than a settings-specific presenter.
     */
    private final Provider<BaseActivityPresenter> activityPresenterProvider;
    private final Provider<DataManager> resourceHelperProvider;

    public SettingActivityInjector(
            Provider<BaseActivityPresenter> activityPresenterProvider,
            Provider<DataManager> resourceHelperProvider) {
        this.activityPresenterProvider = activityPresenterProvider;
        this.resourceHelperProvider = resourceHelperProvider;
    }

    public static MembersInjector<SettingActivity> create(
            Provider<BaseActivityPresenter> activityPresenterProvider,
            Provider<DataManager> resourceHelperProvider) {
        return new SettingActivityInjector(activityPresenterProvider, resourceHelperProvider);
    }

    @Override
    public void injectMembers(SettingActivity instance) {
        // The presenter is set before the DataManager is requested, on every injection.
        BaseActivityInjector.injectPresenter(instance, activityPresenterProvider.get());
        injectResourceHelper(instance, resourceHelperProvider.get());
    }

    /**
     * Static so the field can be set without an injector; it overwrites any earlier value of
     * prefs.
     */
    public static void injectResourceHelper(SettingActivity instance, DataManager resourceHelper) {
        instance.prefs = resourceHelper;
    }
}
