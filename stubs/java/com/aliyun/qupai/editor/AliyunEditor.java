/*
 * Stand-in for the Aliyun short-video SDK's editor (com.aliyun.qupai.editor): opens a project written by the import
 * (AliyunImportCreator), tells its length and play position (microseconds) and its clips, and "composes" by copying
 * the first clip's file to the output on a worker thread, reporting progress 0-100 and completion. The effects handed
 * to it (colour filter, animated filters, music, paint) are kept as given; none is rendered into the output.
 */
package com.aliyun.qupai.editor;

import android.graphics.Bitmap;
import android.net.Uri;

import com.aliyun.svideo.sdk.external.struct.AliyunIClipConstructor;
import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunImageClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AliyunEditor implements AliyunIClipConstructor {
    private final List<AliyunClip> clips = new ArrayList<>();
    private final List<String> sources = new ArrayList<>();
    private long durationMs;
    private long positionUs;
    private volatile boolean cancelled;
    private EffectFilter filter;
    private final List<EffectFilter> animationFilters = new ArrayList<>();
    private EffectBean music;
    private Bitmap paint;

    public interface ComposeCallback {
        void onComposeProgress(int progress);

        void onComposeCompleted();

        void onComposeError(int errorCode);
    }

    /**
     * @param project the project.json written by the import; an unreadable project has no clips
     */
    public AliyunEditor(Uri project) {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(project.getPath()), "UTF-8")) {
            for (JsonElement e : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("clips")) {
                JsonObject clip = e.getAsJsonObject().getAsJsonObject("clip");
                String source = clip.get("source").getAsString();
                sources.add(source);
                if (clip.has("duration")) {
                    durationMs += clip.get("duration").getAsLong();
                    clips.add(new AliyunImageClip.Builder().source(source).duration(clip.get("duration").getAsLong()).build());
                } else {
                    long start = clip.get("startTime").getAsLong(), end = clip.get("endTime").getAsLong();
                    durationMs += end - start;
                    clips.add(new AliyunVideoClip.Builder().source(source).startTime(start).endTime(end).build());
                }
            }
        } catch (Exception e) {
            clips.clear();
        }
    }

    public long getStreamDuration() {
        return durationMs * 1000;
    }

    public long getCurrentStreamPosition() {
        return positionUs;
    }

    public void seek(long timeUs) {
        positionUs = Math.max(0, Math.min(timeUs, getStreamDuration()));
    }

    public AliyunIClipConstructor getSourcePartManager() {
        return this;
    }

    @Override
    public List<AliyunClip> getAllClips() {
        return clips;
    }

    /** The colour filter over the whole edit; null for none. */
    public void applyFilter(EffectFilter filter) {
        this.filter = filter;
    }

    public EffectFilter getFilter() {
        return filter;
    }

    /** An animated filter over its time range of the stream. */
    public void addAnimationFilter(EffectFilter filter) {
        animationFilters.add(filter);
    }

    public List<EffectFilter> getAnimationFilters() {
        return animationFilters;
    }

    /** The music mixed into the edit, in place of the one before. */
    public void applyMusic(EffectBean music) {
        this.music = music;
    }

    public EffectBean getMusic() {
        return music;
    }

    /** The paint layer drawn over the video; null for none. */
    public void applyPaint(Bitmap paint) {
        this.paint = paint;
    }

    public Bitmap getPaint() {
        return paint;
    }

    public void compose(final String outputPath, final ComposeCallback callback) {
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (sources.isEmpty()) {
                    callback.onComposeError(-1);
                    return;
                }
                File in = new File(sources.get(0));
                try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(outputPath)) {
                    byte[] buffer = new byte[64 * 1024];
                    long done = 0, total = Math.max(1, in.length());
                    int n;
                    while ((n = is.read(buffer)) > 0 && !cancelled) {
                        os.write(buffer, 0, n);
                        done += n;
                        callback.onComposeProgress((int) (done * 100 / total));
                    }
                } catch (Exception e) {
                    callback.onComposeError(-2);
                    return;
                }
                if (cancelled) {
                    new File(outputPath).delete();
                } else {
                    callback.onComposeCompleted();
                }
            }
        }, "AliyunEditor-compose").start();
    }

    public void cancelCompose() {
        cancelled = true;
    }
}
