/*
 * Connects a native plugin layer to the legacy android.hardware.Camera API through static entry
 * points that open, configure, play, pause and release a single active NatCamDevice, while work
 * posted through cameraHandler runs serially on one HandlerThread. Camera frames land on a
 * SurfaceTexture built over the renderer's camera texture, and PreviewCallback passes each frame's
 * NV21 bytes to fuinterface, then forwards the resulting output texture id to the native
 * PreviewStart and PreviewUpdate calls. While a NatCamRecorder is active, the same callback also
 * drives the video encoder, which uses the quad and texture-coordinate buffers and the filter that
 * initRecording prepares. Photos return through PhotoCallback, which decodes the bytes, passes the
 * Bitmap and an orientation code to native code, and restarts preview.
 */
package com.pelmeria.natcam;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.content.PermissionChecker;

import com.example.camera_plugin.filter.base.gpuimage.GPUImageFilter;
import com.example.camera_plugin.filter.helper.MagicFilterFactory;
import com.example.camera_plugin.filter.helper.MagicFilterType;
import com.example.camera_plugin.utils.Rotation;
import com.example.camera_plugin.utils.TextureRotationUtil;
import com.unity3d.player.UnityPlayer;
import com.wrapper.fuinterface;
import com.pelmeria.natcamprofessional.NatCamAudioEncoder;
import com.pelmeria.natcamprofessional.NatCamRecorder;
import com.pelmeria.natcamprofessional.NatCamVideoEncoder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

public final class NatCam {
    ///////////////////
    ///Custom Beauty///
    ///////////////////
    public static int unityId;

    public static Bitmap bitmap;
    /**
     * Set by initRecording; startRecording passes them as the recorder's frame width and height.
     */
    static int mWidth;
    static int mHeight;
    public static ByteBuffer outPutBuffer;
    private static boolean CanSetActiveFaceUnity;
    static int count;


    /**
     * Direct, native-order float buffers handed to the video encoder: vertex positions here and
     * texture coordinates below.
     */
    static FloatBuffer gLCubeBuffer;
    static FloatBuffer gLTextureBuffer;

    /**
     * Filter handed to each new video encoder; initRecording creates it and initialises it for the
     * preview size.
     */
    private static GPUImageFilter filter;

    ///////////////////////////
    ///NatCam Implementation///
    ///////////////////////////
    public static float volumn = 1;
    // Camera
    private static NatCamDevice activeCamera;
    /**
     * Last orientation code given to setOrientation; volatile because the runnable posted by play
     * reads it on the camera thread.
     */
    private static volatile byte orientation;
    /**
     * True while the app is suspended after preview had been playing, so the next resume reopens
     * the camera.
     */
    private static volatile boolean playOnResume;
    /**
     * Set by play and setOrientation; the preview callback keeps calling PreviewStart while it is
     * true and clears it only once a non-zero output texture id comes back.
     */
    private static volatile boolean firstFrame;
    /**
     * Open, play, pause and capture are posted here, so the camera calls run one at a time on
     * cameraThread.
     */
    private static Handler cameraHandler;
    private static HandlerThread cameraThread;
    // Preview
    private static NatCamRenderer previewRenderer;
    /**
     * The texture currently fed by the camera; PreviewCallback drops frames from any other
     * texture.
     */
    private static SurfaceTexture previewTexture;
    // Recording
    private static NatCamRecorder recorder;
    private static NatCamVideoEncoder videoEncoder;

    //////////////////////////
    ///Camera Thread Callback///
    //////////////////////////
    private final static Runnable PhotoCaptureCallback = new Runnable() {
        @Override
        public void run() {
            // Runs on the camera thread; the result arrives asynchronously in PhotoCallback.
            activeCamera.capturePhoto(PhotoCallback);
        }
    };

    /**
     * PreviewStart takes the output texture id and preview size, PreviewUpdate is called for every
     * frame, and UpdateSave receives the saved file path or an empty string when the recorder
     * reported an error.
     */
    private static native void PreviewStart(int unityId,int width, int height);
    private static native void PreviewUpdate(int unityId);
    private static native void PhotoCapture(Bitmap bitmap, byte orientation);
    private static native void UpdateSave(String fileurl);

