/*
 * Finishes a PushSwitchActivity after it has been created. injectMembers fetches from its two
 * providers in order: the presenter goes to BaseActivityInjector, and the DataManager goes through
 * the static injectManager into injectedManager. injectManager can also be called directly with a
 * value in hand.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushSwitchActivityMembersInjector implements MembersInjector<PushSwitchActivity> {
    private final Provider<PushSwitchPresenter> presenterProvider;
    private final Provider<DataManager> managerProvider;

    public PushSwitchActivityMembersInjector(Provider<PushSwitchPresenter> presenterProvider, Provider<DataManager> managerProvider) {
        this.presenterProvider = presenterProvider;
        this.managerProvider = managerProvider;
    }

    public static MembersInjector<PushSwitchActivity> create(Provider<PushSwitchPresenter> presenterProvider, Provider<DataManager> managerProvider) {
        return new PushSwitchActivityMembersInjector(presenterProvider, managerProvider);
    }

    @Override
    public void injectMembers(PushSwitchActivity instance) {
        // First step; the presenter's storage is handled by the base injector.
        BaseActivityInjector.injectPresenter(instance, this.presenterProvider.get());
        // Goes through injectManager, so injectedManager is written in only one place.
        injectManager(instance, this.managerProvider.get());
    }

    public static void injectManager(PushSwitchActivity instance, DataManager manager) {
        instance.injectedManager = manager;
    }
}
