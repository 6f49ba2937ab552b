/*
 * Stand-in for DKPlayer's StandardVideoController: the stock controller that the standard
 * components are added to; seeking by gesture can be switched off.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class StandardVideoController extends BaseVideoController {
    protected boolean mCanChangePosition = true;
    protected boolean mGestureEnabled = true;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanChangePosition(boolean canChangePosition) {
        mCanChangePosition = canChangePosition;
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        mGestureEnabled = gestureEnabled;
    }
}
