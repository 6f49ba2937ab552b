package com.cyrifen.show.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;


import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.unity.hearts.UnityHeartsActivity;
import com.cyrifen.show.ui.unity.life.UnityLifeActivity;
import com.cyrifen.show.ui.unity.pet.UnityDogActivity;
import com.cyrifen.show.ui.unity.record.UnityRecordActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Unity bridge both ways: the app's UnitySendMessage calls reach the engine stand-in, and the engine's Native*
 * callbacks on MainActivity come back to the open Unity room as events (the test plays the engine's part).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        UnityPlayer.SENT_MESSAGES.clear();
    }

    private static String lastArgument(String method) {
        String found = null;
        for (String[] m : UnityPlayer.SENT_MESSAGES) {
            found = m[1].equals(method) ? m[2] : found;
        }
        return found;
    }

    /** A lost room server is rejoined once with the room's own server; a second loss asks the user to retry. */
    @Test
    public void lifeRoomRejoinsOnceThenShowsTheRetryDialog() {
        MainActivity main = WorldApp.launch();
        WorldApp.signIn(main);
        main.findViewById(R.id.menu_second).performClick();
        WorldApp.tapRoom(main, 2);
        WorldApp.pickAvatar();
        UnityLifeActivity life = WorldApp.next(UnityLifeActivity.class);
        RoomLiveData live = life.getIntent().getParcelableExtra("roomLiveData");

        main.NativeCallBackLivingRoomServerCode("0");
        WorldApp.idle(200);
        assertTrue(lastArgument("UnityLivingRoomServerReconnectStauts").contains(live.getServer().getToken()));
        main.NativeCallBackLivingRoomServerCode("0");
        WorldApp.idle(200);
        assertEquals(life.getString(R.string.notice_current_network_unavailable),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** A finished hearts game (its channel named by Unity) is matched into a live room, which Unity then loads. */
    @Test
    public void finishedHeartsGameIsSoulMatchedIntoALiveRoom() {
        MainActivity main = WorldApp.launch();
        WorldApp.signIn(main);
        main.findViewById(R.id.menu_second).performClick();
        WorldApp.tapRoom(main, 1);
        WorldApp.pickAvatar();
        WorldApp.next(UnityHeartsActivity.class);
        main.NativeCallBackGameLineRoomServerCode("1", "");
        main.NativeCallBackGameLineRoomServerCode("3", "channel-7");
        WorldApp.waitFor(() -> lastArgument("UnitySetRoomStageStatus") != null);
        assertTrue(lastArgument("UnitySetRoomStageStatus").contains("aRoomToken"));
        assertEquals("", lastArgument("UnityGameLoadRoom"));
    }

    /** A bottle written in the pet room goes out to sea; another member's mailbox then holds mail to read. */
    @Test
    public void petRoomWritesABottleThatAnotherMemberReceives() {
        MainActivity main = WorldApp.launch();
        WorldApp.signIn(main);
        main.findViewById(R.id.menu_second).performClick();
        WorldApp.tapRoom(main, 5);
        WorldApp.next(UnityDogActivity.class);
        main.NativeCallBackSetPetTravelMailboxStateEvent("noletter", "Hello from the dog room");
        WorldApp.idle(500);

        WorldApp.signIn(main);
        main.NativeCallBackSetPetTravelMailboxByServiceEvent("");
        WorldApp.waitFor(() -> "0".equals(lastArgument("UnityGetPetTravelMailboxStatus")));
        main.NativeCallBackSetPetTravelMailboxStateEvent("", "");
        assertTrue(lastArgument("UnityGetPetTravelMailboxContent").contains("\"type\":\"mail\""));
    }

    /** The centre button's chooser opens the avatar recorder; a failed recording reported by Unity is told to the user. */
    @Test
    public void recordChooserOpensTheRecorderAndAFailedClipIsReported() {
        MainActivity main = WorldApp.launch();
        main.findViewById(R.id.menu_center).performClick();
        WorldApp.idle(600);
        main.findViewById(R.id.menu_plan_disguise).performClick();
        UnityRecordActivity record = WorldApp.next(UnityRecordActivity.class);
        assertEquals("start_idolimage", lastArgument("UnitySetLoadSceneStatus"));

        main.NativeReturnVideoPath("", "", "0");
        WorldApp.idle(200);
        assertEquals(record.getString(R.string.dialog_recording_fail), ShadowToast.getTextOfLatestToast());
    }
}
