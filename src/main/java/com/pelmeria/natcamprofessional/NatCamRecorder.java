package com.pelmeria.natcamprofessional;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.pelmeria.natcam.NatCamUtilities;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the tracks of one recording into an MP4 file. Each added encoder feeds one track; the
 * muxer starts once every encoder has reported its output format.
 */
public class NatCamRecorder {

    /**
     * Samples written so far per track. NatCam stops at once only when both are above zero.
     */
    public int videoCount, audioCount;
    /**
     * recordEnd asks the preview callback to stop on a later frame; recordError marks a failed file.
     */
    public boolean recordEnd, recordError;

    private final List<Encoder> encoders = new ArrayList<>();
    private MediaMuxer muxer;
    private File outputFile;
    private String path;
    private int tracksAdded;
    private boolean muxerStarted;
    private boolean recording;

    public void addEncoder(Encoder encoder) {
        encoders.add(encoder);
    }

    /**
     * A path ending in .mp4 is the file itself; anything else is the directory the file goes to.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording(RecorderConfig config) {
        int started = 0;
        try {
            outputFile = path.endsWith(".mp4") ? new File(path) : new File(path, "NatCam_" + System.currentTimeMillis() + ".mp4");
            muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            for (Encoder encoder : encoders) { encoder.start(this, config); started++; }
            recording = true;
        } catch (Exception e) {
            recordError = true;
            NatCamUtilities.LogError("Recorder failed to start: " + e);
            for (int i = 0; i < started; i++) encoders.get(i).stop();
            if (started < encoders.size() && encoders.get(started).codec != null) encoders.get(started).codec.release();
            if (muxer != null) muxer.release();
        }
    }

    public void stopRecording() {
        recording = false;
        for (Encoder encoder : encoders) encoder.stop();
        try {
            if (muxerStarted) muxer.stop();
            muxer.release();
        } catch (Exception e) {
            recordError = true;
            NatCamUtilities.LogError("Recorder failed to finish the file: " + e);
        }
    }

    synchronized int addTrack(MediaFormat format) {
        int track = muxer.addTrack(format);
        if (++tracksAdded == encoders.size()) {
            muxer.start();
            muxerStarted = true;
        }
        return track;
    }

    synchronized void writeSample(int track, boolean video, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (!muxerStarted) return;
        muxer.writeSampleData(track, data, info);
        if (video) videoCount++; else audioCount++;
    }

    public static class RecorderConfig {
        final int width, height, framerate, bitrate;

        public RecorderConfig(int width, int height, int framerate, int bitrate) {
            this.width = width;
            this.height = height;
            this.framerate = framerate;
            this.bitrate = bitrate;
        }
    }

    /**
     * One track's encoder. drain moves the codec's finished buffers into the recorder's muxer.
     */
    public abstract static class Encoder {
        protected MediaCodec codec;
        protected NatCamRecorder recorder;
        private int track = -1;
        private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        abstract void start(NatCamRecorder recorder, RecorderConfig config) throws IOException;

        abstract void stop();

        /**
         * With endOfStream set this waits for the codec's last buffer; otherwise it takes only
         * what is ready.
         */
        protected void drain(boolean video, boolean endOfStream) {
            while (true) {
                int index = codec.dequeueOutputBuffer(info, endOfStream ? 10000 : 0);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = recorder.addTrack(codec.getOutputFormat());
                } else if (index >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && track >= 0)
                        recorder.writeSample(track, video, codec.getOutputBuffer(index), info);
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
                } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER && !endOfStream) {
                    return;
                }
            }
        }
    }
}
