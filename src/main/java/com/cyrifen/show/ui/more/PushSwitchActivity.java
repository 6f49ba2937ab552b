/*
 * Shows four push-notification switches, loads their state from the server through the presenter,
 * and saves all four whenever any one is toggled. initData hides the switches, wires their
 * listeners, then asks the presenter for the current settings; onGetSuccess shows the switches
 * only when data arrived. Each toggle builds a complete PushData from the new value plus the other
 * three switches' current states and hands it to putPushData. The presenter answers with
 * onPutSuccess or onPutFail, and both resync the switches through setCheckedNoEvent so that the
 * resync does not trigger another save.
 */
package com.cyrifen.show.ui.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kyleduo.switchbutton.SwitchButton;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.model.entity.PushData;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.mana.data.DataManager;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Registered under this route path so it can be opened through ARouter by path rather than by
 * class.
 */
@Route(path = "/app/PushSwitchActivity")
public class PushSwitchActivity extends BaseActivity<PushSwitchPresenter> implements ViewContracts.PushView {
    
    @BindView(R.id.toolBar_title) TextView toolBar_title;
    @BindView(R.id.push_platform_bulletin_frame) FrameLayout push_platform_bulletin_frame;
    @BindView(R.id.switchbutton_platform_bulletin) SwitchButton switchbutton_platform_bulletin;
    @BindView(R.id.push_activity_notice_frame) FrameLayout push_activity_notice_frame;
    @BindView(R.id.switchbutton_activity_notice) SwitchButton switchbutton_activity_notice;
    @BindView(R.id.push_interactive_news_frame) FrameLayout push_interactive_news_frame;
    @BindView(R.id.switchbutton_interactive_news) SwitchButton switchbutton_interactive_news;
    @BindView(R.id.push_subscription_dynamics_frame) FrameLayout push_subscription_dynamics_frame;
    @BindView(R.id.switchbutton_subscription_dynamics) SwitchButton switchbutton_subscription_dynamics;
    @BindView(R.id.loadImage) ImageView loadImage;

    /**
     * Stays null until initData runs, so getLoadDialog returns null if the presenter asks earlier.
     */
    LoadingDialog loadDialog = null;

    /**
     * Last settings the server confirmed, used to put the switches back when a save fails.
     */
    private PushData savedPushData = null;
    
    @Inject
    DataManager injectedManager;
    /**
     * Assigned in initData and passed into every presenter call, so it must be set before
     * getPushData or savePushSettings run.
     */
    SnapShowApplication appInstance;
    Context activityContext;
    
    
    /**
     * These view callbacks are left empty; the presenter reports errors with its own toasts
     * instead of calling showMessage.
     */
    @Override
    public void launchActivity(Intent intent) {

    }
    @Override
    public void killMyself() {

    }

