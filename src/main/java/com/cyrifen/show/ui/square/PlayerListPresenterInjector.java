/*
 * Dagger members injector for PlayerListPresenter. Each injectMembers call takes a DataManager
 * from the provider and writes it into the presenter's injected field through injectUserManager.
 * The constructor and create only keep the provider, so nothing is fetched until injection runs.
 */
package com.cyrifen.show.ui.square;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerListPresenterInjector implements MembersInjector<PlayerListPresenter> {
    private final Provider<DataManager> userManagerProvider;

    public PlayerListPresenterInjector(Provider<DataManager> userManagerProvider) {

        this.userManagerProvider = userManagerProvider;
    }

    public static MembersInjector<PlayerListPresenter> create(Provider<DataManager> userManagerProvider) {
        return new PlayerListPresenterInjector(userManagerProvider);
    }

    @Override
    public void injectMembers(PlayerListPresenter instance) {
        injectUserManager(instance, userManagerProvider.get());
    }

    public static void injectUserManager(PlayerListPresenter instance, DataManager userManager) {
        instance.injected = userManager;
    }
}
