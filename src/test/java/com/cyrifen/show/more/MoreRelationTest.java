package com.cyrifen.show.more;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.more.MyFansActivity;
import com.cyrifen.show.ui.more.MyFollowActivity;
import com.cyrifen.show.ui.more.UserMessageActivity;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fans and following lists (follow back, unfollow) and the messages screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreRelationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    private static View row(Activity list, int id) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        MoreApp.waitFor(() -> {
            rows.measure(1080, 1920);
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() > 0;
        });
        return rows.getChildAt(0).findViewById(id);
    }

    private static boolean follows(String token, String nickname) {
        for (JsonElement e : MoreApp.api("GET", "api/v9/relation/favorites", token, null).getAsJsonArray("data")) {
            if (nickname.equals(e.getAsJsonObject().get("nickname").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFanIsFollowedBackAndUnfollowedFromTheFollowingList() {
        String momo = MoreApp.tokenOf("13800000001", "momo123");
        int adminId = MoreApp.api("POST", "api/v1/auth/passwd", null, "{\"phone\":\"13800000000\",\"passwd\":\"admin123\"}")
                .getAsJsonObject("data").getAsJsonObject("user").get("id").getAsInt();
        MoreApp.api("POST", "api/v9/relation/set", momo, "{\"user_id\":" + adminId + ",\"follow\":true}");
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        MoreApp.signIn(main, "13800000000", "admin123");
        String admin = ((com.cyrifen.show.base.SnapShowApplication) main.getApplication()).getUserToken().getAuth().getToken();
        assertTrue(Integer.parseInt(MoreApp.text(main, R.id.relation_fans_text)) >= 1);

        MyFansActivity fans = (MyFansActivity) MoreApp.open(main, R.id.menu_relation_fans);
        MoreApp.tap(row(fans, R.id.state_text));
        MoreApp.waitFor(() -> follows(admin, "Momo"));

        MyFollowActivity following = (MyFollowActivity) MoreApp.open(main, R.id.menu_relation_follow);
        MoreApp.tap(row(following, R.id.follow_text));
        MoreApp.waitFor(() -> !follows(admin, "Momo"));
        assertFalse(follows(admin, "Momo"));
    }

    @Test
    public void messagesShowsTheConversationList() {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        MoreApp.signIn(main, "13800000000", "admin123");
        UserMessageActivity messages = (UserMessageActivity) MoreApp.open(main, R.id.menu_message_frame);
        assertTrue(messages.getSupportFragmentManager().findFragmentById(R.id.fragment_frame).isAdded());
    }
}
