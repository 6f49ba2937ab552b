package com.cyrifen.show.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.DatingIdol;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.unity.dating.UnityDatingActivity;
import com.cyrifen.show.ui.world.DatingHomeActivity;
import com.cyrifen.show.ui.world.LuckyBagActivity;
import com.cyrifen.show.widget.dkplayer.widget.component.VideoDatingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The World's dating room (idol list, then the 1-to-1 Unity date with the idol's episodes) and its surprise lucky bag. */
@RunWith(RobolectricTestRunner.class)
public class DatingAndLuckyBagTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void datingRoomListsIdolsAndStartsADateWithThePickedOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = WorldApp.launch();
        UnityDatingActivity date = WorldApp.date(main, 0);
        DatingIdol idol = date.getIntent().getParcelableExtra("datingIdol");
        assertEquals("Aria", idol.getNickname());
        VideoDatingView series = WorldApp.find(date.getWindow().getDecorView(), VideoDatingView.class);
        RecyclerView episodes = series.findViewById(R.id.mRecyclerView);
        WorldApp.waitFor(() -> episodes.getAdapter() != null && episodes.getAdapter().getItemCount() > 0);
    }

    /** A date with a paid idol the member hasn't bought ends at the next access check (the player's sync button). */
    @Test
    public void dateWithAnUnpaidIdolEndsAtTheAccessCheck() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = WorldApp.launch();
        UnityDatingActivity date = WorldApp.date(main, 1);
        DatingIdol idol = date.getIntent().getParcelableExtra("datingIdol");
        assertEquals("Bo", idol.getNickname());
        WorldApp.find(date.getWindow().getDecorView(), VideoDatingView.class).findViewById(R.id.synchronousImage).performClick();
        WorldApp.waitFor(date::isFinishing);
    }

    /** A next page asked for offline shows the network notice; a pull to refresh back online brings the list and drops it. */
    @Test
    public void datingRoomDropsTheOfflineNoticeWhenAPullBringsTheList() {
        MainActivity main = WorldApp.launch();
        WorldApp.signIn(main);
        main.findViewById(R.id.menu_second).performClick();
        WorldApp.tapRoom(main, 3);
        DatingHomeActivity home = WorldApp.next(DatingHomeActivity.class);
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        WorldApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        SmartRefreshLayout refresh = home.findViewById(R.id.mSmartRefreshLayout);
        View notice = home.findViewById(R.id.network_unavailable_layout);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        AppLauncher.idle(1000);
        // A drag up over the list, as a user asks for the next page.
        AppLauncher.dragUp(refresh);
        WorldApp.waitFor(() -> notice.getVisibility() == View.VISIBLE);
        shadowOf(net).setActiveNetworkInfo(online);
        WorldApp.waitFor(refresh::autoRefresh);
        WorldApp.waitFor(() -> notice.getVisibility() == View.GONE);
    }

    @Test
    public void luckyBagShowsTheServersWishesAndSendsAPoorUserToRecharge() {
        MainActivity main = WorldApp.launch();
        WorldApp.signIn(main);
        main.findViewById(R.id.menu_second).performClick();
        WorldApp.tapRoom(main, 4);
        LuckyBagActivity bag = WorldApp.next(LuckyBagActivity.class);
        TextView wishOne = bag.findViewById(R.id.wish_one_bttn);
        WorldApp.waitFor(() -> wishOne.getText().toString().contains("wish_one"));
        AppLauncher.idle(600);
        wishOne.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_message_text)).getText().toString()
                .contains(bag.getString(R.string.dialog_diamond_low_tocom_recharge)));
        dialog.findViewById(R.id.menu_right_text).performClick();
        Intent recharge = WorldApp.nextIntent();
        assertEquals("com.cyrifen.show.ui.pay.RechargeActivity", recharge.getComponent().getClassName());
    }
}
