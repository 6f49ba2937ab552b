/*
 * Pairs a VideoItem with a VideoTip, both set by the constructor in that order; each can be
 * replaced on its own through its setter, and either may be null.
 */
package com.cyrifen.show.model.event;

import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.model.entity.VideoTip;

public class VideoShopCartEvent {
    /**
     * Package-private, so classes in this package can read or change these fields without the
     * accessors.
     */
    VideoItem itemVideo;
    VideoTip videoTip;

    public VideoShopCartEvent(VideoItem videoItem, VideoTip tip){
        this.itemVideo = videoItem;
        this.videoTip = tip;
    }

    public VideoItem getItemVideo(){
        return this.itemVideo;
    }

    public VideoTip getVideoTip(){
        return this.videoTip;
    }

    public void setItemVideo(VideoItem item){
        this.itemVideo = item;
    }

    public void setVideoTip(VideoTip tip){
        this.videoTip = tip;
    }
}
