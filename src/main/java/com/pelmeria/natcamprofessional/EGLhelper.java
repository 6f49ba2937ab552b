/*
 * Sets up EGL14 rendering into an Android Surface, with a context shared with whichever context
 * was current on the thread that built the helper. The expected order is: construct, initializeEGL
 * to pick display, config and context (GLES3 first, then GLES2), createSurface, makeCurrent, then
 * setPresentationTime and swapBuffers for each frame. releaseEGL tears everything down and resets
 * the fields so initialization can run again. Configs are requested as recordable RGBA8888 so the
 * surface can feed a video encoder.
 */
package com.pelmeria.natcamprofessional;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.pelmeria.natcam.NatCamUtilities;

public class EGLhelper {

    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLContext sharedContext = EGL14.EGL_NO_CONTEXT;
    private EGLConfig eglConfig;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    /**
     * Captures the calling thread's current context, or EGL_NO_CONTEXT if there is none, so the
     * context created later shares its textures and objects.
     */
    public EGLhelper(){
        sharedContext = EGL14.eglGetCurrentContext();
    }

    /**
     * Needs a prior successful initializeEGL, because it uses the display and config chosen there;
     * failure is only logged.
     */
    public void createSurface(Surface surface) {
        int[] contextAttributes = new int[] { EGL14.EGL_NONE };
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surface, contextAttributes, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE)
            NatCamUtilities.LogError("Video renderer failed to generate EGLSurface");
    }


    /**
     * Returns true without work when a display is already held, so repeated calls keep the first
     * context; failures after eglInitialize terminate and clear the display so a later call starts
     * over.
     */
    public boolean initializeEGL() {
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            eglDisplay = EGL14.eglGetDisplay(0);
            if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
                NatCamUtilities.LogError("Video encoder failed to get valid EGLDisplay");
                return false;
            }
            // Initialize
            int[] versions = new int[2];
            // The major version goes to index 0 and the minor to index 1 of the same array.
            if (!EGL14.eglInitialize(eglDisplay, versions, 0, versions, 1)) {
                NatCamUtilities.LogError("Video encoder failed to initialize EGL");
                eglDisplay = EGL14.EGL_NO_DISPLAY;
                return false;
            }
            // First try for GLES3
            EGLConfig config = getConfig(3);
            if (config != null) {
                int[] contextAttrs = new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE };
                EGLContext context = EGL14.eglCreateContext(eglDisplay, config, sharedContext, contextAttrs, 0);
                // Success is judged by eglGetError, so any failure leaves eglContext as
                // EGL_NO_CONTEXT and triggers the GLES2 attempt below.
                if (EGL14.eglGetError() == EGL14.EGL_SUCCESS) {
                    eglConfig = config;
                    eglContext = context;
                }
            }
            // We failed, try for GLES2
            if (eglContext == EGL14.EGL_NO_CONTEXT) {
                config = getConfig(2);
                if (config == null) {
                    NatCamUtilities.LogError("Failed to initialize GLES2 EGLContext");
                    EGL14.eglTerminate(eglDisplay);
                    eglDisplay = EGL14.EGL_NO_DISPLAY;
                    return false;
                }
                int[] contextAttrs = new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE };
                eglContext = eglContext = EGL14.eglCreateContext(eglDisplay, config, sharedContext, contextAttrs, 0);
                if (eglContext == EGL14.EGL_NO_CONTEXT) {
                    NatCamUtilities.LogError("Failed to initialize GLES2 EGLContext");
                    EGL14.eglTerminate(eglDisplay);
                    eglDisplay = EGL14.EGL_NO_DISPLAY;
                    return false;
                }
                eglConfig = config;
            }
            // Log
            int[] values = new int[1];
            // Reads back the client version the context actually got, for the log line.
            EGL14.eglQueryContext(eglDisplay, eglContext, EGL14.EGL_CONTEXT_CLIENT_VERSION, values, 0);
            NatCamUtilities.LogVerbose("Created video renderer with GLES" + values[0] + " context");

        }
        return true;
    }

    /**
     * The ES2 bit is always set, and version 3 or higher adds the ES3 bit; only one config is
     * requested, so configs[0] stays null when the call succeeds with no match, which sends
     * initializeEGL to its fallback.
     */
    private EGLConfig getConfig(int version) {
        int renderableType = EGL14.EGL_OPENGL_ES2_BIT;
        if (version >= 3) {
            renderableType |= EGLExt.EGL_OPENGL_ES3_BIT_KHR;
        }
        // Configure EGL for a recordable RGBA8888 surface.
        int[] attribList = new int[] {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, renderableType,
                EGLExt.EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        // EGL_RECORDABLE_ANDROID above lets surfaces from this config serve as a MediaCodec input
        // surface.
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, attribList, 0, configs, 0, configs.length, numConfigs, 0)) {
            NatCamUtilities.LogError("Video recorder failed to find suitable EGLConfig");
            return null;
        }
        return configs[0];
    }


    public boolean makeCurrent() {
        if (eglDisplay == EGL14.EGL_NO_DISPLAY)
            NatCamUtilities.LogError("Attempting to make current without valid EGLDisplay");
        return EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
    }

    /**
     * Unbinds first so the context and surface are no longer current when destroyed;
     * eglReleaseThread drops this thread's EGL state before the display is terminated.
     */
    public void releaseEGL() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglConfig = null;
        eglSurface = EGL14.EGL_NO_SURFACE;
    }

    /**
     * Stamps the frame submitted by the next swapBuffers, in nanoseconds, so it must be called
     * before that swap.
     */
    public void setPresentationTime(long nsecs) {
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, nsecs);
    }

    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }

}
