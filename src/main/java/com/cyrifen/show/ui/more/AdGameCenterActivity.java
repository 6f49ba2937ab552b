/*
 * Hosts a web game from the Prisatra game SDK under the app's toolbar. initView names the layout.
 * initData then sets the title, attaches the game web view to this activity, registers the
 * activity as the SDK's reward-video listener, starts the SDK with the app's account (this activity
 * is its GameAdInfo and init callback) and asks the SDK to show the game. The listener and
 * init callbacks only write log lines, and the view-contract methods are empty. Dependencies
 * arrive through setupActivityComponent and views through Butterknife binding.
 */
package com.cyrifen.show.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisatra.sdk.gamesdk.AdInfo;
import com.prisatra.sdk.gamesdk.GameAdInfo;
import com.prisatra.sdk.gamesdk.PrisatraGameSdk;
import com.prisatra.sdk.gamesdk.IJzInitGameSdkCallback;
import com.prisatra.sdk.gamesdk.JzMessage;
import com.prisatra.sdk.gamesdk.listener.RewardAdListener;
import com.prisatra.sdk.gamesdk.webview.JzGameWebViewBar;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.ui.main.BaseActivityPresenter;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Registered with ARouter under this path, so other screens open it by route string rather than by
 * class.
 */
@Route(path = "/app/AdGameCenterActivity")
public class AdGameCenterActivity extends BaseActivity<BaseActivityPresenter> implements ViewContracts.BaseStubView,
        IJzInitGameSdkCallback, RewardAdListener, GameAdInfo {
    /**
     * Filled when setupActivityComponent calls inject(this).
     */
    @Inject
    DataManager manager;
    @BindView(R.id.toolBar_title) TextView toolBar_title;
    @BindView(R.id.mGameWebView) JzGameWebViewBar mGameWebView;

    /**
     * Only the back button is bound here; it closes the screen.
     */
    @OnClick({ R.id.toolBar_back })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                finish();
                break;
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ad_game_center;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));
        toolBar_title.setText(getString(R.string.text_userinfo_game_center));
        // The web view is tied to this activity and the listener is registered before showWebGame.
        // Reward-video events raised once the game starts then reach this activity's callbacks.
        mGameWebView.setActivity(this);
        PrisatraGameSdk.getInstance().setJzTTRewardVideoAdListenerCallBack(this);
        PrisatraGameSdk.getInstance().jzInitGame(getApplicationContext(), this, this, false);
        PrisatraGameSdk.getInstance().showWebGame(mGameWebView);
    }

    @Override
    public void jzInitGameSdkCallback(JzMessage message) {
        // Logs the whole JzMessage serialized to JSON by Gson, so every field the SDK sent appears
        // in the log.
        Logger2.log(true, TAG, "jzInitGameSdkCallback paramJzMessage：" + new Gson().toJson(message));

        message.getMessage().contains("OK");
    }

    /**
     * The app's account on the game centre server and its ad slots for the games (gamesdk_config.xml).
     */
    @Override
    public String getClientId() {
        return getString(R.string.game_client_id);
    }

    @Override
    public String getClientSecret() {
        return getString(R.string.game_client_secret);
    }

    @Override
    public String getHost() {
        return getString(R.string.game_host);
    }

    @Override
    public List<AdInfo> getAdInfoList() {
        List<AdInfo> list = new ArrayList<>();
        for (String json : getResources().getStringArray(R.array.game_ad_infos)) {
            list.add(AdInfo.createAdInfoFromString(json));
        }
        return list;
    }

    /**
     * The view-contract methods do nothing: this screen shows no messages, loading state or
     * settings through them.
     */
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
            .injectAdGameCenterActivity(this);
    }

    @Override
    public void onAdClose() {
        Logger2.log(true, TAG, "onAdClose");
    }

    @Override
    public void onAdShow() {
        Logger2.log(true, TAG, "onAdShow");
    }

    @Override
    public void onAdVideoBarClick() {
        Logger2.log(true, TAG, "onAdVideoBarClick");
    }

    @Override
    public void onRewardVerify(final String s) {
        Logger2.log(true, TAG, "onRewardVerify s：" + s);
    }

    @Override
    public void onRewardVideoAdLoad() {
        Logger2.log(true, TAG, "onRewardVideoAdLoad");
    }

    @Override
    public void onRewardVideoCached() {
        Logger2.log(true, TAG, "onRewardVideoCached");
    }

    @Override
    public void onRewardVideoError(final int i, final String s) {
        // Logs the error code and text passed by the SDK together on one line.
        Logger2.log(true, TAG, "onRewardVideoError i：" + i + " s：" + s);
    }

    @Override
    public void onSkippedVideo() {
        Logger2.log(true, TAG, "onSkippedVideo");
    }

    @Override
    public void onVideoComplete() {
        Logger2.log(true, TAG, "onVideoComplete");
    }

    @Override
    public void onVideoError() {
        Logger2.log(true, TAG, "onVideoError");
    }

    @Override
    protected void onDestroy() {
        PrisatraGameSdk.getInstance().setJzTTRewardVideoAdListenerCallBack(null);
        // The base class teardown runs before the log line.
        super.onDestroy();

        Logger2.log(true, TAG, "onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger2.log(true, TAG, "onResume");

    }
}
