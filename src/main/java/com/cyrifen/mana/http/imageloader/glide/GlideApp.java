package com.cyrifen.mana.http.imageloader.glide;

import android.content.Context;

/**
 * Entry to Glide requests under Glide's generated-API name (see {@link GlideImageLoader}).
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static GlideImageLoader with(Context context) {
        return GlideImageLoader.with(context);
    }
}
