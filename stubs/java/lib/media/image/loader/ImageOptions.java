/*
 * Stand-in for lib.media.image.loader.ImageOptions (image-loader helper library): display options
 * for ImageLoader, built on Glide's RequestOptions. Only the members the app calls.
 */
package lib.media.image.loader;

import com.bumptech.glide.request.RequestOptions;

public class ImageOptions {
    final RequestOptions requestOptions;

    private ImageOptions(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    public static class Builder {
        private RequestOptions options = new RequestOptions();

        public Builder placeholder(int resId) {
            options = options.placeholder(resId);
            return this;
        }

        public Builder centerCrop() {
            options = options.centerCrop();
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(options);
        }
    }
}
