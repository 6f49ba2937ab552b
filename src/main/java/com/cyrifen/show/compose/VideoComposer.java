package com.cyrifen.show.compose;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.aliyun.qupai.editor.AliyunEditor;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunImageClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.cyrifen.base.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Composes one clip (with an optional watermark and mixed audio) into a new file with the editing
 * engine, reporting through a {@link ComposeListener}.
 */
public class VideoComposer {
    private final Activity activity;
    private final AliyunVideoParam videoParam;
    private final MediaInfo mediaInfo;
    private final List<AudioMixParam> audioMixes = new ArrayList<>();
    private ComposeListener listener;
    private String watermarkPath;
    private Bitmap watermark;

    public interface ComposeListener {
        void onInitCompleted();

        void onInitError(int errorCode, String errorExtra);

        void onInitFailed(int errorCode, String errorExtra);

        void onInitProgress(long playTime, long compositeTime);

        void onComposeCompleted();

        void onComposeFailed(int errorCode, String errorExtra);

        void onComposeProgress(int progress);
    }

    public VideoComposer(Activity activity, AliyunVideoParam videoParam, MediaInfo mediaInfo) {
        this.activity = activity;
        this.videoParam = videoParam;
        this.mediaInfo = mediaInfo;
    }

    public void setComposeListener(ComposeListener listener) {
        this.listener = listener;
    }

    /**
     * @param bitmap the watermark image, already saved at path; placed over a width x height frame
     */
    public void setWatermark(Bitmap bitmap, String path, int width, int height) {
        watermarkPath = path;
        watermark = bitmap;
    }

    public void addAudioMix(AudioMixParam param) {
        audioMixes.add(param);
    }

    /**
     * Builds the project from the clip, opens it, applies the watermark and the audio mixes (the engine
     * keeps one: the last added) and composes it to outputPath.
     */
    public void compose(String outputPath) {
        AliyunIImport project = AliyunImportCreator.getImportInstance(activity);
        project.setVideoParam(videoParam);
        if (mediaInfo.mimeType != null && mediaInfo.mimeType.startsWith("image")) {
            project.addMediaClip(new AliyunImageClip.Builder().source(mediaInfo.filePath).duration(mediaInfo.duration).build());
        } else {
            project.addMediaClip(new AliyunVideoClip.Builder().source(mediaInfo.filePath)
                    .startTime(mediaInfo.startTime).endTime(mediaInfo.startTime + mediaInfo.duration).build());
        }
        String path = project.generateProjectConfigure();
        project.release();
        if (path == null) {
            listener.onInitFailed(-1, "the project can't be written");
            return;
        }
        AliyunEditor editor = new AliyunEditor(Uri.fromFile(new File(path)));
        if (editor.getAllClips().isEmpty()) {
            listener.onInitError(-1, "the project has no clips");
            return;
        }
        for (AudioMixParam mix : audioMixes) {
            EffectBean music = new EffectBean();
            music.setPath(mix.getPath());
            music.setStartTime(mix.startTime);
            music.setWeight(mix.volume);
            editor.applyMusic(music);
        }
        editor.applyPaint(watermark);
        listener.onInitCompleted();
        editor.compose(outputPath, new AliyunEditor.ComposeCallback() {
            @Override
            public void onComposeProgress(int progress) {
                listener.onComposeProgress(progress);
            }

            @Override
            public void onComposeCompleted() {
                listener.onComposeCompleted();
            }

            @Override
            public void onComposeError(int errorCode) {
                listener.onComposeFailed(errorCode, "compose failed");
            }
        });
    }
}
