/*
 * Stand-in for lib.media.image.loader.ImageLoader (image-loader helper library): loads a URL or
 * path into an ImageView through Glide. Only the members the app calls.
 */
package lib.media.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ImageLoader {
    private RequestBuilder<Drawable> request;

    public ImageLoader load(Context context, String url) {
        return load(context, url, new ImageOptions.Builder().build());
    }

    public ImageLoader load(Context context, String url, ImageOptions options) {
        request = Glide.with(context).load(url).apply(options.requestOptions);
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
