/*
 * Draws the image with a soft drop shadow behind it. The drawable is rendered once into
 * contentBitmap, sized to the padding area, and the bitmap's alpha mask becomes shadowBitmap. A
 * paint with a shadow layer draws that mask on a software layer before the image itself. The
 * attribute constructors read the shadow settings and widen the padding so the blur has room. The
 * bitmaps are built when a drawable is set, or on the first draw after the view has a width.
 */
package com.cyrifen.show.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.cyrifen.show.R;

/**
 * 有padding的影子图片
 */
public class ShadowBGImageView extends AppCompatImageView {
    private Paint shadowPaint;
    private Bitmap shadowBitmap, contentBitmap;
    private float shadowRatio = 0.1f;
    private float shadowRadius = 10.0f;
    private float shadowDx = 1.0f;
    private float shadowDy = 1.0f;
    /**
     * Starts as a resource id. The constructors replace it with a color value, taken from
     * resources in the one-argument case and from the attribute array otherwise.
     */
    private int shadowColor = R.color.black_old;
    private boolean initialized = false;

    public ShadowBGImageView(Context context) {
        super(context);
        shadowColor = getResources().getColor(R.color.black_old);
    }

    @SuppressLint("ResourceAsColor")
    private void initAttributes(AttributeSet attrs) {
        // The guard stops the padding from being added twice if this is called again.
        if (initialized) {
            return;
        }
        initialized = true;

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowBGImageView);
        // These indices are positions in the ShadowBGImageView styleable array: 0 color, 1 dx, 2
        // dy, 3 radius. A missing attribute becomes 0 and replaces the field default.
        shadowRadius = array.getDimension(3, 0);
        shadowDx = array.getDimension(1, 0);
        shadowDy = array.getDimension(2, 0);
        shadowColor = array.getColor(0, 0);
        array.recycle();

        // Setup padding here to fit the size of the shadow
        int paddingOffset = (int) (shadowRadius * 1.5);
        // Each side grows by 1.5 times the blur radius, so a radius of 10 px adds 15 px.
        setPadding(this.getPaddingLeft() + paddingOffset,
                this.getPaddingTop() + paddingOffset,
                this.getPaddingRight() + paddingOffset,
                this.getPaddingBottom() + paddingOffset);
    }

    private void buildShadow() {
        // Extract shadow from ImageView image content
        shadowBitmap = contentBitmap.extractAlpha();

        // The visible shadow comes from shadowPaint's shadow layer, drawn on a software layer;
        // shadowBitmap is only the alpha mask that casts it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shadowPaint = new Paint();
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isShown() || getDrawable() == null || getWidth() <= 0) {
            super.onDraw(canvas);
            return;
        }

        // A draw that finds no bitmap only builds one and schedules another pass, so that frame
        // shows no image.
        if (contentBitmap == null) {
            createContentBitmap(getDrawable());
            invalidate();
        } else {
            // Draws the shadow first and the content on top, both at the padding origin.
            canvas.drawBitmap(shadowBitmap, getPaddingLeft(), getPaddingTop(), shadowPaint);
            canvas.drawBitmap(contentBitmap, getPaddingLeft(), getPaddingTop(), null);
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // Rebuilds for every new drawable. Before layout getWidth is 0, so the bitmap is built
        // later in onDraw.
        createContentBitmap(drawable);
    }

    public ShadowBGImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ShadowBGImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void createContentBitmap(@Nullable Drawable drawable) {
        // Without a size or a drawable there is nothing to fit yet; onDraw retries later.
        if (getWidth() == 0 || drawable == null) return;

        // On older platforms the scaling is skipped and the drawable's own bitmap is used, which
        // requires a BitmapDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Calc size that will fit exactly the padding area
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();

            // Render the drawable into a bitmap of that size
            contentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            int imageWidth = drawable.getIntrinsicWidth();
            int imageHeight = drawable.getIntrinsicHeight();

            // Taking the larger scale makes the image fill the area and crops the rest. For a 200
            // by 100 area and a 100 by 100 image, the scale is 2 and the bounds become 0, -50,
            // 200, 150, so the top and bottom 50 px fall outside the bitmap.
            float Ws = (width / (float) imageWidth);
            float Hs = (height / (float) imageHeight);

            // Use the larger scale so the image covers the whole area
            float scale = (Ws > Hs) ? Ws : Hs;

            int top = (int) ((height - imageHeight * scale) / 2);
            int bottom = height - top;

            int left = (int) ((width - imageWidth * scale) / 2);
            int right = width - left;

            Canvas imageCanvas = new Canvas(contentBitmap);
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(imageCanvas);

        } else {
            // Assume drawable is bitmap
            contentBitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        buildShadow();
    }
}
