package com.cyrifen.mana.http.imageloader.glide;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * One Glide request: apply(options) then into(view).
 */
public class GlideRequestBuilder<T> {

    private RequestBuilder<T> request;

    GlideRequestBuilder(RequestBuilder<T> request) {
        this.request = request;
    }

    public GlideRequestBuilder<T> apply(BaseRequestOptions<?> options) {
        request = request.apply(options);
        return this;
    }

    public ViewTarget<ImageView, T> into(ImageView view) {
        return request.into(view);
    }
}
