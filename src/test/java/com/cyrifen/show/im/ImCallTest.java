package com.cyrifen.show.im;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.rongcloud.call.CallHelper;
import com.cyrifen.rongcloud.call.CallSingleActivity;
import com.cyrifen.rongcloud.dialog.AvatarSelectDialog;
import com.cyrifen.rongcloud.im.message.InviteCallMsg;
import com.cyrifen.rongcloud.tools.CallChatRoomPlugin;
import com.cyrifen.rongcloud.ui.ConversationActivity;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.world.DatingAdapter;
import com.cyrifen.show.ui.world.SelectIdolActivity;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Calls: an incoming invite opens the call screen, answering opens the room, hanging up signals the caller (and the
 * caller's hang-up ends the ringing); the chat-room and dating plugins call out, and a call the other side answers
 * opens its room; the rules behind them.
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

    @Test
    public void answeringAnIncomingCallOpensTheRoom() throws Exception {
        ImApp.connect();
        new DataManager(RuntimeEnvironment.getApplication(), "snapshow").putInt("ACTION_UNITY_AVATAR_SEX", 1);
        CallSingleActivity call = incomingCall("401");
        assertTrue(ImApp.screen(call).contains(call.getString(R.string.cyrifen_voip_call_inviting)));
        call.findViewById(R.id.rc_voip_call_answer).performClick();
        ImApp.waitFor(call::isFinishing);
        assertEquals(2, new JSONObject(ImApp.lastSignal()).getInt("callReason"));
        Intent room = ImApp.started("com.cyrifen.show.ui.unity.life.UnityLifeActivity");
        assertEquals(401, ((RoomData) room.getParcelableExtra("roomData")).getId());
    }

    @Test
    public void answeringClosesTheCallScreensLoadingDialog() throws Exception {
        ImApp.connect();
        new DataManager(RuntimeEnvironment.getApplication(), "snapshow").putInt("ACTION_UNITY_AVATAR_SEX", 1);
        CallSingleActivity call = incomingCall("401");
        call.findViewById(R.id.rc_voip_call_answer).performClick();
        ImApp.waitFor(call::isFinishing);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(((ContextWrapper) dialog.getContext()).getBaseContext() == call && dialog.isShowing());
        }
    }

    @Test
    public void answeringWithoutAnAvatarAsksForOneAndClosingItHangsUp() throws Exception {
        ImApp.connect();
        CallSingleActivity call = incomingCall("401");
        call.findViewById(R.id.rc_voip_call_answer).performClick();
        ImApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AvatarSelectDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.close_image).performClick();
        assertTrue(call.isFinishing());
        assertEquals(3, new JSONObject(ImApp.lastSignal()).getInt("callReason"));
    }

    @Test
    public void inviteOfAnUnknownCallTypeOrHeldWhileSignedOutOpensNothing() throws Exception {
        ImApp.connect();
        ImApp.send(ImApp.me(), new InviteCallMsg(CallChatRoomPlugin.buildInviteCallJson(9, 1, "401", "call-401", null)));
        // a call made to the member while they were away has ended by the time they sign in
        ImApp.sendFrom("10001", new InviteCallMsg(CallChatRoomPlugin.buildInviteCallJson(1, 1, "402", "call-402", null)));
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
        assertEquals(3, new JSONObject(ImApp.lastSignal()).getInt("callReason"));
    }

    @Test
    public void callerHangingUpEndsTheRingingCall() throws Exception {
        ImApp.connect();
        CallSingleActivity call = incomingCall("401");
        ImApp.send(ImApp.me(), new InviteCallMsg(CallChatRoomPlugin.buildInviteCallJson(1,
                CallHelper.CallReason.HANGUP.getValue(), "401", "call-401", null)));
        assertTrue(call.isFinishing());
    }

    /** Opens the private chat with the user and taps its input bar's plugin with that title, as a user does. */
    private static ConversationActivity clickPlugin(MainActivity main, int title, String userId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        ConversationActivity chat = ImApp.chat(main, userId);
        ImApp.tapPlugin(chat, title);
        return chat;
    }

    @Test
    public void chatRoomPluginCallsOutWithTheServersInvite() throws Exception {
        new DataManager(RuntimeEnvironment.getApplication(), "snapshow").putInt("ACTION_UNITY_AVATAR_SEX", 1);
        clickPlugin(ImApp.connect(), R.string.rc_plugin_chatroom, ImApp.me());
        CallSingleActivity call = ImApp.next(CallSingleActivity.class);
        assertTrue(ImApp.screen(call).contains(call.getString(R.string.cyrifen_voip_call_waiting)));
        JSONObject invite = new JSONObject(ImApp.lastSignal());
        assertEquals(1, invite.getInt("callReason"));
        assertEquals("call-" + invite.getString("liveId"), invite.getString("liveChannel"));
    }

    @Test
    public void callFromTheChatAnsweredByTheOtherSideOpensTheCallsRoom() throws Exception {
        new DataManager(RuntimeEnvironment.getApplication(), "snapshow").putInt("ACTION_UNITY_AVATAR_SEX", 1);
        clickPlugin(ImApp.connect(), R.string.rc_plugin_chatroom, "10001");
        CallSingleActivity call = ImApp.next(CallSingleActivity.class);
        JSONObject invite = new JSONObject(ImApp.lastSignal());
        // the answer arrives while the member is connected (the in-process IM hands a message live to the member alone)
        ImApp.send(ImApp.me(), new InviteCallMsg(CallChatRoomPlugin.buildInviteCallJson(invite.getInt("callType"),
                CallHelper.CallReason.ACCEPT.getValue(), invite.getString("liveId"), invite.getString("liveChannel"), null)));
        assertTrue(call.isFinishing());
        RoomData room = ImApp.started("com.cyrifen.show.ui.unity.life.UnityLifeActivity").getParcelableExtra("roomData");
        assertEquals(invite.getInt("liveId"), room.getId());
        assertEquals("Call " + room.getId(), room.getRoom_name());
    }

    @Test
    public void datingPluginGoesThroughTheAvatarChoiceAndTheIdolPickerToACall() throws Exception {
        ConversationActivity chat = clickPlugin(ImApp.connect(), R.string.rc_plugin_dating, ImApp.me());
        ImApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AvatarSelectDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog avatars = ShadowDialog.getLatestDialog();
        firstRow(avatars.findViewById(R.id.femaleWrapGridView)).performClick();
        avatars.findViewById(R.id.menu_save_avatar).performClick();
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        ImApp.waitFor(() -> (pick[0] = shadowOf(chat).getNextStartedActivityForResult()) != null);
        assertEquals(SelectIdolActivity.class.getName(), pick[0].intent.resolveActivity(chat.getPackageManager()).getClassName());
        SelectIdolActivity selectIdol = Robolectric.buildActivity(SelectIdolActivity.class, new Intent(pick[0].intent)).setup().get();
        RecyclerView idols = selectIdol.findViewById(R.id.mRecyclerView);
        ImApp.waitFor(() -> idols.getAdapter().getItemCount() > 0);
        AppLauncher.idle(600);
        firstRow(idols).findViewById(R.id.cover_image).performClick();
        ImApp.waitFor(selectIdol::isFinishing);
        shadowOf(chat).receiveResult(pick[0].intent, shadowOf(selectIdol).getResultCode(), shadowOf(selectIdol).getResultIntent());
        ImApp.next(CallSingleActivity.class);
        JSONObject invite = new JSONObject(ImApp.lastSignal());
        assertEquals(2, invite.getInt("callType"));
        assertEquals(((DatingAdapter) idols.getAdapter()).getItems().get(0).getId() + "", invite.getString("idolId"));
    }

    /** The list's first row, once the list is laid out on a phone's width. */
    private static View firstRow(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(0);
    }
}
