/*
 * Presents a horizontal list of animation filters that are applied while an item is pressed. Press
 * and release arrive through onSelectionChanged and become start and stop events on the shared
 * EffectEventHub. While a press is running, the busy flag and the disabled menu views block the
 * header, cancel and confirm actions. The revoke header stays selected, meaning there is nothing
 * to undo, whenever the controller reports no added effects, and it is refreshed after stops,
 * clears and first-item clicks. Cancel and confirm views come from outside through setMenuViews
 * and are wired up in bindMenuClicks, so setMenuViews has to be called first.
 */
package com.cyrifen.show.ui.editor.effects.filter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.aliyun.effects.control.EditorTab;
import com.cyrifen.aliyun.effects.control.EffectInfo;
import com.cyrifen.aliyun.effects.control.OnEffectClickListener;
import com.cyrifen.aliyun.effects.control.OnEffectSelectionListener;
import com.cyrifen.aliyun.event.EffectEventHub;
import com.cyrifen.aliyun.event.message.AnimationFilterStartEvent;
import com.cyrifen.aliyun.event.message.AnimationFilterStopEvent;
import com.cyrifen.aliyun.event.message.ClearAnimationFilterEvent;
import com.cyrifen.aliyun.event.message.ConfirmAnimationFilterEvent;
import com.cyrifen.aliyun.event.message.EditorPanelEvent;
import com.cyrifen.aliyun.event.message.FirstAnimationFilterClickEvent;
import com.cyrifen.aliyun.resource.EffectResources;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.show.R;

import com.cyrifen.show.util2.DensityUtils;

public class AnimationFilterChooserView extends BaseChooser implements View.OnClickListener, OnEffectClickListener, OnEffectSelectionListener {

    private TextView titleText;
    private FrameLayout thumbContainer;
    private FrameLayout noneFrame;
    private RecyclerView effectList;
    private FrameLayout revokeFrame;
    private View cancelView, confirmView;
    private AnimationFilterAdapter adapter;
    private AnimationFilterController controller;
    Context context;
    /**
     * Set through setFirstShow; when true, the next attach shows the tip popup once and then
     * clears the flag.
     */
    private boolean firstShow;
    // true while an effect is being applied by a press on the list
    private boolean busy = false;


    public AnimationFilterChooserView(@NonNull Context context) {
        this(context, null);
    }

    public AnimationFilterChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationFilterChooserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        this.context = getContext();
        LayoutInflater.from(context).inflate(R.layout.layout_aliyun_chooser_animationfilter_view, this);
        titleText = (TextView) findViewById(R.id.header_title_text);
        titleText.setText(R.string.menu_effect_special);
        noneFrame = (FrameLayout) findViewById(R.id.header_none_frame);
        revokeFrame = (FrameLayout) findViewById(R.id.header_revoke_frame);
        effectList = (RecyclerView) findViewById(R.id.effect_list_filter);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        effectList.setLayoutManager(manager);
        thumbContainer = (FrameLayout) findViewById(R.id.fl_thumblinebar);

        adapter = new AnimationFilterAdapter(context);
        adapter.setOnEffectClickListener(this);
        adapter.setOnEffectSelectionListener(this);
        adapter.setData(EffectResources.getAnimationFilters());
        effectList.setAdapter(adapter);

