/*
 * Image view that paints its drawable clipped to a circle. onMeasure squares the view to its
 * smaller measured side and keeps half of that side as the radius. onDraw turns the drawable into
 * a bitmap, scales it so its shorter side spans the diameter, and paints a circle of that radius
 * through a clamped bitmap shader. Without a drawable it falls back to plain ImageView drawing.
 */
package com.prisatra.sdk.gamesdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class CircleImageView extends ImageView {



    private Paint paint;
    /**
     * Half the squared side set in onMeasure; zero until the first measure pass has run.
     */
    private int radius;
    /**
     * The diameter divided by the bitmap's shorter side, recomputed on every draw.
     */
    private float scale;


    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // A new Paint is created on each draw, and the shader below is attached to it.
        paint = new Paint();
        // 拿到需要处理的图片Drawable
        Drawable drawable = getDrawable();

        // With a drawable present, Math.max(1, radius * 2) keeps the fallback bitmap size positive
        // even if no measure pass has set the radius yet.
        if (drawable != null) {
            // 把Drawable转为Bitmap对象
            Bitmap bitmap1 = toBitmap(drawable, Math.max(1, this.radius * 2));

            // 创建图片的着色器对象
            BitmapShader bitmapShader = new BitmapShader(bitmap1,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            // 拿到宽高中最小一个
           int bitmapSize = Math.min(bitmap1.getHeight(), bitmap1.getWidth());
            // 根据半径，计算缩放比例
            scale = (this.radius * 2.0f) / bitmapSize;

            // Example: with radius 50 and a 200x300 bitmap, the scale is 100/200 = 0.5, so the
            // 200-pixel width fills the 100-pixel circle and the 150-pixel scaled height runs past
            // it and is cut off; CLAMP repeats edge pixels wherever the circle reaches beyond the
            // bitmap.
            Matrix matrix = new Matrix();
            // 放大或者缩小
            matrix.setScale(scale, scale);
            // 设置缩放的图片给着色器
            bitmapShader.setLocalMatrix(matrix);
            // The circle is centred at (radius, radius), which is the middle of the view only
            // because onMeasure made it square.
            paint.setShader(bitmapShader);
            // 画圆
            canvas.drawCircle(radius, radius, radius, paint);

        } else {
            // With no drawable, ImageView's own drawing handles the empty view.
            super.onDraw(canvas);
        }
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn into a new ARGB
     * bitmap at its intrinsic size, using size for any side whose intrinsic value is not positive
     * (for example a plain color drawable).
     */
    private static Bitmap toBitmap(Drawable drawable, int size) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The drawable's bounds are saved and restored around the off-screen draw, so its
        // on-screen layout is left as it was.
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 取控件宽高中最小
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Integer division: a 101-pixel side gives a radius of 50.
        this.radius = width / 2;
        // Forcing a square measurement keeps the circle drawn in onDraw centred in the view.
        setMeasuredDimension(width, width);
    }
}
