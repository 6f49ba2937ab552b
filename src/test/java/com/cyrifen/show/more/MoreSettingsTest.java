package com.cyrifen.show.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.LuckyDrawDialog;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.more.BottleWriteActivity;
import com.cyrifen.show.ui.more.ExchangeCdkeyActivity;
import com.cyrifen.show.ui.more.PushSwitchActivity;
import com.cyrifen.show.ui.more.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** CD-keys, settings (quality, push switches, drift bottles), contact us and about. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /** Types the text into the field key by key, as a keyboard does. */
    private static void type(EditText field, String text) {
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            field.dispatchKeyEvent(key);
        }
    }

    private static int coins(MainActivity main) {
        return Integer.parseInt(MoreApp.text(main, R.id.my_goldcoin_text));
    }

    @Test
    public void aCdkeyIsRedeemedOnceForItsPrizeAndAnUnknownOneIsRefused() {
        MainActivity main = MoreApp.signedIn();
        int before = coins(main);
        ExchangeCdkeyActivity exchange = (ExchangeCdkeyActivity) MoreApp.open(main, R.id.menu_exchange_cdkey);
        EditText input = exchange.findViewById(R.id.input_edit);
        input.setText("SNAP1-COINS-00100-WELCO-ME001");
        MoreApp.tap(exchange, R.id.menu_exchange_text);
        MoreApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LuckyDrawDialog);
        TextView prize = ShadowDialog.getLatestDialog().findViewById(R.id.lucky_bag_text);
        assertTrue(prize.isShown() && "100 coins".contentEquals(prize.getText()));
        assertEquals(before + 100, coins(main));
        ShadowToast.reset();
        input.setText("SNAP1-COINS-00100-WELCO-ME001");
        MoreApp.tap(exchange, R.id.menu_exchange_text);
        MoreApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("code already used", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 100, coins(main));
    }

    @Test
    public void pushSwitchesAndDriftBottlesFromSettingsReachTheServer() {
        MainActivity main = MoreApp.signedIn();
        String token = ((SnapShowApplication) main.getApplication()).getUserToken().getAuth().getToken();
        SettingActivity settings = (SettingActivity) MoreApp.open(main, R.id.menu_app_setting);
        PushSwitchActivity push = (PushSwitchActivity) MoreApp.open(settings, R.id.push_switch_frame);
        CompoundButton activity = push.findViewById(R.id.switchbutton_activity_notice);
        MoreApp.waitFor(activity::isChecked);
        activity.setChecked(false);
        MoreApp.waitFor(() -> !MoreApp.api("GET", "api/v1/profile/push/setting", token, null)
                .getAsJsonObject("data").get("activity").getAsBoolean());
        assertTrue(MoreApp.api("GET", "api/v1/profile/push/setting", token, null).getAsJsonObject("data").get("announcement").getAsBoolean());

        BottleWriteActivity bottle = (BottleWriteActivity) MoreApp.open(settings, R.id.bottleLayoutFrame);
        ((EditText) bottle.findViewById(R.id.input_edit)).setText("hello from the sea");
        // Sent with the count as the screen opens: it asks for the count.
        ShadowToast.reset();
        MoreApp.tap(bottle, R.id.send_text);
        assertEquals("\u8bf7\u8f93\u5165\u6f02\u6d41\u74f6\u53d1\u9001\u6761\u6570", ShadowToast.getTextOfLatestToast());
        // The count is typed: a letter is refused, and no more digits than an int holds are kept.
        EditText number = bottle.findViewById(R.id.number_edit);
        type(number, "99999999999");
        assertEquals("999999999", number.getText().toString());
        number.setText("");
        type(number, "x2");
        MoreApp.tap(bottle, R.id.send_text);
        MoreApp.waitFor(() -> "2".equals(((TextView) bottle.findViewById(R.id.bottle_send_text)).getText().toString()));
    }

    @Test
    public void contactUsAndAboutShowTheVersion() {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        assertTrue(MoreApp.screen(MoreApp.open(main, R.id.menu_feed_back)).contains("2.1.29"));
        assertTrue(MoreApp.screen(MoreApp.open(main, R.id.menu_app_about)).contains("2.1.29"));
        assertFalse(MoreApp.screen(main).isEmpty());
    }

    @Test
    public void theQualityChoicesAreKeptWhenSettingsOpenAgain() {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        SettingActivity settings = (SettingActivity) MoreApp.open(main, R.id.menu_app_setting);
        assertTrue(settings.findViewById(R.id.defaultEffectFrame).isSelected());
        MoreApp.tap(settings, R.id.fullEffectFrame);
        MoreApp.tap(settings, R.id.figureShadowFrame);
        SettingActivity again = (SettingActivity) MoreApp.open(main, R.id.menu_app_setting);
        assertTrue(again.findViewById(R.id.fullEffectFrame).isSelected());
        assertTrue(again.findViewById(R.id.figureShadowFrame).isSelected());
        assertFalse(again.findViewById(R.id.defaultShadowFrame).isSelected());
    }

    @Test
    public void theVoiceDraggedPastTheLeftEndKeepsTheLowestPitch() {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        SettingActivity settings = (SettingActivity) MoreApp.open(main, R.id.menu_app_setting);
        View bar = settings.findViewById(R.id.voiceSeekBar);
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, -bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, -bar.getWidth(), y, 0));
        assertEquals("-12", new DataManager(RuntimeEnvironment.getApplication(), "snapshow").getString("SET_VOICE", ""));
    }
}
