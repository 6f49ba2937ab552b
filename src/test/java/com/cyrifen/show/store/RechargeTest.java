package com.cyrifen.show.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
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

    /** The 1-yuan gift shows its price on the pay button; paying makes an order for its packet, which stays unpaid. */
    @Test
    public void oneYuanGiftOrderIsCreatedAndStaysUnpaid() {
        RechargeActivity recharge = StoreSteps.openRecharge();
        StoreSteps.tap(recharge.findViewById(R.id.menu_onegift_text));
        assertEquals(recharge.getString(R.string.menu_promptly_buy, "\u00a51"), StoreSteps.screenText(recharge, R.id.menu_pay_text));
        StoreSteps.tapText(recharge.getWindow().getDecorView(), recharge.getString(R.string.pay_platform_zhifubao));
        assertTrue(StoreSteps.alipayRefused(StoreSteps.toastAfter(() -> StoreSteps.tap(recharge.findViewById(R.id.menu_pay_text)))));
        String token = ((SnapShowApplication) recharge.getApplication()).getUserToken().getAuth().getToken();
        assertEquals("payment not completed", AppLauncher.api("GET", "api/v11/rmbgift/result", token, null).get("error_reason").getAsString());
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
