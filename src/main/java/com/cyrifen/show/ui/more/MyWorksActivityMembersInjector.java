/*
 * Finishes a MyWorksActivity after it has been created. injectMembers hands a presenter from one
 * provider to BaseActivityInjector, then puts a DataManager from the other provider in the helper
 * field. The static injectManager writes the same field on its own.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyWorksActivityMembersInjector implements MembersInjector<MyWorksActivity> {
    private final Provider<MyWorksPresenter> presenterProvider;
    private final Provider<DataManager> managerProvider;

    public MyWorksActivityMembersInjector(Provider<MyWorksPresenter> presenterProvider, Provider<DataManager> managerProvider) {
        this.presenterProvider = presenterProvider;
        this.managerProvider = managerProvider;
    }

    public static MembersInjector<MyWorksActivity> create(Provider<MyWorksPresenter> presenterProvider, Provider<DataManager> managerProvider) {
        return new MyWorksActivityMembersInjector(presenterProvider, managerProvider);
    }

    @Override
    public void injectMembers(MyWorksActivity instance) {
        // First step; where the presenter is stored is decided by BaseActivityInjector.
        BaseActivityInjector.injectPresenter(instance, this.presenterProvider.get());
        // Bypasses injectManager, though both set helper; changing that field's name means editing
        // both lines.
        instance.helper = this.managerProvider.get();
    }

    public static void injectManager(MyWorksActivity instance, DataManager manager) {
        instance.helper = manager;
    }
}
