package com.cyrifen.show.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.AvatarChoiceDialog;
import com.cyrifen.show.ui.browseimg.JBrowseImgActivity;
import com.cyrifen.show.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The More tab's profile page: password sign-in, log out, developer status, my idol, clear cache, avatars. */
@RunWith(RobolectricTestRunner.class)
public class MoreProfileTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    private static MainActivity signedIn() {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        MoreApp.signIn(main, "13800000000", "admin123");
        return main;
    }

    @Test
    public void passwordSignInShowsTheProfileAndAWrongPasswordTheServersRefusal() {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        assertTrue(!MoreApp.signIn(main, "13800000001", "nottheone").isFinishing());
        assertEquals("wrong phone number or password", ShadowToast.getTextOfLatestToast());
        MoreApp.signIn(main, "13800000001", "momo123");
        assertEquals("Momo", MoreApp.text(main, R.id.user_name));
        assertEquals("Momo", ((SnapShowApplication) main.getApplication()).getUserToken().getUser().getNickname());
    }

    @Test
    public void logOutGoesBackToAnAnonymousLogin() {
        MainActivity main = signedIn();
        String token = ((SnapShowApplication) main.getApplication()).getUserToken().getAuth().getToken();
        MoreApp.tap(main, R.id.menu_app_exit);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MoreApp.waitFor(() -> MoreApp.text(main, R.id.user_name).equals(main.getString(R.string.text_userinfo_no_login)));
        assertNotEquals(token, ((SnapShowApplication) main.getApplication()).getUserToken().getAuth().getToken());
        assertEquals("guest", ((SnapShowApplication) main.getApplication()).getUserToken().getUser().getNickname());
    }

    @Test
    public void myWorksAsksForDeveloperStatusAndMyIdolForTheFollowedIdol() {
        MainActivity main = signedIn();
        ShadowToast.reset();
        MoreApp.tap(main, R.id.menu_my_works);
        MoreApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.text_not_creator_developer), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        MoreApp.tap(main, R.id.user_idolspace_layout);
        MoreApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.toast_idollist_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsTheNewSize() throws Exception {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "big.bin"))) {
            out.write(new byte[4096]);
        }
        ShadowToast.reset();
        MoreApp.tap(main, R.id.menu_cache_clear);
        MoreApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.toast_cache_clear), ShadowToast.getTextOfLatestToast());
        assertEquals("0B", MoreApp.text(main, R.id.cache_clear_text));
        assertTrue(!new File(main.getCacheDir(), "big.bin").exists());
    }

    @Test
    public void avatarOpensTheViewerAndTheAvatarChoiceIsSaved() {
        MainActivity main = signedIn();
        assertTrue(MoreApp.open(main, R.id.user_image) instanceof JBrowseImgActivity);
        MoreApp.tap(main, R.id.menu_avatar_group);
        AvatarChoiceDialog dialog = (AvatarChoiceDialog) ShadowDialog.getLatestDialog();
        GridView males = dialog.findViewById(R.id.maleWrapGridView);
        males.getAdapter().getView(0, null, males).performClick();
        dialog.findViewById(R.id.menu_save_avatar).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), !dialog.isShowing());
        assertEquals(View.GONE, MoreApp.more(main).getView().findViewById(R.id.avatar_group_text).getVisibility());
    }
}
