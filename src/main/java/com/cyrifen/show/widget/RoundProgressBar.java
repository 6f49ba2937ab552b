/*
 * Extends the platform ProgressBar with two custom renderings, chosen by the mode attribute: a
 * horizontal line with a percentage label, and a circular ring. The System, Comet and Wave modes
 * fall back to the stock measuring and drawing. The constructor fills defaults, applies XML
 * attributes and then derives maxStrokeWidth. onMeasure computes the geometry the draw methods
 * rely on: contentWidth for the line, and radius plus arcRect for the ring. updateText refreshes
 * the label and its pixel bounds before they are used for size or placement, and one shared Paint
 * is reconfigured before every stroke or text draw.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import com.cyrifen.show.R;

public class RoundProgressBar extends ProgressBar {

    private static final String TAG = RoundProgressBar.class.getSimpleName();
    // 进度条样式
    private ProgressStyle mode;
    // 文字默认颜色
    private int textColor;
    // 文字默认大小
    private int textSize;
    // 字与进度条间的间隔
    private int textMargin;
    // 已加载进度条颜色
    private int reachedColor;
    // 已加载进度条线宽
    private int reachedStrokeWidth;
    // 未加载进度条颜色
    private int unreachedColor;
    // 未加载进度条线宽
    private int unreachedStrokeWidth;
    // 是否圆形线宽
    private boolean roundCap;
    // 是否隐藏文字
    private boolean hideText;
    // 圆形模式的半径大小
    private int radius;
    // 实际进度条宽度
    private int contentWidth;
    // 文字内容高度
    private int textHeight;
    // 文字内容宽度
    private int textWidth;
    // 画笔
    private Paint paint;
    // 圆形模式的弧形区域
    private RectF arcRect;
    // 进度条文字
    private String progressText;
    // 文字显示范围
    private Rect textBounds = new Rect();
    // 线宽最大值
    private int maxStrokeWidth;

    // 进度条样式
    private enum ProgressStyle {
        System, Horizontal, Circle, Comet, Wave

    }

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        // Uses the platform progressBarStyle as the default style attribute.
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults must come first. readAttributes only replaces values that are set in XML, and
        // it writes to paint, which initDefaults creates.
        initDefaults(context);
        readAttributes(context, attrs);
        // Computed after the attributes are read, so overridden widths count. The circle layout
        // uses this value to keep the thicker stroke inside the view.
        maxStrokeWidth = Math.max(reachedStrokeWidth, unreachedStrokeWidth);
    }

    private void initDefaults(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        // 进度条样式
        mode = ProgressStyle.System;
        // 文字默认颜色
        textColor = Color.parseColor("#70A800");
        // 文字默认大小
        textSize = sp2px(context, 10f);
        // 字与进度条间的间隔
        textMargin = dp2px(context, 4f);
        // 已加载进度条颜色
        reachedColor = Color.parseColor("#70A800");
        // 已加载进度条线宽
        reachedStrokeWidth = dp2px(context, 2f);
        // 未加载进度条颜色
        unreachedColor = Color.parseColor("#CCCCCC");
        // 未加载进度条线宽
        unreachedStrokeWidth = dp2px(context, 1f);
        // 是否圆形线宽
        roundCap = false;
        // 是否隐藏文字
        hideText = false;
        // 圆形模式的半径大小
        radius = dp2px(context, 16f);
    }

    /**
     * Walks only the attributes actually present, so defaults stay in place for the rest. The
     * TypedArray is recycled once all of them are read.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        int indexCount = attributeArray.getIndexCount();
        for (int index = 0; index < indexCount; ++index) {
            readAttribute(attributeArray.getIndex(index), attributeArray);
        }
        attributeArray.recycle();
    }

    /**
     * attr is an index into the RoundProgressBar styleable array, not an attribute id. By these
     * branches, 0 is roundCap, 1 hideText, 2 mode, 3 radius, 4 and 5 the reached color and width,
     * 6 to 8 the text color, margin and size, and 9 and 10 the unreached color and width.
     */
    protected void readAttribute(int attr, TypedArray attributes) {
        if (attr == 2) {
            // The integer is used as an enum ordinal, so it must be 0 to 4, in the order System,
            // Horizontal, Circle, Comet, Wave.
            int ordinal = attributes.getInt(attr, ProgressStyle.System.ordinal());
            mode = ProgressStyle.values()[ordinal];

        } else if (attr == 6) {
            textColor = attributes.getColor(attr, textColor);
        } else if (attr == 8) {
            textSize = attributes.getDimensionPixelOffset(attr, textSize);
        } else if (attr == 7) {
            textMargin = attributes.getDimensionPixelOffset(attr, textMargin);
        } else if (attr == 4) {
            reachedColor = attributes.getColor(attr, reachedColor);
        } else if (attr == 5) {
            reachedStrokeWidth = attributes.getDimensionPixelOffset(attr, reachedStrokeWidth);
        } else if (attr == 9) {
            unreachedColor = attributes.getColor(attr, unreachedColor);
        } else if (attr == 10) {
            unreachedStrokeWidth = attributes.getDimensionPixelOffset(attr, unreachedStrokeWidth);
        } else if (attr == 0) {
            roundCap = attributes.getBoolean(attr, roundCap);
            // The round cap is set once on the shared paint, so it applies to every line and arc
            // drawn later.
            if (roundCap) {
                paint.setStrokeCap(Paint.Cap.ROUND);
            }
        } else if (attr == 1) {
            hideText = attributes.getBoolean(attr, hideText);
        } else if (attr == 3) {
            radius = attributes.getDimensionPixelOffset(attr, radius);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mode == ProgressStyle.System) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (mode == ProgressStyle.Horizontal) {
            // Refreshes textHeight so the height below accounts for the current label.
            updateText();
            int realContentHeight;
            if (hideText) {
                realContentHeight = Math.max(reachedStrokeWidth, unreachedStrokeWidth);
            } else {
                realContentHeight = Math.max(textHeight, Math.max(reachedStrokeWidth, unreachedStrokeWidth));
            }
            // Width takes the spec size as given, whatever its mode; only the height is resolved
            // from content.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: top and bottom padding of 4 px each, with a 12 px label over 4 px strokes,
            // request 20 px, which resolveSize keeps or limits according to the spec.
            int height = resolveSize(getPaddingTop() + getPaddingBottom() + realContentHeight, heightMeasureSpec);
            setMeasuredDimension(width, height);
            // contentWidth is the line length drawHorizontal uses, and it is only updated in
            // Horizontal mode.
            contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        } else if (mode == ProgressStyle.Circle) {
            // Both dimensions use the horizontal padding. Example: radius 32 px, maxStrokeWidth 4
            // px and no padding give 68 px.
            int fitSizeByRadius = radius * 2 + maxStrokeWidth + getPaddingLeft() + getPaddingRight();
            int fitWidth = resolveSize(fitSizeByRadius, widthMeasureSpec);
            int fitHeight = resolveSize(fitSizeByRadius, heightMeasureSpec);
            // Taking the smaller side keeps the ring square. With an exact 100 by 80 spec,
            // safeLength is 80, so radius becomes (80 - 4) / 2 = 38.
            int safeLength = Math.min(fitWidth, fitHeight);
            int contentWidth = safeLength - getPaddingLeft() - getPaddingRight();
            // radius is overwritten here, so the next measure starts from the fitted value instead
            // of the attribute value.
            radius = (contentWidth - maxStrokeWidth) / 2;
            if (arcRect == null) {
                arcRect = new RectF();
            }
            // The rect stays at the origin because drawCircleProgress translates the canvas
            // instead. drawCircleProgress depends on this rect, so Circle mode must be measured
            // before it draws.
            arcRect.set(0f, 0f, radius * 2, radius * 2);
            setMeasuredDimension(safeLength, safeLength);
        } else if (mode == ProgressStyle.Comet) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (mode == ProgressStyle.Wave) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (mode == ProgressStyle.System) {
            super.onDraw(canvas);
        } else if (mode == ProgressStyle.Horizontal) {
            drawHorizontal(canvas);
        } else if (mode == ProgressStyle.Circle) {
            drawCircleProgress(canvas);
        } else if (mode == ProgressStyle.Comet) {
            super.onDraw(canvas);
        } else if (mode == ProgressStyle.Wave) {
            super.onDraw(canvas);
        }
    }

    private void drawCircleProgress(Canvas canvas) {
        canvas.save();
        // Shifts by the padding plus half the thickest stroke, so a stroke centered on the circle
        // edge stays inside the view.
        canvas.translate(getPaddingLeft() + maxStrokeWidth / 2, getPaddingTop() + maxStrokeWidth / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(unreachedColor);
        paint.setStrokeWidth(unreachedStrokeWidth);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(reachedColor);
        paint.setStrokeWidth(reachedStrokeWidth);
        // The sweep is the progress fraction of 360 degrees, starting at 270 (the top) and running
        // clockwise; 25 of 100 gives 90 degrees.
        float sweepAngle = getProgress() * 1.0f / getMax() * 360;
        canvas.drawArc(arcRect, 270, sweepAngle, false, paint);
        if (!hideText) {
            updateText();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text is centered horizontally at the ring center, and its baseline drops by half
            // the text height to center it vertically.
            canvas.drawText(progressText, radius, radius + textHeight / 2, paint);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas) {
        canvas.save();
        // Moves the origin to the vertical middle, so every line is drawn at y 0.
        canvas.translate(getPaddingLeft(), getMeasuredHeight() / 2);
        float radio = getProgress() * 1.0f / getMax();
        float progressPosX = (radio * contentWidth);
        // 绘制Text
        if (!hideText) {
            updateText();
            // Stops the reached line early so the label and one margin fit after it. With
            // contentWidth 500, textWidth 30 and textMargin 8, endX is 462, so at full progress
            // the line ends at 462 and the label starts at 470.
            float endX = contentWidth - textWidth - textMargin;
            if (progressPosX > endX) {
                progressPosX = endX;
            }

            if (progressPosX > 0) {
                paint.setColor(reachedColor);
                paint.setStrokeWidth(reachedStrokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(0, 0, progressPosX, 0, paint);
            }

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);

            float textXOffset = progressPosX;
            // At zero progress the label starts at the left edge with no margin before it.
            if (progressPosX > 0) {
                textXOffset += textMargin;
            }
            canvas.drawText(progressText, textXOffset, textHeight / 2, paint);
            // 绘制unreached
            progressPosX = textXOffset + textWidth + textMargin;
            if (progressPosX < contentWidth) {
                paint.setColor(unreachedColor);
                paint.setStrokeWidth(unreachedStrokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(progressPosX, 0, contentWidth, 0, paint);
            }
        } else {
            if (progressPosX > contentWidth) {
                progressPosX = contentWidth;
            }
            if (progressPosX > 0f) {
                paint.setColor(reachedColor);
                paint.setStrokeWidth(reachedStrokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(0, 0, progressPosX, 0, paint);
            }
            float endX = progressPosX;
            if (roundCap) {
                // A round cap extends each line end by half its width, so the unreached start
                // moves by half the two widths, for example 3 px for 4 px and 2 px strokes.
                endX = endX + (reachedStrokeWidth + unreachedStrokeWidth) * 1.0f / 2;
            }
            if (endX < this.contentWidth) {
                paint.setColor(unreachedColor);
                paint.setStrokeWidth(unreachedStrokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(endX, 0, this.contentWidth, 0, paint);
            }

        }

        canvas.restore();
    }

    /**
     * Convert Sp to Pixel
     */
    public static int sp2px(Context context, float spValue) {
        // The cast truncates: 10 sp at a scaled density of 1.5 gives 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Convert Dp to Pixel
     */
    public static int dp2px(Context context, float dp) {
        // The cast truncates: 1 dp at density 1.5 gives 1.5, which becomes 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private void updateText() {
        // Integer percentage, truncated toward zero: 333 of 1000 gives 33.
        int curProgress = (int) (getProgress() * 1.0f / getMax() * 100);
        progressText = String.format("%d", curProgress);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        // Measures with the label's own size and fill style, so textWidth and textHeight are the
        // tight pixel box of the digits. textBounds is reused between calls.
        paint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        textWidth = textBounds.width();
        textHeight = textBounds.height();
    }

}
