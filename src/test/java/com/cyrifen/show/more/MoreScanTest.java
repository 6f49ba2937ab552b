package com.cyrifen.show.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.more.QRCodeScanActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Scan to authorize (route /app/QRCodeScanActivity): a QR code before the camera authorizes its code on the server.
 * (QRCodeScanActivity.scanFromAlbum, reading a picked image, is called by nothing in the app.)
 */
@RunWith(RobolectricTestRunner.class)
public class MoreScanTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /** What the server recorded for a scanned code (the user who authorized it), or null. */
    @SuppressWarnings("unchecked")
    private static JsonObject authorized(String code) throws Exception {
        Field records = AppLauncher.server.getClass().getDeclaredField("records");
        records.setAccessible(true);
        return ((Map<String, JsonObject>) records.get(AppLauncher.server)).get("qr:" + code);
    }

    /** A camera preview frame (NV21) of size w x h showing the QR code of text. */
    private static byte[] qrFrame(String text, int w, int h) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, h, h);
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int qx = x - (w - h) / 2;
                frame[y * w + x] = (byte) (qx >= 0 && qx < m.getWidth() && m.get(qx, y) ? 0 : 255);
            }
        }
        return frame;
    }

    /** Opens the scan screen from the More tab and shows its camera the QR code of text. */
    private static QRCodeScanActivity scan(MainActivity main, String text) throws Exception {
        QRCodeScanActivity scan = (QRCodeScanActivity) MoreApp.open(main, R.id.menu_scan_frame);
        ViewGroup scanner = scan.findViewById(R.id.zxing_barcode_scanner);
        SurfaceView preview = (SurfaceView) scanner.getChildAt(0);
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        Field opened = scanner.getClass().getDeclaredField("camera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(scanner);
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(qrFrame(text, size.width, size.height));
        return scan;
    }

    @Test
    public void aQrCodeBeforeTheCameraIsAuthorizedAndAForeignCodeIsRefused() throws Exception {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        MoreApp.signIn(main, "13800000001", "momo123");
        int me = ((SnapShowApplication) main.getApplication()).getUserToken().getUser().getId();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        QRCodeScanActivity scan = scan(main, "https://scan.example/tv?code=TV-3301");
        MoreApp.waitFor(scan::isFinishing);
        assertEquals(me, authorized("TV-3301").get("user").getAsInt());

        ShadowToast.reset();
        QRCodeScanActivity again = scan(main, "https://other.example/login?code=WEB-9000");
        MoreApp.waitFor(again::isFinishing);
        assertEquals(main.getString(R.string.zxing_qrcode_error), ShadowToast.getTextOfLatestToast());
        assertNull(authorized("WEB-9000"));
    }
}