        noneFrame.setOnClickListener(this);
        revokeFrame.setOnClickListener(this);
        // Starts selected because a fresh view has nothing to revoke; bindMenuClicks and the later
        // refreshes recompute it from the controller.
        revokeFrame.setSelected(true);
    }

    @Override
    public boolean supportsTrim() {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (cancelView != null) {
            cancelView.setOnClickListener(null);
        }
        if (confirmView != null) {
            confirmView.setOnClickListener(null);
        }
        // With thumbLineBar cleared, onSelectionChanged skips starting any effect until a bar is
        // assigned again.
        thumbLineBar = null;
    }

    @Override
    protected FrameLayout getThumbContainer() {
        return thumbContainer;
    }

    @Override
    protected EditorTab getUIEditorPage() {
        return EditorTab.FILTER_EFFECT;
    }

    /**
     * Call this before bindMenuClicks, which attaches listeners only to the views stored here; a
     * null view is skipped there.
     */
    public void setMenuViews(View cancelView, View confirmView) {
        this.cancelView = cancelView;
        this.confirmView = confirmView;
    }

    @Override
    public void bindMenuClicks() {
        super.bindMenuClicks();
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both menu actions are ignored while an effect is being applied, and also for
                    // taps that ClickThrottle rejects as too fast.
                    if (busy) {
                        return;
                    }
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    onCancelClicked();
                }
            });
        }
        if (confirmView != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (busy) {
                        return;
                    }
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    // The confirm event is posted before actionListener is told to complete, and a
                    // missing listener is skipped.
                    EffectEventHub.getInstance().post(new ConfirmAnimationFilterEvent());
                    if (actionListener != null) {
                        actionListener.onComplete();
                    }
                }
            });
        }
        // Selected means revoke is off: this is true when no controller is set or when the
        // controller has no added effects.
        revokeFrame.setSelected(controller == null || !controller.hasAddedEffects());
    }

    @Override
    public void onCancelClicked() {
        // Asks for confirmation only when effects were added; purge clears them through
        // ClearAnimationFilterEvent before reporting cancel, while the negative button just closes
        // the dialog and keeps the panel open.
        if (controller != null && controller.hasAddedEffects()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getString(R.string.effect_special_added_purge));
            // Not cancelable, so the dialog closes only through one of its two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton(context.getString(R.string.menu_purge), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    EffectEventHub.getInstance().post(new ClearAnimationFilterEvent());
                    if (actionListener != null) {
                        actionListener.onCancel();
                    }
                }
            });
            builder.setNegativeButton(context.getString(R.string.menu_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            if (actionListener != null) {
                actionListener.onCancel();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EffectEventHub.getInstance().post(new EditorPanelEvent(1));
        if (firstShow) {
            View view = LayoutInflater.from(context).inflate(R.layout.lalyout_aliyun_animation_filter_tip, null, false);
            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setContentView(view);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Moves the popup up by the list size plus 25 dp so it sits above the list rather than
            // below its anchor; for example, a 150 px list size with 25 dp converting to 75 px
            // gives -225.
            int yOffset = -(context.getResources().getDimensionPixelSize(R.dimen.effect_list_view_size)) - DensityUtils.dp2px(context, 25.0F);
            int xOffset = DensityUtils.dp2px(context, 5.0F);
            popupWindow.showAsDropDown(effectList, xOffset, yOffset);
            // Cleared so that a later reattach does not show the tip again.
            firstShow = false;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_none_frame:
                if (busy) {
                    return;
                }
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                EffectEventHub.getInstance().post(new ClearAnimationFilterEvent());
                // The revoke state is re-read from the controller one second after the clear is
                // posted rather than at once.
                revokeFrame.postDelayed(() -> revokeFrame.setSelected(controller == null || !controller.hasAddedEffects()), 1000);
                break;
            case R.id.header_revoke_frame:
                if (busy) {
                    return;
                }
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // A selected revoke header means there is nothing to undo, so the tap is ignored.
                if (revokeFrame.isSelected()) {
                    return;
                }
                if (adapter != null) {
                    // The adapter performs the undo; this branch does not refresh the revoke state
                    // itself.
                    adapter.revokeLast();
                }
                break;
        }
    }

    @Override
    public boolean onEffectClicked(EffectInfo effect, int position) {
        // Only the first item posts FirstAnimationFilterClickEvent and schedules the delayed
        // revoke refresh; every position returns false.
        if (position == 0) {
            EffectEventHub.getInstance().post(new FirstAnimationFilterClickEvent());
            revokeFrame.postDelayed(() -> revokeFrame.setSelected(controller == null || !controller.hasAddedEffects()), 1000);
        }
        return false;
    }

    @Override
    public void onSelectionChanged(int state, int index, EffectInfo effect) {
        switch (state) {
            // start applying the pressed effect
            case 1:
                // Menus are disabled on every press, even when the start is skipped below; case 2
                // enables them again.
                setAllMenuClickable(false);
                // No start while the timeline bar is missing or being dragged, so busy stays false
                // in that case.
                if (thumbLineBar == null || thumbLineBar.isTouching()) {
                    break;
                }
                setClickable(false);//禁止点击
                // Each started effect takes the next color from FilterOverlayColors before the
                // start event carries it.
                effect.overlayColor = FilterOverlayColors.next();
                busy = true;
                EffectEventHub.getInstance().post(new AnimationFilterStartEvent.Builder().effect(effect).index(index).build());
                break;
            // stop applying the effect
            case 2:
                // Stop is sent when an effect was started, or when the timeline is not being
                // dragged. busy is cleared only here.
                if (busy || (thumbLineBar != null && !thumbLineBar.isTouching())) {//停止
                    setClickable(true);
                    busy = false;
                    AnimationFilterStopEvent.Builder builder = new AnimationFilterStopEvent.Builder().effect(effect);
                    builder.index(index);
                    EffectEventHub.getInstance().post(builder.build());
                    // Refreshed directly after the stop is posted, without the one-second delay
                    // used after clears.
                    revokeFrame.setSelected(controller == null || !controller.hasAddedEffects());
                }
                // Runs on every release, so the menus are enabled again even when no stop event
                // was sent.
                setAllMenuClickable(true);
                break;
        }
    }

    /**
     * Enables or disables the cancel, confirm, none and revoke views together, skipping any that
     * are not set yet.
     */
    private void setAllMenuClickable(boolean clickable) {
        if (cancelView != null) cancelView.setEnabled(clickable);
        if (confirmView != null) confirmView.setEnabled(clickable);
        if (noneFrame != null) noneFrame.setEnabled(clickable);
        if (revokeFrame != null) revokeFrame.setEnabled(clickable);
    }


    /**
     * Used for the revoke state and the cancel prompt; while it is null, revoke shows nothing to
     * undo and cancel closes without asking.
     */
    public void setAnimationFilterController(AnimationFilterController controller) {
        this.controller = controller;
    }

    public void setFirstShow(boolean firstShow) {
        this.firstShow = firstShow;
    }
}
