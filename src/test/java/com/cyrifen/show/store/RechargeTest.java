package com.cyrifen.show.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.pay.RechargeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Recharge (/app/rmbgift from the Store): diamond packets bought through a pay platform (the order is made
 * on the server and handed to the pay SDK; no payment completes here), diamonds exchanged for coins.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    private static String pay(RechargeActivity recharge, String packet, int platform) {
        View screen = recharge.getWindow().getDecorView();
        StoreSteps.tapText(screen, packet);
        StoreSteps.tapText(screen, recharge.getString(platform));
        return StoreSteps.toastAfter(() -> StoreSteps.tap(recharge.findViewById(R.id.menu_pay_text)));
    }

    @Test
    public void alipayOrderIsHandedToTheSdkAndStaysUnpaid() {
        RechargeActivity recharge = StoreSteps.openRecharge();
        assertTrue(StoreSteps.alipayRefused(pay(recharge, "x60", R.string.pay_platform_zhifubao)));
        assertEquals("0", ((TextView) recharge.findViewById(R.id.total_diamond_text)).getText().toString());
    }

    @Test
    public void wechatAndQqWalletRefuseWithoutTheirApp() {
        RechargeActivity recharge = StoreSteps.openRecharge();
        assertEquals(recharge.getString(R.string.apk_installed_wechat), pay(recharge, "x60", R.string.pay_platform_weixn));
        assertEquals(recharge.getString(R.string.apk_installed_QQ), pay(recharge, "x300", R.string.pay_platform_QQ));
    }

    @Test
    public void exchangingCoinsNeedsDiamonds() {
        RechargeActivity recharge = StoreSteps.openRecharge();
        String coins = StoreSteps.coins();
        StoreSteps.tapText(recharge.getWindow().getDecorView(), "x10");
        StoreSteps.tap(recharge.findViewById(R.id.menu_pay_text));
        View confirm = StoreSteps.dialog().findViewById(R.id.menu_right_text);
        assertEquals("not enough balance", StoreSteps.toastAfter(() -> StoreSteps.tap(confirm)));
        assertEquals(coins, StoreSteps.coins());
    }
}
