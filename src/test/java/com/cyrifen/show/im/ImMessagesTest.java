package com.cyrifen.show.im;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.cyrifen.rongcloud.call.CallSingleActivity;
import com.cyrifen.rongcloud.im.message.InviteCallMsg;
import com.cyrifen.rongcloud.im.message.SystemMsg;
import com.cyrifen.rongcloud.tools.CallChatRoomPlugin;
import com.cyrifen.rongcloud.ui.ConversationActivity;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.main.MoreFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Poke (from the chat input bar), the paid system message as the chat draws it, and the headset during a call. */
@RunWith(RobolectricTestRunner.class)
public class ImMessagesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /**
     * The poke button builds and sends no message (its click only shows a toast naming a dialog the app doesn't
     * hold); a second poke within the minute is refused.
     */
    @Test
    public void pokeShowsItsToastAndIsAllowedOncePerMinuteAndUser() throws Exception {
        ConversationActivity chat = ImApp.chat(ImApp.connect(), "10001"); // a user the IM has not cached yet
        ImApp.tapPlugin(chat, R.string.im_plugin_poke_title);
        assertEquals(" SendPokeDialog", ShadowToast.getTextOfLatestToast());
        ImApp.tapPlugin(chat, R.string.im_plugin_poke_title);
        assertEquals(chat.getString(R.string.poke_allow_next_send_message_time_msg, 59), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidSystemMessageOffersThePaymentWhichOpensTheCreatorPage() throws Exception {
        MainActivity main = ImApp.connect();
        AppLauncher.idle(300);
        main.findViewById(R.id.menu_more).performClick();
        ImApp.sendFrom("10001", new SystemMsg("Your certification awaits payment", "{\"type\":\"pay\"}"));
        ConversationActivity chat = ImApp.chat(main, "10001");
        assertEquals("Your certification awaits payment", ((TextView) chat.findViewById(R.id.system_text)).getText().toString());
        View pay = chat.findViewById(R.id.system_state_text);
        assertEquals(View.VISIBLE, pay.getVisibility());
        ImApp.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MoreFragment && f.isResumed()));
        pay.performClick();
        ImApp.waitFor(() -> {
            for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().endsWith(".CreatorAuthenticationActicity")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void bluetoothHeadsetDuringACallTakesTheAudio() throws Exception {
        ImApp.connect();
        ImApp.send(ImApp.me(), new InviteCallMsg(CallChatRoomPlugin.buildInviteCallJson(1, 1, "401", "call-401", null)));
        CallSingleActivity call = ImApp.next(CallSingleActivity.class);
        call.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_CONNECTED));
        ImApp.waitFor(() -> call.getSystemService(AudioManager.class).getMode() == AudioManager.MODE_IN_COMMUNICATION);
        assertFalse(call.getSystemService(AudioManager.class).isSpeakerphoneOn());
    }
}
