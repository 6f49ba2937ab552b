/*
 * Fills the dependencies of a MyFateActivity once it exists. injectMembers passes a
 * MyFatePresenter to BaseActivityInjector.injectPresenter and then stores a DataManager in the
 * activity's dataManager field. The two providers come from the constructor or from create.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFateActivityInjector implements MembersInjector<MyFateActivity> {
    private final Provider<MyFatePresenter> presenterProvider;
    private final Provider<DataManager> resourceHelperProvider;

    public MyFateActivityInjector(Provider<MyFatePresenter> presenterProvider, Provider<DataManager> resourceHelperProvider) {
        this.presenterProvider = presenterProvider;
        this.resourceHelperProvider = resourceHelperProvider;
    }

    public static MembersInjector<MyFateActivity> create(Provider<MyFatePresenter> presenterProvider, Provider<DataManager> resourceHelperProvider) {
        return  new MyFateActivityInjector(presenterProvider, resourceHelperProvider);
    }

    @Override
    public void injectMembers(MyFateActivity instance) {
        // The presenter is resolved and set first, the DataManager second, on every call.
        BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
        injectResourceHelper(instance, resourceHelperProvider.get());
    }

    /**
     * Static so the DataManager can be set without an injector instance; it replaces any earlier
     * value.
     */
    public static void injectResourceHelper(MyFateActivity instance, DataManager resourceHelper) {
        instance.dataManager = resourceHelper;
    }
}
