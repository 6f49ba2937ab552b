package com.cyrifen.show.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ads.AppSteps;
import com.cyrifen.show.ui.square.PlayerListActivity;
import com.cyrifen.show.ui.view.CommentVideoChooser;
import com.cyrifen.show.widget.AdNoticeView;
import com.cyrifen.show.ui.main.MainActivity;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The video player opened on one video by the app's /app/video link: like and comment as a signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void memberLikesAndCommentsOnTheVideo() {
        MainActivity main = SquareSteps.square();
        String token = SquareSteps.signIn(main);
        Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)
                .putExtra("umeng_body", "{\"extra\":{\"url\":\"https://share.example/app/video?videoid=101\"}}")).setup();
        Activity player = SquareSteps.next();
        AppLauncher.waitFor(() -> AppLauncher.screen(player).contains("Friday song"));

        player.findViewById(R.id.favorite_frame).performClick();
        AppLauncher.waitFor(() -> "31".equals(((TextView) player.findViewById(R.id.favorite_text)).getText().toString()));
        assertTrue(SquareSteps.call("GET", "api/v2/video/101?token=" + token, null).getAsJsonObject("data").get("favorite").getAsBoolean());

        AppLauncher.idle(600);
        player.findViewById(R.id.menu_input_frame).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_edittext)).setText("Lovely song");
        input.findViewById(R.id.send_text).performClick();
        AppLauncher.waitFor(() -> "1".equals(((TextView) player.findViewById(R.id.comment_text)).getText().toString()));
        JsonObject comment = SquareSteps.call("GET", "api/v2/video/101/comments?token=" + token, null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Lovely song", comment.get("content").getAsString());
    }

    /** The comment sheet lists the video's comments; a member's like on one counts on the server. */
    @Test
    public void commentSheetListsAndLikesComments() {
        MainActivity main = SquareSteps.square();
        String token = SquareSteps.signIn(main);
        SquareSteps.call("POST", "api/v2/video/102/comments", "token=" + token + "&content=Nice+rehearsal");
        Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)
                .putExtra("umeng_body", "{\"extra\":{\"url\":\"https://share.example/app/video?videoid=102\"}}")).setup();
        Activity player = SquareSteps.next();
        AppLauncher.waitFor(() -> AppLauncher.screen(player).contains("Rehearsal"));
        player.findViewById(R.id.comment_image).performClick();
        AppLauncher.waitFor(() -> AppLauncher.screen(player).contains("Nice rehearsal"));
        AppLauncher.idle(1100);
        SquareSteps.find(player.getWindow().getDecorView(), R.id.comment_like_frame).performClick();
        AppLauncher.waitFor(() -> SquareSteps.call("GET", "api/v2/video/102/comments?token=" + token, null)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("like_user_count").getAsInt() == 1);
    }

    /** The player's follow mark follows the video's idol on the server and then hides. */
    @Test
    public void memberFollowsTheIdolFromThePlayer() {
        MainActivity main = SquareSteps.square();
        String token = SquareSteps.signIn(main);
        Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)
                .putExtra("umeng_body", "{\"extra\":{\"url\":\"https://share.example/app/video?videoid=103\"}}")).setup();
        Activity player = SquareSteps.next();
        AppLauncher.waitFor(() -> player.findViewById(R.id.follow_image).getVisibility() == View.VISIBLE);
        AppLauncher.idle(600);
        player.findViewById(R.id.follow_image).performClick();
        AppLauncher.waitFor(() -> player.findViewById(R.id.follow_image).getVisibility() == View.GONE);
        int idol = SquareSteps.call("GET", "api/v2/video/103?token=" + token, null).getAsJsonObject("data").getAsJsonObject("idol").get("id").getAsInt();
        assertTrue(SquareSteps.call("GET", "api/v2/idol/" + idol + "?token=" + token, null).getAsJsonObject("data").get("followed").getAsBoolean());
    }

    /**
     * The share sheet's Weibo entry fetches the video's share link from the server and hands it to the platform,
     * which (not installed here) reports the share cancelled; the WeChat entry asks for its app instead.
     */
    @Test
    public void shareSheetFetchesTheLinkForThePlatform() {
        MainActivity main = SquareSteps.square();
        Activity player = openVideo(main, 101);
        AppLauncher.waitFor(() -> AppLauncher.screen(player).contains("Friday song"));
        AppLauncher.idle(600);
        player.findViewById(R.id.share_image).performClick();
        AppLauncher.idle(1100);
        shareEntry(player, R.string.menu_share_wechat).performClick();
        assertEquals(player.getString(R.string.apk_installed_wechat), ShadowToast.getTextOfLatestToast());
        AppLauncher.idle(1100);
        shareEntry(player, R.string.menu_share_sina).performClick();
        AppLauncher.waitFor(() -> player.getString(R.string.share_platform_cancel).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The video's goods tip from the server shows over the player while playback is inside its time (3 to 8 s). */
    @Test
    public void goodsTipShowsDuringItsTime() {
        Activity player = playOnWifi(101);
        View tip = SquareSteps.find(player.getWindow().getDecorView(), R.id.tips_layout);
        AppLauncher.waitFor(() -> tip.getVisibility() == View.GONE);
        AppLauncher.waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("Star hat", ((TextView) SquareSteps.find(player.getWindow().getDecorView(), R.id.tips_title)).getText().toString());
        AppLauncher.waitFor(() -> tip.getVisibility() == View.GONE);
    }

    /** Dragging the seek bar back mid-video is no loop: the bar is not marked as played through. */
    @Test
    public void seekingBackIsNoLoop() {
        Activity player = playOnWifi(102);
        SeekBar bar = (SeekBar) SquareSteps.find(player.getWindow().getDecorView(), R.id.mSeekBar);
        AppLauncher.waitFor(() -> bar.getProgress() >= 5000);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(1000);
        drag.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(bar.getProgress() < 5000);
        assertFalse(bar.isSelected());
    }

    /** A member's own comment, tapped in the comment sheet, offers Delete; deleting it removes it on the server. */
    @Test
    public void memberDeletesOwnComment() {
        MainActivity main = SquareSteps.square();
        deleteFromCommentSheet(main, SquareSteps.signIn(main), "Typo here");
    }

    /** The administrator (the rights come with the server's sign-in) deletes another member's comment the same way. */
    @Test
    public void adminDeletesAMembersComment() {
        MainActivity main = SquareSteps.square();
        String momo = SquareSteps.call("POST", "api/v1/auth/passwd", "phone=13800000001&passwd=momo123")
                .getAsJsonObject("data").getAsJsonObject("auth").get("token").getAsString();
        SquareSteps.signIn(main, "13800000000", "admin123");
        deleteFromCommentSheet(main, momo, "Spam here");
    }

    /** The menu of a member's own reply under another member's comment offers no Follow, which would follow the member. */
    @Test
    public void ownReplyMenuOffersNoFollow() {
        MainActivity main = SquareSteps.square();
        String nova = SquareSteps.call("POST", "api/v1/auth/passwd", "phone=13800000002&passwd=nova123")
                .getAsJsonObject("data").getAsJsonObject("auth").get("token").getAsString();
        String token = SquareSteps.signIn(main);
        int comment = SquareSteps.call("POST", "api/v2/video/103/comments", "token=" + nova + "&content=Great+moves")
                .getAsJsonObject("data").get("id").getAsInt();
        SquareSteps.call("POST", "api/v2/video/103/comments", "token=" + token + "&parentid=" + comment + "&content=Thank+you");
        Activity player = openVideo(main, 103);
        player.findViewById(R.id.comment_image).performClick();
        AppLauncher.waitFor(() -> SquareSteps.findText(player.getWindow().getDecorView(), "Thank you") != null);
        AppLauncher.idle(1100);
        ((View) SquareSteps.findText(player.getWindow().getDecorView(), "Thank you").getParent()).findViewById(R.id.item_frame).performClick();
        AppLauncher.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && SquareSteps.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), player.getString(R.string.menu_replay)) != null);
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNull(SquareSteps.findText(menu, player.getString(R.string.menu_follow)));
        assertNull(SquareSteps.findText(menu, player.getString(R.string.menu_concerned)));
    }

    /** A page loaded at the end of the comment sheet adds all its rows, and the end message moves to the new last row. */
    @Test
    public void commentSheetLoadsMoreAfterItsEnd() {
        MainActivity main = SquareSteps.square();
        String token = SquareSteps.signIn(main);
        SquareSteps.call("POST", "api/v2/video/103/comments", "token=" + token + "&content=First+look");
        Activity player = playerWithComments(main, 103, "Street dance");
        View sheet = commentSheet(player);
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        AppLauncher.waitFor(() -> list.getAdapter().getItemCount() > 0);
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        SquareSteps.call("POST", "api/v2/video/103/comments", "token=" + token + "&content=Second+look");
        SquareSteps.call("POST", "api/v2/video/103/comments", "token=" + token + "&content=Third+look");
        AppLauncher.idle(1000);
        AppLauncher.dragUp(sheet.findViewById(R.id.smartRefreshLayout));
        AppLauncher.waitFor(() -> list.getAdapter().getItemCount() == last + 3);
        AppLauncher.idle(1000);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.end_msg_text).getVisibility());
        list.scrollToPosition(last + 2);
        AppLauncher.waitFor(() -> AppLauncher.screen(player).contains("Third look"));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(last + 2).itemView.findViewById(R.id.end_msg_text).getVisibility());
    }

    /** The author's comment on video 104 (the only one there) tapped in the player's comment sheet and deleted. */
    private static void deleteFromCommentSheet(MainActivity main, String author, String text) {
        SquareSteps.call("POST", "api/v2/video/104/comments", "token=" + author + "&content=" + text.replace(' ', '+'));
        Activity player = openVideo(main, 104);
        AppLauncher.waitFor(() -> AppLauncher.screen(player).contains("Old harbour"));
        player.findViewById(R.id.comment_image).performClick();
        AppLauncher.waitFor(() -> AppLauncher.screen(player).contains(text));
        AppLauncher.idle(1100);
        SquareSteps.find(player.getWindow().getDecorView(), R.id.item_frame).performClick();
        AppLauncher.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && SquareSteps.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), player.getString(R.string.menu_delete)) != null);
        AppLauncher.idle(600);
        SquareSteps.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), player.getString(R.string.menu_delete)).performClick();
        AppLauncher.waitFor(() -> SquareSteps.call("GET", "api/v2/video/104/comments?token=" + author, null).getAsJsonArray("data").size() == 0);
    }

    /** Leaving the player reports the play; the server counts one more watch of the video. */
    @Test
    public void leavingThePlayerCountsAWatch() {
        MainActivity main = SquareSteps.square();
        int before = SquareSteps.call("GET", "api/v2/video/102", null).getAsJsonObject("data").get("watched_count").getAsInt();
        Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)
                .putExtra("umeng_body", "{\"extra\":{\"url\":\"https://share.example/app/video?videoid=102\"}}")).setup();
        ActivityController<PlayerListActivity> player = Robolectric.buildActivity(PlayerListActivity.class, SquareSteps.nextIntent()).setup();
        AppLauncher.waitFor(() -> AppLauncher.screen(player.get()).contains("Rehearsal"));
        player.pause().stop().destroy();
        AppLauncher.waitFor(() -> SquareSteps.call("GET", "api/v2/video/102", null)
                .getAsJsonObject("data").get("watched_count").getAsInt() == before + 1);
    }

    /** With video ads on, a video the server marks as an ad slot shows a banner on its page; closing it leaves the ad notice. */
    @Test
    public void adSlotVideoShowsABanner() {
        boolean old = AppSteps.adSwitch("ad_video", true);
        try {
            Activity player = openVideo(SquareSteps.square(), 104);
            View frame = SquareSteps.find(player.getWindow().getDecorView(), R.id.init_ad_frame);
            AppLauncher.waitFor(() -> SquareSteps.findText(frame, "Ad") != null);
            frame.findViewWithTag("close").performClick();
            AppLauncher.waitFor(() -> SquareSteps.findText(frame, "Ad") == null);
            assertTrue(((ViewGroup) frame).getChildAt(0) instanceof AdNoticeView);
        } finally {
            AppSteps.adSwitch("ad_video", old);
        }
    }

    /** A member's own video, posted for no idol, opens in the player by the /app/video link and shows its title. */
    @Test
    public void memberVideoWithoutIdolOpens() {
        MainActivity main = SquareSteps.square();
        String token = SquareSteps.signIn(main);
        String path = SquareSteps.call("POST", "api/v1/video", "token=" + token + "&title=Morning+walk").getAsJsonObject("data").get("path").getAsString();
        Activity player = openVideo(main, Integer.parseInt(path.replace("video/", "").replace(".mp4", "")));
        AppLauncher.waitFor(() -> AppLauncher.screen(player).contains("Morning walk"));
    }

    /** The comment sheet of a member's video posted for no idol opens and lists the video's comments. */
    @Test
    public void commentSheetOfAVideoWithoutIdolOpens() {
        MainActivity main = SquareSteps.square();
        String token = SquareSteps.signIn(main);
        String path = SquareSteps.call("POST", "api/v1/video", "token=" + token + "&title=Evening+walk").getAsJsonObject("data").get("path").getAsString();
        int id = Integer.parseInt(path.replace("video/", "").replace(".mp4", ""));
        SquareSteps.call("POST", "api/v2/video/" + id + "/comments", "token=" + token + "&content=Quiet+streets");
        Activity player = playerWithComments(main, id, "Evening walk");
        AppLauncher.waitFor(() -> AppLauncher.screen(player).contains("Quiet streets"));
    }

    /** With comment ads on, the comment sheet's banner goes when the sheet is closed and is back when it opens again. */
    @Test
    public void commentSheetBannerGoesWithTheSheet() {
        boolean old = AppSteps.adSwitch("ad_comment", true);
        MainActivity main = SquareSteps.square();
        String token = SquareSteps.signIn(main);
        int[] comments = new int[5];
        try {
            for (int i = 0; i < comments.length; i++) {
                comments[i] = SquareSteps.call("POST", "api/v2/video/104/comments", "token=" + token + "&content=Harbour+note+" + i)
                        .getAsJsonObject("data").get("id").getAsInt();
            }
            Activity player = playerWithComments(main, 104, "Old harbour");
            View sheet = commentSheet(player);
            RecyclerView list = sheet.findViewById(R.id.recyclerView);
            AppLauncher.waitFor(() -> list.getAdapter().getItemCount() == 5);
            list.scrollToPosition(2);
            AppLauncher.waitFor(() -> SquareSteps.findText(sheet, "Ad") != null);
            AppLauncher.idle(600);
            sheet.findViewById(R.id.close_image).performClick();
            AppLauncher.waitFor(() -> sheet.getParent() == null);
            assertNull(SquareSteps.findText(sheet, "Ad"));
            AppLauncher.idle(600);
            player.findViewById(R.id.comment_image).performClick();
            AppLauncher.waitFor(() -> SquareSteps.findText(sheet, "Ad") != null);
        } finally {
            AppSteps.adSwitch("ad_comment", old);
            for (int id : comments) {
                AppLauncher.api("DELETE", "api/v2/comments/" + id, token, null);
            }
        }
    }

    /** The player opened on a video, with its comment sheet opened once the video's title shows. */
    private static Activity playerWithComments(MainActivity main, int id, String title) {
        Activity player = openVideo(main, id);
        AppLauncher.waitFor(() -> AppLauncher.screen(player).contains(title));
        AppLauncher.idle(600);
        player.findViewById(R.id.comment_image).performClick();
        return player;
    }

    /** The comment sheet that the player shows. */
    private static View commentSheet(Activity player) {
        View sheet = SquareSteps.find(player.getWindow().getDecorView(), R.id.comment_empty_text);
        while (!(sheet instanceof CommentVideoChooser)) {
            sheet = (View) sheet.getParent();
        }
        return sheet;
    }

    /** The player opened on one video by the app's /app/video push link. */
    private static Activity openVideo(MainActivity main, int id) {
        Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)
                .putExtra("umeng_body", "{\"extra\":{\"url\":\"https://share.example/app/video?videoid=" + id + "\"}}")).setup();
        return SquareSteps.next();
    }

    /** The player on Wi-Fi, opened on a video of 15 s that the media player can play. */
    private static Activity playOnWifi(int id) {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("https://cdn.example/video/" + id + ".mp4")), new ShadowMediaPlayer.MediaInfo(15000, 0));
        return openVideo(SquareSteps.square(), id);
    }

    /** The share sheet's entry with this label. */
    private static View shareEntry(Activity player, int label) {
        AppLauncher.waitFor(() -> SquareSteps.findText(player.getWindow().getDecorView(), player.getString(label)) != null);
        View v = SquareSteps.findText(player.getWindow().getDecorView(), player.getString(label));
        while (v.getId() != R.id.share_layout) {
            v = (View) v.getParent();
        }
        return v;
    }
}
