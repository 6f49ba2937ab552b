package com.cyrifen.show.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.unity.hearts.UnityHeartsActivity;
import com.cyrifen.show.ui.unity.life.UnityLifeActivity;
import com.cyrifen.show.ui.unity.pet.UnityDogActivity;
import com.cyrifen.show.ui.view.ShareRoomChooser;
import com.google.gson.JsonObject;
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
 * Entering World rooms by type (list order from the server: theatre, heart, life, date, lucky bag, pet): camera and
 * microphone first, the avatar pick, the server call of the room type, the Unity scene and the room activity.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldRoomsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        UnityPlayer.SENT_MESSAGES.clear();
    }

    private static boolean sent(String method, String argumentPart) {
        for (String[] m : UnityPlayer.SENT_MESSAGES) {
            if (m[1].equals(method) && m[2].contains(argumentPart)) {
                return true;
            }
        }
        return false;
    }

    private static MainActivity signedInWorld() {
        MainActivity main = WorldApp.launch();
        WorldApp.signIn(main);
        main.findViewById(R.id.menu_second).performClick();
        return main;
    }

    @Test
    public void lifeRoomAsksForAnAvatarThenEntersTheUnityRoom() {
        MainActivity main = signedInWorld();
        WorldApp.tapRoom(main, 2);
        WorldApp.pickAvatar();
        UnityLifeActivity life = WorldApp.next(UnityLifeActivity.class);
        RoomLiveData live = life.getIntent().getParcelableExtra("roomLiveData");
        assertTrue(sent("UnitySetLoadSceneStatus", "start_idoltheatre"));
        assertTrue(sent("UnitySetConnetBroadcastServerStatus", live.getServer().getToken()));
    }

    /** Leaving the life room through its home button and the confirm dialog logs the member out of the room. */
    @Test
    public void leavingTheLifeRoomLogsOutOfIt() {
        MainActivity main = signedInWorld();
        WorldApp.tapRoom(main, 2);
        WorldApp.pickAvatar();
        UnityLifeActivity life = WorldApp.next(UnityLifeActivity.class);
        int members = WorldApp.roomMembers(403);
        life.findViewById(R.id.menu_home_image).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WorldApp.waitFor(() -> WorldApp.roomMembers(403) == members - 1 && life.isFinishing());
    }

    /** The life room's share button fetches the room's share page and opens the share chooser over the room. */
    @Test
    public void lifeRoomShareOpensTheShareChooser() {
        MainActivity main = signedInWorld();
        WorldApp.tapRoom(main, 2);
        WorldApp.pickAvatar();
        UnityLifeActivity life = WorldApp.next(UnityLifeActivity.class);
        ViewGroup root = life.findViewById(R.id.rootLayout);
        int before = root.getChildCount();
        WorldApp.idle(600);
        life.findViewById(R.id.menu_share_image).performClick();
        WorldApp.waitFor(() -> root.getChildCount() > before && root.getChildAt(root.getChildCount() - 1) instanceof ShareRoomChooser);
    }

    /** Once Unity is in the room, its gift button opens the gift chooser with the server's gifts and the member's coins. */
    @Test
    public void lifeRoomGiftChooserShowsTheGiftsAndTheBalance() {
        MainActivity main = signedInWorld();
        WorldApp.tapRoom(main, 2);
        WorldApp.pickAvatar();
        UnityLifeActivity life = WorldApp.next(UnityLifeActivity.class);
        main.NativeCallBackLivingRoomServerCode("2");
        main.NativeCallBackRoomViewerInit("" + ((SnapShowApplication) main.getApplication()).getUserToken().getUser().getId());
        WorldApp.idle(2000);
        life.findViewById(R.id.menu_gift_image).performClick();
        JsonObject query = WorldApp.get(main, "api/v10/gift/query").getAsJsonObject();
        WorldApp.waitFor(() -> {
            RecyclerView gifts = life.findViewById(R.id.giftRecyclerView);
            TextView coins = life.findViewById(R.id.total_coin_text);
            return gifts != null && gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == query.getAsJsonArray("gifts").size()
                    && coins.getText().toString().equals(query.getAsJsonObject("balance").get("coin").getAsString());
        });
    }

    @Test
    public void heartAndPetRoomsOpenTheirUnityScenes() {
        MainActivity main = signedInWorld();
        WorldApp.tapRoom(main, 1);
        WorldApp.pickAvatar();
        WorldApp.next(UnityHeartsActivity.class);
        assertTrue(sent("UnitySetLoadSceneStatus", "start_gameline"));
        assertTrue(sent("UnitySetGameServerStatus", "game-402-"));
        WorldApp.tapRoom(main, 5);
        WorldApp.next(UnityDogActivity.class);
        assertTrue(sent("UnitySetLoadSceneStatus", "start_virtualpet_home"));
    }

    @Test
    public void aGuestIsSentToLoginAndADeniedCameraKeepsTheUserOut() {
        MainActivity main = WorldApp.world();
        WorldApp.tapRoom(main, 2);
        Intent login = WorldApp.nextIntent();
        assertEquals("com.cyrifen.show.ui.more.LoginActivity", login.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        WorldApp.tapRoom(main, 2);
        assertEquals(main.getString(R.string.permissions_request_camera_fail), ShadowToast.getTextOfLatestToast());
    }
}
