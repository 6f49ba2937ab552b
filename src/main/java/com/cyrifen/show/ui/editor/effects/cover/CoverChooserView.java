package com.cyrifen.show.ui.editor.effects.cover;

import android.content.Context;

import com.cyrifen.aliyun.effects.control.BaseChooser;

/**
 * The editor's cover chooser: the cover frame is picked on the thumbnail timeline.
 */
public class CoverChooserView extends BaseChooser {
    private boolean firstShow;

    public CoverChooserView(Context context) {
        super(context, null, 0);
    }

    /**
     * @param firstShow whether the chooser is shown for the first time (then it shows its guide)
     */
    public void setFirstShow(boolean firstShow) {
        this.firstShow = firstShow;
    }
}
