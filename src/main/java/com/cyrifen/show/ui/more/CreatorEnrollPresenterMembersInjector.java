/*
 * Fills the DataManager field of a CreatorEnrollPresenter that already exists. injectMembers takes
 * the value from the stored provider, while the static injectManager takes a value from the
 * caller. The presenter factory calls injectManager directly.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatorEnrollPresenterMembersInjector implements MembersInjector<CreatorEnrollPresenter> {
    private final Provider<DataManager> managerProvider;

    public CreatorEnrollPresenterMembersInjector(Provider<DataManager> managerProvider) {
        this.managerProvider = managerProvider;
    }

    public static MembersInjector<CreatorEnrollPresenter> create(Provider<DataManager> managerProvider) {
        return new CreatorEnrollPresenterMembersInjector(managerProvider);
    }

    @Override
    public void injectMembers(CreatorEnrollPresenter instance) {
        // Asks the provider on every call, so injecting the same presenter again replaces whatever
        // dataManager held.
        injectManager(instance, this.managerProvider.get());
    }

    public static void injectManager(CreatorEnrollPresenter instance, DataManager manager) {
        instance.dataManager = manager;
    }
}
