/*
 * Sets the DataManager on an existing QRCodeScanPresenter. injectMembers takes a value from the
 * stored provider and passes it to the static injectResourceHelper, which writes it into the
 * presenter's injectedUtils field.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRCodeScanPresenterInjector implements MembersInjector<QRCodeScanPresenter> {
    private final Provider<DataManager> resourceHelperProvider;

    public QRCodeScanPresenterInjector(Provider<DataManager> resourceHelperProvider) {
        this.resourceHelperProvider = resourceHelperProvider;
    }

    public static MembersInjector<QRCodeScanPresenter> create(
            Provider<DataManager> resourceHelperProvider) {
        return new QRCodeScanPresenterInjector(resourceHelperProvider);
    }


    @Override
    public void injectMembers(QRCodeScanPresenter instance) {
        injectResourceHelper(instance, resourceHelperProvider.get());
    }

    public static void injectResourceHelper(QRCodeScanPresenter instance, DataManager resourceHelper) {
        // Plain assignment; a null from the provider is stored as is, and a repeated call replaces
        // the earlier value.
        instance.injectedUtils = resourceHelper;
    }
}
