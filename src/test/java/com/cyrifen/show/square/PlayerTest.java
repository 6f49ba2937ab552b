package com.cyrifen.show.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrifen.show.AppLauncherAccess;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The video player opened on one video by the app's /app/video link: like and comment as a signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncherAccess.startServer();
    }

    @Test
    public void memberLikesAndCommentsOnTheVideo() {
        MainActivity main = SquareSteps.square();
        String token = SquareSteps.signIn(main);
        Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)
                .putExtra("umeng_body", "{\"extra\":{\"url\":\"https://share.example/app/video?videoid=101\"}}")).setup();
        Activity player = SquareSteps.next();
        AppLauncherAccess.waitFor(() -> AppLauncherAccess.screen(player).contains("Friday song"));

        player.findViewById(R.id.favorite_frame).performClick();
        AppLauncherAccess.waitFor(() -> "31".equals(((TextView) player.findViewById(R.id.favorite_text)).getText().toString()));
        assertTrue(SquareSteps.call("GET", "api/v2/video/101?token=" + token, null).getAsJsonObject("data").get("favorite").getAsBoolean());

        AppLauncherAccess.idle(600);
        player.findViewById(R.id.menu_input_frame).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_edittext)).setText("Lovely song");
        input.findViewById(R.id.send_text).performClick();
        AppLauncherAccess.waitFor(() -> "1".equals(((TextView) player.findViewById(R.id.comment_text)).getText().toString()));
        JsonObject comment = SquareSteps.call("GET", "api/v2/video/101/comments?token=" + token, null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Lovely song", comment.get("content").getAsString());
    }

    /** The comment sheet lists the video's comments; a member's like on one counts on the server. */
    @Test
    public void commentSheetListsAndLikesComments() {
        MainActivity main = SquareSteps.square();
        String token = SquareSteps.signIn(main);
        SquareSteps.call("POST", "api/v2/video/102/comments", "token=" + token + "&content=Nice+rehearsal");
        Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)
                .putExtra("umeng_body", "{\"extra\":{\"url\":\"https://share.example/app/video?videoid=102\"}}")).setup();
        Activity player = SquareSteps.next();
        AppLauncherAccess.waitFor(() -> AppLauncherAccess.screen(player).contains("Rehearsal"));
        player.findViewById(R.id.comment_image).performClick();
        AppLauncherAccess.waitFor(() -> AppLauncherAccess.screen(player).contains("Nice rehearsal"));
        AppLauncherAccess.idle(1100);
        SquareSteps.find(player.getWindow().getDecorView(), R.id.comment_like_frame).performClick();
        AppLauncherAccess.waitFor(() -> SquareSteps.call("GET", "api/v2/video/102/comments?token=" + token, null)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("like_user_count").getAsInt() == 1);
    }

    /** The player's follow mark follows the video's idol on the server and then hides. */
    @Test
    public void memberFollowsTheIdolFromThePlayer() {
        MainActivity main = SquareSteps.square();
        String token = SquareSteps.signIn(main);
        Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)
                .putExtra("umeng_body", "{\"extra\":{\"url\":\"https://share.example/app/video?videoid=103\"}}")).setup();
        Activity player = SquareSteps.next();
        AppLauncherAccess.waitFor(() -> player.findViewById(R.id.follow_image).getVisibility() == View.VISIBLE);
        AppLauncherAccess.idle(600);
        player.findViewById(R.id.follow_image).performClick();
        AppLauncherAccess.waitFor(() -> player.findViewById(R.id.follow_image).getVisibility() == View.GONE);
        int idol = SquareSteps.call("GET", "api/v2/video/103?token=" + token, null).getAsJsonObject("data").getAsJsonObject("idol").get("id").getAsInt();
        assertTrue(SquareSteps.call("GET", "api/v2/idol/" + idol + "?token=" + token, null).getAsJsonObject("data").get("followed").getAsBoolean());
    }
}
