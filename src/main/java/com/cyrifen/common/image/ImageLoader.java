package com.cyrifen.common.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads an image with Glide: load(context, url) then into(view).
 */
public class ImageLoader {
    private RequestBuilder<Drawable> request;

    public ImageLoader load(Context context, String url) {
        request = Glide.with(context).load(url);
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }

    /**
     * Loads into the view and hands the image to the callback instead of setting it.
     */
    public void into(ImageView view, final ImageLoaderCallback<Drawable> callback) {
        request.into(new CustomViewTarget<ImageView, Drawable>(view) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
            }
        });
    }
}
