package com.cyrifen.mana.http.imageloader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide's request manager for a context or view: with(context).load(model).apply(options).into(view).
 */
public class GlideImageLoader {

    private final RequestManager manager;

    private GlideImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(Glide.with(context));
    }

    public static GlideImageLoader with(View view) {
        return new GlideImageLoader(Glide.with(view));
    }

    /**
     * A request for a url, file, uri or drawable resource id.
     */
    public GlideRequestBuilder<Drawable> load(Object model) {
        return new GlideRequestBuilder<>(manager.load(model));
    }
}
