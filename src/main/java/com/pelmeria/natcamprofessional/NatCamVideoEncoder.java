package com.pelmeria.natcamprofessional;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import com.example.camera_plugin.filter.base.gpuimage.GPUImageFilter;

import java.io.IOException;
import java.nio.FloatBuffer;

/**
 * Encodes the camera texture into H.264. Must be started and fed on the GL thread that owns the
 * texture, because its EGL context shares that thread's context.
 */
public class NatCamVideoEncoder extends NatCamRecorder.Encoder {

    private static final String VERTEX = "attribute vec4 position;attribute vec4 inputTextureCoordinate;varying vec2 tc;"
            + "void main(){gl_Position=position;tc=inputTextureCoordinate.xy;}";
    private static final String FRAGMENT = "precision mediump float;varying vec2 tc;uniform sampler2D tex;"
            + "void main(){gl_FragColor=texture2D(tex,tc);}";

    private FloatBuffer textureBuffer;
    private FloatBuffer cubeBuffer;
    private GPUImageFilter filter;
    private int cameraTexture;
    private EGLhelper egl;
    private int program;
    private long startNanos;

    public void setTextureBuffer(FloatBuffer textureBuffer) {
        this.textureBuffer = textureBuffer;
    }

    public void setCubeBuffer(FloatBuffer cubeBuffer) {
        this.cubeBuffer = cubeBuffer;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setCameraTexture(int cameraTexture) {
        this.cameraTexture = cameraTexture;
    }

    @Override
    void start(NatCamRecorder recorder, NatCamRecorder.RecorderConfig config) throws IOException {
        this.recorder = recorder;
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, config.width, config.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.framerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        egl = new EGLhelper();
        egl.initializeEGL();
        egl.createSurface(codec.createInputSurface());
        codec.start();
        if (filter != null) filter.onDisplaySizeChanged(config.width, config.height);
        startNanos = System.nanoTime();
    }

    /**
     * Draws the camera texture into the encoder's surface, then gives the thread's own context back.
     */
    public void frameAvailable() {
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        EGLSurface draw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface read = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        EGLContext context = EGL14.eglGetCurrentContext();
        egl.makeCurrent();
        if (program == 0) program = buildProgram();
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "position");
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer.position(0));
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer.position(0));
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, cameraTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "tex"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        egl.setPresentationTime(System.nanoTime() - startNanos);
        egl.swapBuffers();
        EGL14.eglMakeCurrent(display, draw, read, context);
        drain(true, false);
    }

    @Override
    void stop() {
        codec.signalEndOfInputStream();
        drain(true, true);
        codec.stop();
        codec.release();
        egl.releaseEGL();
    }

    private static int buildProgram() {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
