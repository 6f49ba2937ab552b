/*
 * Holds an OpenGL ES external texture id for camera frames, created on first request and deleted
 * on release, plus a render size that follows the rotation set by the caller. setSize stores the
 * size and setOrientation stores rotation and mirror; both call updateSize, which orders width and
 * height so even rotations give landscape and odd ones portrait. Every GL call here needs a
 * current GL context on the calling thread.
 */
package com.pelmeria.natcam;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

@SuppressWarnings("deprecation")
public class NatCamRenderer {

    // Variables
    private int[] renderTexture;
    private int[] cameraTexture;
    /**
     * Index 0 is the rotation, whose parity drives updateSize; index 1 holds the mirror value.
     */
    private int[] orientationBuffer = new int[2]; // rot, mirror

    // Create the external camera texture
    private boolean generateCameraTexture()
    {
        this.cameraTexture = new int[1];
        // A returned name of 0 or less means no texture was created.
        android.opengl.GLES20.glGenTextures(1, this.cameraTexture, 0);
        // Error
        if (this.cameraTexture[0] <= 0)
        {
            return false;
        }
        // Texture
        android.opengl.GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.cameraTexture[0]);
        // External camera textures accept only linear or nearest filtering and clamp-to-edge
        // wrapping.
        android.opengl.GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        android.opengl.GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        android.opengl.GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        android.opengl.GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Check error and return
        logErrorGL("Failed to generate camera texture");
        // Returns true even when glGetError reports an error; that error is only logged.
        return true;
    }

    protected static void logErrorGL(String message) {
        // glGetError returns one pending error flag and clears it.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.d("Unity", "NatCam Error: " + message + " with error " + error);
        }
    }




    public int getCameraTexture() {
        // Created lazily on the first call; on failure 0 is returned and the next call tries
        // again.
        if (cameraTexture != null)return cameraTexture[0];
        if(!this.generateCameraTexture())
        {
            logErrorGL("Camera texture generation failed");
            cameraTexture = null;
            return 0;
        }
        return cameraTexture[0];
    }

    public int getHeight() {
        // Needs a prior setSize, since renderTexture is null until then.
        return renderTexture[1];
    }

    public int getWidth() {
        return renderTexture[0];
    }

    public void release() {
        releaseCameraTexture();
    }

    public void releaseCameraTexture() {
        if (cameraTexture == null)
            return;
        GLES20.glDeleteTextures(1, cameraTexture, 0);
        logErrorGL("Failed to release surface texture");
        cameraTexture = null;
    }

    public void setOrientation(int rot, int mirror) {
        orientationBuffer[0] = rot;
        orientationBuffer[1] = mirror;
        updateSize();
    }

    public void setSize(int width, int height) {
        if (renderTexture == null)
            renderTexture = new int[2];
        // Compares areas, so 720x1280 after 1280x720 returns early; only rotation reorders the
        // pair.
        if(width * height == renderTexture[0] * renderTexture[1])
            return;
        renderTexture[0] = width;
        renderTexture[1] = height;
        updateSize();
    }

    protected void updateSize() {
        if (renderTexture == null) return;
        // Even rotation puts the longer side first: 720x1280 at rotation 0 becomes 1280x720, and
        // at rotation 1 it becomes 720x1280.
        final int width = Math.min(renderTexture[0], renderTexture[1]), height = Math.max(renderTexture[0], renderTexture[1]);
        renderTexture[0] = orientationBuffer[0] % 2 == 0 ? height : width;
        renderTexture[1] = orientationBuffer[0] % 2 != 0 ? height : width;
    }
}
