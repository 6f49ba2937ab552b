package com.pelmeria.natcamprofessional;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import com.pelmeria.natcam.NatCamUtilities;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the microphone on its own thread and encodes it to AAC for the recorder's audio track.
 */
public class NatCamAudioEncoder extends NatCamRecorder.Encoder {

    private final int sampleRate;
    private final int bitrate;
    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean running;

    /**
     * albumName is the recording the audio belongs to; the recorder owns the file itself.
     */
    public NatCamAudioEncoder(int sampleRate, String albumName, int bitrate) {
        this.sampleRate = sampleRate;
        this.bitrate = bitrate;
        NatCamUtilities.LogVerbose("Audio encoder for " + albumName);
    }

    @Override
    void start(NatCamRecorder recorder, NatCamRecorder.RecorderConfig config) throws IOException {
        this.recorder = recorder;
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        final int size = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size * 2);
        audioRecord.startRecording();
        running = true;
        thread = new Thread(() -> record(size), "NatCamAudioEncoder");
        thread.start();
    }

    private void record(int size) {
        byte[] pcm = new byte[size];
        long start = System.nanoTime();
        while (running) {
            int read = audioRecord.read(pcm, 0, size);
            if (read > 0) queue(pcm, read, (System.nanoTime() - start) / 1000, 0);
            drain(false, false);
        }
        queue(pcm, 0, (System.nanoTime() - start) / 1000, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        drain(false, true);
        audioRecord.stop();
        audioRecord.release();
        codec.stop();
        codec.release();
    }

    private void queue(byte[] pcm, int length, long presentationUs, int flags) {
        int index = codec.dequeueInputBuffer(10000);
        while (index < 0 && (flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            drain(false, false);
            index = codec.dequeueInputBuffer(10000);
        }
        if (index < 0) return;
        ByteBuffer buffer = codec.getInputBuffer(index);
        buffer.clear();
        buffer.put(pcm, 0, length);
        codec.queueInputBuffer(index, 0, length, presentationUs, flags);
    }

    @Override
    void stop() {
        running = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
