package cn.ixdania.admobgensdk.thirdparty.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Image loading of the SDK's default image loader, done by Glide.
 */
public final class ImageRequestManager {
    private final Context context;

    private ImageRequestManager(Context context) {
        this.context = context;
    }

    public static ImageRequestManager with(Context context) {
        return new ImageRequestManager(context);
    }

    public RequestBuilder<Drawable> load(String url) {
        return Glide.with(context).load(url);
    }
}
