package com.cyrifen.show.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.pay.RechargeActivity;
import com.cyrifen.show.ui.store.GoodsOtherFragment;
import com.cyrifen.show.ui.store.GoodsPromotionFragment;
import com.cyrifen.show.ui.store.PromotionDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Other goods (tab "qita": one featured item sold for diamonds) and promotions (tab "cuxiao" -> the goods'
 * details page, bought with coins).
 */
@RunWith(RobolectricTestRunner.class)
public class OtherGoodsAndPromotionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void otherGoodsShowTheFeaturedItemAndWithoutDiamondsOfferRecharge() {
        MainActivity main = StoreSteps.openTab("qita");
        GoodsOtherFragment page = StoreSteps.page(main, GoodsOtherFragment.class);
        StoreSteps.tapRow(StoreSteps.row(page, "Silver ring"));
        StoreSteps.signIn("13800000001", "momo123");
        StoreSteps.tapRow(StoreSteps.row(page, "Silver ring"));
        Dialog offer = StoreSteps.dialog();
        TextView right = offer.findViewById(R.id.dialog_right_button);
        assertEquals(page.getString(R.string.menu_recharge), right.getText().toString());
        StoreSteps.tap(right);
        assertNotNull(AppLauncher.next(RechargeActivity.class));
    }

    @Test
    public void promotionOpensDetailsAndBuysWithCoins() {
        MainActivity main = StoreSteps.openTab("cuxiao");
        GoodsPromotionFragment page = StoreSteps.page(main, GoodsPromotionFragment.class);
        StoreSteps.tapRow(StoreSteps.row(page, "Star hat"));
        PromotionDetailsActivity details = AppLauncher.next(PromotionDetailsActivity.class);
        AppLauncher.waitFor(() -> "Star hat".contentEquals(((TextView) details.findViewById(R.id.title_text)).getText()));
        StoreSteps.tap(details.findViewById(R.id.menu_bottom_layout));
        StoreSteps.signIn("13800000001", "momo123");
        int before = Integer.parseInt(StoreSteps.coins());
        StoreSteps.tap(details.findViewById(R.id.menu_bottom_layout));
        Dialog confirm = StoreSteps.dialog();
        String toast = StoreSteps.toastAfter(() -> StoreSteps.tap(confirm.findViewById(R.id.dialog_right_button)));
        assertEquals(details.getString(R.string.toast_buy_success), toast);
        assertEquals(before - 30, Integer.parseInt(StoreSteps.coins()));
    }
}
