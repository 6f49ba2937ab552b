/*
 * Builds, entirely in code, a vertical panel with an image above a message and a description. The
 * constructor adds the views, reads XML attributes over the field defaults and applies them
 * through the public setters. It leaves the panel hidden, clickable and white. Tapping the message
 * area hides the panel and, after a short delay, asks the registered OnRefreshListener to reload;
 * callers show the panel again with setExDataView(true).
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyrifen.show.R;
import com.cyrifen.show.util.DensityUtil;

public class ExceptionDataLayout extends LinearLayout {

    private ImageView emptyImage;
    private LinearLayout contentLayout;
    private TextView messageText;
    private TextView describeText;

    private int emptyImageRes = R.mipmap.image_null_video;

    /**
     * These initialisers run after the LinearLayout super constructor, so getResources is usable
     * here; they supply the defaults for the attributes read later.
     */
    private String emptyMessage = getResources().getString(R.string.notice_empty_data);
    private int messageColor = getResources().getColor(R.color.color333333);
    /**
     * Plain numbers that the size setters apply as sp when no attribute overrides them.
     */
    private float messageSize = 15;

    private int describeColor = getResources().getColor(R.color.black_opacity_65pct);
    private float describeSize = 12;
    private String describe;

    public ExceptionDataLayout(Context context) {
        this(context, null);
    }

    public ExceptionDataLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExceptionDataLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Views are created and added before the attributes are read, so the setters at the end have
     * views to write into.
     */
    public ExceptionDataLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        emptyImage = new ImageView(context);
        contentLayout = new LinearLayout(context);
        messageText = new TextView(context);
        describeText = new TextView(context);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        contentLayout.setOrientation(VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // The image is a fixed 158 by 100 dp with a 137 dp top margin. The content column sits 12
        // dp below it, the message 10 dp inside that column, and the description 4 dp below the
        // message.
        LayoutParams params = new LayoutParams(DensityUtil.dp2px(context, 158),
                DensityUtil.dp2px(context, 100));
        params.topMargin = DensityUtil.dp2px(context, 137);
        addView(emptyImage, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dp2px(context, 12);
        addView(contentLayout, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dp2px(context, 10);
        contentLayout.addView(messageText, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dp2px(context, 4);
        contentLayout.addView(describeText, params);


        // Attributes are read by their index within the ExDataView styleable. Empty strings are
        // skipped, so the default message resource is kept and describe stays null when absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExDataView, defStyleAttr, 0);
        emptyImageRes = array.getResourceId(3, emptyImageRes);

        String temp = array.getString(6);
        if(!TextUtils.isEmpty(temp)){
            this.emptyMessage = temp;
        }
        messageColor = array.getColor(4, messageColor);
        if(array.hasValue(5)){
            messageSize = array.getDimension(5, messageSize) / getResources().getDisplayMetrics().scaledDensity;
        }

        temp = array.getString(2);
        if(!TextUtils.isEmpty(temp)){
            this.describe = temp;
        }
        describeColor = array.getColor(0, describeColor);
        if(array.hasValue(1)){
            describeSize = array.getDimension(1, describeSize) / getResources().getDisplayMetrics().scaledDensity;
        }

        array.recycle();

        // Because the panel is clickable, it consumes taps itself while shown, so they do not
        // reach views beneath it.
        setClickable(true);
        // Starts hidden; callers reveal it with setExDataView(true).
        setExDataView(false);
        setExDataColor(Color.WHITE);
        setExDataImage(emptyImageRes);
        setExMessage(emptyMessage);
        setExMessageColor(messageColor);
        setExMessageSize(messageSize);
        setExDescribe(describe);
        setExDescribeColor(describeColor);
        setExDescribeSize(describeSize);

        // Only the message column triggers a refresh; taps on the image or on empty space do
        // nothing.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                requestRefresh();
            }
        });
    }

    /**
     * Without a listener this does nothing, and the panel stays visible. Otherwise the panel is
     * hidden at once and onRefresh runs 200 ms later on the UI thread. The listener is checked
     * again because it may be cleared during the delay.
     */
    public void requestRefresh() {
        if(refreshListener == null) return;
        setExDataView(false);
        postDelayed(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }, 200);
    }

    public void setExDataView(boolean show) {
        this.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setExDataColor(int backgroundColor) {
        setBackgroundColor(backgroundColor);
    }

    /**
     * Ids of 0 or less are ignored, keeping the current image.
     */
    public void setExDataImage(int imgResId) {
        if(imgResId <= 0) return;
        emptyImage.setImageResource(imgResId);
    }

    public void setExMessage(int resId) {
        if(resId <= 0) return;
        messageText.setText(resId);
    }

    /**
     * Empty text keeps the existing message.
     */
    public void setExMessage(String messageText) {
        if(TextUtils.isEmpty(messageText)) return;
        this.messageText.setText(messageText);
    }

    public void setExMessageColor(int messageColor) {
        this.messageText.setTextColor(messageColor);
    }

    /**
     * Sizes of zero or below are ignored; others are applied in sp.
     */
    public void setExMessageSize(float messageSize) {
        if(messageSize <= 0) return;
        this.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize);
    }

    public void setExDescribe(int resId) {
        if(resId <= 0) return;
        describeText.setText(resId);
    }

    /**
     * Null or empty text is ignored, so the constructor's null describe leaves the description
     * blank.
     */
    public void setExDescribe(String describeText) {
        if(TextUtils.isEmpty(describeText)) return;
        this.describeText.setText(describeText);
    }

    public void setExDescribeColor(int describeColor) {
        this.describeText.setTextColor(describeColor);
    }

    public void setExDescribeSize(float describeSize) {
        if(describeSize <= 0) return;
        this.describeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, describeSize);
    }



    /**
     * Null by default, which makes requestRefresh a no-op.
     */
    private OnRefreshListener refreshListener;
    public void setRefreshExDataCallBack(OnRefreshListener listener){
        this.refreshListener = listener;
    }

    public interface OnRefreshListener{
        void onRefresh();
    }
}
