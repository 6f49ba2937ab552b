package com.cyrifen.aliyun.effects.control;

import com.cyrifen.base.model.MusicItem;

/**
 * The edit state a chooser works on: the music mixed into the video.
 */
public class EffectItem {
    private MusicItem musicItem;

    public MusicItem getMusicItem() {
        return musicItem;
    }

    public void setMusicItem(MusicItem musicItem) {
        this.musicItem = musicItem;
    }
}
