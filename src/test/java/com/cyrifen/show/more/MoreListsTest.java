package com.cyrifen.show.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.more.MyFateActivity;
import com.cyrifen.show.ui.more.MyLoveActivity;
import com.cyrifen.show.ui.square.IdolSpaceActivity;
import com.cyrifen.show.ui.square.PlayerListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Followed idols, liked videos (their rows open the idol and the video) and "my idol" on the profile page. */
@RunWith(RobolectricTestRunner.class)
public class MoreListsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    private static int rows(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    /** Taps the first row's frame as a user does; the screen it starts. */
    private static Intent tapFirstRow(Activity list, int frame) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MoreApp.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(frame));
        Intent[] started = new Intent[1];
        MoreApp.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return started[0];
    }

    @Test
    public void followedIdolsLikedVideosAndMyIdolComeFromTheServerAndTheirRowsOpen() {
        String momo = MoreApp.tokenOf("13800000001", "momo123");
        MoreApp.api("PUT", "api/v2/idol/1/follow", momo, "{\"follow\":true}");
        MoreApp.api("PUT", "api/v1/video/101/favorite", momo, "{\"favorite\":true}");
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        MoreApp.signIn(main, "13800000001", "momo123");
        MoreApp.waitFor(() -> "1".equals(MoreApp.text(main, R.id.my_fate_text)));
        assertEquals("1", MoreApp.text(main, R.id.my_love_text));

        MyFateActivity fate = (MyFateActivity) MoreApp.open(main, R.id.menu_my_fate);
        MoreApp.waitFor(() -> rows(fate) == 1);
        Intent idolPage = tapFirstRow(fate, R.id.item_frame);
        assertEquals(IdolSpaceActivity.class.getName(), idolPage.getComponent().getClassName());
        assertEquals(1, idolPage.getIntExtra("idolid", 0));
        MyLoveActivity love = (MyLoveActivity) MoreApp.open(main, R.id.menu_my_love);
        MoreApp.waitFor(() -> rows(love) > 0);
        Intent player = tapFirstRow(love, R.id.item_video_frame);
        assertEquals(PlayerListActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getIntExtra("videoid", 0) > 0);

        MoreApp.tap(main, R.id.user_idolspace_layout);
        Intent[] idol = new Intent[1];
        MoreApp.waitFor(() -> (idol[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && idol[0].getComponent() != null);
        assertEquals(1, idol[0].getIntExtra("idolid", 0));
        assertTrue(idol[0].getComponent().getClassName().contains("Idol"));
    }

    /** A drag up over the list, as a user asks for the next page. */
    private static void dragUp(SmartRefreshLayout layout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppLauncher.dragUp(layout);
    }

    @Test
    public void afterAPullToRefreshTheLikedVideosStillLoadTheirNextPage() {
        // Nova likes 16 videos of her own: a page of 15 and one more.
        String nova = MoreApp.tokenOf("13800000002", "nova123");
        int liked = MoreApp.api("GET", "api/v1/profile/favorites?limit=100", nova, null).getAsJsonArray("data").size();
        for (int i = liked; i < 16; i++) {
            String path = MoreApp.api("POST", "api/v1/video", nova, "{\"duration\":3}").getAsJsonObject("data").get("path").getAsString();
            MoreApp.api("PUT", "api/v1/video/" + path.replaceAll("^video/(\\d+)\\.mp4$", "$1") + "/favorite", nova, "{\"favorite\":true}");
        }
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        MoreApp.signIn(main, "13800000002", "nova123");
        MyLoveActivity love = (MyLoveActivity) MoreApp.open(main, R.id.menu_my_love);
        SmartRefreshLayout refresh = love.findViewById(R.id.smartRefreshLayout);
        MoreApp.waitFor(() -> rows(love) == 15);
        dragUp(refresh);
        // The 16th and the "no more" footer.
        MoreApp.waitFor(() -> rows(love) == 17);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        refresh.autoRefresh();
        MoreApp.waitFor(() -> rows(love) == 16);
        dragUp(refresh);
        MoreApp.waitFor(() -> rows(love) == 17);
    }
}
