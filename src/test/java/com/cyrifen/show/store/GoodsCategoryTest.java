package com.cyrifen.show.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.pay.RechargeActivity;
import com.cyrifen.show.ui.store.GoodsCategoryFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Avatar clothes (Store tab "fuzhuang"): categories, buying with coins, recharge when the coins don't reach. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCategoryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /** Opens the clothes tab, taps the goods as a guest and signs in as the seeded member (300 coins at the start). */
    private static GoodsCategoryFragment signedInClothes(String goods) {
        MainActivity main = StoreSteps.openTab("fuzhuang");
        GoodsCategoryFragment page = StoreSteps.page(main, GoodsCategoryFragment.class);
        assertNotNull(StoreSteps.row(page, "Tops"));
        StoreSteps.tapRow(StoreSteps.row(page, goods));
        StoreSteps.signIn("13800000001", "momo123");
        return page;
    }

    @Test
    public void buyingClothesTakesTheCoins() {
        GoodsCategoryFragment page = signedInClothes("Blue jacket");
        int before = Integer.parseInt(StoreSteps.coins());
        StoreSteps.tapRow(StoreSteps.row(page, "Blue jacket"));
        Dialog confirm = StoreSteps.dialog();
        String toast = StoreSteps.toastAfter(() -> StoreSteps.tap(confirm.findViewById(R.id.menu_right_text)));
        assertEquals(page.getString(R.string.toast_buy_success), toast);
        assertEquals(before - 80, Integer.parseInt(StoreSteps.coins()));
    }

    @Test
    public void notEnoughCoinsOpensRecharge() {
        GoodsCategoryFragment page = signedInClothes("Gold crown");
        String before = StoreSteps.coins();
        StoreSteps.tapRow(StoreSteps.row(page, "Gold crown"));
        Dialog recharge = StoreSteps.dialog();
        assertEquals(page.getString(R.string.menu_recharge), ((android.widget.TextView) recharge.findViewById(R.id.menu_right_text)).getText().toString());
        StoreSteps.tap(recharge.findViewById(R.id.menu_right_text));
        assertNotNull(AppLauncher.next(RechargeActivity.class));
        assertEquals(before, StoreSteps.coins());
    }
}
