package com.cyrifen.show.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.pay.PaymentAdActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Remove ads (More -> /app/PaymentAdActivity): the VIP packet paid through the platform the user picks. */
@RunWith(RobolectricTestRunner.class)
public class PaymentAdTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void removeAdsPaysThroughThePickedPlatformAndStaysUnpaid() {
        MainActivity main = AppLauncher.launch();
        main.findViewById(R.id.menu_more).performClick();
        AppLauncher.idle(500);
        StoreSteps.tap(main.findViewById(R.id.menu_ad_clear));
        PaymentAdActivity ad = AppLauncher.next(PaymentAdActivity.class);
        View screen = ad.getWindow().getDecorView();
        AppLauncher.waitFor(() -> StoreSteps.find(screen, ad.getString(R.string.pay_platform_zhifubao)) != null);
        assertEquals(ad.getString(R.string.menu_promptly_payment, "¥18"), StoreSteps.screenText(ad, R.id.menu_payment_text));
        StoreSteps.tap(ad.findViewById(R.id.menu_payment_text));
        StoreSteps.signIn("13800000001", "momo123");
        StoreSteps.layout(screen);
        StoreSteps.tapText(screen, ad.getString(R.string.pay_platform_zhifubao));
        assertTrue(StoreSteps.alipayRefused(StoreSteps.toastAfter(() -> StoreSteps.tap(ad.findViewById(R.id.menu_payment_text)))));
    }
}
