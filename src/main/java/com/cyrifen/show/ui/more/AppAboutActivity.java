/*
 * About screen showing the app version, a unity version and, when one is stored, a resource
 * version; it can also open the privacy agreement in an in-app web view. initData fills fixed
 * version texts and reads the resource version from DataManager under
 * "ACTION_UNITY_RESOURCE_VERSION". Dependencies come from setupActivityComponent, views and clicks
 * from Butterknife.
 */
package com.cyrifen.show.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.ui.main.BaseActivityPresenter;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;

import javax.inject.Inject;

@Route(path = "/app/AppAboutActivity")
public class AppAboutActivity extends BaseActivity<BaseActivityPresenter> implements ViewContracts.BaseStubView {
    @Inject
    DataManager manager;
    @BindView(R.id.toolBar_title) TextView toolBar_title;
    @BindView(R.id.app_version_text) TextView app_version_text;
    @BindView(R.id.unity_version_text) TextView unity_version_text;
    @BindView(R.id.resource_version_frame) FrameLayout resource_version_frame;
    @BindView(R.id.resource_version_text) TextView resource_version_text;

    /**
     * Both bound clicks arrive here and are told apart by view id.
     */
    @OnClick({ R.id.toolBar_back, R.id.privacy_agreement_frame })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                finish();
                break;
            case R.id.privacy_agreement_frame:
                // Navigates through ARouter to the web view route in group "app", passing the page
                // title and address as string extras named title and url.
                ARouter.getInstance().build("/app/WebViewActivity", "app")
                        .withString("title", getString(R.string.text_about_privacy_agreement))
                        .withString("url", "https://app.example/apphelp/provision.html")
                        .navigation();
                break;
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_app_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));
        toolBar_title.setText(getString(R.string.text_about_title));
        // Both version texts are fixed strings in this method, not values read from the package or
        // from storage.
        app_version_text.setText("2.1.29(200812)");
        unity_version_text.setText("2.1.27");

        // The default "0" stands for nothing stored. The frame is hidden when the value is empty
        // or "0": a stored "15" shows 15, while a missing key hides the row. The text is set in
        // either case, and only visibility changes.
        final String unityResourceVersionString = manager.getString("ACTION_UNITY_RESOURCE_VERSION", "0");
        resource_version_frame.setVisibility(TextUtils.isEmpty(unityResourceVersionString) || unityResourceVersionString.equals("0") ? View.GONE : View.VISIBLE);
        resource_version_text.setText(unityResourceVersionString);
    }

    @Override
    public void showMessage(String message) {}
    @Override
    public void launchActivity(Intent intent) {}
    @Override
    public void killMyself() {}

    @Override
    public void showSettings(String key) {}

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl.builder()
            .appComponent(appComponent)
            .activityModule(new ActivityModule(this))
            .build()
            .injectAppAboutActivity(this);
    }
}
