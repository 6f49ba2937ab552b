package com.cyrifen.show.more;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.more.CreatorAuthenticationActicity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creator certification from the More tab: personal or company, the enrolment form. */
@RunWith(RobolectricTestRunner.class)
public class MoreCreatorTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void aNonCreatorIsLedToCertificationAndChoosesPersonal() {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        MoreApp.signIn(main, "13800000001", "momo123");
        Activity auth = MoreApp.open(main, R.id.menu_more_creator);
        assertTrue(auth instanceof CreatorAuthenticationActicity);
        MoreApp.tap(auth, R.id.menu_authentication_personal_text);
        MoreApp.waitFor(() -> auth.findViewById(R.id.name_edit) != null && auth.findViewById(R.id.name_edit).isShown());
        assertTrue(auth.findViewById(R.id.menu_idcard_front_frame).isShown());
    }
}
