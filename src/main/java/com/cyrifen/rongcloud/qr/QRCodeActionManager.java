package com.cyrifen.rongcloud.qr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyrifen.rongcloud.R;
import com.cyrifen.rongcloud.model.Resource;

/**
 * Acts on a scanned QR code: a web address is opened in the browser; anything else is answered
 * as not recognised.
 */
public class QRCodeActionManager {
    private static final int ERROR_NOT_RECOGNIZED = 400;
    private final Activity activity;

    public QRCodeActionManager(Activity activity) {
        this.activity = activity;
    }

    public LiveData<Resource<String>> parseQRCode(String content) {
        MutableLiveData<Resource<String>> result = new MutableLiveData<>();
        Uri uri = content == null ? null : Uri.parse(content.trim());
        String scheme = uri == null ? null : uri.getScheme();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            result.setValue(Resource.success(content));
        } else {
            result.setValue(Resource.error(ERROR_NOT_RECOGNIZED, activity.getString(R.string.zxing_qr_can_not_recognized), content));
        }
        return result;
    }
}
