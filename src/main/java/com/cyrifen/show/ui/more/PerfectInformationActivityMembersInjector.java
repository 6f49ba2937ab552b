/*
 * Finishes a PerfectInformationActivity after it has been created. injectMembers first gives a
 * presenter from one provider to BaseActivityInjector, then stores a DataManager from the other
 * provider in injectedHelper. The static injectManager sets that field alone and is not used by
 * injectMembers.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PerfectInformationActivityMembersInjector implements MembersInjector<PerfectInformationActivity> {
    private final Provider<PerfectInformationPresenter> presenterProvider;
    private final Provider<DataManager> managerProvider;

    public PerfectInformationActivityMembersInjector(Provider<PerfectInformationPresenter> presenterProvider, Provider<DataManager> managerProvider) {
        this.presenterProvider = presenterProvider;
        this.managerProvider = managerProvider;
    }

    public static MembersInjector<PerfectInformationActivity> create(Provider<PerfectInformationPresenter> presenterProvider, Provider<DataManager> managerProvider) {
        return new PerfectInformationActivityMembersInjector(presenterProvider, managerProvider);
    }

    @Override
    public void injectMembers(PerfectInformationActivity instance) {
        // Runs before the DataManager step; the presenter's destination field is handled by the
        // base injector.
        BaseActivityInjector.injectPresenter(instance, this.presenterProvider.get());
        // Written directly rather than through injectManager; both set injectedHelper, so a field
        // rename must update both places.
        instance.injectedHelper = this.managerProvider.get();
    }

    public static void injectManager(PerfectInformationActivity instance, DataManager manager) {
        instance.injectedHelper = manager;
    }
}
