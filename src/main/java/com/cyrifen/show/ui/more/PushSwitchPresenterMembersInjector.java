/*
 * Puts a DataManager into the injectedManager field of an existing PushSwitchPresenter. The value
 * comes from the stored provider through injectMembers, or from the caller through the static
 * injectManager, which the presenter factory uses.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushSwitchPresenterMembersInjector implements MembersInjector<PushSwitchPresenter> {
    private final Provider<DataManager> managerProvider;

    public PushSwitchPresenterMembersInjector(Provider<DataManager> managerProvider) {
        this.managerProvider = managerProvider;
    }

    public static MembersInjector<PushSwitchPresenter> create(Provider<DataManager> managerProvider) {
        return new PushSwitchPresenterMembersInjector(managerProvider);
    }

    @Override
    public void injectMembers(PushSwitchPresenter instance) {
        // Fetches from the provider each time and overwrites the field.
        injectManager(instance, this.managerProvider.get());
    }

    public static void injectManager(PushSwitchPresenter instance, DataManager manager) {
        instance.injectedManager = manager;
    }
}
