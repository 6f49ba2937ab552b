/*
 * Connects SettingActivity's layout to its fields and click handler through ButterKnife's
 * Unbinder. The constructor looks up each required view in the source view, casts those that back
 * fields, and attaches a DebouncingOnClickListener that forwards to target.click. Each clickable
 * view is also kept here so that unbind can detach its listener. unbind clears the activity's view
 * fields and the listeners and may run only once; a second call throws.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.CustomVoiceSeekbar;
import com.cyrifen.show.widget.LoadingLayout;

public class SettingActivity_ViewBinding implements Unbinder
{
    /**
     * Nulled by unbind, which is how a repeated unbind is detected.
     */
    private SettingActivity target;
    /**
     * Kept only so unbind can remove each click listener; one field for each of the twelve
     * clickable views.
     */
    private View fullEffectView;
    private View defaultEffectView;
    private View figureShadowView;
    private View defaultShadowView;
    private View toolBarBackView;
    private View pushSwitchView;
    private View languageView;
    private View aliyunView;
    private View paymentView;
    private View loadingDialogView;
    private View loadingLayoutView;
    private View bottleView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target)
    {
        // Uses the window's decor view as the root, so every id must be found somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source)
    {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or has the wrong type, and uses the
        // quoted description in the message.
        target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
        // Views that are both fields and click targets are looked up once, then cast for the field
        // and given a listener.
        View view = Utils.findRequiredView(source, R.id.fullEffectFrame, "field 'fullEffectFrame' and method 'click'");
        target.fullEffectFrame = Utils.castView(view, R.id.fullEffectFrame, "field 'fullEffectFrame'", FrameLayout.class);
        fullEffectView = view;
        // The debouncing listener ignores taps that arrive while an earlier tap is still being
        // handled, then passes the view to click, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.defaultEffectFrame, "field 'defaultEffectFrame' and method 'click'");
        target.defaultEffectFrame = Utils.castView(view, R.id.defaultEffectFrame, "field 'defaultEffectFrame'", FrameLayout.class);
        defaultEffectView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.figureShadowFrame, "field 'figureShadowFrame' and method 'click'");
        target.figureShadowFrame = Utils.castView(view, R.id.figureShadowFrame, "field 'figureShadowFrame'", FrameLayout.class);
        figureShadowView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.defaultShadowFrame, "field 'defaultShadowFrame' and method 'click'");
        target.defaultShadowFrame = Utils.castView(view, R.id.defaultShadowFrame, "field 'defaultShadowFrame'", FrameLayout.class);
        defaultShadowView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.click(p0);
            }
        });
        // These views are bound as fields only, with no click listener here; voiceLayout gets its
        // listener in initData.
        target.voiceLayout = Utils.findRequiredViewAsType(source, R.id.voiceLayout, "field 'voiceLayout'", LinearLayout.class);
        target.voiceSeekBar = Utils.findRequiredViewAsType(source, R.id.voiceSeekBar, "field 'voiceSeekBar'", CustomVoiceSeekbar.class);
        target.lanuageText = Utils.findRequiredViewAsType(source, R.id.lanuageText, "field 'lanuageText'", TextView.class);
        target.recordMaxImage = Utils.findRequiredViewAsType(source, R.id.record_maxImage, "field 'recordMaxImage'", ImageView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
        // Views bound for the click method alone are not stored on the activity, only in this
        // binding.
        view = Utils.findRequiredView(source, R.id.toolBar_back, "method 'click'");
        toolBarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.push_switch_frame, "method 'click'");
        pushSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.languageFrame, "method 'click'");
        languageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aliyunFrame, "method 'click'");
        aliyunView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.paymentThirdFrame, "method 'click'");
        paymentView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.loaingDialogFrame, "method 'click'");
        loadingDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.loadingLayoutFrame, "method 'click'");
        loadingLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottleLayoutFrame, "method 'click'");
        bottleView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SettingActivity target = this.target;
        // The null check makes a second unbind fail loudly instead of touching views that were
        // already released.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the binding no longer refers to the activity.
        this.target = null;

        // Nulls every view field bound in the constructor, so the activity holds no views after
        // unbind.
        target.toolBar_title = null;
        target.fullEffectFrame = null;
        target.defaultEffectFrame = null;
        target.figureShadowFrame = null;
        target.defaultShadowFrame = null;
        target.voiceLayout = null;
        target.voiceSeekBar = null;
        target.lanuageText = null;
        target.recordMaxImage = null;
        target.mLoadingLayout = null;

        // Removes each listener, since the listeners capture target and would otherwise keep the
        // activity reachable from its views.
        fullEffectView.setOnClickListener(null);
        fullEffectView = null;
        defaultEffectView.setOnClickListener(null);
        defaultEffectView = null;
        figureShadowView.setOnClickListener(null);
        figureShadowView = null;
        defaultShadowView.setOnClickListener(null);
        defaultShadowView = null;
        toolBarBackView.setOnClickListener(null);
        toolBarBackView = null;
        pushSwitchView.setOnClickListener(null);
        pushSwitchView = null;
        languageView.setOnClickListener(null);
        languageView = null;
        aliyunView.setOnClickListener(null);
        aliyunView = null;
        paymentView.setOnClickListener(null);
        paymentView = null;
        loadingDialogView.setOnClickListener(null);
        loadingDialogView = null;
        loadingLayoutView.setOnClickListener(null);
        loadingLayoutView = null;
        bottleView.setOnClickListener(null);
        bottleView = null;
    }
}
