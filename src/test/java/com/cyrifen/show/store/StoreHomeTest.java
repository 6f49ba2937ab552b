package com.cyrifen.show.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.pay.RechargeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Store home (T3): one tab per store menu, the banners, the balance; the recharge button opens recharge for members. */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void storeTabShowsMenusBannersAndOpensRechargeAfterSignIn() {
        MainActivity main = StoreSteps.openStore();
        View store = StoreSteps.page(main, com.cyrifen.show.ui.store.GoodsCategoryFragment.class).getParentFragment().getView();
        for (String menu : new String[]{"cuxiao", "fuzhuang", "fudai", "qita"}) {
            assertNotNull(menu, StoreSteps.find(store, menu));
        }
        assertEquals(View.VISIBLE, store.findViewById(R.id.mMZBannerView).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.unavailable_network_frame).getVisibility());
        // A guest is sent to sign in; once signed in the same button opens recharge.
        StoreSteps.tap(store.findViewById(R.id.recharge_image));
        StoreSteps.signIn("13800000001", "momo123");
        assertEquals(View.VISIBLE, store.findViewById(R.id.gold_diamond_layout).getVisibility());
        assertEquals(StoreSteps.coins(), ((android.widget.TextView) store.findViewById(R.id.gold_text)).getText().toString());
        StoreSteps.tap(store.findViewById(R.id.recharge_image));
        assertTrue(AppLauncher.next(RechargeActivity.class) != null);
    }
}
