package com.cyrifen.show.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyrifen.base.MediaInfo;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.ui.editor.EditorActivity;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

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
        AppLauncher.idle(200);
        assertTrue(WorldApp.lastArgument("UnityLivingRoomServerReconnectStauts").contains(live.getServer().getToken()));
        main.NativeCallBackLivingRoomServerCode("0");
        AppLauncher.idle(200);
        assertEquals(life.getString(R.string.notice_current_network_unavailable),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * A finished hearts game (its channel named by Unity) is matched into a live room, which Unity then loads; leaving
     * the game there keeps the user among the room's members.
     */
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
        WorldApp.waitFor(() -> WorldApp.lastArgument("UnitySetRoomStageStatus") != null);
        assertTrue(WorldApp.lastArgument("UnitySetRoomStageStatus").contains("aRoomToken"));
        assertEquals("", WorldApp.lastArgument("UnityGameLoadRoom"));
        AppLauncher.idle(1000);
        assertEquals(1, WorldApp.roomMembers(402));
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
        AppLauncher.idle(500);

        WorldApp.signIn(main);
        main.NativeCallBackSetPetTravelMailboxByServiceEvent("");
        WorldApp.waitFor(() -> "0".equals(WorldApp.lastArgument("UnityGetPetTravelMailboxStatus")));
        main.NativeCallBackSetPetTravelMailboxStateEvent("", "");
        assertTrue(WorldApp.lastArgument("UnityGetPetTravelMailboxContent").contains("\"type\":\"mail\""));
    }

    /**
     * A clip recorded in the avatar recorder (Unity writes it into the folder the app names and reports its path) goes
     * to the editor when the user taps complete.
     */
    @Test
    public void recordedClipIsHandedToTheEditor() {
        MainActivity main = WorldApp.launch();
        main.findViewById(R.id.menu_center).performClick();
        AppLauncher.idle(600);
        main.findViewById(R.id.menu_plan_disguise).performClick();
        UnityRecordActivity record = WorldApp.next(UnityRecordActivity.class);
        main.NativeCameraLoadingStatus();
        AppLauncher.idle(600);
        record.findViewById(R.id.menu_record_frame).performClick();
        String clip = WorldApp.lastArgument("UnityStartRecordVideo") + "/clip.mp4";
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        AppLauncher.idle(1200);
        record.findViewById(R.id.menu_record_frame).performClick();
        main.NativeReturnVideoPath(clip, "", "1");
        AppLauncher.idle(600);
        record.findViewById(R.id.menu_complete_image).performClick();
        Intent editor = WorldApp.nextIntent();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        ArrayList<MediaInfo> clips = editor.getParcelableArrayListExtra("video_list");
        assertEquals(clip, clips.get(0).filePath);
        assertEquals(3000, clips.get(0).duration);
    }

    /**
     * A photo Unity asks for (its face photo) is picked from the gallery, cropped by the crop app into the app's photo
     * folder, saved there and handed to Unity as a file URI.
     */
    @Test
    public void albumPhotoIsPickedCroppedAndHandedToUnity() throws Exception {
        MainActivity main = WorldApp.launch();
        main.findViewById(R.id.menu_center).performClick();
        AppLauncher.idle(600);
        main.findViewById(R.id.menu_plan_disguise).performClick();
        UnityRecordActivity record = WorldApp.next(UnityRecordActivity.class);
        File picked = new File(record.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.NativeSelectAlubmStatus("face.jpg");
        Intent pick = shadowOf(record).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(record).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(record).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        new File(output.getPath()).getParentFile().mkdirs();
        Files.copy(picked.toPath(), new File(output.getPath()).toPath());
        shadowOf(record).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(output.toString(), WorldApp.lastArgument("UnitySetBMGResourceStatus"));
        assertTrue(new File(output.getPath()).length() > 0);
    }

    /** The centre button's chooser opens the avatar recorder; a failed recording reported by Unity is told to the user. */
    @Test
    public void recordChooserOpensTheRecorderAndAFailedClipIsReported() {
        MainActivity main = WorldApp.launch();
        main.findViewById(R.id.menu_center).performClick();
        AppLauncher.idle(600);
        main.findViewById(R.id.menu_plan_disguise).performClick();
        UnityRecordActivity record = WorldApp.next(UnityRecordActivity.class);
        assertEquals("start_idolimage", WorldApp.lastArgument("UnitySetLoadSceneStatus"));

        main.NativeReturnVideoPath("", "", "0");
        AppLauncher.idle(200);
        assertEquals(record.getString(R.string.dialog_recording_fail), ShadowToast.getTextOfLatestToast());
    }
}
