/*
 * Sets the DataManager on an already constructed LoginPresenter. injectMembers fetches one from
 * the stored provider and delegates to the static injectResourceHelper, which
 * LoginPresenterFactory.get also calls directly with its own provider's value.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenterInjector implements MembersInjector<LoginPresenter> {
    private final Provider<DataManager> resourceHelperProvider;

    public LoginPresenterInjector(Provider<DataManager> resourceHelperProvider) {
        this.resourceHelperProvider = resourceHelperProvider;
    }

    public static MembersInjector<LoginPresenter> create(
            Provider<DataManager> resourceHelperProvider) {
        return new LoginPresenterInjector(resourceHelperProvider);
    }


    @Override
    public void injectMembers(LoginPresenter instance) {
        injectResourceHelper(instance, resourceHelperProvider.get());
    }

    public static void injectResourceHelper(LoginPresenter instance, DataManager resourceHelper) {
        // Plain assignment with no check, so whatever the provider returned, null included,
        // becomes injectedDataManager.
        instance.injectedDataManager = resourceHelper;
    }
}
