/*
 * Shows a dialog that cannot be cancelled and whose only content is an image spinning endlessly
 * about its center. The layout is inflated in onCreate, which the platform runs on the first show,
 * so progressView stays null until then, and show and dismiss check for that. Dismissing clears
 * the animation and showing starts it again, so each display spins from a fresh start.
 */
package com.cyrifen.aliyun.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.cyrifen.aliyun.R;

/**
 * 不可取消的旋转进度对话框
 */
public class CircleProgressDialog extends Dialog {

    private Context context;
    private ImageView progressView;
    /**
     * Window height in pixels; 0 means the full screen height.
     */
    private final int size;

    public CircleProgressDialog(Context context, int size) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
        this.size = size;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.aliyun_svideo_dialog_circle_progress, null, false);
        progressView = (ImageView) rootView.findViewById(R.id.iv_dialog_progress);
        progressView.setImageResource(R.mipmap.aliyun_svideo_icon_circle_progress);
        startRotation();
        setContentView(rootView);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        layoutParams.width = metrics.widthPixels;
        if (size == 0) {
            layoutParams.height = metrics.heightPixels;
        } else {
            layoutParams.height = size;
        }
        // Width always spans the screen, so with size 500 on a 1920-pixel-high screen the window
        // is 500 pixels tall and pinned to the top.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);
        // The back key and touches outside do not cancel it; code must call dismiss.
        setCancelable(false);
    }

    private void startRotation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        // -1 repeats forever; each 800 ms turn runs at constant speed and restarts at 0 degrees.
        rotateAnimation.setRepeatCount(-1);
        // Starts only when no animation is attached: on first show onCreate has already started
        // it, so the call from show is skipped, while after dismiss clears it the next show starts
        // a new one.
        if (progressView.getAnimation() == null) {
            progressView.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (progressView != null) {
            progressView.clearAnimation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void show() {
        super.show();
        // Null before the first onCreate; super.show runs onCreate on first display, so by here it
        // is normally set.
        if (progressView != null) {
            startRotation();
        }
    }
}
