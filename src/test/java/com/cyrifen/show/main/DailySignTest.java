package com.cyrifen.show.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.DailySignDialog;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.util.AppUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Daily sign-in from the More tab: the week's calendar, signing today pays its reward and stamps the day. */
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
}
