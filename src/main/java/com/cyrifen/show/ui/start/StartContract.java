package com.cyrifen.show.ui.start;

import android.content.Intent;
import android.os.Bundle;

import com.cyrifen.mana.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * The start screen and its presenter.
 */
public interface StartContract {

    interface View extends IView {
        void handleIntent(Intent intent);

        void onDataLoaded();

        void initViews(Bundle savedInstanceState);

        void showError(String message);

        RxPermissions getRxPermissions();
    }
}
