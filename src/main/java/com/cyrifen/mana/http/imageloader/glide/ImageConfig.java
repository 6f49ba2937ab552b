package com.cyrifen.mana.http.imageloader.glide;

import android.widget.ImageView;

/**
 * What ImageLoader should load or clear: the url and target view with placeholder, error image,
 * circle crop and disk-cache strategy for a load; the memory and disk flags for a clear.
 */
public class ImageConfig {

    public final String url;
    public final ImageView imageView;
    public final int placeholder;
    public final int errorPic;
    /**
     * Disk-cache strategy by number: 0 all, 1 none, 2 source data, 3 result, 4 automatic.
     */
    public final int cacheStrategy;
    public final boolean isCircle;
    public final boolean isClearMemory;
    public final boolean isClearDiskCache;

    private ImageConfig(Builder b) {
        url = b.url;
        imageView = b.imageView;
        placeholder = b.placeholder;
        errorPic = b.errorPic;
        cacheStrategy = b.cacheStrategy;
        isCircle = b.isCircle;
        isClearMemory = b.isClearMemory;
        isClearDiskCache = b.isClearDiskCache;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String url;
        private ImageView imageView;
        private int placeholder;
        private int errorPic;
        private int cacheStrategy = 4;
        private boolean isCircle;
        private boolean isClearMemory;
        private boolean isClearDiskCache;

        public Builder url(String url) { this.url = url; return this; }
        public Builder imageView(ImageView imageView) { this.imageView = imageView; return this; }
        public Builder placeholder(int placeholder) { this.placeholder = placeholder; return this; }
        public Builder errorPic(int errorPic) { this.errorPic = errorPic; return this; }
        public Builder cacheStrategy(int cacheStrategy) { this.cacheStrategy = cacheStrategy; return this; }
        public Builder isCircle(boolean isCircle) { this.isCircle = isCircle; return this; }
        public Builder isClearMemory(boolean isClearMemory) { this.isClearMemory = isClearMemory; return this; }
        public Builder isClearDiskCache(boolean isClearDiskCache) { this.isClearDiskCache = isClearDiskCache; return this; }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
