package com.cyrifen.show.widget.dkplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * The app's video view: the player view with a screen-scale choice and the decoder options the
 * screens set before playing.
 */
public class IjkVideoView extends VideoView {

    /** Scale kinds of setScreenScale: fit the view (default) and centre-crop. */
    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    private int screenScale = SCREEN_SCALE_DEFAULT;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * SCREEN_SCALE_CENTER_CROP fills the view and cuts what overflows; any other value fits the
     * whole picture in the view.
     */
    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
        requestLayout();
    }

    /** A decoder option of the ijk player; the platform player used here takes none. */
    public void setOption(String name, long value) {
    }

    /** Hardware decoding wish; the platform player used here chooses the decoder by itself. */
    public void setEnableMediaCodec(boolean enable) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        super.onVideoSizeChanged(mp, width, height);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        TextureView texture = findTexture(this);
        int[] size = getVideoSize();
        if (texture == null || size[0] <= 0 || size[1] <= 0) return;
        int w = right - left, h = bottom - top;
        float scale = screenScale == SCREEN_SCALE_CENTER_CROP
                ? Math.max((float) w / size[0], (float) h / size[1])
                : Math.min((float) w / size[0], (float) h / size[1]);
        texture.setScaleX(size[0] * scale / w);
        texture.setScaleY(size[1] * scale / h);
    }

    private static TextureView findTexture(View view) {
        if (view instanceof TextureView) return (TextureView) view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            TextureView found = findTexture(group.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
