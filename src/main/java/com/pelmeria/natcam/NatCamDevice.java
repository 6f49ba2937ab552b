/*
 * Wraps one legacy android.hardware.Camera per device index, kept in a static table filled at
 * class load. At class load each camera is opened briefly to record its preview size, its widest
 * photo size and a frame-rate range near 30 fps. A caller opens a device against a SurfaceTexture;
 * play() then applies the stored settings and starts a buffered preview whose frames reach the
 * registered preview callback, and pause() or close() stop it. Setters fetch fresh Parameters,
 * change them and write them back through setParams, which also reapplies the stored frame-rate
 * range. The camera reference is guarded by cameraFence, and focus and flash use integer codes
 * decoded by NatCamUtilities.
 */
package com.pelmeria.natcam;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class NatCamDevice {

    // Variables
    private static NatCamDevice[] devices;
    /**
     * Shared texture bound as the preview target during inspection and whenever open() is given
     * null.
     */
    private static SurfaceTexture zeroTexture = new SurfaceTexture(0);
    private final int index;
    /**
     * Volatile so that writes made outside cameraFence are seen by readers of isPlaying() on other
     * threads.
     */
    private volatile boolean isPlaying;
    private Camera camera;
    // NatCam parameters
    private int[] rearFacing;
    // Camera parameters
    private Camera.Size
            resolution,
            photoResolution;
    /**
     * Supported preview fps range as {min, max} in thousandths of a frame per second, e.g. {30000,
     * 30000}; setParams writes it on every parameter change.
     */
    private int[] framerate;
    /**
     * Mode codes decoded by NatCamUtilities: focus 2 maps to continuous-picture and flash 0 to
     * auto; focus is a bit set in which bit 1 enables tap-to-focus in setFocus.
     */
    private int focusMode = 2, flashMode = 0;
    private Camera.PreviewCallback previewCallback;
    /**
     * Single reusable frame buffer handed to the camera with addCallbackBuffer; cleared by
     * close().
     */
    private byte[] previewBuffer;
    /**
     * Last frame delivered by the camera, held as the array the camera filled.
     */
    public byte[] mCameraNV21Byte;
    private Camera.Parameters properties;
    /**
     * Lock around the camera reference in open, close, pause, getParams and getCamera.
     */
    private final Object cameraFence = new Object();

    // Preview data callback
    Camera.PreviewCallback PreviewDataCallback = new Camera.PreviewCallback(){

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (camera == null) return;
            if (data == null) return;
            mCameraNV21Byte = data;
            // In buffered mode the camera only delivers a frame while a buffer is queued, so the
            // buffer is handed back before the listener runs to keep frames coming.
            camera.addCallbackBuffer(previewBuffer);
            if (null != previewCallback) {
                previewCallback.onPreviewFrame(previewBuffer, camera);
            }

        }};

    // Autofocus callback
    Camera.AutoFocusCallback AutoFocusCallback = new Camera.AutoFocusCallback(){
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            NatCamUtilities.LogVerbose("Camera " + index + " " + (success ? "focus was successful" : "focus was unsuccessful"));
            // Runs after each autofocus attempt started by setFocus: restores the stored focus
            // mode, drops the tap area and restarts the preview.
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes().contains(NatCamUtilities.FocusMode(focusMode)))
                parameters.setFocusMode(NatCamUtilities.FocusMode(focusMode));
            if (parameters.getMaxNumFocusAreas() > 0)
                parameters.setFocusAreas(null);
            setParams(parameters);
            camera.startPreview();
        }};

    // Inspection
    static {
        // If a camera cannot be opened, open() only logs, getProperties() returns null and the
        // entry stays in the table with no resolution, so play() on it returns early; otherwise
        // the Parameters read here stay cached in properties for later lookups.
        devices = new NatCamDevice[Camera.getNumberOfCameras()];
        for (int i = 0; i < devices.length; i++) {
            // Open camera
            NatCamDevice device = new NatCamDevice(i).open(zeroTexture);
            // Save
            devices[i] = device;
            // Set rear facing
            device.getFacing();
            // Check if camera is available
            if (device.getProperties() == null)
                device.close();
            else {
                // Get properties
                device.resolution = device.properties.getPreviewSize();
                // Photo size is the wider of the first and last supported entries; frame rate is
                // the range whose maximum is nearest 30 fps.
                device.photoResolution = NatCamUtilities.HighestPhotoResolution(device.properties);
                device.framerate = NatCamUtilities.ClosestFramerate(device.properties, 30);
                // Close camera
                device.close();
            }
        }
        NatCamUtilities.LogVerbose("Inspected device: Found " + devices.length + " cameras");
    }

    private NatCamDevice (int index) {
        this.index = index;
    }




    /**
     * No bounds check: an index outside 0..getCount()-1 throws ArrayIndexOutOfBoundsException.
     */
    public static NatCamDevice getCamera(int index) {
        return devices[index];
    }

    public static int getCount() {
        return devices.length;
    }




    /**
     * Caches facing as 0 for a back camera and 1 otherwise; later calls return at once because
     * rearFacing is already set.
     */
    private void getFacing () {
        // Check if set
        if (rearFacing != null) return;
        // Get camera info
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        // Save facings
        rearFacing = new int[] { (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 0 : 1) };
    }

    /**
     * Every parameter write goes through here so the stored frame-rate range is reapplied; it
     * needs an open camera and a non-null framerate.
     */
    private void setParams(Camera.Parameters params) {
        params.setPreviewFpsRange(framerate[0], framerate[1]);
        camera.setParameters(params);
    }





    // Supported methods
    public void capturePhoto(Camera.PictureCallback callback) {
        // Applies the stored photo size and flash mode, then takes the picture with JPEG data sent
        // to callback; any failure, including a closed camera, is only logged and callback is not
        // called.
        try {
            Camera.Parameters parameters = this.getParams();
            parameters.setPictureSize(photoResolution.width, photoResolution.height);
            if (parameters.getSupportedFlashModes() != null
                    && parameters.getSupportedFlashModes().contains(NatCamUtilities.FlashMode(flashMode)))
                parameters.setFlashMode(NatCamUtilities.FlashMode(flashMode));
            setParams(parameters);
            camera.takePicture(null, null, callback);
        } catch (Exception e) {
            NatCamUtilities.Log("NatCam: Failed to capture photo with exception: " + e);
        }
    }

    /**
     * A second call returns at the null check; the buffer and play flag are cleared after the lock
     * is released.
     */
    public void close() {
        synchronized (cameraFence)
        {
            if (camera == null) return;
            camera.release();
            camera = null;
        }
        previewBuffer = null;
        isPlaying = false;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public int getFocusMode() {
        return focusMode;
    }

    @SuppressWarnings("unused")
    public int getFormat() {
        return getProperties().getPreviewFormat();
    }

    @SuppressWarnings("unused")
    public int getFramerate() {
        // Converts the range maximum from thousandths, e.g. 30000 becomes 30.
        return (int)(framerate[1] / 1000f);
    }

    @SuppressWarnings("unused")
    public int getIndex() {
        return index;
    }

    @SuppressWarnings("unused")
    public Camera.Parameters getParams() {
        synchronized (cameraFence)
        {
            // Null while closed; the setters use this null to skip their work.
            return camera != null ? camera.getParameters() : null;
        }
    }

    public int getPhotoHeight() {
        return photoResolution.height;
    }

    public int getPhotoWidth() {
        return photoResolution.width;
    }

    @SuppressWarnings("unused")
    public int getPreviewHeight() {
        return resolution.height;
    }

    @SuppressWarnings("unused")
    public int getPreviewWidth() {
        return resolution.width;
    }

    public Camera.Parameters getProperties() {
        // Caches the first non-null Parameters, normally the ones read at inspection, so size and
        // frame-rate choices come from that snapshot rather than from the live camera.
        properties = properties != null ? properties : this.getParams();
        return properties;
    }

    public float getZoom() {
        Camera.Parameters parameters = getParams();
        // The live zoom index picks a ratio in hundredths from the cached list, e.g. 150 gives
        // 1.5; without zoom support or while closed the result is 1.
        return parameters != null && parameters.isZoomSupported() ? ((float)this.getProperties().getZoomRatios().get(this.getParams().getZoom())) / 100f : 1f;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isRearFacing() {
        return rearFacing[0] == 0;
    }

    public NatCamDevice open(SurfaceTexture texture) {
        // Reopening releases the previous camera first.
        if (camera != null) this.close();
        try {
            synchronized (cameraFence)
            {
                camera = Camera.open(index);
                camera.setPreviewTexture(texture == null ? zeroTexture : texture);
            }
        } catch (IOException e) {
            // Failures are only logged and this is still returned: camera stays null when
            // Camera.open failed, while an IOException from setPreviewTexture leaves the camera
            // open.
            NatCamUtilities.LogError("Failed to set camera " + index + " preview texture with error: " + e.getLocalizedMessage());
        } catch (RuntimeException e) {
            NatCamUtilities.LogError("Failed to open camera " + index + " with error: " + e.getLocalizedMessage());
        } catch (Exception e) {
            NatCamUtilities.LogError("Failed to open camera " + index + " with unknown error: " + e.getLocalizedMessage());
        }
        return this;
    }

    public void pause() {
        synchronized (cameraFence)
        {
            // Does nothing unless an open camera is previewing.
            if (camera == null || !isPlaying) return;
            camera.stopPreview();
        }
        isPlaying = false;
        NatCamUtilities.LogVerbose("Camera " + index + " stopped session");
    }

    public void play() {
        Camera.Parameters parameters = this.getParams();
        if (parameters == null)
            return;
        if (resolution == null)
            return;

        // NV21 takes 12 bits per pixel, so 1280x720 needs 1280*720*12/8 = 1382400 bytes, and the
        // extra 4096 gives 1386496.
        previewBuffer = new byte[ this.getPreviewWidth() * this.getPreviewHeight() * 12 / 8 + 4096 ];
        // Set parameters
        parameters.setPreviewSize(resolution.width, resolution.height);
        parameters.setPictureSize(photoResolution.width, photoResolution.height);
        parameters.setPreviewFpsRange(framerate[0], framerate[1]);
        if (parameters.getSupportedFocusModes().contains(NatCamUtilities.FocusMode(focusMode)))
        {
            parameters.setFocusMode(NatCamUtilities.FocusMode(focusMode));
        }
        this.setParams(parameters);
        // Start requesting data to buffer manually
        if (previewBuffer != null)
        {
            // The buffered callback is registered before startPreview and the buffer is queued
            // right after it, so the first frame lands in previewBuffer.
            camera.setPreviewCallbackWithBuffer(PreviewDataCallback);
        }
        // Start camera
        camera.startPreview();
        if (previewBuffer != null)
        {
            camera.addCallbackBuffer(previewBuffer);
        }
        isPlaying = true;
        NatCamUtilities.LogVerbose("Camera " + index + " started session");
    }

    public void resetPlaying() {
        // Marks the device as previewing without touching the camera.
        this.isPlaying = true;
    }

    public void setExposure(int exposure) {
        Camera.Parameters parameters = this.getParams();
        if (parameters == null)
            return;
        int min = parameters.getMinExposureCompensation();
        int max = parameters.getMaxExposureCompensation();
        // Clamps to the supported range: with min -3 and max 3, a request of 5 gives 3, -5 gives
        // -3 and 2 stays 2.
        int clamped = exposure < max ? exposure > min ? exposure : min : max;
        NatCamUtilities.LogVerbose("Exposing camera " + index + " to " + clamped + "EV" + " clamped from " + exposure + "EV requested");
        parameters.setExposureCompensation(clamped);
        this.setParams(parameters);
    }

    @SuppressWarnings("unused")
    public void setExposureMode(int mode) { // 0 = auto, 1 = lock
        Camera.Parameters parameters = this.getParams();
        if (parameters == null)
            return;
        if (parameters.isAutoExposureLockSupported()) {
            // Mode 1 locks auto-exposure; any other value unlocks it.
            parameters.setAutoExposureLock(mode == 1);
        } else {
            NatCamUtilities.LogError("Camera " + index + " does not support exposure lock");
        }
        this.setParams(parameters);
    }

    public void setFlash(int flashMode) {
        Camera.Parameters parameters = this.getParams();
        if (parameters == null || parameters.getSupportedFlashModes() == null)
            return;
        // The stored mode changes only when the requested one is supported, and the stored mode is
        // then applied, so an unsupported request reapplies the previous mode.
        if (parameters.getSupportedFlashModes().contains(NatCamUtilities.FlashMode(flashMode)))
            this.flashMode = flashMode;
        else
            NatCamUtilities.LogError("Camera " + index + " does not support flash mode " + flashMode);
        if (parameters.getSupportedFlashModes().contains(NatCamUtilities.FlashMode(this.flashMode)))
            parameters.setFlashMode(NatCamUtilities.FlashMode(this.flashMode));
        setParams(parameters);
    }

    public void setFocus(float x, float y) {
        Camera.Parameters parameters = this.getParams();
        if (parameters == null)
            return;
        // Tap focus needs bit 1 of the focus mode; the default 2 has it clear, so the call returns
        // at once.
        if ((focusMode & 1) != 1)
            return;
        // Without focus or metering areas the camera just runs a whole-frame autofocus.
        if (parameters.getMaxNumMeteringAreas() <= 0 || parameters.getMaxNumFocusAreas() <= 0) {
            camera.autoFocus(AutoFocusCallback);
            NatCamUtilities.LogError("Camera " + index + " does not support focus");
            return;
        }
        camera.cancelAutoFocus();
        if (parameters.getFocusMode() != Camera.Parameters.FOCUS_MODE_AUTO && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO))
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        List<Camera.Area> focusArea = new ArrayList<>();
        // y is flipped before mapping, so a caller y of 0 lands on the camera's +1000 edge; 800 is
        // the area weight.
        focusArea.add(new Camera.Area(NatCamUtilities.FocusArea(x, 1 - y), 800));
        parameters.setFocusAreas(focusArea);
        setParams(parameters);
        camera.startPreview();
        // AutoFocusCallback restores the stored mode and clears this area once focusing ends.
        camera.autoFocus(AutoFocusCallback);
        NatCamUtilities.LogVerbose("Attempting to focus camera " + index + " at (" + Math.round(x * 100f) / 100f + ", " + Math.round(y * 100f) / 100f + ")");
    }

    public void setFocusMode(int focusMode) {
        Camera.Parameters parameters = this.getParams();
        if (parameters == null)
            return;
        // Any running autofocus is cancelled first; the stored mode changes only when supported,
        // and any tap area is cleared either way.
        camera.cancelAutoFocus();
        List<String> supportedFocModes = parameters.getSupportedFocusModes();
        if (supportedFocModes.contains(NatCamUtilities.FocusMode(focusMode)))
        {
            this.focusMode = focusMode;
            parameters.setFocusMode(NatCamUtilities.FocusMode(focusMode));
        }
        else
        {
            NatCamUtilities.LogVerbose("Failed to set camera " + index + " focus mode to " + focusMode);
        }
        if (parameters.getMaxNumFocusAreas() > 0)
            parameters.setFocusAreas(null);
        setParams(parameters);
    }

    @SuppressWarnings("unused")
    public void setFramerate(float fps) {
        // Chosen from the cached snapshot; an open camera gets the new range through setParams,
        // while a closed one keeps it for play().
        framerate = NatCamUtilities.ClosestFramerate(this.getProperties(), fps);
        NatCamUtilities.LogVerbose("Changed camera " + index + " framerate to " + framerate[1]);
        Camera.Parameters parameters = this.getParams();
        if (parameters != null)
            setParams(parameters);
    }

    public void setPhotoResolution(int width, int height) {
        // Stored even while closed, to be applied later by play() or capturePhoto().
        photoResolution = NatCamUtilities.ClosestPhotoResolution(this.getProperties(), width, height);
        NatCamUtilities.LogVerbose("Changed camera " + index + " photo resolution to " + photoResolution.width + "x" + photoResolution.height);
        Camera.Parameters parameters = this.getParams();
        if (parameters == null)
            return;
        parameters.setPictureSize(photoResolution.width, photoResolution.height);
        setParams(parameters);
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
    }

    public void setResolution(int width, int height) {
        Camera.Size prevRes = resolution;
        try
        {
            resolution = NatCamUtilities.ClosestResolution(this.getProperties(), width, height);
        }
        catch(Exception e)
        {
            NatCamUtilities.LogError("Failed to get Resolution.");
        }
        NatCamUtilities.LogVerbose( "Changed camera " + index + " resolution to " + resolution.width + "x" + resolution.height);
        // Reference comparison: picks from the cached list give the same object for the same size,
        // so an unchanged choice or a stopped preview needs no restart.
        if (prevRes == resolution) return;
        if (!isPlaying) return;
        Camera.Parameters parameters = this.getParams();
        if (parameters == null) return;
        // The preview is stopped before its size changes and started again below.
        camera.stopPreview();
        parameters.setPreviewSize(resolution.width, resolution.height);
        setParams(parameters);
        // Grow an existing buffer only when the new resolution is larger
        previewBuffer = resolution.height * resolution.width > prevRes.height * prevRes.width ? (previewBuffer != null ? new byte[ this.getPreviewWidth() * this.getPreviewHeight() * 12 / 8 + 4096 ] : null) : previewBuffer;
        if (previewBuffer != null)
        {
            camera.setPreviewCallbackWithBuffer(PreviewDataCallback);
        }
        camera.startPreview();
        if (previewBuffer != null)
        {
            camera.addCallbackBuffer(previewBuffer);
        }
    }

    public void setTorch(int mode) {
        Camera.Parameters parameters = this.getParams();
        if (parameters == null)
            return;
        // Mode 1 turns the torch on; any other value turns flash off.
        String flashMode = mode == 1 ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null) {
            NatCamUtilities.LogError("Camera does not support torch");
            return;
        }
        if (flashModes.contains(flashMode))
        {
            parameters.setFlashMode(flashMode);
        }
        else
        {
            NatCamUtilities.LogError("Camera does not support torch");
        }
        setParams(parameters);
        camera.startPreview();
    }

    public void setZoom(float value) {
        Camera.Parameters parameters = this.getParams();
        if(parameters!=null && parameters.isZoomSupported())
        {
            List<Integer> zoomLevels = parameters.getZoomRatios();
            if (zoomLevels != null && !zoomLevels.isEmpty())
            {
                // Zoom ratios are in hundredths, so 1.6 becomes 160; with ratios 100, 150 and 200
                // the distances are 60, 10 and 40, so index 1 is chosen, and ties keep the earlier
                // index.
                value *= 100f;
                int zoomValue = 0;
                for (int i = 0; i < zoomLevels.size(); i++)
                    zoomValue = Math.abs(value - zoomLevels.get(i)) < Math.abs(value - zoomLevels.get(zoomValue)) ? i : zoomValue;
                if (parameters.getZoom() != zoomValue)
                    parameters.setZoom(zoomValue);
                setParams(parameters);
            }
        }
    }

    @SuppressWarnings("unused")
    public Camera getCamera() {
        synchronized (cameraFence)
        {
            return camera;
        }
    }


 }
