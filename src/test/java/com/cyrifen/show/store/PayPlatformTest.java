package com.cyrifen.show.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.more.SettingActivity;
import com.cyrifen.show.ui.pay.PayPlatformActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pay through a chosen platform (More -> Settings -> /app/PayPlatformActivity): nothing is sent until a platform is
 * picked; the order goes to the pay SDK and the receipt shows it unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPlatformTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void payingNeedsAPickedPlatformThenAsksTheServer() {
        MainActivity main = AppLauncher.launch();
        main.findViewById(R.id.menu_more).performClick();
        AppLauncher.idle(500);
        StoreSteps.tap(main.findViewById(R.id.menu_app_setting));
        SettingActivity setting = AppLauncher.next(SettingActivity.class);
        StoreSteps.tap(setting.findViewById(R.id.paymentThirdFrame));
        StoreSteps.signIn("13800000001", "momo123");
        StoreSteps.tap(setting.findViewById(R.id.paymentThirdFrame));
        PayPlatformActivity pay = AppLauncher.next(PayPlatformActivity.class);
        View screen = pay.getWindow().getDecorView();
        AppLauncher.waitFor(() -> StoreSteps.find(screen, pay.getString(R.string.pay_platform_zhifubao)) != null);
        assertEquals(pay.getString(R.string.pay_platform_none), StoreSteps.toastAfter(() -> StoreSteps.tap(pay.findViewById(R.id.menu_pay_text))));
        StoreSteps.layout(screen);
        StoreSteps.tapText(screen, pay.getString(R.string.pay_platform_zhifubao));
        StoreSteps.tap(pay.findViewById(R.id.menu_pay_text));
        AppLauncher.waitFor(() -> StoreSteps.alipayRefused(StoreSteps.dialogText(StoreSteps.dialog())));
    }
}
