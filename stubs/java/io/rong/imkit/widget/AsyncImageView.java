/* Stand-in for RongCloud IM kit (io.rong.imkit): an image view that loads a portrait from a URL (with Glide), showing a default image meanwhile. */
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends ImageView {
    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResource(String url, int defaultResId) {
        Glide.with(this).load(url).placeholder(defaultResId).error(defaultResId).into(this);
    }
}
