package com.cyrifen.show.ui.main.preview;

import android.content.Intent;

import com.cyrifen.mana.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * The preview screen (save, watermark, share a capture) and its presenter.
 */
public interface PreviewContract {

    interface View2 extends IView {
        void onSaveStart();

        void onShareStart();

        void onVideoReady(String path);

        void onPathReady(String path);

        void onIntentReceived(Intent data);

        void onShareFinished();

        void onConvertDone(String savedUrl);

        void onSaveSuccess(String savedUrl);

        void onSaveFailed();

        void onSaveAborted();

        RxPermissions getRxPermissions();
    }
}
