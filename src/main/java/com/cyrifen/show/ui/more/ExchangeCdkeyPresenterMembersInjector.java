/*
 * Writes a DataManager into the repository field of an existing ExchangeCdkeyPresenter. The value
 * comes from the stored provider through injectMembers, or from the caller through the static
 * injectManager, which the presenter factory uses.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExchangeCdkeyPresenterMembersInjector implements MembersInjector<ExchangeCdkeyPresenter> {
    private final Provider<DataManager> managerProvider;

    public ExchangeCdkeyPresenterMembersInjector(Provider<DataManager> managerProvider) {
        this.managerProvider = managerProvider;
    }

    public static MembersInjector<ExchangeCdkeyPresenter> create(Provider<DataManager> managerProvider) {
        return new ExchangeCdkeyPresenterMembersInjector(managerProvider);
    }

    @Override
    public void injectMembers(ExchangeCdkeyPresenter instance) {
        // Each call fetches from the provider again and replaces any earlier value.
        injectManager(instance, this.managerProvider.get());
    }

    public static void injectManager(ExchangeCdkeyPresenter instance, DataManager manager) {
        instance.repository = manager;
    }
}
