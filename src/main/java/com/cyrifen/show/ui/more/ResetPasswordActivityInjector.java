/*
 * Fills a ResetPasswordActivity's dependencies after it has been created. injectMembers gives a
 * ResetPasswordPresenter to BaseActivityInjector.injectPresenter and then writes a DataManager to
 * the activity's resourceHelper field. Both providers are supplied through the constructor or
 * create and are only called during injectMembers.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordActivityInjector implements MembersInjector<ResetPasswordActivity> {
    /**
     * Resolved once per injectMembers call, so each injection gets whatever this provider returns
     * at that moment.
     */
    private final Provider<ResetPasswordPresenter> activityPresenterProvider;
    private final Provider<DataManager> resourceHelperProvider;

    public ResetPasswordActivityInjector(
            Provider<ResetPasswordPresenter> activityPresenterProvider,
            Provider<DataManager> resourceHelperProvider) {
        this.activityPresenterProvider = activityPresenterProvider;
        this.resourceHelperProvider = resourceHelperProvider;
    }

    public static MembersInjector<ResetPasswordActivity> create(
            Provider<ResetPasswordPresenter> activityPresenterProvider,
            Provider<DataManager> resourceHelperProvider) {
        return new ResetPasswordActivityInjector(activityPresenterProvider, resourceHelperProvider);
    }

    @Override
    public void injectMembers(ResetPasswordActivity instance) {
        // The presenter is requested and set before the DataManager, so it is in place when the
        // resourceHelper field is written.
        BaseActivityInjector.injectPresenter(instance, activityPresenterProvider.get());
        injectResourceHelper(instance, resourceHelperProvider.get());
    }

    /**
     * Static so the field can be set without an injector; it overwrites any previous value.
     */
    public static void injectResourceHelper(ResetPasswordActivity instance, DataManager resourceHelper) {
        instance.resourceHelper = resourceHelper;
    }
}
