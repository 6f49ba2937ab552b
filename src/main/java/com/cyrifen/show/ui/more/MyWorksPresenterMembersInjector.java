/*
 * Puts a DataManager into the helper field of an existing MyWorksPresenter. The value comes from
 * the held provider through injectMembers, or from the caller through the static injectManager,
 * which the presenter factory calls.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyWorksPresenterMembersInjector implements MembersInjector<MyWorksPresenter> {
    private final Provider<DataManager> managerProvider;

    public MyWorksPresenterMembersInjector(Provider<DataManager> managerProvider) {
        this.managerProvider = managerProvider;
    }

    public static MembersInjector<MyWorksPresenter> create(Provider<DataManager> managerProvider) {
        return new MyWorksPresenterMembersInjector(managerProvider);
    }

    @Override
    public void injectMembers(MyWorksPresenter instance) {
        // Each call fetches from the provider and overwrites helper.
        injectManager(instance, this.managerProvider.get());
    }

    public static void injectManager(MyWorksPresenter instance, DataManager manager) {
        instance.helper = manager;
    }
}
