/*
 * Dagger members injector for SpaceGridFragment. Each injectMembers call fills two things in
 * order: first a SpaceGridPresenter, set through BaseFragmentInjector.injectPresenter, then a
 * DataManager, written to the fragment's dataManager field by injectUserManager. Both values are
 * taken from their providers at injection time, so the providers decide whether instances are
 * shared or new.
 */
package com.cyrifen.show.ui.square;

import com.cyrifen.mana.base.BaseFragmentInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpaceGridFragmentInjector implements MembersInjector<SpaceGridFragment> {
    private final Provider<com.cyrifen.show.ui.square.SpaceGridPresenter> spacePresenterProvider;
    private final Provider<DataManager> userManagerProvider;

    public SpaceGridFragmentInjector(Provider<com.cyrifen.show.ui.square.SpaceGridPresenter> spacePresenterProvider, Provider<DataManager> userManagerProvider) {
        this.spacePresenterProvider = spacePresenterProvider;

        this.userManagerProvider = userManagerProvider;
    }

    public static MembersInjector<SpaceGridFragment> create(Provider<SpaceGridPresenter> spacePresenterProvider, Provider<DataManager> userManagerProvider) {
        return new SpaceGridFragmentInjector(spacePresenterProvider, userManagerProvider);
    }

    @Override
    public void injectMembers(SpaceGridFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, spacePresenterProvider.get());
        injectUserManager(instance, userManagerProvider.get());
    }

    public static void injectUserManager(SpaceGridFragment instance, DataManager userManager) {
        instance.dataManager = userManager;
    }
}
