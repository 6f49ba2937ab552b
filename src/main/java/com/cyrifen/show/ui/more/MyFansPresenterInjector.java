/*
 * Injects the DataManager into an existing MyFansPresenter. injectMembers reads the stored
 * provider and delegates to the static injectResourceHelper, the same method
 * MyFansPresenterFactory.get calls after construction.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFansPresenterInjector implements MembersInjector<MyFansPresenter> {
    private final Provider<DataManager> resourceHelperProvider;

    public MyFansPresenterInjector(Provider<DataManager> resourceHelperProvider) {
        this.resourceHelperProvider = resourceHelperProvider;
    }

    public static MembersInjector<MyFansPresenter> create(
            Provider<DataManager> resourceHelperProvider) {
        return new MyFansPresenterInjector(resourceHelperProvider);
    }


    @Override
    public void injectMembers(MyFansPresenter instance) {
        injectResourceHelper(instance, resourceHelperProvider.get());
    }

    public static void injectResourceHelper(MyFansPresenter instance, DataManager resourceHelper) {
        // Direct field assignment with no null check; the last call wins if injection runs twice.
        instance.appService = resourceHelper;
    }
}
