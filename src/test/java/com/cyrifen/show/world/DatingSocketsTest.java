package com.cyrifen.show.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.http.HttpConfig;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.unity.dating.UnityDatingActivity;
import com.cyrifen.show.ui.unity.dating.VideoAdapter;
import com.cyrifen.show.widget.dkplayer.widget.component.VideoDatingView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The dating room's WebSockets on the app server: the soul match (long/match) pairs the member with another one
 * dating the same idol, and the date's video socket (long/video) keeps both members' players on one episode. The
 * test plays the other member (and the Unity engine's "Connect").
 */
@RunWith(RobolectricTestRunner.class)
public class DatingSocketsTest {

    /** The other member's WebSocket: the texts it receives. */
    private static final class Other extends WebSocketListener {
        final BlockingQueue<String> texts = new LinkedBlockingQueue<>();
        final WebSocket socket;

        Other(UserToken member, String path) {
            socket = new OkHttpClient().newWebSocket(new Request.Builder().url(HttpConfig.getBaseUrl() + path)
                    .header("token", member.getAuth().getToken()).build(), this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            texts.add(text);
        }

        String next() {
            WorldApp.waitFor(() -> !texts.isEmpty());
            return texts.poll();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        UnityPlayer.SENT_MESSAGES.clear();
    }

    @Test
    public void twoMembersDatingOneIdolAreSoulMatchedIntoTheDateRoom() {
        MainActivity main = WorldApp.launch();
        UnityDatingActivity date = WorldApp.date(main, 0);
        Other other = new Other(WorldApp.newMember(), "long/match/1");
        String channel = other.next();
        assertTrue(channel.startsWith("date-1-"));
        WorldApp.waitFor(() -> WorldApp.lastArgument("UnitySetOpenInfo") != null);
        int me = ((SnapShowApplication) main.getApplication()).getUserToken().getUser().getId();
        assertTrue(WorldApp.lastArgument("UnitySetOpenInfo").contains("rt-404-" + me));
        assertEquals("start_idoltheatre_datingmovies", WorldApp.lastArgument("UnitySetLoadSceneStatus"));
    }

    /** On joining the date's channel the player asks the other member for the position; the answer moves it to that episode. */
    @Test
    public void videoSocketSyncsThePlayerWithTheOtherMember() {
        MainActivity main = WorldApp.launch();
        UnityDatingActivity date = WorldApp.date(main, 0);
        UserToken member = WorldApp.newMember();
        String channel = new Other(member, "long/match/1").next();
        Other other = new Other(member, "long/video/" + channel);
        assertEquals("admin", role(other.next()));
        WorldApp.waitFor(() -> WorldApp.lastArgument("UnitySetOpenInfo") != null);
        main.NativeCallBackConnetBroadcastServerCode("Connect");
        JsonObject sync = new JsonParser().parse(other.next()).getAsJsonObject();
        assertEquals("sync", sync.get("action").getAsString());
        JsonObject ask = sync.getAsJsonObject("data");
        VideoDatingView player = WorldApp.find(date.getWindow().getDecorView(), VideoDatingView.class);
        TextView title = player.findViewById(R.id.titleText);
        RecyclerView series = player.findViewById(R.id.mRecyclerView);
        VideoItem playing = ((VideoAdapter) series.getAdapter()).getVideos().get(0);
        VideoItem second = ((VideoAdapter) series.getAdapter()).getVideos().get(1);
        assertEquals(playing.getId(), ask.get("videoid").getAsInt());
        assertEquals(playing.getTitle(), title.getText().toString());
        other.socket.send("{\"action\":\"reply_sync\",\"data\":{\"videoid\":" + second.getId() + ",\"reply_id\":"
                + ask.get("reply_id") + ",\"timstrap\":\"5000\"}}");
        WorldApp.waitFor(() -> second.getTitle().equals(title.getText().toString()));
    }

    /** Leaving the date while the soul match still waits ends the match socket without crashing the app's socket thread. */
    @Test
    public void leavingTheDateWhileMatchingEndsTheMatchSocketWithoutACrash() {
        WorldApp.chooseDate(WorldApp.launch(), 0);
        ActivityController<UnityDatingActivity> date = Robolectric.buildActivity(UnityDatingActivity.class, WorldApp.nextIntent()).setup();
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            AppLauncher.idle(1500);
            date.get().findViewById(R.id.backFrame).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            WorldApp.waitFor(() -> date.get().isFinishing());
            date.pause().stop().destroy();
            AppLauncher.idle(1500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash.get());
    }

    private static String role(String message) {
        JsonObject o = new JsonParser().parse(message).getAsJsonObject();
        assertEquals("role", o.get("action").getAsString());
        return o.getAsJsonObject("data").get("role").getAsString();
    }
}
