/*
 * Shows the music already added to the audio mix: its name and two volume sliders, one for the
 * video's own sound and one for the music. The host passes the item and both volumes to
 * setItemAndVolumes, and onShow copies them into the views through refreshView. Each slider
 * reports its progress to effectListener as EffectType.Volume_Video or EffectType.Volume_Music.
 * Tapping the change text opens MoreMusicActivity so another track can be picked.
 */
package com.cyrifen.show.ui.editor.effects.audiomix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.aliyun.effects.control.EffectItem;
import com.cyrifen.aliyun.effects.control.EffectType;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.show.widget.MarqueeTextView;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.editor.effects.MoreMusicActivity;

/**
 * 合成音频 - 选择已添加的音乐
 */
public class MusicChosenChooser extends BaseChooser implements View.OnClickListener {

    Context context;
    private LinearLayout rootLayout;
    private TextView titleText;
    private FrameLayout noneFrame;
    private FrameLayout revokeFrame;
    private SeekBar videoSeekBar;
    private SeekBar audioSeekBar;
    private MarqueeTextView nameText;
    private TextView changeText;

    /**
     * State for refreshView, written only by setItemAndVolumes; both volumes stay 0 until the
     * first call.
     */
    private EffectItem musicItem;
    private int videoVolume;
    private int audioVolume;

    public MusicChosenChooser(@NonNull Context context) {
        this(context, null);
    }

    public MusicChosenChooser(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicChosenChooser(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.layout_aliyun_chooser_musicchosen_view, this);
        rootLayout = findViewById(R.id.rootLayout);
        // rootLayout gets this listener but matches no branch in onClick, so taps on the panel
        // background are taken and do nothing.
        rootLayout.setOnClickListener(this);
        titleText = findViewById(R.id.header_title_text);
        titleText.setText(R.string.menu_volume);
        noneFrame = findViewById(R.id.header_none_frame);
        revokeFrame = findViewById(R.id.header_revoke_frame);
        noneFrame.setVisibility(View.GONE);
        revokeFrame.setVisibility(View.GONE);

        videoSeekBar = findViewById(R.id.videoSeekBar);
        audioSeekBar = findViewById(R.id.audioSeekBar);
        nameText = findViewById(R.id.name_text);
        changeText = findViewById(R.id.music_change_text);
        changeText.setOnClickListener(this);

        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so the setProgress calls in refreshView also send the
                // stored volume to effectListener whenever it differs from the bar's current
                // progress.
                if (effectListener != null) {
                    effectListener.onEffectValueChange(EffectType.Volume_Video, seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same reporting as the video bar, under EffectType.Volume_Music, and programmatic
                // changes are sent here too.
                if (effectListener != null) {
                    effectListener.onEffectValueChange(EffectType.Volume_Music, seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onShow() {
        // Refreshing on every show makes the panel reflect the latest setItemAndVolumes call, even
        // one made while the panel was hidden.
        super.onShow();
        refreshView();
    }

    public void refreshView() {
        // The name is replaced only when an item with a music item is present; otherwise the text
        // already in nameText stays.
        if (musicItem != null && musicItem.getMusicItem() != null) {
            nameText.setText(musicItem.getMusicItem().getName());
        }
        if (videoSeekBar != null) {
            videoSeekBar.setProgress(videoVolume);
        }
        if (audioSeekBar != null) {
            audioSeekBar.setProgress(audioVolume);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.music_change_text) {
            // ClickThrottle.isFastClick drops rapid repeat taps, so a double tap does not launch
            // the picker twice.
            if (ClickThrottle.isFastClick()) {
                return;
            }
            //打开音乐选择页
            Intent intent = new Intent(context, MoreMusicActivity.class);
            ((Activity) context).startActivityForResult(intent, 1004);
        }
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Only stores the values. They reach the views on the next onShow or an explicit refreshView
     * call.
     */
    public void setItemAndVolumes(EffectItem item, int video, int audio) {
        musicItem = item;
        videoVolume = video;
        audioVolume = audio;
    }
}
