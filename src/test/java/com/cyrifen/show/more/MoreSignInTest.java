package com.cyrifen.show.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.main.WebViewActivity;
import com.cyrifen.show.ui.more.LoginActivity;
import com.cyrifen.show.ui.more.PerfectInformationActivity;
import com.cyrifen.show.ui.more.ResetPasswordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in screen: SMS code, registration, reset password, and the outside sign-ins, which are not installed here. */
@RunWith(RobolectricTestRunner.class)
public class MoreSignInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    private static void code(LoginActivity login, String phone) {
        MoreApp.tap(login, R.id.menu_login_code);
        MoreApp.waitFor(() -> MoreApp.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.login_code_edit)).setText(MoreApp.smsCode(phone));
    }

    @Test
    public void smsCodeSignsInAnExistingAccount() {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        LoginActivity login = MoreApp.phoneStep(main, "13800000000");
        MoreApp.tap(login, R.id.login_mode_code_text);
        code(login, "13800000000");
        MoreApp.tap(login, R.id.menu_commit_code);
        MoreApp.waitFor(login::isFinishing);
        MoreApp.waitFor(() -> "admin".equals(MoreApp.text(main, R.id.user_name)));
    }

    private static PerfectInformationActivity register(MainActivity main, String phone) {
        LoginActivity login = MoreApp.phoneStep(main, phone);
        assertEquals(main.getString(R.string.menu_register), ((TextView) login.findViewById(R.id.menu_commit_code)).getText().toString());
        code(login, phone);
        ((EditText) login.findViewById(R.id.login_code_psd_edit)).setText("secret99");
        MoreApp.tap(login, R.id.menu_commit_code);
        return MoreApp.next(PerfectInformationActivity.class);
    }

    private static String newPhone() {
        return "139" + (10000000 + System.nanoTime() % 89999999);
    }

    @Test
    public void aNewPhoneRegistersWithCodeAndPasswordThenGoesOnToTheProfileForm() {
        String phone = newPhone();
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        PerfectInformationActivity form = register(main, phone);
        assertTrue(form.getIntent().getBooleanExtra("isPerfect", false));
        assertEquals("user" + phone.substring(7), ((SnapShowApplication) main.getApplication()).getUserToken().getUser().getNickname());
    }

    @Test
    public void theProfileFormChecksTheNicknameAndSavesItWithTheSex() {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        PerfectInformationActivity form = register(main, newPhone());
        EditText nickname = form.findViewById(R.id.nickname_edit);
        View checked = form.findViewById(R.id.nickname_checked);
        ShadowToast.reset();
        nickname.setText("Momo");
        nickname.requestFocus();
        nickname.clearFocus();
        MoreApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("this nickname is taken", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, checked.getVisibility());
        String mine = "N" + System.nanoTime() % 100000000;
        nickname.setText(mine);
        nickname.requestFocus();
        nickname.clearFocus();
        MoreApp.waitFor(() -> checked.getVisibility() == View.VISIBLE);
        MoreApp.tap(form, R.id.sex_text);
        MoreApp.tap(form, R.id.menu_male_text);
        MoreApp.tap(form, R.id.menu_commit);
        MoreApp.waitFor(form::isFinishing);
        assertEquals(mine, ((SnapShowApplication) main.getApplication()).getUserToken().getUser().getNickname());
        assertEquals("\u7537", ((SnapShowApplication) main.getApplication()).getUserToken().getUser().getSex());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        LoginActivity login = MoreApp.phoneStep(main, "13800000001");
        ResetPasswordActivity reset = (ResetPasswordActivity) MoreApp.open(login, R.id.forget_password_text);
        assertEquals("13800000001", ((EditText) reset.findViewById(R.id.reset_phone_edit)).getText().toString());
        MoreApp.tap(reset, R.id.reset_code_text);
        MoreApp.waitFor(() -> MoreApp.smsCode("13800000001") != null);
        ((EditText) reset.findViewById(R.id.reset_code_edit)).setText(MoreApp.smsCode("13800000001"));
        ((EditText) reset.findViewById(R.id.reset_psd_edit)).setText("momo123");
        MoreApp.tap(reset, R.id.reset_commit_text);
        MoreApp.waitFor(reset::isFinishing);
        assertEquals(main.getString(R.string.reset_password_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePrivacyLinkOpensThePrivacyPolicy() {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        LoginActivity login = (LoginActivity) MoreApp.open(main, R.id.user_image);
        TextView agreement = login.findViewById(R.id.login_agreement_text);
        String privacy = main.getString(R.string.text_login_agreement_privacy);
        int at = agreement.getText().toString().lastIndexOf(privacy) + 1;
        ((Spanned) agreement.getText()).getSpans(at, at, ClickableSpan.class)[0].onClick(agreement);
        TextView title = MoreApp.next(WebViewActivity.class).findViewById(R.id.toolBar_title);
        assertEquals(privacy, title.getText().toString());
    }

    @Test
    public void outsideSignInsAnswerNotInstalled() {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        LoginActivity login = (LoginActivity) MoreApp.open(main, R.id.user_image);
        int[][] cases = {{R.id.login_wechat_image, R.string.apk_installed_wechat}, {R.id.login_qq_image, R.string.apk_installed_QQ},
                {R.id.login_kwai_image, R.string.apk_installed_kwai}, {R.id.login_douyin_image, R.string.apk_installed_Douyin}};
        for (int[] c : cases) {
            ShadowToast.reset();
            MoreApp.tap(login, c[0]);
            assertEquals(main.getString(c[1]), ShadowToast.getTextOfLatestToast());
        }
        assertTrue(!login.isFinishing());
    }
}
