package com.cyrifen.show.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.RoomLiveData;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.unity.hearts.UnityHeartsActivity;
import com.cyrifen.show.ui.unity.life.LifeMotionChooserView;
import com.cyrifen.show.ui.unity.life.MemberAdapter;
import com.cyrifen.show.ui.unity.life.UnityLifeActivity;
import com.cyrifen.show.ui.unity.pet.UnityDogActivity;
import com.cyrifen.show.ui.view.ShareRoomChooser;
import com.cyrifen.show.util.AvatarResourceLoader;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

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
        AppLauncher.idle(600);
        life.findViewById(R.id.menu_share_image).performClick();
        WorldApp.waitFor(() -> root.getChildCount() > before && root.getChildAt(root.getChildCount() - 1) instanceof ShareRoomChooser);
    }

    /**
     * Once Unity names the room's members, the gift chooser lists the other one; a coin gift sent to them is paid from
     * the member's coins (shown in the chooser) and counted for the receiver in the server's gift rank, which the
     * chooser's rank tab shows when the chooser opens again.
     */
    @Test
    public void lifeRoomSendsACoinGiftToAnotherMember() {
        int other = WorldApp.newMember().getUser().getId();
        MainActivity main = signedInWorld();
        WorldApp.tapRoom(main, 2);
        WorldApp.pickAvatar();
        UnityLifeActivity life = WorldApp.next(UnityLifeActivity.class);
        main.NativeCallBackLivingRoomServerCode("2");
        main.NativeCallBackRoomViewerInit(((SnapShowApplication) main.getApplication()).getUserToken().getUser().getId() + "|" + other);
        AppLauncher.idle(2000);
        life.findViewById(R.id.menu_gift_image).performClick();
        JsonObject query = WorldApp.get(main, "api/v10/gift/query").getAsJsonObject();
        int coins = query.getAsJsonObject("balance").get("coin").getAsInt();
        JsonObject rose = query.getAsJsonArray("gifts").get(0).getAsJsonObject();
        WorldApp.waitFor(() -> life.findViewById(R.id.giftRecyclerView) != null);
        RecyclerView members = life.findViewById(R.id.memberRecyclerView);
        RecyclerView gifts = life.findViewById(R.id.giftRecyclerView);
        TextView coinText = life.findViewById(R.id.total_coin_text);
        int[] row = {-1};
        WorldApp.waitFor(() -> {
            for (int i = 0; members.getAdapter() != null && i < members.getAdapter().getItemCount(); i++) {
                row[0] = ((MemberAdapter) members.getAdapter()).getMembers().get(i).getId() == other ? i : row[0];
            }
            return row[0] >= 0 && gifts.getAdapter() != null && coinText.getText().toString().equals("" + coins);
        });
        tap(members, row[0]);
        tap(gifts, 0);
        life.findViewById(R.id.menu_send_text).performClick();
        int left = coins - rose.get("price").getAsInt();
        WorldApp.waitFor(() -> coinText.getText().toString().equals("" + left));
        assertEquals(left, WorldApp.get(main, "api/v10/gift/balance").getAsJsonObject().get("coin").getAsInt());
        JsonArray rank = WorldApp.get(main, "api/v6/gift/rank").getAsJsonObject().getAsJsonArray("talents_receiver");
        assertEquals(rose.get("price").getAsInt(), rank.get(0).getAsJsonObject().get("talents").getAsInt());

        life.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppLauncher.idle(2000);
        life.findViewById(R.id.menu_gift_image).performClick();
        life.findViewById(R.id.menu_rank_frame).performClick();
        RecyclerView receivers = life.findViewById(R.id.queenRecyclerView);
        WorldApp.waitFor(() -> receivers.getAdapter().getItemCount() == rank.size());
    }

    /** Unity's viewer list sent again with one member more (already known members first): the gift chooser lists the new one. */
    @Test
    public void lifeRoomLoadsTheNewMemberOfALaterViewerList() {
        int other = WorldApp.newMember().getUser().getId();
        int third = WorldApp.newMember().getUser().getId();
        MainActivity main = signedInWorld();
        WorldApp.tapRoom(main, 2);
        WorldApp.pickAvatar();
        UnityLifeActivity life = WorldApp.next(UnityLifeActivity.class);
        main.NativeCallBackLivingRoomServerCode("2");
        String viewers = ((SnapShowApplication) main.getApplication()).getUserToken().getUser().getId() + "|" + other;
        main.NativeCallBackRoomViewerInit(viewers);
        AppLauncher.idle(2000);
        main.NativeCallBackRoomViewerInit(viewers + "|" + third);
        AppLauncher.idle(2000);
        life.findViewById(R.id.menu_gift_image).performClick();
        WorldApp.waitFor(() -> life.findViewById(R.id.memberRecyclerView) != null);
        RecyclerView members = life.findViewById(R.id.memberRecyclerView);
        WorldApp.waitFor(() -> members.getAdapter() != null
                && ((MemberAdapter) members.getAdapter()).getMembers().stream().anyMatch(m -> m.getId() == third));
    }

    /** The motions of the installed Unity resource pack are offered in the life room; a picked one goes to Unity. */
    @Test
    public void lifeRoomPlaysThePickedMotion() throws java.io.IOException {
        File dir = new File(AvatarResourceLoader.getAssetBundlePath(RuntimeEnvironment.getApplication()), "ui/native_config_data");
        dir.mkdirs();
        for (String avatar : new String[]{"Female", "Male", "Female_NextGen", "Male_NextGen"}) {
            Files.write(new File(dir, "Native_Action_" + avatar + "_VirtualLife.txt").toPath(), ("{\"isEnable\":true,\"items\":[{\"action_id\":7,"
                    + "\"action_name\":\"Wave\",\"action_icon_url\":\"wave.png\",\"action_show\":1,\"action_time\":2}]}").getBytes(StandardCharsets.UTF_8));
        }
        MainActivity main = signedInWorld();
        WorldApp.tapRoom(main, 2);
        WorldApp.pickAvatar();
        UnityLifeActivity life = WorldApp.next(UnityLifeActivity.class);
        AppLauncher.idle(2000);
        life.findViewById(R.id.menu_motion_image).performClick();
        RecyclerView motions = WorldApp.find(life.getWindow().getDecorView(), LifeMotionChooserView.class).findViewById(R.id.mRecyclerView);
        assertEquals(1, motions.getAdapter().getItemCount());
        motions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        motions.layout(0, 0, 1080, 2000);
        AppLauncher.idle(600);
        motions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_image).performClick();
        assertTrue(sent("UnityViewerActionStauts", "7"));
    }

    /** A member Unity's follow button names (not yet followed) is followed on the server, and Unity is told the new state. */
    @Test
    public void lifeRoomFollowsTheMemberUnityNames() {
        int other = WorldApp.newMember().getUser().getId();
        MainActivity main = signedInWorld();
        WorldApp.tapRoom(main, 2);
        WorldApp.pickAvatar();
        WorldApp.next(UnityLifeActivity.class);
        main.NativeCallBackLivingRoomServerCode("2");
        main.NativeCallBackRoomViewerInit(((SnapShowApplication) main.getApplication()).getUserToken().getUser().getId() + "|" + other);
        WorldApp.waitFor(() -> sent("UnityGetChatRoomRoleFollowStateList", "\"followType\":0"));
        main.NativeCallBackSetRoleFollowActionStateEvent("" + other, "0");
        WorldApp.waitFor(() -> sent("UnityGetChatRoomRoleFollowStateList", "{\"userId\":\"" + other + "\",\"followType\":1}"));
        assertTrue(WorldApp.get(main, "api/v9/relation/query?uids=" + other).getAsJsonArray().get(0).getAsJsonObject().get("follow").getAsBoolean());
    }

    /** Ten minutes in a life room with its server connected finish the member's "chat" task on the server. */
    @Test
    public void tenMinutesInTheLifeRoomFinishTheChatTask() {
        MainActivity main = signedInWorld();
        WorldApp.tapRoom(main, 2);
        WorldApp.pickAvatar();
        WorldApp.next(UnityLifeActivity.class);
        main.NativeCallBackLivingRoomServerCode("2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        WorldApp.waitFor(() -> {
            for (JsonElement task : WorldApp.get(main, "api/v7/task/list").getAsJsonArray()) {
                if (task.getAsJsonObject().get("identifier").getAsString().equals("chat")) {
                    return task.getAsJsonObject().get("status").getAsString().equals("get");
                }
            }
            return false;
        });
    }

    /** Taps the row of a list at this position (its item layout), as a user does. */
    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_layout).performClick();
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
