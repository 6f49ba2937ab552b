package com.cyrifen.show.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.HighPraiseType;
import com.cyrifen.show.model.event.HightPraiseEvent;
import com.cyrifen.show.ui.main.HighPraiseDialog;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.util.AppUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;

import java.time.Duration;

/**
 * Rate-app prompt: a scene asks for it (as the Unity rooms do when left), the main screen opens it after the
 * delay; rating in the store earns the reward, a complaint is posted as feedback, an empty one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class HighPraiseTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /** The prompt the main screen opens one second after a scene asks for it. */
    private static HighPraiseDialog prompt(MainActivity main) {
        // the prompt is offered only once the server's score config has arrived
        Shell.waitFor(() -> ((SnapShowApplication) main.getApplication()).getAppComponent().dataManager()
                .get("ACTION_APP_SCORE_CONFIG", false));
        EventBus.getDefault().post(new HightPraiseEvent(HighPraiseType.DIALOG_HIGH_PRAISE, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Robolectric.buildActivity(HighPraiseDialog.class, Shell.started(HighPraiseDialog.class)).setup().get();
    }

    @Test
    public void ratingInTheStoreEarnsTheDiamondReward() {
        MainActivity main = Shell.launch();
        SnapShowApplication app = (SnapShowApplication) main.getApplication();
        int money = Integer.parseInt(AppUtils.getUserData(app.getUserToken()).getMoney());
        HighPraiseDialog dialog = prompt(main);
        assertTrue(Shell.screen(dialog).contains(dialog.getString(R.string.text_hight_praise_message)));
        Shell.tap(dialog.findViewById(R.id.menu_red_text));
        assertTrue(dialog.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Shell.waitFor(() -> Integer.parseInt(AppUtils.getUserData(app.getUserToken()).getMoney()) == money + 20);
    }

    @Test
    public void complaintIsPostedAndAnEmptyOneRefused() {
        MainActivity main = Shell.launch();
        HighPraiseDialog dialog = prompt(main);
        Shell.tap(dialog.findViewById(R.id.menu_transparent_text));
        Shell.tap(dialog.findViewById(R.id.menu_red_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isFinishing());
        ((EditText) dialog.findViewById(R.id.input_edit)).setText("  too many ads  ");
        assertTrue(Shell.screen(dialog).contains("12/100"));
        Shell.tap(dialog.findViewById(R.id.menu_red_text));
        Shell.waitFor(dialog::isFinishing);
    }
}
