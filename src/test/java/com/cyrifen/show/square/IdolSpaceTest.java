package com.cyrifen.show.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The idol space reached from a Square channel card: follow, and the video grid opening the player. */
@RunWith(RobolectricTestRunner.class)
public class IdolSpaceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    private static Activity space(MainActivity main) {
        SquareSteps.tapItem(main, R.id.recyclerView, 0, R.id.item_layout);
        Activity space = SquareSteps.next();
        AppLauncher.waitFor(() -> AppLauncher.screen(space).contains("Sings every Friday night."));
        return space;
    }

    /** A member's follow tap follows the idol on the server and marks the button. */
    @Test
    public void memberFollowsTheIdol() {
        MainActivity main = SquareSteps.square();
        String token = SquareSteps.signIn(main);
        Activity space = space(main);
        space.findViewById(R.id.follow_text).performClick();
        AppLauncher.waitFor(() -> space.findViewById(R.id.follow_text).isSelected());
        assertTrue(SquareSteps.call("GET", "api/v2/idol/1?token=" + token, null).getAsJsonObject("data").get("followed").getAsBoolean());
    }

    /** A tapped video in the space's grid opens the player on the idol's list (into_mode 2) at that video. */
    @Test
    public void gridVideoOpensThePlayer() {
        Activity space = space(SquareSteps.square());
        SquareSteps.tapItem(space, R.id.recyclerView, 1, R.id.item_layout);
        String title = ((TextView) ((RecyclerView) space.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.title_text)).getText().toString();
        Activity player = SquareSteps.next();
        assertEquals(2, player.getIntent().getIntExtra("into_mode", 0));
        AppLauncher.waitFor(() -> AppLauncher.screen(player).contains(title));
    }

    /** The avatar opens the photo viewer on the idol's avatar; a tap on the photo closes it. */
    @Test
    public void avatarOpensThePhotoViewer() {
        Activity space = space(SquareSteps.square());
        space.findViewById(R.id.user_image).performClick();
        Activity viewer = SquareSteps.next();
        assertEquals("[https://cdn.example/idol/1/avatar.jpg]", String.valueOf(viewer.getIntent().getStringArrayListExtra("urls")));
        ((ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }
}
