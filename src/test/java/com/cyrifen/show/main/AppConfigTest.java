package com.cyrifen.show.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App config: fetched at start and kept; the centre menu offers the extra role the config switches on, not the one it leaves off. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void centreMenuOffersTheRolesTheServerConfigEnables() {
        MainActivity main = Shell.launch();
        Shell.tap(main.findViewById(R.id.menu_center));
        Shell.waitFor(() -> Shell.screen(main).contains(main.getString(R.string.menu_role_ip)));
        assertTrue(Shell.screen(main).contains(main.getString(R.string.menu_role_generation_female)));
        assertFalse(Shell.screen(main).contains(main.getString(R.string.menu_role_generation_male)));
    }
}
