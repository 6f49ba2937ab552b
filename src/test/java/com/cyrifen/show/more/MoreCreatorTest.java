package com.cyrifen.show.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bubing.camera.models.ResultPhoto;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.more.CreatorAuthenticationActicity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Creator certification from the More tab: personal or company, the enrolment form with its ID images, the fee order. */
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

    /** Picks a photo for an image slot of the form through the album of the photo sheet. */
    private static byte[] pick(Activity auth, int slot, String name) throws Exception {
        byte[] jpeg = ("photo " + name).getBytes();
        File photo = new File(auth.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(jpeg);
        }
        MoreApp.tap(auth, slot);
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_album_text).performClick();
        ShadowActivity.IntentForResult album = shadowOf(auth).getNextStartedActivityForResult();
        ArrayList<ResultPhoto> photos = new ArrayList<>();
        photos.add(new ResultPhoto(photo.getPath()));
        shadowOf(auth).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        return jpeg;
    }

    @Test
    public void aCompanyEnrolsWithItsIdImagesAndOnceApprovedItsFeeOrderStaysUnpaid() throws Exception {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        MoreApp.signIn(main, "13800000000", "admin123");
        String token = ((SnapShowApplication) main.getApplication()).getUserToken().getAuth().getToken();
        // The device's gallery, which the album of the photo sheet opens.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.PickActivity";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);

        Activity auth = MoreApp.open(main, R.id.menu_more_creator);
        MoreApp.tap(auth, R.id.menu_authentication_organization_text);
        MoreApp.waitFor(() -> auth.findViewById(R.id.name_edit) != null && auth.findViewById(R.id.name_edit).isShown());
        ((EditText) auth.findViewById(R.id.name_edit)).setText("Admin Studio");
        ((EditText) auth.findViewById(R.id.email_edit)).setText("studio@admin.example");
        ((EditText) auth.findViewById(R.id.mobile_edit)).setText("13800000000");
        ((EditText) auth.findViewById(R.id.contacts_edit)).setText("Admin");
        byte[] front = pick(auth, R.id.menu_idcard_front_frame, "front.jpg");
        pick(auth, R.id.menu_idcard_back_frame, "back.jpg");
        pick(auth, R.id.menu_organization_business_frame, "license.jpg");
        MoreApp.tap(auth, R.id.agreement_checkbox_layout);
        MoreApp.tap(auth, R.id.menu_update_text);
        TextView[] state = new TextView[1];
        MoreApp.waitFor(() -> (state[0] = auth.findViewById(R.id.state_text)) != null && state[0].isShown());
        assertEquals(auth.getString(R.string.text_creator_authentication_thanks), state[0].getText().toString());
        assertEquals("submit", MoreApp.api("GET", "api/v10/developer/query", token, null)
                .getAsJsonObject("data").get("audit_status").getAsString());
        int me = ((SnapShowApplication) main.getApplication()).getUserToken().getUser().getId();
        assertArrayEquals(front, AppLauncher.server.ossObjects().get("developer/" + me + "/card_front.jpg"));
        MoreApp.tap(auth, R.id.menu_back_text);
        assertTrue(auth.isFinishing());

        // Approved by the operators, the applicant comes back to pay the fee.
        AppLauncher.server.approveCreator("13800000000");
        Activity fee = MoreApp.open(main, R.id.menu_more_creator);
        GridView platforms = fee.findViewById(R.id.platformGridView);
        MoreApp.waitFor(() -> platforms != null && platforms.getAdapter() != null && platforms.getAdapter().getCount() > 0);
        String price = MoreApp.api("GET", "api/v10/pay/dev", token, null).getAsJsonObject("data").get("price").getAsString();
        assertTrue(((TextView) fee.findViewById(R.id.describe_text)).getText().toString().contains(price));
        for (int i = 0; i < platforms.getAdapter().getCount(); i++) {
            View item = platforms.getAdapter().getView(i, null, platforms);
            if (fee.getString(R.string.pay_platform_zhifubao).equals(((TextView) item.findViewById(R.id.title_text)).getText().toString())) {
                item.findViewById(R.id.item_layout).performClick();
            }
        }
        ShadowToast.reset();
        MoreApp.tap(fee, R.id.menu_back_text);
        MoreApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The pay SDK's refusal ("payment failed" or "repeated request").
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches(".*(\u652f\u4ed8\u5931\u8d25|\u91cd\u590d\u8bf7\u6c42).*"));
        assertEquals("pay", MoreApp.api("GET", "api/v10/developer/query", token, null)
                .getAsJsonObject("data").get("audit_status").getAsString());
    }
}
