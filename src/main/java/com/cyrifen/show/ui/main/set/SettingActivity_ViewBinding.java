/*
 * Binds SettingActivity's views and click handling: the constructor finds each required view by id
 * in source and stores it in the activity's fields. For the four frames, the back button and the
 * feedback text it installs a debouncing listener that forwards to target.click, and it keeps
 * those six views here so unbind can detach their listeners. unbind nulls the activity fields and
 * this object's references, and a second call throws IllegalStateException.
 */
package com.cyrifen.show.ui.main.set;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.CustomVoiceSeekbar;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    /**
     * Cleared at the end of unbind; a null target is how a repeated unbind is detected.
     */
    protected T target;
    private View fullEffectFrameView;
    private View defaultEffectFrameView;
    private View figureShadowFrameView;
    private View defaultShadowFrameView;
    private View toolBarBackView;
    private View feedbackTextView;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
        // Reused for each lookup; the description string goes into the error that findRequiredView
        // throws when an id is absent from source.
        View view;
        view = Utils.findRequiredView(source, R.id.fullEffectFrame, "field 'fullEffectFrame' and method 'click'");
        target.fullEffectFrame = Utils.castView(view, R.id.fullEffectFrame, "field 'fullEffectFrame'", FrameLayout.class);
        fullEffectFrameView = view;
        // The listener only forwards the clicked view; the id switch in SettingActivity.click
        // decides what happens, and the debouncing base class drops rapid repeat clicks first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.defaultEffectFrame, "field 'defaultEffectFrame' and method 'click'");
        target.defaultEffectFrame = Utils.castView(view, R.id.defaultEffectFrame, "field 'defaultEffectFrame'", FrameLayout.class);
        defaultEffectFrameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.figureShadowFrame, "field 'figureShadowFrame' and method 'click'");
        target.figureShadowFrame = Utils.castView(view, R.id.figureShadowFrame, "field 'figureShadowFrame'", FrameLayout.class);
        figureShadowFrameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.defaultShadowFrame, "field 'defaultShadowFrame' and method 'click'");
        target.defaultShadowFrame = Utils.castView(view, R.id.defaultShadowFrame, "field 'defaultShadowFrame'", FrameLayout.class);
        defaultShadowFrameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        // The seek bar and title are bound as fields only; the seek bar's touch listener is set by
        // the activity in initViews, not here.
        target.voiceSeekBar = Utils.findRequiredViewAsType(source, R.id.voiceSeekBar, "field 'voiceSeekBar'", CustomVoiceSeekbar.class);
        // The back button and feedback text have no fields in the activity; they are held only
        // here so their listeners can be removed in unbind.
        view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
        toolBarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedbackText, "method 'click'");
        feedbackTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        t.toolBar_title = null;
        t.fullEffectFrame = null;
        t.defaultEffectFrame = null;
        t.figureShadowFrame = null;
        t.defaultShadowFrame = null;
        t.voiceSeekBar = null;
        // Removing the listeners drops their references to target, so the activity can no longer
        // be reached through these views.
        fullEffectFrameView.setOnClickListener(null);
        fullEffectFrameView = null;
        defaultEffectFrameView.setOnClickListener(null);
        defaultEffectFrameView = null;
        figureShadowFrameView.setOnClickListener(null);
        figureShadowFrameView = null;
        defaultShadowFrameView.setOnClickListener(null);
        defaultShadowFrameView = null;
        toolBarBackView.setOnClickListener(null);
        toolBarBackView = null;
        feedbackTextView.setOnClickListener(null);
        feedbackTextView = null;
        target = null;
    }
}
