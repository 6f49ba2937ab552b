package com.cyrifen.aliyun.effects.control;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.cyrifen.aliyun.player.PlayerListener;
import com.cyrifen.aliyun.widget.ThumbLineBar;

/**
 * Base of the bottom panels (choosers) of the editor and the Unity screens. A container (chooser
 * stack, panel or activity guard) adds it and calls onAdded/onShown, and onHide/onRemoved when it
 * goes. Subclasses build their views in init() or initView(), called from the constructor.
 */
public abstract class BaseChooser extends FrameLayout {
    public static final String TAG = "BaseChooser";

    /** The confirm/cancel listener, under each name the subclasses use. */
    protected EffectsControlListener actionListener;
    protected EffectsControlListener controlListener;
    protected EffectsControlListener effectsControlListener;
    /** The editor's listener for effect and share changes. */
    protected ShareEventListener effectListener;
    protected OnPaintChangeListener paintChangeListener = new OnPaintChangeListener() {
        @Override
        public void onPaintChanged(Paint paint) {
        }
    };
    protected ThumbLineBar thumbLineBar;
    protected PlayerListener playerListener;
    protected EditorService editorService;
    private boolean showing;
    private boolean clickDisabled;

    public BaseChooser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Told the paint a paint chooser is set to.
     */
    public interface OnPaintChangeListener {
        void onPaintChanged(Paint paint);
    }

    protected void init() {
        initView();
    }

    protected void initView() {
    }

    public void setOnChooserActionListener(EffectsControlListener listener) {
        actionListener = listener;
        controlListener = listener;
        effectsControlListener = listener;
    }

    public void setOnEditorEventListener(ShareEventListener listener) {
        effectListener = listener;
    }

    public void setThumbLineBar(ThumbLineBar thumbLineBar) {
        this.thumbLineBar = thumbLineBar;
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void setEditorService(EditorService editorService) {
        this.editorService = editorService;
    }

    /** Called by the container after it added this chooser. */
    public void onAdded() {
        bindMenuClicks();
    }

    /** Binds the container's shared menu views (confirm/cancel) to this chooser. */
    public void bindMenuClicks() {
    }

    /** Called by the container after it removed this chooser. */
    public void onRemoved() {
        onRemove();
    }

    public void onRemove() {
        onDetach();
    }

    /** Unbinds what bindMenuClicks bound. */
    public void onDetach() {
    }

    /** Called when the chooser is on screen. */
    public void onShown() {
        clickDisabled = false;
        onShow();
    }

    public void onShow() {
        showing = true;
    }

    public void onHide() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Blocks touches while the chooser animates away. */
    public void disableClick() {
        clickDisabled = true;
        onHide();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return clickDisabled || super.onInterceptTouchEvent(ev);
    }

    public void onShowAnimEnd() {
    }

    public void onHideAnimEnd() {
    }

    /**
     * Back was pressed while this chooser is shown by a panel: the chooser is cancelled. dismiss,
     * hide and close are the same.
     */
    public void onBackPressed() {
        cancel();
    }

    public void dismiss() {
        onBackPressed();
    }

    public void hide() {
        onBackPressed();
    }

    public void close() {
        onBackPressed();
    }

    public void onCancelClicked() {
        cancel();
    }

    public void cancel() {
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }

    public boolean isFullHeight() {
        return isFullScreen();
    }

    public boolean isFullScreen() {
        return false;
    }

    /** Whether the player (and its pasters) shrinks while this chooser is shown. */
    public boolean needsPasterScale() {
        return isPlayerNeedZoom();
    }

    public boolean isPlayerNeedZoom() {
        return isPlayerZoomNeeded();
    }

    public boolean isPlayerZoomNeeded() {
        return shouldZoomPlayer();
    }

    public boolean shouldZoomPlayer() {
        return isZoomRequired();
    }

    public boolean isZoomRequired() {
        return false;
    }

    protected EditorTab getUIEditorPage() {
        return null;
    }

    protected FrameLayout getThumbContainer() {
        return null;
    }

    public boolean isExpandable() {
        return false;
    }

    public boolean isOverlay() {
        return false;
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isClosable() {
        return true;
    }

    public boolean needsResize() {
        return false;
    }

    public boolean needsPadding() {
        return false;
    }

    public boolean isHostPaddingNeeded() {
        return false;
    }

    public boolean shouldShowHost() {
        return false;
    }

    public boolean isShowSelectedView() {
        return false;
    }

    public boolean isSelectedViewShown() {
        return false;
    }

    public boolean isPaneShown() {
        return false;
    }

    public boolean isOptionEnabled() {
        return false;
    }

    public boolean isExtraOptionEnabled() {
        return false;
    }

    public boolean supportsTrim() {
        return false;
    }

    public boolean isAnimated() {
        return false;
    }
}
