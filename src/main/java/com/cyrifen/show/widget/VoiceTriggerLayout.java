/*
 * Wraps a VoiceRippleView with a notice panel and a submit button, inflating them from a layout
 * and forwarding each ripple trigger to an outer VoiceTriggerListener before updating the panel. A
 * press shows the panel and a move switches its icon. A release either hides the panel or, when
 * setVoiceSpeechChat has stored non-empty text and the release is not a cancel, keeps it open in
 * submit mode. The submit button then reports TRIGGER_SUBMIT and hides the panel.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;

/**
 * 语音录制波纹UI布局
 */
public class VoiceTriggerLayout extends FrameLayout {

    private final String logTag = "!!! ### VoiceTriggerLayout ";

    private Context context;
    private VoiceRippleView rippleView;
    private ImageView noticeImage;
    private ImageView submitImage;
    private LinearLayout noticeLayout;
    private TextView noticeText;
    private VoiceTriggerListener voiceTriggerListener;
    /**
     * Recognized text set by the caller; TextUtils.isEmpty treats both null and empty as nothing
     * to submit.
     */
    private String speechChatText = "";

    public VoiceTriggerLayout(Context context) {
        this(context, null);
    }

    public VoiceTriggerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceTriggerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(final Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_voice_trigger, this, true);

        rippleView = findViewById(R.id.mVoiceRippleView);
        noticeLayout = findViewById(R.id.mNoticeLayout);
        submitImage = findViewById(R.id.mSubmitImage);
        noticeImage = findViewById(R.id.mNoticeImage);
        noticeText = findViewById(R.id.mNoticeText);

        // Does nothing, not even hiding the panel, unless an outer listener is set and there is
        // text.
        submitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (voiceTriggerListener != null && !TextUtils.isEmpty(speechChatText)) {
                    voiceTriggerListener.onTriggerRelease(VoiceRippleView.TRIGGER_SUBMIT);  // 点击触发回调
                    setVoiceTriggerLayout(false);  // 关闭语音识别区
                }
            }
        });

        rippleView.setVoiceTriggerListener(new VoiceTriggerListener() {
            @Override
            public void onTriggerRelease(int triggerState) {
                if (voiceTriggerListener != null) {
                    voiceTriggerListener.onTriggerRelease(triggerState);
                }
                if (triggerState == VoiceRippleView.TRIGGER_CANCEL) {
                    setVoiceTriggerLayout(false);
                    setVoiceLayout(triggerState);
                } else {
                    // CONFIRM with no text hides the panel like a cancel; with text, the panel
                    // stays open in submit mode.
                    if (TextUtils.isEmpty(speechChatText)) {
                        setVoiceTriggerLayout(false);
                        setVoiceLayout(triggerState);
                    } else {
                        setVoiceTriggerLayout(true);
                        setVoiceLayout(VoiceRippleView.TRIGGER_SUBMIT);
                    }
                }
            }

            @Override
            public void onTriggerMove(int triggerState) {
                if (voiceTriggerListener != null) {
                    voiceTriggerListener.onTriggerMove(triggerState);
                }
                setVoiceLayout(triggerState);
            }

            @Override
            public void onTriggerDown(int triggerState) {
                if (voiceTriggerListener != null) {
                    voiceTriggerListener.onTriggerDown(triggerState);
                }
                setVoiceTriggerLayout(true);  // 显示录音ui
                setVoiceLayout(triggerState);  // 触屏录音
            }
        });

        // The panel stays hidden until the first press.
        setVoiceTriggerLayout(false);
    }

    /**
     * 控制背景图 + 麦克/提交两种视图切换
     */
    private void setVoiceLayout(int triggerState) {
        Logger2.log(logTag + "setVoiceLayout triggerState：" + triggerState);
        // SUBMIT hides the hint image and text and drops the bordered background; the send icon
        // shows for LEAVE, CANCEL and SUBMIT, and the default icon for ENTER and CONFIRM.
        if (noticeLayout != null) {
            noticeLayout.setBackgroundResource(triggerState == VoiceRippleView.TRIGGER_SUBMIT ? R.drawable.shape_transparent : R.drawable.shape_round_stroke80ffffff_transparent_radius13);
        }
        if (noticeImage != null) {
            noticeImage.setVisibility(triggerState == VoiceRippleView.TRIGGER_SUBMIT ? View.GONE : View.VISIBLE);
        }
        if (noticeText != null) {
            noticeText.setVisibility(triggerState == VoiceRippleView.TRIGGER_SUBMIT ? View.GONE : View.VISIBLE);
        }
        if (submitImage != null) {
            submitImage.setImageResource(triggerState == VoiceRippleView.TRIGGER_LEAVE || triggerState == VoiceRippleView.TRIGGER_CANCEL || triggerState == VoiceRippleView.TRIGGER_SUBMIT ? R.mipmap.image_voice_trigger_send : R.mipmap.image_voice_trigger_default);
        }
    }

    public void setVoiceSpeechChat(String speechChat) {
        speechChatText = speechChat;
    }

    /**
     * Only noticeLayout's visibility is set here.
     */
    public void setVoiceTriggerLayout(boolean visible) {
        if (noticeLayout != null) {
            noticeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setVoiceTriggerListener(VoiceTriggerListener voiceTriggerListener) {
        this.voiceTriggerListener = voiceTriggerListener;
    }
}
