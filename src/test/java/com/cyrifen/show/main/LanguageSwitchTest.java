package com.cyrifen.show.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.LanguageDialog;
import com.cyrifen.show.ui.main.LaunchActivity;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.more.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/**
 * Language switch: Settings' language dialog saves the pick and the main screen relaunches the app from its launcher,
 * whose screens then show the app's texts in that language; a new start applies the saved pick.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void pickingJapaneseShowsTheAppsTextsInJapaneseAfterTheRestart() {
        SettingActivity setting = settings(Shell.launch());
        Shell.tap(setting.findViewById(R.id.languageFrame));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LanguageDialog);
        ListView list = dialog.findViewById(R.id.wrapListView);
        Shell.waitFor(() -> list.getChildCount() == 5);
        Shell.tap(list.getChildAt(3)); // the rows: auto, zh_CN, zh_TW, ja_JP, en_US
        Shell.tap(dialog.findViewById(R.id.commitText));
        Intent relaunch = Shell.started(LaunchActivity.class);
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class, relaunch).setup().get();
        AppLauncher.allowSplashPermissions(launcher);
        SettingActivity again = settings(AppLauncher.next(MainActivity.class));
        assertEquals("設定", ((TextView) again.findViewById(R.id.toolBar_title)).getText().toString());
    }

    /** More tab, then its Settings row. */
    private static SettingActivity settings(MainActivity main) {
        Shell.moreTab(main);
        Shell.tap(main.findViewById(R.id.menu_app_setting));
        return Robolectric.buildActivity(SettingActivity.class, Shell.started(SettingActivity.class)).setup().get();
    }

    /** The app's process as it starts after an earlier run saved Japanese in Settings. */
    public static class StartedAfterJapanese extends SnapShowApplication {
        @Override
        public void onCreate() {
            getSharedPreferences("app_context", MODE_PRIVATE).edit().putString("language", "ja_JP").commit();
            super.onCreate();
        }
    }

    @Test
    @Config(application = StartedAfterJapanese.class)
    public void theSavedLanguageAppliesOnANewStart() {
        MainActivity main = Shell.launch();
        assertEquals(Locale.JAPAN, main.getResources().getConfiguration().getLocales().get(0));
    }
}
