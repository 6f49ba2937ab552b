package com.cyrifen.mana.utils;

import android.Manifest;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Asks for the storage permissions through RxPermissions and reports the outcome to a callback.
 */
public final class PermissionUtil {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private PermissionUtil() {
    }

    /**
     * Calls onGranted when every permission is held (at once if they already are), otherwise
     * onNeverAskAgain when one was refused for good, else onDenied, each with the refused names.
     * A failure of the request itself goes to errorHandler and counts as every permission refused.
     */
    public static void requestExternalStorage(final PermissionCallback callback, RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        List<String> needed = new ArrayList<>();
        for (String p : STORAGE) {
            if (!rxPermissions.isGranted(p)) {
                needed.add(p);
            }
        }
        if (needed.isEmpty()) {
            callback.onGranted();
            return;
        }
        final List<String> denied = new ArrayList<>();
        final List<String> neverAsk = new ArrayList<>();
        rxPermissions.requestEach(needed.toArray(new String[0])).subscribe(permission -> {
            if (!permission.granted) {
                (permission.shouldShowRequestPermissionRationale ? denied : neverAsk).add(permission.name);
            }
        }, error -> {
            errorHandler.handleError(error);
            callback.onDenied(Arrays.asList(STORAGE));
        }, () -> {
            if (!neverAsk.isEmpty()) {
                callback.onNeverAskAgain(neverAsk);
            } else if (!denied.isEmpty()) {
                callback.onDenied(denied);
            } else {
                callback.onGranted();
            }
        });
    }

    /**
     * Outcome of a request. Callers override the spelling they use; each other spelling passes
     * on to the next, so the override is reached whichever one it is.
     */
    public abstract static class PermissionCallback {
        public void onGranted() {
            onRequestPermissionSuccess();
        }

        public void onRequestPermissionSuccess() {
            onSuccess();
        }

        public void onSuccess() {
        }

        public void onDenied(List<String> permissions) {
            onRequestPermissionFailure(permissions);
        }

        public void onRequestPermissionFailure(List<String> permissions) {
            onFailure(permissions);
        }

        public void onFailure(List<String> permissions) {
        }

        public void onNeverAskAgain(List<String> permissions) {
            onNeedSettings(permissions);
        }

        public void onNeedSettings(List<String> permissions) {
            onRequestPermissionNeverAsk(permissions);
        }

        public void onRequestPermissionNeverAsk(List<String> permissions) {
            onRequestPermissionFailureWithAskNeverAgain(permissions);
        }

        public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
        }
    }

    /** The callback under another name. */
    public abstract static class PermissionListener extends PermissionCallback {
    }

    /** The callback under another name. */
    public abstract static class RequestPermission extends PermissionCallback {
    }
}
