package com.cyrifen.show.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.CallbackActivity;
import com.cyrifen.show.ui.pay.RechargeActivity;
import com.cyrifen.show.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pay results: the QQ wallet and WeChat hand their answer to the app's callback activities, which post it to the
 * open recharge screen; an answer that isn't a success leaves the balance as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void qqWalletCallbackReachesTheRechargeScreen() {
        RechargeActivity recharge = StoreSteps.openRecharge();
        String coins = StoreSteps.coins();
        // The QQ wallet stand-in answers every callback as cancelled.
        String toast = StoreSteps.toastAfter(() -> Robolectric.buildActivity(CallbackActivity.class, new Intent()).setup());
        assertEquals("支付取消", toast);
        assertEquals(coins, StoreSteps.coins());
        assertTrue(!recharge.isFinishing());
    }

    @Test
    public void wechatResultReachesTheRechargeScreen() {
        StoreSteps.openRecharge();
        String coins = StoreSteps.coins();
        // The intent WeChat sends back to the app's entry activity: a pay response the user cancelled.
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "cancelled";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        Intent intent = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
        String toast = StoreSteps.toastAfter(() -> Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup());
        assertEquals("cancelled", toast);
        assertEquals(coins, StoreSteps.coins());
    }
}
