package com.cyrifen.show.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.cyrifen.mana.base.BaseApplication;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.AvatarChoiceDialog;
import com.cyrifen.show.ui.browseimg.JBrowseImgActivity;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.more.PerfectInformationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The More tab's profile page: password sign-in, log out, developer status, my idol, clear cache, avatars, nickname, avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class MoreProfileTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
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
        MainActivity main = MoreApp.signedIn();
        String token = ((SnapShowApplication) main.getApplication()).getUserToken().getAuth().getToken();
        MoreApp.tap(main, R.id.menu_app_exit);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MoreApp.waitFor(() -> MoreApp.text(main, R.id.user_name).equals(main.getString(R.string.text_userinfo_no_login)));
        assertNotEquals(token, ((SnapShowApplication) main.getApplication()).getUserToken().getAuth().getToken());
        assertEquals("guest", ((SnapShowApplication) main.getApplication()).getUserToken().getUser().getNickname());
    }

    @Test
    public void myWorksAsksForDeveloperStatusAndMyIdolForTheFollowedIdol() {
        MainActivity main = MoreApp.signedIn();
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
        MainActivity main = MoreApp.signedIn();
        assertTrue(MoreApp.open(main, R.id.user_image) instanceof JBrowseImgActivity);
        DataManager prefs = ((BaseApplication) main.getApplication()).getAppComponent().dataManager();
        // Saved untouched, the preselected first male avatar is recorded.
        MoreApp.tap(main, R.id.menu_avatar_group);
        AvatarChoiceDialog dialog = (AvatarChoiceDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.menu_save_avatar).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), !dialog.isShowing());
        assertEquals(1, prefs.getInt("ACTION_UNITY_AVATAR_SEX", -1));
        assertEquals(View.GONE, MoreApp.more(main).getView().findViewById(R.id.avatar_group_text).getVisibility());
        MoreApp.tap(main, R.id.menu_avatar_group);
        GridView females = dialog.findViewById(R.id.femaleWrapGridView);
        females.getAdapter().getView(0, null, females).performClick();
        dialog.findViewById(R.id.menu_save_avatar).performClick();
        assertEquals(0, prefs.getInt("ACTION_UNITY_AVATAR_SEX", -1));
    }

    @Test
    public void aSavedNicknameShowsOnTheMoreTabAndATakenOneIsRefused() {
        MainActivity main = MoreApp.signedIn();
        PerfectInformationActivity form = (PerfectInformationActivity) MoreApp.open(main, R.id.userinfo_change_image);
        ((EditText) form.findViewById(R.id.nickname_edit)).setText("Momo");
        MoreApp.tap(form, R.id.sex_text);
        MoreApp.tap(form, R.id.menu_male_text);
        ShadowToast.reset();
        MoreApp.tap(form, R.id.menu_commit);
        MoreApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("this nickname is taken", ShadowToast.getTextOfLatestToast());
        String token = ((SnapShowApplication) main.getApplication()).getUserToken().getAuth().getToken();
        assertTrue(!form.isFinishing() && "admin".equals(MoreApp.api("GET", "api/v1/profile", token, null).getAsJsonObject("data").get("nickname").getAsString()));
        ((EditText) form.findViewById(R.id.nickname_edit)).setText("Captain");
        MoreApp.tap(form, R.id.menu_commit);
        MoreApp.waitFor(form::isFinishing);
        assertEquals("Captain", MoreApp.text(main, R.id.user_name));
    }

    @Test
    public void anAlbumPhotoCroppedAndSavedBecomesTheAvatar() throws Exception {
        MainActivity main = MoreApp.signedIn();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PerfectInformationActivity form = (PerfectInformationActivity) MoreApp.open(main, R.id.userinfo_change_image);
        MoreApp.tap(form, R.id.user_header_frame);
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_album_text).performClick();
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        File photo = new File(form.getFilesDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("the album photo".getBytes());
        }
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The system's crop screen writes the cut-out where the app asked.
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        byte[] cropped = "the cropped face".getBytes();
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            out.write(cropped);
        }
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        MoreApp.tap(form, R.id.sex_text);
        MoreApp.tap(form, R.id.menu_male_text);
        MoreApp.tap(form, R.id.menu_commit);
        MoreApp.waitFor(form::isFinishing);
        String avatar = ((SnapShowApplication) main.getApplication()).getUserToken().getUser().getAvatar().getUrl();
        assertArrayEquals(cropped, AppLauncher.server.ossObjects().get(avatar.replaceFirst("^.*/snapshow/", "")));
    }
}
