package com.cyrifen.show.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.dialog.LuckyDrawDialog;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.store.LuckyBagFragment;
import com.cyrifen.show.ui.store.LuckyBagsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lucky bags (tab "fudai"): buying one shows the prize drawn; "more" lists what the bag can hold. */
@RunWith(RobolectricTestRunner.class)
public class LuckyBagTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void buyingABagShowsThePrize() {
        MainActivity main = StoreSteps.openTab("fudai");
        LuckyBagFragment page = StoreSteps.page(main, LuckyBagFragment.class);
        StoreSteps.tapIn(StoreSteps.row(page, "Small bag"), R.id.item_layout);
        StoreSteps.signIn("13800000001", "momo123");
        int before = Integer.parseInt(StoreSteps.coins());
        StoreSteps.tapIn(StoreSteps.row(page, "Small bag"), R.id.item_layout);
        Dialog confirm = StoreSteps.dialog();
        StoreSteps.tap(confirm.findViewById(R.id.menu_right_text));
        AppLauncher.waitFor(() -> StoreSteps.dialog() instanceof LuckyDrawDialog);
        String prize = ((TextView) StoreSteps.dialog().findViewById(R.id.lucky_bag_text)).getText().toString();
        assertTrue(prize, prize.equals("10 coins") || prize.equals("50 coins"));
        assertEquals(before - 30 + Integer.parseInt(prize.split(" ")[0]), Integer.parseInt(StoreSteps.coins()));
    }

    @Test
    public void moreShowsTheBagsContents() {
        MainActivity main = StoreSteps.openTab("fudai");
        LuckyBagFragment page = StoreSteps.page(main, LuckyBagFragment.class);
        StoreSteps.tapIn(StoreSteps.row(page, "Big bag"), R.id.more_layout);
        LuckyBagsActivity contents = AppLauncher.next(LuckyBagsActivity.class);
        RecyclerView list = contents.findViewById(R.id.recyclerView);
        assertNotNull(StoreSteps.row(list, "30 coins"));
        assertTrue(StoreSteps.row(list, "1 diamond") != null);
    }
}
