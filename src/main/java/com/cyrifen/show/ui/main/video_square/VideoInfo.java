package com.cyrifen.show.ui.main.video_square;

/**
 * One video of the video square, as cached in the app's store.
 */
public class VideoInfo {

    public int id;
    /** The same id, under the name the favourites list passes on. */
    public int videoId;
    public String name;
    public String content;
    public String videoUrl;
    public String thumbUrl;
    public String imageUrl;
    public String coverUrl;
    public int love;
    public int liked;
    public int duration;
    /** Width to height, e.g. "9:16". */
    public String ratio;

    public VideoInfo(int id, String name, String content, String videoUrl, String thumbUrl, String imageUrl,
                     String coverUrl, int love, int liked, int duration, String ratio) {
        this.id = id;
        this.videoId = id;
        this.name = name;
        this.content = content;
        this.videoUrl = videoUrl;
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
        this.coverUrl = coverUrl;
        this.love = love;
        this.liked = liked;
        this.duration = duration;
        this.ratio = ratio;
    }
}