    /**
     * Returns as soon as the capture is queued; the photo later reaches native code through
     * PhotoCallback and PhotoCapture.
     */
    public static void capturePhoto() {
        cameraHandler.post(PhotoCaptureCallback);
    }

    /**
     * Returns false if the package info lookup fails.
     */
    public static boolean checkPermissions() {
        int targetSdkVersion;
        try {
            targetSdkVersion = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            NatCamUtilities.LogError("Unable to check for camera permission with error: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
        // Below API level 23 (M) there are no runtime permissions, so the result is true;
        // otherwise apps targeting 23 or higher ask the Activity, and older targets go through
        // PermissionChecker.
        boolean permissionCheck = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (targetSdkVersion >= Build.VERSION_CODES.M ? UnityPlayer.currentActivity.checkSelfPermission(Manifest.permission.CAMERA) : PermissionChecker.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.CAMERA)) == PackageManager.PERMISSION_GRANTED;
        return permissionCheck;
    }

    /**
     * Releases the renderer's previous camera texture first, then wraps the new one and registers
     * PreviewCallback so its frames are delivered.
     */
    private static SurfaceTexture generateCameraTexture(NatCamRenderer previewRenderer) {
        previewRenderer.releaseCameraTexture();
        final SurfaceTexture cameraTexture = new SurfaceTexture(previewRenderer.getCameraTexture());
        cameraTexture.setOnFrameAvailableListener(PreviewCallback);
        return cameraTexture;
    }

    public static NatCamDevice getCamera() { return activeCamera; }

    /**
     * Gives -1 when no camera is active.
     */
    private static int getCameraIndex() { return activeCamera != null ? activeCamera.getIndex() : -1; }

    /**
     * When no camera is active, this opens the requested one without a preview texture as a side
     * effect; when another index is active it returns 0 rather than switching.
     */
    public static float getExposure(final int cameraIndex) {
        if (activeCamera == null) activeCamera = NatCamDevice.getCamera(cameraIndex).open(null);
        if (activeCamera.getIndex() != cameraIndex) return 0f;
        return activeCamera.getParams().getExposureCompensation();
    }

    /**
     * Returns 1 when auto-exposure lock is on, and 0 when it is off or another camera is active.
     */
    public static int getExposureMode(final int cameraIndex) {
        if (activeCamera == null) activeCamera = NatCamDevice.getCamera(cameraIndex).open(null);
        if (activeCamera.getIndex() != cameraIndex) return 0;
        return activeCamera.getParams().getAutoExposureLock() ? 1 : 0;
    }

    public static int getFlash(final int cameraIndex) { return NatCamDevice.getCamera(cameraIndex).getFlashMode(); }

    public static int getFocusMode(int cameraIndex) { return NatCamDevice.getCamera(cameraIndex).getFocusMode(); }

    public static float getFramerate(final int cameraIndex) { return NatCamDevice.getCamera(cameraIndex).getFramerate(); }

    /**
     * The low bits hold the rotation code 0..3 and bit 3 (value 8) is set when the active camera
     * reports rear facing; e.g. code 1, rear facing, no model offset gives 1 | 8 = 9.
     */
    public static byte getOrientation() {
        final boolean mirrored = activeCamera != null && activeCamera.isRearFacing();
        byte orientation = getOrientation(NatCam.orientation, mirrored);
        orientation |= mirrored ? 1 << 3 : 0;
        return orientation;
    }

    /**
     * Shifts the rotation by two quarter-turns, counting backwards when flipped: unflipped 1 gives
     * (2+1)%4 = 3, while flipped 9 has rotation 1, so (4-1+2)%4 = 1 and with the flag back the
     * result is 9.
     */
    public static byte getPhotoOrientation() {
        final byte orientation = getOrientation();
        final int rotation = orientation & 0x7;
        final int flip = orientation & 0x8;
        return (byte) ((flip == 8 ? 4 - rotation + 2 : 2 + rotation) % 4 | flip);
    }

    public static int[] getPhotoResolution(final int cameraIndex) {
        return new int[] {
                NatCamDevice.getCamera(cameraIndex).getPhotoWidth(),
                NatCamDevice.getCamera(cameraIndex).getPhotoHeight()
        };
    }

    public static int[] getPreviewResolution(final int cameraIndex) {
        return new int[] {
                NatCamDevice.getCamera(cameraIndex).getPreviewWidth(),
                NatCamDevice.getCamera(cameraIndex).getPreviewHeight()
        };
    }

    /**
     * Returns 0 when no preview texture exists.
     */
    public static long getPreviewTimestamp() { return previewTexture != null ? previewTexture.getTimestamp() : 0; }

    public static NatCamRenderer getRenderer() { return previewRenderer; }

    /**
     * Like getExposure, this may open the camera; it returns 1 only when the camera lists flash
     * modes and the current mode is torch.
     */
    public static int getTorch(final int cameraIndex) {
        if (activeCamera == null) activeCamera = NatCamDevice.getCamera(cameraIndex).open(null);
        if (activeCamera.getIndex() != cameraIndex) return 0;
        return activeCamera.getProperties().getSupportedFlashModes() != null && activeCamera.getParams().getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH) ? 1 : 0;
    }

