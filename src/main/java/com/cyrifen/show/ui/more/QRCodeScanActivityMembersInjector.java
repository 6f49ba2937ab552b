/*
 * Finishes a QRCodeScanActivity after it has been created. injectMembers passes a presenter from
 * one provider to BaseActivityInjector, then stores a DataManager from the other provider in
 * injectedHelper. The static injectManager writes that field alone, for callers that already hold
 * a DataManager.
 */
package com.cyrifen.show.ui.more;

import com.cyrifen.mana.base.BaseActivityInjector;
import com.cyrifen.mana.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRCodeScanActivityMembersInjector implements MembersInjector<QRCodeScanActivity> {
    private final Provider<QRCodeScanPresenter> presenterProvider;
    private final Provider<DataManager> managerProvider;

    public QRCodeScanActivityMembersInjector(Provider<QRCodeScanPresenter> presenterProvider, Provider<DataManager> managerProvider) {
        this.presenterProvider = presenterProvider;
        this.managerProvider = managerProvider;
    }

    public static MembersInjector<QRCodeScanActivity> create(Provider<QRCodeScanPresenter> presenterProvider, Provider<DataManager> managerProvider) {
        return new QRCodeScanActivityMembersInjector(presenterProvider, managerProvider);
    }

    @Override
    public void injectMembers(QRCodeScanActivity instance) {
        // Runs first; the presenter's target field is set by the base injector, not here.
        BaseActivityInjector.injectPresenter(instance, this.presenterProvider.get());
        // Set directly rather than through injectManager; both write injectedHelper, so a rename
        // must change both lines.
        instance.injectedHelper = this.managerProvider.get();
    }

    public static void injectManager(QRCodeScanActivity instance, DataManager manager) {
        instance.injectedHelper = manager;
    }
}
