package com.cyrifen.show.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.rongcloud.manager.RongCloudManager;
import com.cyrifen.rongcloud.ui.ConversationActivity;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.more.MyFansActivity;
import com.cyrifen.show.ui.more.MyFollowActivity;
import com.cyrifen.show.ui.more.UserMessageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/** Fans and following lists (follow back, unfollow, a row opens the chat) and the messages screen. */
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

    @Test
    public void aFansRowAndAMessagesRowOpenTheChatWhoseTextReachesTheOtherUser() {
        JsonObject momo = MoreApp.api("POST", "api/v1/auth/passwd", null, "{\"phone\":\"13800000001\",\"passwd\":\"momo123\"}")
                .getAsJsonObject("data");
        String momoId = momo.getAsJsonObject("user").get("id").getAsString();
        String novaId = MoreApp.api("POST", "api/v1/auth/passwd", null, "{\"phone\":\"13800000002\",\"passwd\":\"nova123\"}")
                .getAsJsonObject("data").getAsJsonObject("user").get("id").getAsString();
        MoreApp.api("POST", "api/v9/relation/set", momo.getAsJsonObject("auth").get("token").getAsString(), "{\"user_id\":" + novaId + ",\"follow\":true}");
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        MoreApp.signIn(main, "13800000002", "nova123");
        MoreApp.waitFor(() -> novaId.equals(RongIMClient.getInstance().getCurrentUserId()));

        MyFansActivity fans = (MyFansActivity) MoreApp.open(main, R.id.menu_relation_fans);
        MoreApp.tap(row(fans, R.id.item_frame));
        ConversationActivity chat = AppLauncher.next(ConversationActivity.class);
        assertTrue(MoreApp.screen(chat).contains("Momo"));
        ArrayList<View> send = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(send, "Send", View.FIND_VIEWS_WITH_TEXT);
        ((EditText) ((ViewGroup) send.get(0).getParent()).getChildAt(0)).setText("Hello Momo");
        send.get(0).performClick();

        UserMessageActivity messages = (UserMessageActivity) MoreApp.open(main, R.id.menu_message_frame);
        ListView rows = (ListView) messages.getSupportFragmentManager().findFragmentById(R.id.fragment_frame).getView();
        MoreApp.waitFor(() -> MoreApp.screen(messages).contains("Momo")); // the row redraws once Momo's name arrives
        rows.performItemClick(null, 0, 0);
        chat = AppLauncher.next(ConversationActivity.class);
        assertEquals("Momo", ((TextView) chat.findViewById(R.id.title_text)).getText().toString());
        assertTrue(MoreApp.screen(chat).contains("Hello Momo"));

        // Momo's phone: her IM connects and lists the chat with Nova, its text unread
        RongCloudManager.getInstance().connect("im-" + momoId, false, id -> { });
        List<Conversation> momoChats = new ArrayList<>();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                momoChats.addAll(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        assertEquals(novaId, momoChats.get(0).getTargetId());
        assertEquals("Hello Momo", ((TextMessage) momoChats.get(0).getLatestMessage()).getContent());
        assertEquals(1, momoChats.get(0).getUnreadMessageCount());
    }
}
