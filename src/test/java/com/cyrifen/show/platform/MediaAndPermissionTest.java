package com.cyrifen.show.platform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.dialog.AppUpdateDialog;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.widget.banner.MZBannerView;
import com.dueeeke.videoplayer.player.VideoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

/** Banner paging (MZBannerView), video playback start (DKPlayer's VideoView) and the storage request (RxPermissions). */
@RunWith(RobolectricTestRunner.class)
public class MediaAndPermissionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /** The Square tab's banner turns to the next page by itself, one page each turn. */
    @Test
    public void squareBannerTurnsItsPages() {
        MainActivity main = AppLauncher.launch();
        ViewPager pager = (ViewPager) ((MZBannerView) main.findViewById(R.id.mMZBannerView)).getChildAt(0);
        AppLauncher.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        int first = pager.getCurrentItem();
        AppLauncher.waitFor(() -> pager.getCurrentItem() != first);
        assertTrue(pager.getCurrentItem() == first + 1);
        AppLauncher.waitFor(() -> pager.getCurrentItem() == first + 2);
    }

    /** The player opened by the app's /app/video link starts the video's stream (on Wi-Fi: on mobile data it asks first). */
    @Test
    public void playerStartsPlayingTheVideo() {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("https://cdn.example/video/101.mp4")), new ShadowMediaPlayer.MediaInfo(15000, 0));
        MainActivity main = AppLauncher.launch();
        Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)
                .putExtra("umeng_body", "{\"extra\":{\"url\":\"https://share.example/app/video?videoid=101\"}}")).setup();
        Intent[] next = new Intent[1];
        AppLauncher.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        Activity player = Robolectric.buildActivity(classOf(next[0]), next[0]).setup().get();
        AppLauncher.waitFor(() -> {
            VideoView video = Platform.find(player.getWindow().getDecorView(), VideoView.class);
            return video != null && video.isPlaying();
        });
    }

    /** The main screen asks for storage; once the user allows it, the version check runs and offers the newer release. */
    @Test
    public void storageRequestAnsweredYesRunsTheVersionCheck() {
        AppLauncher.server.release("2.1.30", "Faster start", AppLauncher.server.baseUrl() + "files/app-2.1.30.apk");
        MainActivity main = AppLauncher.launch();
        AppLauncher.waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(ask.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        int[] granted = new int[ask.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);
        AppLauncher.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
