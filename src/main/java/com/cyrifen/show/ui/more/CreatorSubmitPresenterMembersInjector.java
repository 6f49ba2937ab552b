/*
 * Sets the injectedService field of an existing CreatorSubmitPresenter to a DataManager. The value
 * comes from the stored provider when injectMembers runs, or from the caller when the static
 * injectManager is used; the presenter factory uses the static method.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatorSubmitPresenterMembersInjector implements MembersInjector<CreatorSubmitPresenter> {
    private final Provider<DataManager> managerProvider;

    public CreatorSubmitPresenterMembersInjector(Provider<DataManager> managerProvider) {
        this.managerProvider = managerProvider;
    }

    public static MembersInjector<CreatorSubmitPresenter> create(Provider<DataManager> managerProvider) {
        return new CreatorSubmitPresenterMembersInjector(managerProvider);
    }

    @Override
    public void injectMembers(CreatorSubmitPresenter instance) {
        // The provider is asked on each call, so a second injection overwrites the earlier value.
        injectManager(instance, this.managerProvider.get());
    }

    public static void injectManager(CreatorSubmitPresenter instance, DataManager manager) {
        instance.injectedService = manager;
    }
}
