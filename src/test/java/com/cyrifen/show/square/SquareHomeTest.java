package com.cyrifen.show.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.square.IdolSpaceActivity;
import com.cyrifen.show.ui.square.PlayerListActivity;
import com.cyrifen.show.widget.banner.MZBannerView;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Square tab: channel menus with their idols, banners and push links opened through the app's routes. */
@RunWith(RobolectricTestRunner.class)
public class SquareHomeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /** Each server menu becomes a tab whose page lists that channel's idols; a tapped card opens the idol's space. */
    @Test
    public void channelsListTheirIdolsAndACardOpensTheSpace() {
        MainActivity main = SquareSteps.square();
        String screen = AppLauncher.screen(main);
        assertTrue(screen, screen.contains("Singers") && screen.contains("Storytellers") && screen.contains("Cleo"));
        SquareSteps.tapItem(main, R.id.recyclerView, 0, R.id.item_layout);
        Activity space = SquareSteps.next();
        assertTrue(space instanceof IdolSpaceActivity);
        AppLauncher.waitFor(() -> AppLauncher.screen(space).contains("Sings every Friday night."));
    }

    /**
     * Each banner opens the screen it names: the idol banner (type idol, code 1) that idol's space, the video banner
     * (its link /app/video?videoid=101) the player. The looping pager holds three neighbouring pages, so both banners
     * are among them.
     */
    @Test
    public void bannerOpensTheRouteItNames() {
        MainActivity main = SquareSteps.square();
        MZBannerView banner = main.findViewById(R.id.mMZBannerView);
        banner.pause(); // holds the carousel still, so its three pages stay neighbours
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        Set<Class<?>> opened = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Activity next = SquareSteps.next();
            assertTrue(next instanceof IdolSpaceActivity ? next.getIntent().getIntExtra("idolid", 0) == 1
                    : next instanceof PlayerListActivity && next.getIntent().getIntExtra("videoid", 0) == 101);
            opened.add(next.getClass());
            AppLauncher.idle(1100);
        }
        assertEquals(2, opened.size());
    }

    /**
     * A push whose extra names /app/video with a video id opens the player on that video; a bad id opens nothing;
     * a link that is no app route opens the app's web page on it.
     */
    @Test
    public void pushLinkOpensTheVideoItNames() {
        MainActivity main = SquareSteps.square();
        Intent push = new Intent(main, MainActivity.class)
                .putExtra("umeng_body", "{\"extra\":{\"url\":\"https://share.example/app/video?videoid=101\"}}");
        Robolectric.buildActivity(MainActivity.class, push).setup();
        Activity player = SquareSteps.next();
        assertEquals(101, player.getIntent().getIntExtra("videoid", 0));
        AppLauncher.waitFor(() -> AppLauncher.screen(player).contains("Friday song"));

        push.putExtra("umeng_body", "{\"extra\":{\"url\":\"https://share.example/app/video?videoid=abc\"}}");
        Robolectric.buildActivity(MainActivity.class, push).setup();
        AppLauncher.idle(1000);
        assertNull(SquareSteps.next());

        push.putExtra("umeng_body", "{\"extra\":{\"url\":\"https://share.example/news/7\"}}");
        Robolectric.buildActivity(MainActivity.class, push).setup();
        Intent web = SquareSteps.nextIntent();
        assertEquals("https://share.example/news/7", web.getStringExtra("url"));
    }
}
