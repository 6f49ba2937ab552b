/*
 * Stand-in for the Aliyun short-video SDK (com.aliyun.svideo): makes thumbnail fetchers. Frames are read with the platform's MediaMetadataRetriever on a worker thread and
 * handed to the callback on the main thread (onError(-1) when a frame can't be read). A frame is scaled to the set size
 * and centred: FILL crops what overflows, SCALE leaves bars.
 */
package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AliyunThumbnailFetcherFactory {
    public static AliyunIThumbnailFetcher createThumbnailFetcher() {
        return new Fetcher();
    }

    private static class Source {
        String path;
        long start;
        long length;
    }

    private static class Fetcher implements AliyunIThumbnailFetcher {
        private final List<Source> sources = new ArrayList<>();
        private final ExecutorService worker = Executors.newSingleThreadExecutor();
        private final Handler main = new Handler(Looper.getMainLooper());
        private int width;
        private int height;
        private VideoDisplayMode displayMode = VideoDisplayMode.FILL;

        @Override
        public int addVideoSource(String path) {
            return addVideoSource(path, 0, Long.MAX_VALUE, 0);
        }

        @Override
        public int addVideoSource(String path, long startTime, long endTime, long overlapDuration) {
            Source source = new Source();
            source.path = path;
            source.start = startTime;
            source.length = Math.max(0, Math.min(endTime, durationOf(path)) - startTime);
            sources.add(source);
            return 0;
        }

        @Override
        public int setParameters(int width, int height, CropMode cropMode, VideoDisplayMode displayMode, int cacheSize) {
            this.width = width;
            this.height = height;
            this.displayMode = displayMode;
            return 0;
        }

        @Override
        public long getTotalDuration() {
            long total = 0;
            for (Source source : sources) {
                total += source.length;
            }
            return total;
        }

        @Override
        public int requestThumbnailImage(final long[] times, final OnThumbnailCompletion callback) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    for (final long time : times) {
                        final Bitmap frame = frameAt(time);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (frame == null) {
                                    callback.onError(-1);
                                } else {
                                    callback.onThumbnailReady(frame, time);
                                }
                            }
                        });
                    }
                }
            });
            return 0;
        }

        @Override
        public void release() {
            worker.shutdown();
        }

        private Bitmap frameAt(long time) {
            for (Source source : sources) {
                if (time < source.length || source == sources.get(sources.size() - 1)) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(source.path);
                        return fit(retriever.getFrameAtTime((source.start + Math.min(time, source.length)) * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC));
                    } catch (RuntimeException e) {
                        return null;
                    } finally {
                        release(retriever);
                    }
                }
                time -= source.length;
            }
            return null;
        }

        private Bitmap fit(Bitmap frame) {
            if (frame == null || width <= 0 || height <= 0) {
                return frame;
            }
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            float scale = displayMode == VideoDisplayMode.SCALE
                    ? Math.min((float) width / frame.getWidth(), (float) height / frame.getHeight())
                    : Math.max((float) width / frame.getWidth(), (float) height / frame.getHeight());
            int w = Math.round(frame.getWidth() * scale);
            int h = Math.round(frame.getHeight() * scale);
            new Canvas(out).drawBitmap(frame, null, new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), null);
            return out;
        }

        private static long durationOf(String path) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return duration == null ? 0 : Long.parseLong(duration);
            } catch (RuntimeException e) {
                return 0;
            } finally {
                release(retriever);
            }
        }

        private static void release(MediaMetadataRetriever retriever) {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }
}
