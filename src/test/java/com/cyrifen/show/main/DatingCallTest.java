package com.cyrifen.show.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.rongcloud.call.CallSingleActivity;
import com.cyrifen.rongcloud.im.message.InviteCallMsg;
import com.cyrifen.rongcloud.tools.CallChatRoomPlugin;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.DatingIdol;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.unity.dating.UnityDatingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** Accepted dating call: answering an idol's dating invite hands the call to the main screen, which opens the date. */
@RunWith(RobolectricTestRunner.class)
public class DatingCallTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /** The next activity start the app made that resolves to the class. */
    private static Intent started(Class<?> type) {
        Intent[] found = new Intent[1];
        Shell.waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                android.content.ComponentName to = i.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
                found[0] = to != null && type.getName().equals(to.getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void answeringADatingCallOpensTheDateWithTheIdol() {
        MainActivity main = Shell.launch();
        Shell.signIn(main, "13800000001", "momo123");
        Shell.waitFor(() -> RongIMClient.getInstance().getCurrentUserId() != null);
        new DataManager(RuntimeEnvironment.getApplication(), "snapshow").putInt("ACTION_UNITY_AVATAR_SEX", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String me = RongIMClient.getInstance().getCurrentUserId();
        RongIMClient.getInstance().sendMessage(Message.obtain(me, Conversation.ConversationType.PRIVATE,
                new InviteCallMsg(CallChatRoomPlugin.buildInviteCallJson(2, 1, "401", "call-401", "1"))), null, null, null);
        CallSingleActivity call = Robolectric.buildActivity(CallSingleActivity.class, started(CallSingleActivity.class)).setup().get();
        call.findViewById(R.id.rc_voip_call_answer).performClick();
        Intent date = started(UnityDatingActivity.class);
        assertEquals("call-401", date.getStringExtra("liveChannel"));
        assertEquals(1, ((DatingIdol) date.getParcelableExtra("datingIdol")).getId());
    }
}
