/*
 * Shows a titled screen with a piece of URL text that the user can copy to the clipboard, plus a
 * back button. The view callbacks are empty. All behavior is in initData, which sets the title,
 * and click, which copies the text or closes the screen.
 */
package com.cyrifen.show.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.show.R;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.ui.main.BaseActivityPresenter;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.FunctionTools;

import javax.inject.Inject;

/**
 *
 * 我的作品
 *
 */
@Route(path = "/app/MyProductionActivity")
public class MyProductionActivity extends BaseActivity<BaseActivityPresenter> implements ViewContracts.BaseStubView {
    @Inject DataManager dataManager;

    @BindView(R.id.toolBar_title) TextView toolBar_title; //顶部条-标题
    @BindView(R.id.url_text) TextView url_text;

    private Context context;
    private Activity activity;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the activity component with this activity in its module and injects this
        // activity's @Inject fields.
        AppComponentImpl.builder().appComponent(appComponent).activityModule(new ActivityModule(this)).build().injectMyProductionActivity(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showSettings(String s) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_production;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Resizes the status-bar placeholder view through AppUtils before the title is set.
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));

        context = this;
        activity = this;

        toolBar_title.setText(getString(R.string.text_userinfo_my_works));
    }

    @OnClick({R.id.toolBar_back, R.id.copy_text})
    public void click(View view)
    {
        switch (view.getId())
        {
            case R.id.copy_text:
                if (ClickThrottle.isFastClick(500)) return;
                // Copies url_text's content with surrounding whitespace trimmed; taps within 500
                // ms of the previous one are ignored.
                FunctionTools.copyToClipboard(context, url_text.getText().toString().trim());
                break;
            case R.id.toolBar_back:
                // Back is not throttled and simply closes the screen.
                finish();
                break;
        }
    }
}
