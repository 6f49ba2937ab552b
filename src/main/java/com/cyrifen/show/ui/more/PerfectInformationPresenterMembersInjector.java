/*
 * Completes a PerfectInformationPresenter after it has been constructed. injectMembers gets a
 * DataManager from the stored provider on each call and passes it to the static injectManager. The
 * presenter factory calls injectManager directly, without going through a provider.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for PerfectInformationPresenter, filling only dataManager from the DataManager
 * provider.
 */
public final class PerfectInformationPresenterMembersInjector implements MembersInjector<PerfectInformationPresenter> {
    private final Provider<DataManager> managerProvider;

    public PerfectInformationPresenterMembersInjector(Provider<DataManager> managerProvider) {
        this.managerProvider = managerProvider;
    }

    public static MembersInjector<PerfectInformationPresenter> create(Provider<DataManager> managerProvider) {
        return new PerfectInformationPresenterMembersInjector(managerProvider);
    }

    @Override
    public void injectMembers(PerfectInformationPresenter instance) {
        injectManager(instance, this.managerProvider.get());
    }

    public static void injectManager(PerfectInformationPresenter instance, DataManager manager) {
        // A plain assignment: a null manager is stored as given, and any earlier value is
        // replaced.
        instance.dataManager = manager;
    }
}
