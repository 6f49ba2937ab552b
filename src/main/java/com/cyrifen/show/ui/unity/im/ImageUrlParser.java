/*
 * Turns an image URL into a Drawable for a TextView. It returns an empty 60x60 placeholder at once
 * and loads the bitmap on an AsyncTask. When the load finishes, the loaded image is placed inside
 * the placeholder and the view is redrawn.
 */
package com.cyrifen.show.ui.unity.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.cyrifen.mana.log.Logger2;

public class ImageUrlParser {

    private final String logTag = "!!! ### ImageUrlParser ";

    private Context context;
    private TextView textView;
    private int      mImageSize;

    public ImageUrlParser(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        // Falls back to 60 when there is no TextView; otherwise it uses the text size in pixels,
        // cast to int.
        mImageSize = (textView == null ? 60 : (int) textView.getTextSize());
    }

    public Drawable getDrawable(String imageUrl) {
        Logger2.log(logTag + "getDrawable imageUrl：" + imageUrl + " mImageSize：" + mImageSize);
        // 先返回空白的占位drawable，图片异步加载完成后再填充
        DrawableWrapper drawableWrapper = new DrawableWrapper();
        // Fixed bounds let the span reserve its final 60x60 space before the image arrives, so the
        // text does not reflow when it loads.
        drawableWrapper.setBounds(0, 0, 60, 60);
        // The TextView reaches the task as the execute argument rather than through the
        // constructor; doInBackground reads it from params[0].
        new ImageLoadTask(context, imageUrl, drawableWrapper).execute(textView);
        return drawableWrapper;
    }

    public class ImageLoadTask extends AsyncTask<TextView, Void, Bitmap> {
        private Context         context;
        private TextView        textView;
        private String          imageUrl;
        private DrawableWrapper drawable;


        public ImageLoadTask(Context context, String imageUrl, DrawableWrapper drawable) {
            this.context = context;
            this.imageUrl = imageUrl;
            this.drawable = drawable;
        }

        @Override
        protected Bitmap doInBackground(TextView... params) {
            textView = params[0];
            Logger2.log(logTag + "doInBackground textView：" + textView);
            try {
                // Glide's get() blocks this background thread until a centre-cropped 110x110
                // bitmap is ready; any failure is logged and yields null.
                return com.bumptech.glide.Glide.with(context).asBitmap().load(imageUrl).apply(new com.bumptech.glide.request.RequestOptions().centerCrop()).submit(110, 110)
                        .get();
            } catch (Exception e) {
                Logger2.log(logTag + "doInBackground Exception：" + e.toString());
                return null;
            }
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Logger2.log(logTag + "onPostExecute bitmap：" + bitmap);
            try {
                Drawable urlDrawable = new BitmapDrawable(context.getResources(), bitmap);
                // Both the image and its wrapper are set to 60x60, so the 110-pixel bitmap is
                // scaled down to the placeholder's size.
                urlDrawable.setBounds(0, 0, 60, 60);
                drawable.setBounds(0, 0, 60, 60);
                drawable.wrapped = urlDrawable;
                // Invalidating the wrapper and then the TextView makes the text redraw with the
                // new content. Any exception in this block is logged and swallowed.
                drawable.invalidateSelf();
                textView.invalidate();
                Logger2.log(logTag + "onPostExecute urlDrawable：" + drawable);
            } catch (Exception e) {
                Logger2.log(logTag + "onPostExecute Exception：" + e.toString());
            }

        }

    }


}
