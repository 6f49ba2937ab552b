/*
 * Injects the DataManager into an existing ResetPasswordPresenter. injectMembers reads the stored
 * provider and calls the static injectResourceHelper, which ResetPasswordPresenterFactory.get also
 * uses right after constructing the presenter.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordPresenterInjector implements MembersInjector<ResetPasswordPresenter> {
    private final Provider<DataManager> resourceHelperProvider;

    public ResetPasswordPresenterInjector(Provider<DataManager> resourceHelperProvider) {
        this.resourceHelperProvider = resourceHelperProvider;
    }

    public static MembersInjector<ResetPasswordPresenter> create(
            Provider<DataManager> resourceHelperProvider) {
        return new ResetPasswordPresenterInjector(resourceHelperProvider);
    }


    @Override
    public void injectMembers(ResetPasswordPresenter instance) {
        injectResourceHelper(instance, resourceHelperProvider.get());
    }

    public static void injectResourceHelper(ResetPasswordPresenter instance, DataManager resourceHelper) {
        // Direct field write with no null check; a second injection replaces the first value.
        instance.resourceHelper = resourceHelper;
    }
}
