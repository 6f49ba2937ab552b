/*
 * Finishes an ExchangeCdkeyActivity after it has been created. injectMembers takes values from two
 * providers in a fixed order: first the presenter, passed to BaseActivityInjector, then a
 * DataManager, passed to the static injectManager. injectManager writes the injectedService field
 * and can also be called directly with a value.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExchangeCdkeyActivityMembersInjector implements MembersInjector<ExchangeCdkeyActivity> {
    private final Provider<ExchangeCdkeyPresenter> presenterProvider;
    private final Provider<DataManager> managerProvider;

    public ExchangeCdkeyActivityMembersInjector(Provider<ExchangeCdkeyPresenter> presenterProvider, Provider<DataManager> managerProvider) {
        this.presenterProvider = presenterProvider;
        this.managerProvider = managerProvider;
    }

    public static MembersInjector<ExchangeCdkeyActivity> create(Provider<ExchangeCdkeyPresenter> presenterProvider, Provider<DataManager> managerProvider) {
        return new ExchangeCdkeyActivityMembersInjector(presenterProvider, managerProvider);
    }

    @Override
    public void injectMembers(ExchangeCdkeyActivity instance) {
        // Runs first; the presenter's target field belongs to the base activity code, not this
        // class.
        BaseActivityInjector.injectPresenter(instance, this.presenterProvider.get());
        // Routed through injectManager, so injectedService is written in one place only.
        injectManager(instance, this.managerProvider.get());
    }

    public static void injectManager(ExchangeCdkeyActivity instance, DataManager manager) {
        instance.injectedService = manager;
    }
}
