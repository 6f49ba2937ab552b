package com.cyrifen.show.im;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.rongcloud.call.CallSingleActivity;
import com.cyrifen.rongcloud.dating.DatingPlugin;
import com.cyrifen.rongcloud.dialog.AvatarSelectDialog;
import com.cyrifen.rongcloud.im.message.InviteCallMsg;
import com.cyrifen.rongcloud.tools.CallChatRoomPlugin;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.ui.main.MainActivity;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls: an incoming invite opens the call screen, answering opens the room, hanging up signals the caller; the
 * chat-room and dating plugins call out; the rules behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class ImCallTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    private static CallSingleActivity incomingCall(String liveId) {
        ImApp.send(ImApp.me(), new InviteCallMsg(CallChatRoomPlugin.buildInviteCallJson(1, 1, liveId, "call-" + liveId, null)));
        return ImApp.next(CallSingleActivity.class);
    }

    /** The call signal last sent in the chat (the extra of its invite message). */
    private static String lastSignal() {
        MessageContent[] last = new MessageContent[1];
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                last[0] = list.get(0).getLatestMessage();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
        return ((InviteCallMsg) last[0]).getExtra();
    }

    @Test
    public void answeringAnIncomingCallOpensTheRoom() throws Exception {
        ImApp.connect();
        new DataManager(RuntimeEnvironment.getApplication(), "snapshow").putInt("ACTION_UNITY_AVATAR_SEX", 1);
        CallSingleActivity call = incomingCall("401");
        assertTrue(ImApp.screen(call).contains(call.getString(R.string.cyrifen_voip_call_inviting)));
        call.findViewById(R.id.rc_voip_call_answer).performClick();
        ImApp.waitFor(call::isFinishing);
        assertEquals(2, new JSONObject(lastSignal()).getInt("callReason"));
        Intent room = ImApp.started("com.cyrifen.show.ui.unity.life.UnityLifeActivity");
        assertEquals(401, ((RoomData) room.getParcelableExtra("roomData")).getId());
    }

    @Test
    public void answeringWithoutAnAvatarAsksForOneAndClosingItHangsUp() throws Exception {
        ImApp.connect();
        CallSingleActivity call = incomingCall("401");
        call.findViewById(R.id.rc_voip_call_answer).performClick();
        ImApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AvatarSelectDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.close_image).performClick();
        assertTrue(call.isFinishing());
        assertEquals(3, new JSONObject(lastSignal()).getInt("callReason"));
    }

    @Test
    public void inviteOfAnUnknownCallTypeOpensNothing() throws Exception {
        ImApp.connect();
        ImApp.send(ImApp.me(), new InviteCallMsg(CallChatRoomPlugin.buildInviteCallJson(9, 1, "401", "call-401", null)));
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals("com.cyrifen.intent.action.CallSingleRoom", next.getAction());
            assertNotEquals("com.cyrifen.intent.action.CallDating", next.getAction());
        }
    }

    @Test
    public void hangingUpSignalsTheCaller() throws Exception {
        ImApp.connect();
        CallSingleActivity call = incomingCall("401");
        call.findViewById(R.id.rc_voip_call_hang_up).performClick();
        assertTrue(call.isFinishing());
        assertEquals(3, new JSONObject(lastSignal()).getInt("callReason"));
    }

    /** Clicks the input-bar plugin of that class in a private chat with oneself, as the kit's chat screen would. */
    private static IPluginModule clickPlugin(MainActivity main, Class<?> type) {
        new DataManager(RuntimeEnvironment.getApplication(), "snapshow").putInt("ACTION_UNITY_AVATAR_SEX", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        Fragment fragment = main.getSupportFragmentManager().getFragments().get(0);
        RongExtension bar = new RongExtension(main);
        bar.setFragment(fragment);
        bar.setConversation(Conversation.ConversationType.PRIVATE, ImApp.me());
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> plugins = module.getPluginModules(Conversation.ConversationType.PRIVATE);
            for (IPluginModule plugin : plugins == null ? new ArrayList<IPluginModule>() : plugins) {
                if (type.isInstance(plugin)) {
                    plugin.obtainDrawable(main);
                    plugin.onClick(fragment, bar);
                    return plugin;
                }
            }
        }
        throw new AssertionError("no plugin " + type);
    }

    @Test
    public void chatRoomPluginCallsOutWithTheServersInvite() throws Exception {
        clickPlugin(ImApp.connect(), com.cyrifen.rongcloud.dating.plugin.CallChatRoomPlugin.class);
        CallSingleActivity call = ImApp.next(CallSingleActivity.class);
        assertTrue(ImApp.screen(call).contains(call.getString(R.string.cyrifen_voip_call_waiting)));
        JSONObject invite = new JSONObject(lastSignal());
        assertEquals(1, invite.getInt("callReason"));
        assertEquals("call-" + invite.getString("liveId"), invite.getString("liveChannel"));
    }

    @Test
    public void datingPluginCallsOutForThePickedIdol() throws Exception {
        MainActivity main = ImApp.connect();
        IPluginModule plugin = clickPlugin(main, DatingPlugin.class);
        ImApp.waitFor(() -> {
            for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
                if ("com.cyrifen.intent.action.CallSelectIdol".equals(next.intent.getAction())) {
                    return true;
                }
            }
            return false;
        });
        plugin.onActivityResult(110, Activity.RESULT_OK, new Intent().putExtra("idol_id", "1"));
        ImApp.next(CallSingleActivity.class);
        JSONObject invite = new JSONObject(lastSignal());
        assertEquals(2, invite.getInt("callType"));
        assertEquals("1", invite.getString("idolId"));
    }
}
