package com.cyrifen.aliyun.effects.transition;

import android.content.Context;

import com.aliyun.qupai.editor.AliyunEditor;
import com.aliyun.svideo.sdk.external.struct.AliyunIClipConstructor;
import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.aliyun.effects.control.EffectStack;

/**
 * The editor's transition chooser: transitions go between the clips of the edit.
 */
public class TransitionChooserView extends BaseChooser {
    private EffectStack streamData;
    private AliyunIClipConstructor clipConstructor;
    private OnPreviewListener previewListener;

    /**
     * Told when a transition is previewed on the player.
     */
    public interface OnPreviewListener {
    }

    public TransitionChooserView(Context context) {
        super(context, null, 0);
    }

    /**
     * @return the editor's clip list, or null when it has fewer than two clips (nothing to join)
     */
    public static AliyunIClipConstructor getClipConstructor(AliyunEditor editor) {
        AliyunIClipConstructor clips = editor.getSourcePartManager();
        return clips.getAllClips().size() > 1 ? clips : null;
    }

    public void setStreamData(EffectStack streamData) {
        this.streamData = streamData;
    }

    public void setOnPreviewListener(OnPreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public void setClipConstructor(AliyunIClipConstructor clipConstructor) {
        this.clipConstructor = clipConstructor;
    }
}
