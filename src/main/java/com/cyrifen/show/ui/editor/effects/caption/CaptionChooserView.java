package com.cyrifen.show.ui.editor.effects.caption;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.aliyun.effects.control.EditorTab;
import com.cyrifen.aliyun.effects.control.EffectInfo;
import com.cyrifen.aliyun.effects.control.EffectStack;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.show.R;

/**
 * The editor's caption chooser: the text typed is added to the edit as a caption over the whole
 * video; the header's none removes every caption, revoke the last one. Each change is applied at
 * once and told to the editor; back closes the chooser.
 */
public class CaptionChooserView extends BaseChooser implements View.OnClickListener {
    private EffectStack streamData;
    /** The caption style chosen (request 1001), -1 for the plain caption. */
    private int resourceId = -1;
    private EditText captionEdit;

    public CaptionChooserView(Context context) {
        super(context, null, 0);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_aliyun_chooser_caption_view, this);
        ((TextView) findViewById(R.id.header_title_text)).setText(R.string.edit_menu_caption);
        captionEdit = findViewById(R.id.caption_edit);
        findViewById(R.id.header_none_frame).setOnClickListener(this);
        findViewById(R.id.header_revoke_frame).setOnClickListener(this);
        findViewById(R.id.caption_add_text).setOnClickListener(this);
    }

    /**
     * @param streamData the edit's effect state the chooser adds to; null when the edit has none yet
     */
    public void setStreamData(EffectStack streamData) {
        this.streamData = streamData != null ? streamData : new EffectStack();
    }

    /**
     * @param id the caption style picked for request 1001, -1 when the pick was cancelled
     */
    public void setCurrResourceID(int id) {
        resourceId = id;
    }

    /** The player shrinks so the captions stay visible above the chooser. */
    @Override
    public boolean isZoomRequired() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        EffectInfo effect = new EffectInfo();
        effect.type = EditorTab.CAPTION;
        switch (v.getId()) {
            case R.id.header_none_frame:
                streamData.clearPasters(EditorTab.CAPTION);
                break;
            case R.id.header_revoke_frame:
                if (!streamData.revokePaster(EditorTab.CAPTION)) {
                    return;
                }
                break;
            case R.id.caption_add_text:
                String text = captionEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                effect.id = resourceId;
                effect.name = text;
                streamData.getPasters().add(effect);
                captionEdit.setText(null);
                break;
        }
        if (effectListener != null) {
            effectListener.onEffectChange(effect, streamData);
        }
    }
}
