package com.cyrifen.show.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.biz.manager.AdConfigManager;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.TaskListDialog;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.widget.AdNoticeView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The ad SDK's jobs as the app runs them: SDK init, splash ad, reward video of the task list, banner. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /** The application starts the ad SDK on itself with the platforms its ad config turns on, in its order, and Pangle. */
    @Test
    public void sdkInitStartsTheConfiguredPlatforms() {
        assertSame(RuntimeEnvironment.getApplication(), ADMobGenSDK.instance().getAdMobSdkContext());
        assertEquals(Arrays.asList("toutiao", "gdt"), AdConfigManager.getInstance().getStrategy().getPlatforms("splash", "splash", 0, null));
        assertNotNull(SdkInitImp.getAdManager());
    }

    /**
     * With launch ads on, the launcher asks for its permissions, then shows the splash ad, which closes by itself,
     * and the app goes on to MainActivity.
     */
    @Test
    public void splashAdShowsThenTheAppGoesOn() {
        boolean old = AppSteps.adSwitch("ad_launch", true);
        try {
            AppSteps.splash();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            AppSteps.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AppSteps.adSwitch("ad_launch", old);
        }
    }

    /** The task list's reward video plays; its reward finishes the task on the server, which the list then offers to claim. */
    @Test
    public void rewardVideoFinishesTheAdTask() throws Exception {
        MainActivity main = AppSteps.launch();
        AppSteps.signIn((SnapShowApplication) main.getApplication());
        AppSteps.tap(main.findViewById(R.id.menu_more));
        AppSteps.waitFor(() -> main.findViewById(R.id.menu_task_frame) != null);
        AppSteps.tap(main.findViewById(R.id.menu_task_frame));
        AppSteps.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TaskListDialog && adTaskButton(ShadowDialog.getLatestDialog()) != null);
        Dialog tasks = ShadowDialog.getLatestDialog();
        AppSteps.tap(adTaskButton(tasks));
        AppSteps.waitFor(() -> !tasks.isShowing());
        AppSteps.waitFor(() -> reopened(main));
    }

    /**
     * With in-room ads on, the record chooser ("+") shows a banner, which the next banner replaces after its refresh
     * time; its close mark closes it and leaves the app's ad notice in its place.
     */
    @Test
    public void recordChooserBannerShowsRefreshesAndCloses() {
        boolean old = AppSteps.adSwitch("ad_unity", true);
        try {
            MainActivity main = AppSteps.launch();
            AppSteps.tap(main.findViewById(R.id.menu_center));
            View root = main.getWindow().getDecorView();
            AppSteps.waitFor(() -> find(root, ADMobGenBannerView.class) != null && adIn(find(root, ADMobGenBannerView.class)) != null);
            ADMobGenBannerView banner = find(root, ADMobGenBannerView.class);
            TextView first = adIn(banner);
            assertTrue(first.isShown());
            root.getViewRootImpl().windowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            AppSteps.waitFor(() -> adIn(banner) != null && adIn(banner) != first);
            banner.findViewWithTag("close").performClick();
            AppSteps.waitFor(() -> find(root, AdNoticeView.class) != null);
            assertNull(find(root, ADMobGenBannerView.class));
        } finally {
            AppSteps.adSwitch("ad_unity", old);
        }
    }

    /** The placeholder ad a network put into the view, if any. */
    static TextView adIn(View view) {
        if (view instanceof TextView && "Ad".contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView ad = adIn(((ViewGroup) view).getChildAt(i));
            if (ad != null) {
                return ad;
            }
        }
        return null;
    }

    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the task list again: true once it offers the reward of the reward-video task. */
    private static boolean reopened(MainActivity main) {
        AppSteps.tap(main.findViewById(R.id.menu_task_frame));
        Dialog d = ShadowDialog.getLatestDialog();
        return d.isShowing() && adTaskButton(d) != null && "领取".equals(adTaskButton(d).getText().toString());
    }

    /** The button of the reward-video row of the task list. */
    private static TextView adTaskButton(Dialog tasks) {
        RecyclerView list = tasks.findViewById(R.id.mRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            if ("Watch a reward video".equals(((TextView) row.findViewById(R.id.task_title_text)).getText().toString())) {
                return row.findViewById(R.id.task_menu_text);
            }
        }
        return null;
    }
}
