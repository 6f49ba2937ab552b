package com.cyrifen.show.platform;

import android.view.View;
import android.view.ViewGroup;

import com.cyrifen.show.AppLauncher;
import com.google.gson.JsonObject;

/** Shared steps of the platform tests: direct server calls and view look-ups. */
final class Platform {

    private Platform() {
    }

    /** One request to the app server (form body or null), its JSON answer. */
    static JsonObject call(String method, String path, String form) {
        return AppLauncher.api(method, path, null, form);
    }

    /** The first view of this type under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
