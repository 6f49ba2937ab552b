package com.cyrifen.show.ui.editor.effects.time;

import android.content.Context;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.aliyun.effects.control.EffectStack;

/**
 * The editor's speed (time effect) chooser.
 */
public class TimeChooserView extends BaseChooser {
    private EffectStack streamData;
    private boolean firstShow;

    public TimeChooserView(Context context) {
        super(context, null, 0);
    }

    /**
     * @param streamData the edit's effect state the chooser adds to
     */
    public void setStreamData(EffectStack streamData) {
        this.streamData = streamData;
    }

    /**
     * @param firstShow whether the chooser is shown for the first time (then it shows its guide)
     */
    public void setFirstShow(boolean firstShow) {
        this.firstShow = firstShow;
    }
}
