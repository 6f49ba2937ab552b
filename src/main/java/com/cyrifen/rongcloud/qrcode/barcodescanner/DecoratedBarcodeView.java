package com.cyrifen.rongcloud.qrcode.barcodescanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.List;

/**
 * The back camera's preview under a viewfinder; reads QR codes from preview frames (ZXing, on a
 * background thread) and switches the torch.
 */
public class DecoratedBarcodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface TorchListener {
        void onTorchOn();

        void onTorchOff();
    }

    /** Gets the first code read after decodeSingle. */
    public interface DecodeCallback {
        void onResult(BarcodeResult result);
    }

    private final SurfaceView preview;
    private final ViewfinderView viewFinder;
    private final QRCodeReader reader = new QRCodeReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private boolean surfaceReady;
    private TorchListener torchListener;
    private DecodeCallback decodeCallback;

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewFinder = new ViewfinderView(context, null);
        addView(viewFinder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        preview.getHolder().addCallback(this);
    }

    public ViewfinderView getViewFinder() {
        return viewFinder;
    }

    public void setTorchListener(TorchListener listener) {
        torchListener = listener;
    }

    /** Opens the back camera and starts the preview; stays dark when no camera can be opened. */
    public void resume() {
        if (camera != null) return;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) return;
        camera.setDisplayOrientation(90);
        decodeThread = new HandlerThread("barcode-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        startPreview();
    }

    /** Releases the camera (the torch goes out with it). */
    public void pause() {
        if (camera == null) return;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        decodeThread.quit();
        decodeThread = null;
        if (torchListener != null) torchListener.onTorchOff();
    }

    public void decodeSingle(DecodeCallback callback) {
        decodeCallback = callback;
        requestFrame();
    }

    public void setTorchOn() {
        setTorch(true);
    }

    public void setTorchOff() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes == null || !modes.contains(mode)) return;
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        if (torchListener == null) return;
        if (on) torchListener.onTorchOn(); else torchListener.onTorchOff();
    }

    /** Volume up/down switch the torch on/off; the camera and focus keys are swallowed. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setTorchOff();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                setTorchOn();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) return;
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
            requestFrame();
        } catch (IOException e) {
            pause();
        }
    }

    private void requestFrame() {
        if (camera != null && surfaceReady && decodeCallback != null) camera.setOneShotPreviewCallback(this);
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        final Camera.Size size = cam.getParameters().getPreviewSize();
        if (decodeHandler == null || size == null) return;
        decodeHandler.post(() -> {
            final Result result = decodeFrame(data, size.width, size.height);
            mainHandler.post(() -> {
                if (result == null || decodeCallback == null) {
                    requestFrame();
                    return;
                }
                DecodeCallback callback = decodeCallback;
                decodeCallback = null;
                callback.onResult(new BarcodeResult(result));
            });
        });
    }

    private Result decodeFrame(byte[] data, int width, int height) {
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) camera.stopPreview();
    }
}