    public static float getZoom(final int cameraIndex) { return NatCamDevice.getCamera(cameraIndex).getZoom(); }

    public static float horizontalFOV(final int cameraIndex) { return NatCamDevice.getCamera(cameraIndex).getProperties().getHorizontalViewAngle(); }

    /**
     * Stores the preview size for startRecording, fills both buffers, and initialises the filter
     * before passing it the input and display sizes.
     */
    private static void initRecording(int previewWidth, int previewHeight) {
        mWidth = previewWidth;
        mHeight = previewHeight;
        gLCubeBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        gLCubeBuffer.put(TextureRotationUtil.CUBE).position(0);

        gLTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The texture coordinates are TextureRotationUtil's 180-degree rotation with the first
        // flag set.
        gLTextureBuffer.put(TextureRotationUtil.getRotation(Rotation.ROTATION_180, true, false))
                .position(0);


            filter = MagicFilterFactory.initFilters(MagicFilterType.SAKURA);

        if (filter != null) {
            filter.init();
            filter.onInputSizeChanged(mWidth, mHeight);
            filter.onDisplaySizeChanged(mWidth, mHeight);
        }

    }
    /**
     * Runs only once, because a second call returns once cameraThread exists; foreground priority
     * keeps camera work responsive.
     */
    private static void initializeCameraThread() {
        if (cameraThread != null) return;
        cameraThread = new HandlerThread("NatCam Camera Thread", android.os.Process.THREAD_PRIORITY_FOREGROUND);
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
        NatCamUtilities.LogVerbose("Initialized camera thread");
    }

