/*
 * Finishes a CreatorSubmitFragment after it has been created. injectMembers first hands a
 * presenter from one provider to the shared base injector, then stores a DataManager from the
 * second provider. The static injectManager writes only the DataManager field, for callers that
 * already hold one.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects CreatorSubmitFragment: the presenter goes through BaseFragmentInjector, and the
 * DataManager goes into dataManager.
 */
public final class CreatorSubmitFragmentMembersInjector implements MembersInjector<CreatorSubmitFragment> {
    private final Provider<CreatorSubmitPresenter> presenterProvider;
    private final Provider<DataManager> managerProvider;

    public CreatorSubmitFragmentMembersInjector(Provider<CreatorSubmitPresenter> presenterProvider, Provider<DataManager> managerProvider) {
        this.presenterProvider = presenterProvider;
        this.managerProvider = managerProvider;
    }

    public static MembersInjector<CreatorSubmitFragment> create(Provider<CreatorSubmitPresenter> presenterProvider, Provider<DataManager> managerProvider) {
        return new CreatorSubmitFragmentMembersInjector(presenterProvider, managerProvider);
    }

    @Override
    public void injectMembers(CreatorSubmitFragment instance) {
        // The presenter goes through BaseFragmentInjector, so the field it lands in is set there
        // and not by this class.
        BaseFragmentInjector.injectPresenter(instance, this.presenterProvider.get());
        // Assigned directly instead of through injectManager, yet both write dataManager; a rename
        // of that field must change both lines.
        instance.dataManager = this.managerProvider.get();
    }

    public static void injectManager(CreatorSubmitFragment instance, DataManager manager) {
        instance.dataManager = manager;
    }
}
