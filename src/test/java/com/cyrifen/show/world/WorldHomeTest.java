package com.cyrifen.show.world;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.widget.banner.MZBannerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The World tab (T2): the server's banners above the one "world" tab listing the server's rooms. */
@RunWith(RobolectricTestRunner.class)
public class WorldHomeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void worldTabShowsBannersAndRooms() {
        MainActivity main = WorldApp.world();
        WorldApp.rooms(main, 6);
        MZBannerView banner = main.findViewById(R.id.mMZBannerView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.unavailable_network_frame).getVisibility());
    }
}
