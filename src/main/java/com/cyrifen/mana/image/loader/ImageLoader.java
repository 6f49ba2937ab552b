package com.cyrifen.mana.image.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.http.imageloader.glide.ImageConfig;

/**
 * The app-wide image loader (one instance in the AppComponent), doing its work through Glide.
 */
public class ImageLoader {

    private static final DiskCacheStrategy[] STRATEGIES = {DiskCacheStrategy.ALL, DiskCacheStrategy.NONE,
            DiskCacheStrategy.DATA, DiskCacheStrategy.RESOURCE, DiskCacheStrategy.AUTOMATIC};

    /**
     * Loads config.url into config.imageView with the config's placeholder, error image, cache
     * strategy and circle crop.
     */
    public void loadImage(Context context, ImageConfig config) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(STRATEGIES[Math.max(0, Math.min(config.cacheStrategy, STRATEGIES.length - 1))]);
        if (config.placeholder != 0) options = options.placeholder(config.placeholder);
        if (config.errorPic != 0) options = options.error(config.errorPic);
        if (config.isCircle) options = options.circleCrop();
        Glide.with(context).load(config.url).apply(options).into(config.imageView);
    }

    /**
     * Clears Glide's caches as the config asks. The disk cache is cleared only off the main thread
     * (Glide requires it); the memory cache is cleared on the main thread.
     */
    public void clear(final Context context, ImageConfig config) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        if (config.isClearDiskCache && !onMain) {
            Glide.get(context).clearDiskCache();
        }
        if (config.isClearMemory) {
            Runnable clearMemory = () -> Glide.get(context).clearMemory();
            if (onMain) clearMemory.run();
            else new Handler(Looper.getMainLooper()).post(clearMemory);
        }
    }
}
