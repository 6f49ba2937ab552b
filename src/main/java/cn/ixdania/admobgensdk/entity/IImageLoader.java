package cn.ixdania.admobgensdk.entity;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an ad image url into a view.
 */
public interface IImageLoader {
    void loadImage(Context context, String url, ImageView imageView);
}
