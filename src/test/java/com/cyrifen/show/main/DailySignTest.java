package com.cyrifen.show.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.mana.base.BaseApplication;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.DailySignDialog;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.util.AppUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * Daily sign-in from the More tab: the week's calendar, signing today pays its reward and stamps the day; a signed-in
 * start shows it by itself and stamps the day, and closing it goes on to the resource check.
 */
@RunWith(RobolectricTestRunner.class)
public class DailySignTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void signingTodayPaysTheFirstDaysCoinsAndStampsIt() {
        MainActivity main = Shell.launch();
        Shell.signIn(main, "13800000000", "admin123");
        SnapShowApplication app = (SnapShowApplication) main.getApplication();
        Shell.moreTab(main);
        Shell.tap(main.findViewById(R.id.daily_sign_image));
        Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DailySignDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog sign = ShadowDialog.getLatestDialog();
        assertTrue(Shell.screen(sign), Shell.screen(sign).contains("第1天\nx10\n第2天\nx10"));
        int coin = Integer.parseInt(AppUtils.getUserData(app.getUserToken()).getCoin());
        Shell.tap(sign.findViewById(R.id.menu_give_text));
        Shell.waitFor(() -> sign.findViewById(R.id.menu_give_text).isSelected());
        assertEquals(coin + 10, Integer.parseInt(AppUtils.getUserData(app.getUserToken()).getCoin()));
        View firstDay = ((RecyclerView) sign.findViewById(R.id.mRecyclerView)).getChildAt(0);
        assertEquals(View.VISIBLE, firstDay.findViewById(R.id.overlay_image).getVisibility());
    }

    @Test
    public void signedInStartShowsTheWeekAndClosingItGoesOnToTheResourceCheck() throws Exception {
        SnapShowApplication app = (SnapShowApplication) RuntimeEnvironment.getApplication();
        try {
            Dialog sign = signedInStartsWeek(app);
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                    ((BaseApplication) app).getAppComponent().dataManager().get("ACTION_DAILY_SIGN_DATE", ""));
            Shell.tap(sign.findViewById(R.id.title_close_image));
            waitForTheResourceCheck(app);
            assertFalse(sign.isShowing());
        } finally {
            Shell.server().resourcePack(null, false, null);
        }
    }

    @Test
    public void aTapOutsideTheStartsWeekClosesItAndGoesOnToTheResourceCheck() throws Exception {
        SnapShowApplication app = (SnapShowApplication) RuntimeEnvironment.getApplication();
        try {
            Dialog sign = signedInStartsWeek(app);
            sign.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
            assertFalse(sign.isShowing());
            waitForTheResourceCheck(app);
        } finally {
            Shell.server().resourcePack(null, false, null);
        }
    }

    /**
     * A member signed in on an earlier run starts the app, with storage allowed and a resource update waiting;
     * returns the sign-in week the start shows.
     */
    private static Dialog signedInStartsWeek(SnapShowApplication app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app.saveUserToken(true, new com.google.gson.Gson().fromJson(Shell.api("POST", "api/v1/auth/passwd", null,
                "{\"phone\":\"13800000001\",\"passwd\":\"momo123\"}").get("data"), UserToken.class));
        Shell.server().resourcePack("1.0.4", false, Collections.singletonMap("ui/menu.ab", new byte[]{1}));
        Shell.launch();
        Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DailySignDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The start goes on to the resource check, which offers the waiting update. */
    private static void waitForTheResourceCheck(SnapShowApplication app) {
        Shell.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && Shell.screen(ShadowDialog.getLatestDialog())
                .contains(app.getString(R.string.resource_update_min_title)));
    }
}