    /**
     * A null list of supported modes means the camera has no flash.
     */
    public static boolean isFlashSupported(final int cameraIndex) {
        final Camera.Parameters params = NatCamDevice.getCamera(cameraIndex).getProperties();
        return params.getSupportedFlashModes() != null && params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_ON);
    }

    public static boolean isPlaying() { return activeCamera != null && activeCamera.isPlaying(); }

    public static boolean isRearFacing(final int cameraIndex) {
        return NatCamDevice.getCamera(cameraIndex).isRearFacing();
    }

    public static boolean isRecording() { return recorder != null && recorder.isRecording(); }

    public static boolean isTorchSupported(final int cameraIndex) {
        final Camera.Parameters params = NatCamDevice.getCamera(cameraIndex).getProperties();
        return params.getSupportedFlashModes() != null && params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public static boolean isZoomSupported(final int cameraIndex) {
        return NatCamDevice.getCamera(cameraIndex).getProperties().isZoomSupported();
    }

    public static float maxExposureBias(final int cameraIndex) {
        return NatCamDevice.getCamera(cameraIndex).getProperties().getMaxExposureCompensation();
    }

    /**
     * Camera.Parameters reports zoom ratios in hundredths and lists the largest last, so 400 gives
     * 4.0; the result is 1 when zoom is unsupported.
     */
    public static float maxZoomRatio(final int cameraIndex) {
        final List<Integer> zoomRatios = NatCamDevice.getCamera(cameraIndex).getProperties().getZoomRatios();
        return NatCamDevice.getCamera(cameraIndex).getProperties().isZoomSupported() ? zoomRatios.get(zoomRatios.size() - 1) / 100f : 1f;
    }

    public static float minExposureBias(final int cameraIndex) {
        return NatCamDevice.getCamera(cameraIndex).getProperties().getMinExposureCompensation();
    }

    /**
     * Here resigned is true on suspend and false on resume. A suspend while playing sets
     * playOnResume and closes the camera, and the next resume calls play to reopen it and then
     * clears the flag. A resume with nothing pending resets the camera's playing state and runs
     * one suspend pass and one resume pass, which recomputes playOnResume.
     */
    private static void onPause(final boolean resigned) {
        if (!resigned && !playOnResume) {
            activeCamera.resetPlaying();
            onPause(true);
            onPause(false);
            return;
        }
        NatCamUtilities.LogVerbose("App was " + (resigned ? "suspended" : "resumed") + " while camera preview was " + (isPlaying() || playOnResume ? "playing" : "paused"));
        if (playOnResume) play();
        playOnResume = resigned && isPlaying();
        if (playOnResume) activeCamera.close();
    }

    /**
     * Posted to the camera thread, so it takes effect after any queued open or play; it does
     * nothing when no camera is active.
     */
    public static void pause() {
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activeCamera != null) activeCamera.pause();
            }
        });
    }

    /**
     * The fresh texture is made on the calling thread before the post, so PreviewCallback starts
     * ignoring the old texture at once; activeCamera must still be non-null when the runnable
     * runs.
     */
    public static void play() {
        previewRenderer = previewRenderer != null ? previewRenderer : new NatCamRenderer();
        if (previewTexture != null) previewTexture.release();
        previewTexture = generateCameraTexture(previewRenderer);
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                activeCamera.open(previewTexture);
                activeCamera.play();
                // Reapplying the orientation also sets firstFrame, which makes the callback call
                // PreviewStart again for the new stream.
                NatCam.setOrientation(orientation);
                firstFrame = true;
            }
        });
    }

    /**
     * Does nothing when no camera is active. Clearing the pending posts keeps a queued play from
     * running on the nulled camera; the thread itself stays alive.
     */
    public static void release() {
        if (activeCamera == null) return;
        activeCamera.close();
        activeCamera = null;
        cameraHandler.removeCallbacksAndMessages(null);
        if (previewTexture != null) previewTexture.release();
        previewTexture = null;
        if (previewRenderer != null) previewRenderer.release();
        previewRenderer = null;
    }

    public static void setActiveFaceUnity(int activeFaceUnity) {
        if (activeFaceUnity == 1) {
            CanSetActiveFaceUnity = true;
        }else {
            CanSetActiveFaceUnity = false;
        }
    }

    /**
     * The playing state is read before the old camera closes. A paused switch opens the new device
     * on the current texture at once, while a switch during playback stores the unopened device
     * and lets play open it on the camera thread.
     */
    public static void setCamera(final int cameraIndex) {
        final boolean playing = isPlaying();
        if (activeCamera != null && activeCamera.getIndex() == cameraIndex) return;
        if (activeCamera != null) activeCamera.close();
        final NatCamDevice camera = NatCamDevice.getCamera(cameraIndex);
        activeCamera = !playing ? camera.open(previewTexture) : camera;
        if (playing) play();
    }

    public static void setExposure(final int cameraIndex, final float exposureCompensation) {
        // The float is truncated, so 1.7 becomes 1; the device is looked up by index without
        // making it active.
        NatCamDevice.getCamera(cameraIndex).setExposure((int) exposureCompensation);
    }

    public static void setExposureMode(final int cameraIndex, final int value) {
        // Makes this camera the active one first, which reopens it when the index changes.
        setCamera(cameraIndex);
        NatCamDevice.getCamera(cameraIndex).setExposureMode(value);
    }

    public static void setFlash(final int cameraIndex, final int flashMode) { NatCamDevice.getCamera(cameraIndex).setFlash(flashMode); }

    public static void setFocus(final int cameraIndex, final float focusPointX, final float focusPointY) {
        NatCamDevice.getCamera(cameraIndex).setFocus(focusPointX, focusPointY);
    }

    public static void setFocusMode(final int cameraIndex, final int mode) {
        setCamera(cameraIndex);
        NatCamDevice.getCamera(cameraIndex).setFocusMode(mode);
    }

    public static void setFramerate(final int cameraIndex, final float framerate) {
        NatCamDevice.getCamera(cameraIndex).setFramerate(framerate);
    }

    /**
     * Needs previewRenderer, which release sets to null until play creates a new one.
     */
    public static void setOrientation(final byte orientation) {
        NatCam.orientation = orientation;
        final boolean mirror = activeCamera != null && activeCamera.isRearFacing();
        previewRenderer.setOrientation(getOrientation(NatCam.orientation, mirror), mirror ? 1 : 0);
        firstFrame = true;
    }

    public static void setPhotoResolution(final int cameraIndex, final int photoWidth, final int photoHeight) {
        NatCamDevice.getCamera(cameraIndex).setPhotoResolution(photoWidth, photoHeight);
    }

    public static void setPreviewResolution(final int cameraIndex, final int previewWidth, final int previewHeight) {
        NatCamDevice.getCamera(cameraIndex).setResolution(previewWidth, previewHeight);
    }

    public static void setTextureId(int texId) {
        // Also read by the preview callback as the texture the video encoder records.
        unityId = texId;
    }

    public static void setTorch(final int cameraIndex, final int value) {
        setCamera(cameraIndex);
        NatCamDevice.getCamera(cameraIndex).setTorch(value);
    }

    public static void setVerboseMode(final boolean value) { NatCamUtilities.verboseMode = value; }

    public static void setVolumn(final float volume){
        volumn = volume;
    }

    public static void setZoom(final int cameraIndex, final float zoomRatio) {
        NatCamDevice.getCamera(cameraIndex).setZoom(zoomRatio);
    }

    /**
     * Each call builds a new recorder and video encoder; the encoder gets the buffers and filter
     * from initRecording, and the config uses mWidth, mHeight, 30 fps and the given bitrate.
     */
    public static void startRecording(final int textureId, final int bitrate, final int framerate, final String albumName, final int audioBitrate, final int audioSampleRate) {
        setTextureId(textureId);
        recorder = new NatCamRecorder();
        videoEncoder = new NatCamVideoEncoder();
        recorder.addEncoder(videoEncoder);
        videoEncoder.setTextureBuffer(gLTextureBuffer);
        videoEncoder.setCubeBuffer(gLCubeBuffer);
        videoEncoder.setFilter(filter);


        recorder.addEncoder(new NatCamAudioEncoder(audioSampleRate,albumName,audioBitrate));
        recorder.setPath(albumName);

        recorder.startRecording(new NatCamRecorder.RecorderConfig(
                mWidth,
                mHeight,
                30,
                bitrate
        ));
    }

    public static void stopRecording(final String albumName) {
        if (recorder == null)
        {
            return;
        }

        // The file is finalised only after both video and audio have been encoded; otherwise
        // recordEnd is flagged, and the preview callback calls this again after a later frame.
        if (recorder.videoCount > 0 && recorder.audioCount > 0)
        {
            // The recorder must stop before its output file and error flag are read.
            recorder.stopRecording();

            File outputFile = recorder.getOutputFile();


            boolean isError = recorder.recordError;


            // Clearing both fields makes isRecording false, so the preview callback stops feeding
            // the encoder before UpdateSave runs.
            recorder = null;
            videoEncoder = null;
            if (isError)
            {
                UpdateSave("");
            }
            else
            {
                UpdateSave(outputFile.getAbsolutePath());
            }
            return;
        }
        // Nothing encoded yet; let the preview callback stop once the recorder ends
        recorder.recordEnd = true;
    }

    public static float verticalFOV(final int cameraIndex) {
        return NatCamDevice.getCamera(cameraIndex).getProperties().getVerticalViewAngle();
    }

    ///////////////////////
    ///Utility Functions///
    ///////////////////////
    private static byte getOrientation(final byte orientation, final boolean mirror) {
        // Adds two quarter-turns for two device-model substring matches, one only when mirror is
        // set and one only when it is not, then wraps: code 3 with offset 2 gives (3+2)%4 = 1.
        String model = Build.MODEL.toLowerCase();
        byte offset = 0;

        if (model.contains("nexus") && model.contains("5x") && mirror) {
            offset += 2;
        }
        if(model.contains("nexus") && model.contains("6") && !mirror) {
            offset += 2;
        }

        return (byte) ((orientation + offset) % 4);
    }
    /////////////////////////
    ///Camera Implementation//
    /////////////////////////
    static {
        // The thread comes first so cameraHandler exists before any post; the native library loads
        // last, before the native methods can be called.
        initializeCameraThread();
        previewRenderer = new NatCamRenderer();
        previewTexture = generateCameraTexture(previewRenderer);
        count = 0;
        System.loadLibrary("NatCam");
    }


    private static final SurfaceTexture.OnFrameAvailableListener PreviewCallback = new SurfaceTexture.OnFrameAvailableListener() {


        @Override
        public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
            // The index is read before the checks but not used below.
            final int cameraIndex = getCameraIndex();
            // This returns early if the texture was released. The texture check drops frames
            // from a camera that was switched away.
            if (previewTexture == null || surfaceTexture != previewTexture) return; // Make sure the camera hasn't switched
            try {
                // Latches the newest camera frame into the GL texture; if it fails, the frame is
                // dropped with no preview update.
                previewTexture.updateTexImage(); // Update the texture
            } catch (Exception e) {
                NatCamUtilities.LogVerbose("updateTexImage error!");
                return;
            }
            // Updated on every frame, so a change in preview resolution reaches the renderer.
            previewRenderer.setSize(activeCamera.getPreviewWidth(), activeCamera.getPreviewHeight());
            // Frames without NV21 bytes are skipped entirely, so neither PreviewStart nor
            // PreviewUpdate runs for them.
            if(activeCamera.mCameraNV21Byte != null && activeCamera.mCameraNV21Byte.length != 0)
            {
                // One group of device models gets NV21-only input; every other model passes the
                // camera texture as well.
                if (Build.MODEL.toLowerCase().contains("honor")){
                    fuinterface.SetNV21Input(activeCamera.mCameraNV21Byte, 0,activeCamera.getPreviewWidth(), activeCamera.getPreviewHeight());
                }else{
                    fuinterface.SetDualInput(activeCamera.mCameraNV21Byte, previewRenderer.getCameraTexture(), 1,activeCamera.getPreviewWidth(), activeCamera.getPreviewHeight());
                }
            }else {
                NatCamUtilities.LogVerbose("camera nv21 bytes null");
                return;
            }
            final int outputTextureId = fuinterface.GetNamaTextureId();

            if (firstFrame  )
            {
                // Repeats on each frame until a non-zero id arrives, because firstFrame stays set
                // until then.
                PreviewStart(outputTextureId, previewRenderer.getWidth(),previewRenderer.getHeight());
                if (outputTextureId != 0)
                {
                    firstFrame = false;
                }

            }
            PreviewUpdate(outputTextureId);

            if (isRecording())
            {
                // The encoder draws from unityId, the texture given in startRecording or
                // setTextureId.
                videoEncoder.setCameraTexture(unityId);
                videoEncoder.frameAvailable();
                // A stop that came before both streams had data finishes here, on the frame after
                // the flag was set.
                if (recorder.recordEnd)
                {
                    stopRecording("");
                }
            }
        }
    };

    private static final Camera.PictureCallback PhotoCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, final Camera camera) {
            if (data != null) {
                NatCamUtilities.LogVerbose("Captured photo");

                final Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
                // The Bitmap is recycled as soon as PhotoCapture returns, so the native side must
                // finish with it during the call.
                PhotoCapture(photo,getPhotoOrientation());
                photo.recycle();

            }
            else NatCamUtilities.LogError("Failed to capture photo");
            // The legacy Camera stops preview after taking a picture, so preview is restarted here
            // even when the capture failed.
            activeCamera.getCamera().startPreview();
        }
    };
}
