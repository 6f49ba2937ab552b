package com.cyrifen.show.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.base.BaseApplication;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.dialog.AppUpdateDialog;
import com.cyrifen.show.dialog.CustomDialogFragment;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.util2.StorageDirs;
import com.cyrifen.stubserver.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Version check: with storage allowed, the start offers a newer release; "later" keeps it from being offered again,
 * "now" downloads the APK with FileDownloader and hands it to the installer (asking for install rights first where the
 * app has none); a failed download offers to try again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void newerReleaseIsOfferedAndLaterRemembersIt() {
        ApiServer server = Shell.server();
        server.release("2.1.30", "Faster start", server.baseUrl() + "files/app-2.1.30.apk");
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            MainActivity main = Shell.launch();
            Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(Shell.screen(update), Shell.screen(update).contains("Faster start"));
            Shell.tap(update.findViewById(R.id.menu_cancel_text));
            DataManager prefs = ((BaseApplication) main.getApplication()).getAppComponent().dataManager();
            assertEquals("2.1.30", prefs.get("ACTION_APP_RECOMMEND_VERSION", ""));
        } finally {
            server.release("2.1.29", "", "");
        }
    }

    @Test
    public void nowDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        ApiServer server = Shell.server();
        byte[] apk = "a small file standing for the 2.1.31 package".getBytes(StandardCharsets.UTF_8);
        server.release("2.1.31", "Smaller package", server.publishFile("app-2.1.31.apk", apk));
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            Shell.downloadService();
            Shell.launch();
            Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            Shell.tap(update.findViewById(R.id.menu_commit_text));
            Intent[] install = new Intent[1];
            Shell.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                    && Intent.ACTION_VIEW.equals(install[0].getAction()));
            File saved = new File(StorageDirs.getInstance().getDirPath(app, StorageDirs.DirType.TEMP), "app-2.1.31.apk");
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals("content://com.cyrifen.show.fileprovider/temp/app-2.1.31.apk", install[0].getData().toString());
            assertTrue(Shell.screen(update).contains(app.getString(R.string.menu_install)));
        } finally {
            server.release("2.1.29", "", "");
        }
    }

    @Test
    public void failedDownloadOffersToTryAgain() {
        ApiServer server = Shell.server();
        server.release("2.1.32", "Gone", server.baseUrl() + "files/app-2.1.32.apk");
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            Shell.downloadService();
            Shell.launch();
            Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            Shell.tap(update.findViewById(R.id.menu_commit_text));
            Shell.waitFor(() -> Shell.screen(update).contains(app.getString(R.string.menu_for_again)));
            assertTrue(Shell.screen(update).contains(app.getString(R.string.dialog_network_error_title)));
            assertTrue(update.isShowing());
        } finally {
            server.release("2.1.29", "", "");
        }
    }

    @Test
    public void aRecreatedDialogFollowsTheDownloadAlreadyRunning() throws Exception {
        ApiServer server = Shell.server();
        // A host that takes the request and holds it, so the first download keeps running.
        try (ServerSocket host = new ServerSocket(0)) {
            server.release("2.1.34", "Held", "http://127.0.0.1:" + host.getLocalPort() + "/app-2.1.34.apk");
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            Shell.downloadService();
            MainActivity main = Shell.launch();
            Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog first = ShadowDialog.getLatestDialog();
            Shell.tap(first.findViewById(R.id.menu_commit_text));
            main.recreate();
            Shell.waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            Shell.tap(update.findViewById(R.id.menu_commit_text));
            try (Socket held = host.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(held.getInputStream()));
                while (!request.readLine().isEmpty()) {
                    continue;
                }
                held.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            }
            Shell.waitFor(() -> Shell.screen(update).contains(app.getString(R.string.menu_for_again)));
        } finally {
            server.release("2.1.29", "", "");
        }
    }

    @Test
    public void theSharedAlertRefusedWhileTheScreenIsStoppedShowsWhenItIsBack() {
        Shell.launch();
        ActivityController<MainActivity> screen =
                Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        CustomDialogFragment alert = CustomDialogFragment.newInstance(CustomDialogFragment.TYPE_NETWORK_ERROR, null);
        alert.show(screen.get().getSupportFragmentManager(), "alert");
        screen.start().resume();
        alert.show(screen.get().getSupportFragmentManager(), "alert");
        Shell.waitFor(alert::isAdded);
    }

    @Test
    public void theSharedAlertLeftShowingByAClosedScreenShowsOnTheNext() {
        Shell.launch();
        CustomDialogFragment alert = closedSharedAlert();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        alert.show(first.get().getSupportFragmentManager(), "alert");
        Shell.waitFor(alert::isAdded);
        first.pause().stop().destroy();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        alert.show(next.getSupportFragmentManager(), "alert");
        Shell.waitFor(() -> alert.getActivity() == next && alert.getDialog() != null && alert.getDialog().isShowing());
    }

    @Test
    public void theSharedAlertShowsTheTitleAndButtonTextSetBeforeIt() {
        MainActivity main = Shell.launch();
        CustomDialogFragment alert = closedSharedAlert();
        alert.setTitle("The shop is out of reach").setSureText("Try the shop again")
                .show(main.getSupportFragmentManager(), "alert");
        Shell.waitFor(() -> alert.getDialog() != null && alert.getDialog().isShowing());
        String shown = Shell.screen(alert.getDialog());
        assertTrue(shown, shown.contains("The shop is out of reach") && shown.contains("Try the shop again"));
    }

    @Test
    public void withoutInstallRightsTheAppAsksAndARefusalOpensTheSettings() {
        ApiServer server = Shell.server();
        server.release("2.1.33", "Asks first", server.publishFile("app-2.1.33.apk", new byte[]{1, 2, 3}));
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            Shell.downloadService();
            MainActivity main = Shell.launch();
            Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
            Shell.tap(ShadowDialog.getLatestDialog().findViewById(R.id.menu_commit_text));
            Shell.waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            assertEquals("android.permission.REQUEST_INSTALL_PACKAGES", asked.requestedPermissions[0]);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
            assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(main).getNextStartedActivity().getAction());
        } finally {
            server.release("2.1.29", "", "");
        }
    }

    /** The shared network alert, closed first if an earlier case left it up on its screen. */
    private static CustomDialogFragment closedSharedAlert() {
        CustomDialogFragment alert = CustomDialogFragment.newInstance(CustomDialogFragment.TYPE_NETWORK_ERROR, null);
        if (alert.isAdded()) {
            Shell.tap(alert.getDialog().findViewById(R.id.imagViewClose));
            Shell.waitFor(() -> !alert.isAdded());
        }
        return alert;
    }
}
