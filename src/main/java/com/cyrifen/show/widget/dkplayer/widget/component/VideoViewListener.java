package com.cyrifen.show.widget.dkplayer.widget.component;

/**
 * 视频播放控件的监听：返回、顶部更多按钮
 */
public interface VideoViewListener {

    /**
     * 视频播放界面的返回按钮触发事件
     */
    void onVideoBack();

    /**
     * 视频播放界面的更多按钮触发事件
     */
    void onVideoMore();
}
