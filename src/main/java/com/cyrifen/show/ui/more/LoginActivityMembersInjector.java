/*
 * Finishes a LoginActivity after it has been created. injectMembers first passes a presenter from
 * one provider to BaseActivityInjector, then stores a DataManager from the other provider in
 * preferenceStore. The static injectManager sets only that field, for callers that already hold a
 * DataManager.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
    private final Provider<LoginPresenter> presenterProvider;
    private final Provider<DataManager> managerProvider;

    public LoginActivityMembersInjector(Provider<LoginPresenter> presenterProvider, Provider<DataManager> managerProvider) {
        this.presenterProvider = presenterProvider;
        this.managerProvider = managerProvider;
    }

    public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> presenterProvider, Provider<DataManager> managerProvider) {
        return new LoginActivityMembersInjector(presenterProvider, managerProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // Done before the DataManager step; the presenter's field is set by the base injector, not
        // here.
        BaseActivityInjector.injectPresenter(instance, this.presenterProvider.get());
        // Assigned directly instead of through injectManager, but both write preferenceStore, so a
        // rename must change both lines.
        instance.preferenceStore = this.managerProvider.get();
    }

    public static void injectManager(LoginActivity instance, DataManager manager) {
        instance.preferenceStore = manager;
    }
}
