package com.cyrifen.aliyun.effects.sound;

import android.content.Context;

import com.cyrifen.aliyun.effects.control.BaseChooser;

/**
 * The editor's sound effect chooser.
 */
public class SoundEffectChooseView extends BaseChooser {
    public SoundEffectChooseView(Context context) {
        super(context, null, 0);
    }
}
