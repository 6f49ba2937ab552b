package com.cyrifen.show.ui.square;

import com.cyrifen.show.model.entity.VideoItem;

/***
 * 视频播放界面常用事件监听器接口
 */
public interface VideoActionListener {

    /***
     * 顶部返回
     * @param video 当前视频
     */
    void onBackClick(VideoItem video);

    /***
     * 键盘输入
     * @param video 当前视频
     */
    void onInputClick(VideoItem video);

    /***
     * 分享
     * @param video 当前视频
     */
    void onShareClick(VideoItem video);

    /***
     * 收藏
     * @param video 当前视频
     */
    void onFavoriteClick(VideoItem video);

    /**
     * 评论
     * @param video 当前视频
     */
    void onCommentClick(VideoItem video);

    /**
     * 点击进入偶像空间
     */
    void onIdolClick(VideoItem video);


    /**
     * 点击跟随
     */
    void onFollowClick(VideoItem video);

}
