package com.cyrifen.show.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.ThanksDialog;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.main.WebViewActivity;
import com.cyrifen.show.util.AppUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/**
 * Push -> web page: with a clicked notification's body pending, the main screen opens the pushed survey
 * in the app's web page; when the page sends its answers the survey reward is paid and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void pushedSurveyOpensInTheWebPageAndItsAnswerIsRewarded() {
        String body = "{\"extra\":{\"url\":\"https://wj.qq.com/s/77\",\"type\":\"wenjuan\",\"code\":\"S77\"}}";
        // What the push click screen stores before relaunching (PushClickTest goes through the click).
        RuntimeEnvironment.getApplication().getSharedPreferences(SnapShowApplication.APP_SHARENAME, 0).edit()
                .putString(SnapShowApplication.KEY_UMENG_DATA, body).commit();
        MainActivity main = Shell.launch();
        Intent page = Shell.started(WebViewActivity.class);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.mWebView);
        assertEquals("https://wj.qq.com/s/77", shadowOf(view).getLastLoadedUrl());

        SnapShowApplication app = (SnapShowApplication) main.getApplication();
        int money = Integer.parseInt(AppUtils.getUserData(app.getUserToken()).getMoney());
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, request("https://wj.qq.com/sur/collect_answer?sid=77"));
        Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ThanksDialog);
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(Shell.screen(thanks).contains("5"));
        assertEquals(money + 5, Integer.parseInt(AppUtils.getUserData(app.getUserToken()).getMoney()));
    }

    /** The survey's reward dialog shows its button, and the button closes it. */
    @Test
    public void surveyRewardDialogClosesThroughItsButton() {
        WebView view = pushedSurveyPage().findViewById(R.id.mWebView);
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, request("https://wj.qq.com/sur/collect_answer?sid=78"));
        Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ThanksDialog);
        Dialog thanks = ShadowDialog.getLatestDialog();
        View button = thanks.findViewById(R.id.menu_right_text);
        assertEquals(View.VISIBLE, button.getVisibility());
        Shell.tap(button);
        assertFalse(thanks.isShowing());
    }

    /** The pushed survey has no title of its own, so the page's titles show; each is fitted from the same size. */
    @Test
    public void pageTitlesOfAPushedSurveyKeepTheirSize() {
        WebViewActivity web = pushedSurveyPage();
        WebView view = web.findViewById(R.id.mWebView);
        TextView title = web.findViewById(R.id.toolBar_title);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Our survey on videos");
        float size = title.getTextSize();
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Our survey on videos");
        assertEquals("Our survey on videos", title.getText().toString());
        assertEquals(size, title.getTextSize(), 0f);
    }

    /** A pushed survey (78), pending as the push click screen leaves it, opened by the main screen in the web page. */
    private static WebViewActivity pushedSurveyPage() {
        RuntimeEnvironment.getApplication().getSharedPreferences(SnapShowApplication.APP_SHARENAME, 0).edit()
                .putString(SnapShowApplication.KEY_UMENG_DATA,
                        "{\"extra\":{\"url\":\"https://wj.qq.com/s/78\",\"type\":\"wenjuan\",\"code\":\"S78\"}}").commit();
        Shell.launch();
        return Robolectric.buildActivity(WebViewActivity.class, Shell.started(WebViewActivity.class)).setup().get();
    }

    /** The request the page's engine hands the client when the survey sends its answers. */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "POST";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
