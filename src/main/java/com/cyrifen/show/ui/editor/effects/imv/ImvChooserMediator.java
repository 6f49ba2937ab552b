package com.cyrifen.show.ui.editor.effects.imv;

import android.content.Context;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.aliyun.effects.control.EffectStack;

/**
 * The editor's MV chooser: applies the MV template picked in the resource list.
 */
public class ImvChooserMediator extends BaseChooser {
    private EffectStack streamData;
    /** The resource chosen in the resource list, -1 for none. */
    private int resourceId = -1;

    public ImvChooserMediator(Context context) {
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
