package com.cyrifen.show.ui.editor.effects.caption;

import android.content.Context;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.aliyun.effects.control.EffectStack;

/**
 * The editor's caption chooser: adds the caption resource picked in the resource list.
 */
public class CaptionChooserView extends BaseChooser {
    private EffectStack streamData;
    /** The resource chosen in the resource list, -1 for none. */
    private int resourceId = -1;

    public CaptionChooserView(Context context) {
        super(context, null, 0);
    }

    /**
     * @param streamData the edit's effect state the chooser adds to
     */
    public void setStreamData(EffectStack streamData) {
        this.streamData = streamData;
    }

    /**
     * @param id the resource picked in the resource list, -1 when the pick was cancelled
     */
    public void setCurrResourceID(int id) {
        resourceId = id;
    }
}
