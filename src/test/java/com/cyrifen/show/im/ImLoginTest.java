package com.cyrifen.show.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.cyrifen.rongcloud.im.message.SystemMsg;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.more.UserMessageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import io.rong.imkit.userInfoCache.RongUserInfoManager;

/**
 * IM login: a signed-in start fetches the IM token, connects, fills the user cache and badges unread messages;
 * opening the messages clears the badges.
 */
@RunWith(RobolectricTestRunner.class)
public class ImLoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void signedInStartConnectsSyncsTheUserAndBadgesUnread() throws Exception {
        MainActivity main = ImApp.connect();
        String id = ImApp.me();
        ImApp.waitFor(() -> RongUserInfoManager.getInstance().getUserInfo(id) != null);
        assertEquals(ImApp.nickname, RongUserInfoManager.getInstance().getUserInfo(id).getName());
        View badge = main.findViewById(R.id.task_red_view);
        assertEquals(View.GONE, badge.getVisibility());
        ImApp.send(id, new SystemMsg("hello", null));
        ImApp.waitFor(() -> badge.getVisibility() == View.VISIBLE);
    }

    @Test
    public void connectingWritesNoImTokenToTheLog() throws Exception {
        ImApp.connect();
        String token = "im-" + ImApp.me(); // the app server's IM token (api/v9/im/fetch)
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(token));
        }
    }

    @Test
    public void openingTheMessageCentreListsTheChatsAndClearsTheBadges() throws Exception {
        MainActivity main = ImApp.connect();
        String id = ImApp.me();
        ImApp.waitFor(() -> RongUserInfoManager.getInstance().getUserInfo(id) != null);
        ImApp.send(id, new SystemMsg("hello", null));
        AppLauncher.idle(300);
        main.findViewById(R.id.menu_more).performClick();
        ImApp.waitFor(() -> main.findViewById(R.id.menu_message_frame) != null && main.findViewById(R.id.menu_message_frame).isShown());
        View messageDot = main.findViewById(R.id.message_red_view);
        ImApp.waitFor(() -> messageDot.getVisibility() == View.VISIBLE);
        AppLauncher.idle(600);
        main.findViewById(R.id.menu_message_frame).performClick();
        UserMessageActivity messages = ImApp.next(UserMessageActivity.class);
        ImApp.waitFor(() -> ImApp.screen(messages).contains(ImApp.nickname));
        assertFalse(ImApp.screen(messages).contains(ImApp.nickname + " (1)"));
        assertEquals(View.GONE, messageDot.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.task_red_view).getVisibility());
    }
}
