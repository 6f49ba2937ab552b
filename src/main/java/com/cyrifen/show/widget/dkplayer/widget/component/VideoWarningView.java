/*
 * An overlay for the player that shows a message panel when the play state reports -1 (error) or 8
 * (not on WiFi), and hides itself for the other listed states. Its one button, warning_menu, turns
 * on mobile-network playback in the shared VideoViewManager and asks the attached ControlWrapper
 * to replay. The lock, player-state, progress and visibility callbacks are accepted but do
 * nothing. Setters let callers change the image, message and button text.
 */
package com.cyrifen.show.widget.dkplayer.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;

/**
 * 异常控制栏
 */

public class VideoWarningView extends FrameLayout implements IControlComponent, View.OnClickListener {

    /**
     * This is set only through attach, and onClick uses it without a null check.
     */
    private ControlWrapper controlWrapper;
    private LinearLayout warningLayout;
    private ImageView warningImage;
    private TextView warningText;
    private TextView warningMenu;

    /**
     * This view is not hidden here, so it keeps its default visibility until a listed play state
     * arrives. The layout must contain all four IDs, because warningMenu is used directly.
     */
    public VideoWarningView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        warningLayout = findViewById(R.id.warning_layout);
        warningImage = findViewById(R.id.warning_image);
        warningText = findViewById(R.id.warning_text);
        warningMenu = findViewById(R.id.warning_menu);
        warningMenu.setOnClickListener(this);
    }

    /**
     * Subclasses may override this to use another layout. It is read during construction, so that
     * layout must contain the four warning IDs.
     */
    protected int getLayoutId() {
        return R.layout.dkplayer_videoprepare_view;
    }

    public VideoWarningView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        warningLayout = findViewById(R.id.warning_layout);
        warningImage = findViewById(R.id.warning_image);
        warningText = findViewById(R.id.warning_text);
        warningMenu = findViewById(R.id.warning_menu);
        warningMenu.setOnClickListener(this);
    }

    public VideoWarningView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        warningLayout = findViewById(R.id.warning_layout);
        warningImage = findViewById(R.id.warning_image);
        warningText = findViewById(R.id.warning_text);
        warningMenu = findViewById(R.id.warning_menu);
        warningMenu.setOnClickListener(this);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 锁定状态改变时调用
     *
     * @param isLocked 是否锁定
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    /**
     * 当前播放状态改变时调用
     *
     * @param playState 播放状态
     */
    @Override
    public void onPlayStateChanged(int playState) {
        Logger2.log("!!! ### ", "onPlayStateChanged playState：" + playState);
        switch (playState) {
            case -1: // 播放错误
                setVisibility(View.VISIBLE);
                // bringToFront is called on both the overlay and its panel, so the message sits
                // above sibling views in each parent.
                bringToFront();
                setWarningMessage(R.string.dkplayer_error_message);
                warningLayout.setVisibility(VISIBLE);
                warningLayout.bringToFront();
                break;
            case 0:
            case 5:
                // States 0, 5, 1, 3, 4, 6 and 7 all hide the overlay; any state not listed leaves
                // its visibility unchanged.
                setVisibility(View.GONE);
                break;
            case 1:
                setVisibility(View.GONE);
                break;
            case 3:
            case 4:
            case 6:
            case 7:
                setVisibility(View.GONE);
                break;
            case 8: // 未处于WiFi环境，可选择继续播放
                setVisibility(View.VISIBLE);
                bringToFront();
                setWarningMessage(R.string.dkplayer_error_unwifi);
                warningLayout.setVisibility(VISIBLE);
                warningLayout.bringToFront();
                break;
        }
    }

    /**
     * 播放器状态改变时调用
     * 如正常模式、全屏模式等
     *
     * @param playerState 播放器状态
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * 播放进度改变回调
     *
     * @param duration 视频总时长
     * @param position 视频当前时长
     */
    @Override
    public void setProgress(int duration, int position) {

    }

    /**
     * 隐藏或者显示时回调
     *
     * @param isVisible 是否可见
     * @param anim      动画对象
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    /**
     * 点击菜单后允许移动网络播放并重新播放
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.warning_menu) {
            warningLayout.setVisibility(View.GONE);
            // The flag is set on the shared VideoViewManager instance, so it reaches beyond this
            // view. The button acts the same whether the panel was shown for state -1 or state 8.
            // Only the panel is hidden here; the outer view stays visible until a later listed
            // play state hides it.
            VideoViewManager.instance().setPlayOnMobileNetwork(true);
            controlWrapper.replay(false);
        }
    }

    public void setWarningImage(int res) {
        if (warningImage != null) {
            warningImage.setImageResource(res);
            // Setting an image also makes it visible, and nothing in this class hides it again.
            warningImage.setVisibility(VISIBLE);
        }
    }

    public void setWarningMessage(String text) {
        if (warningText != null) {
            warningText.setText(text);
        }
    }

    public void setWarningMenu(String text) {
        if (warningMenu != null) {
            warningMenu.setText(text);
        }
    }

    public void setWarningMessage(int text) {
        if (warningText != null) {
            // The overload with an int resolves a string resource ID, while the String overload
            // sets literal text.
            warningText.setText(getContext().getString(text));
        }
    }
}
