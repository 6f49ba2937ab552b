/*
 * Dagger members injector for SpaceListFragment. Each injectMembers call takes one
 * SpaceListPresenter from the provider and sets it through BaseFragmentInjector.injectPresenter.
 * It fills no DataManager.
 */
package com.cyrifen.show.ui.square;

import com.cyrifen.mana.base.BaseFragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpaceListFragmentInjector implements MembersInjector<SpaceListFragment> {
    private final Provider<com.cyrifen.show.ui.square.SpaceListPresenter> spacePresenterProvider;

    public SpaceListFragmentInjector(Provider<com.cyrifen.show.ui.square.SpaceListPresenter> spacePresenterProvider) {
        this.spacePresenterProvider = spacePresenterProvider;

    }

    public static MembersInjector<SpaceListFragment> create(Provider<SpaceListPresenter> spacePresenterProvider) {
        return new SpaceListFragmentInjector(spacePresenterProvider);
    }

    @Override
    public void injectMembers(SpaceListFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, spacePresenterProvider.get());
    }
}
