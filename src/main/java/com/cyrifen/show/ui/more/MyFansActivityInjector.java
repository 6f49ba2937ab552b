/*
 * Fills the dependencies of a MyFansActivity after the activity has been created. injectMembers
 * first hands a MyFansPresenter to BaseActivityInjector.injectPresenter, then stores a DataManager
 * in the activity's appService field. Both values come from the providers passed to the
 * constructor or to create.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFansActivityInjector implements MembersInjector<MyFansActivity> {
    private final Provider<MyFansPresenter> presenterProvider;
    private final Provider<DataManager> resourceHelperProvider;

    public MyFansActivityInjector(Provider<MyFansPresenter> presenterProvider, Provider<DataManager> resourceHelperProvider) {
        this.presenterProvider = presenterProvider;
        this.resourceHelperProvider = resourceHelperProvider;
    }

    public static MembersInjector<MyFansActivity> create(Provider<MyFansPresenter> presenterProvider, Provider<DataManager> resourceHelperProvider) {
        return new MyFansActivityInjector(presenterProvider, resourceHelperProvider);
    }

    @Override
    public void injectMembers(MyFansActivity instance) {
        // The presenter provider is called and its result set before the DataManager is requested,
        // on every injection.
        BaseActivityInjector.injectPresenter(instance, presenterProvider.get());
        injectResourceHelper(instance, resourceHelperProvider.get());
    }

    /**
     * Static so it can be called without an injector instance; it overwrites any value already in
     * appService.
     */
    public static void injectResourceHelper(MyFansActivity instance, DataManager resourceHelper) {
        instance.appService = resourceHelper;
    }
}
