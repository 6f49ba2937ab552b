/*
 * Shows a contact screen with a version label and the device id, and records an analytics event
 * when the page loads. One click handler serves the back button, an email link and a QQ group
 * link. Each link is opened through an Intent, and a toast is shown if no app can take it. The
 * view-contract methods and setupActivityComponent have empty bodies, so they have no effect here.
 */
package com.cyrifen.show.ui.main.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrifen.mana.util.DeviceUtils;
import com.cyrifen.show.R;
import com.cyrifen.show.dialog.libbar.StatusBarHelper;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.show.ui.main.BaseActivityPresenter;
import com.cyrifen.show.ui.main.VideoSquareContract;
import com.cyrifen.show.util.Analytics;
import com.cyrifen.show.util.ToastUtil;

/**
 * <pre>
 *     desc   :联系我们 的activity
 * </pre>
 */
@Route(path = "/ui/main/feedback")
public class FeedBackActivity extends BaseActivity<BaseActivityPresenter> implements VideoSquareContract.VideoSquareView{


    @BindView(R.id.feedback_version)
    TextView feedback_version;
    @BindView(R.id.feedback_phone_ID)
    TextView feedback_phone_ID;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    protected StatusBarHelper statusBar;
    /**
     * Called from onCreate after super.onCreate; it applies the dark status-bar font setting and
     * then attaches the statuBarView from the layout.
     */
    protected void initStatusBar() {
        statusBar = StatusBarHelper.with(this);
        statusBar.darkFont(true, 0.2f);
        statusBar.init();
        statusBar.statusBarView(findViewById(R.id.statuBarView));

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void navigateTo(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    /**
     * Left empty, so this activity sets up no component of its own here.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolBar_title.setText(getString(R.string.feedback_title));
        String version;
        // Both sides are the same literal, so the check always passes and the first label is the
        // one shown.
        if ("release".equals("release")) {
            version = "虚拟偶像 v1.2.0(180925)";
        } else {
            version = "虚拟偶像 v1.2.0(180925_beta)";
        }
        feedback_version.setText(version);
        // The device id is shown alongside the version label on the contact screen.
        feedback_phone_ID.setText(DeviceUtils.getDeviceId(this));
        Analytics.onEvent(this, Analytics.FEEDBACK_PAGE);
    }

    /**
     * ButterKnife routes all three views to this one method, which tells them apart by view id.
     */
    @OnClick({R.id.toolBar_back, R.id.feedback_email, R.id.feedback_qq})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                finish();
                break;
            case R.id.feedback_email:
                Analytics.onEvent(this, Analytics.FEEDBACK_EMAIL);
                sendFeedbackEmail();
                break;
            case R.id.feedback_qq:
                // startActivity throws when no installed app handles the link's scheme; the catch
                // turns that into a toast instead of a crash.
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(this, getString(R.string.feedback_qq_failed));
                }
                break;


        }
    }

    private void sendFeedbackEmail() {
        try {
            Intent email = new Intent();
            // ACTION_SENDTO with a mailto: URI offers only email apps, with the address taken from
            // a string resource.
            email.setAction(Intent.ACTION_SENDTO);
            email.setData(Uri.parse("mailto:" + getString(R.string.feedback_email)));
            startActivity(email);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, getString(R.string.feedback_email_failed));
        }
    }



}