    @Override
    public void showMessage(String error_reason) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_push_switch; 
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the activity component on top of the shared AppComponent with an ActivityModule
        // bound to this activity, then injects this activity's @Inject members.
        AppComponentImpl.builder()
                .manaComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectPushSwitchActivity(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Resizes the placeholder view under the status bar before anything else is laid out.
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));

        appInstance = (SnapShowApplication) getApplication();
        loadDialog = new LoadingDialog(this);
        // These three fields must be assigned before the listeners below can fire and before the
        // fetch at the end of this method.
        activityContext = PushSwitchActivity.this;

        toolBar_title.setText(getString(R.string.text_setting_push_switch));

        // Switches start hidden so the user cannot toggle them before the server state is known;
        // onGetSuccess shows them only for non-null data.
        switchbutton_platform_bulletin.setVisibility(View.GONE);
        switchbutton_activity_notice.setVisibility(View.GONE);
        switchbutton_interactive_news.setVisibility(View.GONE);
        switchbutton_subscription_dynamics.setVisibility(View.GONE);

        // Each listener passes its own new state from isChecked and reads the other three switches
        // as they stand, so every save sends the full set of four flags.
        switchbutton_platform_bulletin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                Logger2.log("!!! ### switchbutton_platform_bulletin isChecked::");
                savePushSettings(isChecked, switchbutton_activity_notice.isChecked(), switchbutton_interactive_news.isChecked(), switchbutton_subscription_dynamics.isChecked());
            }
        });
        switchbutton_activity_notice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                savePushSettings(switchbutton_platform_bulletin.isChecked(), isChecked, switchbutton_interactive_news.isChecked(), switchbutton_subscription_dynamics.isChecked());
            }
        });
        switchbutton_interactive_news.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                savePushSettings(switchbutton_platform_bulletin.isChecked(), switchbutton_activity_notice.isChecked(), isChecked, switchbutton_subscription_dynamics.isChecked());
            }
        });
        switchbutton_subscription_dynamics.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                savePushSettings(switchbutton_platform_bulletin.isChecked(), switchbutton_activity_notice.isChecked(), switchbutton_interactive_news.isChecked(), isChecked);
            }
        });

        // Called last, so the views, fields and listeners all exist before the response can reach
        // onGetSuccess.
        mPresenter.getPushData(activityContext, appInstance);
    }

    @OnClick({R.id.toolBar_back})
    public void click(View view){
        switch (view.getId()){
            case R.id.toolBar_back:
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread when an AppExitEvent is posted, closing this screen together with
     * the rest of the app.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent appExitEvent){
        Logger2.log(TAG + "onAppExitEvent ：");
		finish();
    }

    /**
     * Maps bulletin to announcement, activity notice to activity, interactive news to interactive
     * and subscription dynamics to subscribe; turning on activity notice with the others off sends
     * announcement=false, activity=true, interactive=false, subscribe=false.
     */
    private void savePushSettings(boolean tmppush_platform_bulletin, boolean tmppush_activity_notice, boolean tmppush_interactive_news, boolean tmppush_subscription_dynamics){
        PushData tmppushData = new PushData();

        tmppushData.setAnnouncement(tmppush_platform_bulletin);
        tmppushData.setActivity(tmppush_activity_notice);
        tmppushData.setInteractive(tmppush_interactive_news);
        tmppushData.setSubscribe(tmppush_subscription_dynamics);

        mPresenter.putPushData(activityContext, appInstance, tmppushData);
    }

    /**
     * Null data is ignored, leaving the switches as they are. Only switches that differ are
     * changed, and setCheckedNoEvent keeps the listeners from firing, so a resync never calls
     * savePushSettings again.
     */
    private void refreshSwitches(PushData pushData){
        if(pushData == null){
            return;
        }
        if(switchbutton_platform_bulletin.isChecked() != pushData.isAnnouncement()){
            switchbutton_platform_bulletin.setCheckedNoEvent(pushData.isAnnouncement());
        }
        if(switchbutton_activity_notice.isChecked() != pushData.isActivity()){
            switchbutton_activity_notice.setCheckedNoEvent(pushData.isActivity());
        }
        if(switchbutton_interactive_news.isChecked() != pushData.isInteractive()){
            switchbutton_interactive_news.setCheckedNoEvent(pushData.isInteractive());
        }
        if(switchbutton_subscription_dynamics.isChecked() != pushData.isSubscribe()){
            switchbutton_subscription_dynamics.setCheckedNoEvent(pushData.isSubscribe());
        }
    }


    /**
     * Sends one statistics event for each switch whose checked state differs from pushData, with
     * "1" or "0" for the flag's value; for example, a subscription switch that is off while
     * pushData.isSubscribe() is true sends pushSubscribe with "1". pushData must not be null.
     */
    private void trackSwitchChanges(PushData pushData){
        if(switchbutton_platform_bulletin.isChecked() != pushData.isAnnouncement()){
            StatisticsHelper.sendStatistics(activityContext, StatisticsHelper.avatarSettingInfoClickStatus,
                    StatisticsHelper.pushInformation,
                    pushData.isAnnouncement() ? "1" : "0");
        }
        if(switchbutton_activity_notice.isChecked() != pushData.isActivity()){
            StatisticsHelper.sendStatistics(activityContext, StatisticsHelper.avatarSettingInfoClickStatus,
                    StatisticsHelper.pushEvent,
                    pushData.isActivity() ? "1" : "0");
        }
        if(switchbutton_interactive_news.isChecked() != pushData.isInteractive()){
            StatisticsHelper.sendStatistics(activityContext, StatisticsHelper.avatarSettingInfoClickStatus,
                    StatisticsHelper.pushMessage,
                    pushData.isInteractive() ? "1" : "0");
        }
        if(switchbutton_subscription_dynamics.isChecked() != pushData.isSubscribe()){
            StatisticsHelper.sendStatistics(activityContext, StatisticsHelper.avatarSettingInfoClickStatus,
                    StatisticsHelper.pushSubscribe,
                    pushData.isSubscribe() ? "1" : "0");
        }
    }


    /**
     * Empty; the presenter drives loading through getLoadDialog and getLoadImage instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSettings(String content) {
    }

    /**
     * The presenter also calls this with null after a request error, which keeps all four switches
     * hidden.
     */
    @Override
    public void onGetSuccess(PushData pushData) {
        switchbutton_platform_bulletin.setVisibility(pushData == null ? View.GONE : View.VISIBLE);
        switchbutton_activity_notice.setVisibility(pushData == null ? View.GONE : View.VISIBLE);
        switchbutton_interactive_news.setVisibility(pushData == null ? View.GONE : View.VISIBLE);
        switchbutton_subscription_dynamics.setVisibility(pushData == null ? View.GONE : View.VISIBLE);

        savedPushData = pushData;
        refreshSwitches(pushData);

    }

    @Override
    public void onPutSuccess(PushData pushData) {
        // Must run before refreshSwitches, because once the switches match pushData there is no
        // difference left to report.
        trackSwitchChanges(pushData);
        savedPushData = pushData;
        refreshSwitches(pushData);
    }

    @Override
    public void onPutFail(PushData pushData) {
        // pushData here is the data that was sent, handed back by the presenter, so the switches
        // go back to the last confirmed settings instead.
        refreshSwitches(savedPushData);
    }

    @Override
    public LoadingDialog getLoadDialog() {
        return loadDialog;
    }
    @Override
    public ImageView getLoadImage() {
        return loadImage;
    }
}
