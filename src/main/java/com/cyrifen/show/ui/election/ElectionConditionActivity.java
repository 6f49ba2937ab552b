/*
 * Shows the sign-up condition page: it hides every content section, configures a video controller
 * with gestures, orientation and seeking turned off, and asks the presenter to fetch the user's
 * sign-up status. The presenter answers through onHttpSuccess, which chooses the visible sections
 * from the status string and, on the first non-null answer, attaches the controller and starts the
 * video. That answer is kept in mElectionCondition, so the next-step button can read the user's
 * sign-up id. Clicks open the enroll form, the login page or the details page. Returning from the
 * enroll form with RESULT_OK reloads the status, and lifecycle callbacks pause, resume and release
 * the player.
 */
package com.cyrifen.show.ui.election;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dueeeke.videoplayer.player.VideoView;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.widget.LoadingView;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.entity.ElectionCondition;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.widget.dkplayer.widget.component.VideoAdvertView;
import com.cyrifen.show.widget.dkplayer.widget.component.VideoWarningView;
import com.cyrifen.show.widget.dkplayer.widget.controller.CyrifenVideoController;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 我要报名页面——条件显示区页面
 */

@Route(path = "/app/gl_signup")
public class ElectionConditionActivity extends BaseActivity<ElectionConditionPresenter> implements ViewContracts.ElectionConditionView {

    private Context mContext;
    private Activity mActivity;
    /**
     * Request code passed when opening the enroll form; onActivityResult reloads the status only
     * when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_ENROLL = 2;
    private SnapShowApplication mApplication = null;
    /**
     * Set once the video controller and URL have been applied, so later status reloads do not
     * rebuild the player or restart the video.
     */
    private boolean mVideoInitialized = false;//视频已初始化
    /**
     * Last non-null status from the presenter; the next-step click reads getMy_signup_id() from it
     * and does nothing while it is still null.
     */
    ElectionCondition mElectionCondition = null;
    private CyrifenVideoController mVideoController;
    @Inject
    DataManager dataManager;

    //界面控件
    @BindView(R.id.loadImage)
    ImageView loadImage;
    @BindView(R.id.message_text)
    TextView message_text;//留言
    @BindView(R.id.video_frame)
    FrameLayout video_frame; //视频区
    @BindView(R.id.mVideoView)
    VideoView mVideoView;
    @BindView(R.id.menu_contribute_enroll)
    TextView menu_contribute_enroll; //报名钮
    @BindView(R.id.contribute_state_text)
    TextView contribute_state_text; //状态文本
    @BindView(R.id.contribute_reason_text)
    TextView contribute_reason_text; //原因文本
    @BindView(R.id.condition_nextstep_layout)
    LinearLayout condition_nextstep_layout;//按钮布局
    @BindView(R.id.condition_nextstep_text)
    TextView condition_nextstep_text;//按钮文本
    @BindView(R.id.condition_nextstep_image)
    ImageView condition_nextstep_image; //按钮图片
    @BindView(R.id.rule_text)
    TextView rule_text; //规则文本


    /**
     * 视频状态刷新监听
     */
    private VideoView.OnStateChangeListener mStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        // Logs the video's width and height when playback reaches STATE_PREPARED, which is the
        // first point where getVideoSize has the real dimensions; other states are ignored.
        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                case VideoView.STATE_PREPARED:

                    //视频尺寸，宽高
                    int[] videoSize = mVideoView.getVideoSize();
                    Logger2.log(TAG + " 视频宽：" + videoSize[0] +  " 视频高：" + videoSize[1]);
                    break;

            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }
    };

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the injection component around this activity and fills its @Inject fields, such
        // as dataManager.
        AppComponentImpl
                .builder()
                .manaComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectElectionConditionActivity(this);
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
    public void showSettings(String message) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns the layout resource that holds every view bound below.
        return R.layout.activity_election_condition; //渲染到视图上
    }

    //刷新加载框用,
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    //刷新加载框用
    @Override
    public ImageView getLoadImage() {
        // The presenter starts and stops its loading animation on this view, so it must stay bound
        // for as long as a request can be running.
        return loadImage;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        mContext = this;
        mActivity = this;
        //沉浸状态栏，状态栏图标颜色
        AppUtils.adjustHeightTriple(this, findViewById(R.id.notchBarView), findViewById(R.id.statuBarView1), findViewById(R.id.statuBarView2));

        mApplication = (SnapShowApplication) getApplication();
        // Sends one page-open statistic each time the page is created, with "0" as its value.
        StatisticsHelper.sendStatistics(mContext, StatisticsHelper.idolElectionEntry,
                StatisticsHelper.openIdolElectionEntryPageCount, "0");

        // 载入控制层
        mVideoController = new CyrifenVideoController(this);
        mVideoController.setLoadingView(LoadingView.class.getSimpleName()); //设置加载框
        mVideoController.setEnableOrientation(false);  //屏幕方向响应
        mVideoController.setCanChangePosition(false); //滑动调整快进退
        mVideoController.setGestureEnabled(false); //手势
        mVideoController.setAdaptCutout(true);

        // 设置控制层，状态更新监听
        mVideoView.addOnStateChangeListener(mStateChangeListener);

        //留言内容显示
        message_text.setText(Html.fromHtml(getString(R.string.string_condition_message).
                replace("master", "<font color='#f7584f'>master</font>").
                replace("\n","<br/>")));


        // Every section starts hidden and stays hidden until onHttpSuccess receives a status, so
        // the page never shows a state that contradicts the server.
        message_text.setVisibility(View.GONE);//留言
        video_frame.setVisibility(View.GONE); //视频区
        menu_contribute_enroll.setVisibility(View.GONE); //报名钮
        contribute_state_text.setVisibility(View.GONE); //状态文本
        contribute_reason_text.setVisibility(View.GONE); //原因文本
        condition_nextstep_layout.setVisibility(View.GONE);//按钮布局
        rule_text.setVisibility(View.GONE); //规则文本

        //初始化调用 网络获取条件数据
        mPresenter.loadCondition(mApplication);

    }

    @OnClick({R.id.backImage,
            R.id.condition_nextstep_layout,
            R.id.menu_contribute_enroll})
    public void click(View v) {
        // Every handled click first closes the soft keyboard, then each branch checks the click
        // throttle with a 1000 window, so quick repeat taps are dropped before any statistic or
        // navigation.
        hideInputMethod();
        switch (v.getId()) {
            case R.id.menu_contribute_enroll://报名，参赛入口
                if (ClickThrottle.isFastClick(1000))return; //快速连击不执行
                // Without a network connection only a toast is shown, and no statistic is sent.
                if(!NetworkUtils.isNetworkAvailable(mContext)){ //没网,不走统计
                    ToastUtils.showToastShortRes(mContext, R.string.toast_network_unavailable);
                    return; }
                StatisticsHelper.sendStatistics(mContext, StatisticsHelper.idolElectionEntry,
                        StatisticsHelper.idolElectionEntryPageEntryButtonClick, "0");
                //根据权限，确定去向
                if (AppPermissions.getComplexPermission(AppUtils.getAuthType(mApplication.getUserToken()),
                        AppPermissions.base_member, AppPermissions.strong_action)) {
                    //打开报名表填写页面
                    Postcard postCard = ARouter.getInstance().build("/app/ElectionEnrollActivity", "app");
                    // Opened for a result so that onActivityResult can reload the status after the
                    // form is submitted.
                    postCard.navigation(mActivity,REQUEST_ENROLL);
                }else {
                    ARouter.getInstance().build("/app/LoginActivity","app").navigation();
                }
                break;
            case R.id.condition_nextstep_layout://下一步查看Idol，重新编辑
                if (ClickThrottle.isFastClick(1000))return; //快速连击不执行
                if(!NetworkUtils.isNetworkAvailable(mContext)){ //没网,不走统计
                    ToastUtils.showToastShortRes(mContext, R.string.toast_network_unavailable);
                    return; }
                // The selected state is set in onHttpSuccess: true for Published or Advance, which
                // means "see my entry", and false for Rejected, which means "edit again". The
                // layout is visible only in those three states.
                if (condition_nextstep_layout.isSelected()){ //有my signup id
                    if (mElectionCondition != null){
                        StatisticsHelper.sendStatistics(mContext, StatisticsHelper.idolElectionEntry,
                                StatisticsHelper.idolElectionEntryPageLookMyIdolClick, ""+ mElectionCondition.getMy_signup_id());
                        //查看自己的Idol
                        ARouter.getInstance().build("/app/ElectionDetailsActivity", "app").withInt("id", mElectionCondition.getMy_signup_id()).
                                navigation(mActivity);
                    }
                }else { //重新编辑
                    // Re-editing opens the same enroll form as the first sign-up, with the same
                    // request code, so a successful resubmission also refreshes this page.
                    StatisticsHelper.sendStatistics(mContext, StatisticsHelper.idolElectionEntry,
                            StatisticsHelper.idolElectionEntryPageSubmitButtonClick, "0");
                    //打开报名表填写页面
                    Postcard postCard = ARouter.getInstance().build("/app/ElectionEnrollActivity", "app");
                    postCard.navigation(mActivity,REQUEST_ENROLL);
                }
                break;
            case R.id.backImage:
                if (ClickThrottle.isFastClick(1000))return; //快速连击不执行
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 页面其他选择返回
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.log("!!! ElectionConditionActivity requestCode：" + requestCode + " resultCode: " + resultCode );

        // Other request codes, or a cancelled form, leave the page as it is.
        if (requestCode == REQUEST_ENROLL && resultCode == RESULT_OK){ //从报名表填写页面返回
            //刷新条件
            mPresenter.loadCondition(mApplication);
         }
    }


    /**
     * app 退出事件
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent appExitEvent) {
        Logger2.log(TAG + "onAppExitEvent ：");
        // Closes this page whenever an app-exit event is posted; the handler runs on the main
        // thread.
        finish();
    }
    /**
     * ====================================================处理跟页面生命周期一致的方法==================================================================
     */

    /**
     * 播放器未处理返回键时才退出页面
     */
    @Override
    public void onBackPressed() {
        // The player gets the back press first; the page closes only when the player does not
        // handle it.
        if (!mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class tears the page down, so playback and its
        // resources end with the page.
        if (mVideoView != null)
            mVideoView.release();
        super.onDestroy();
        Logger2.log("!!! ElectionConditionActivity onDestroy：" );
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.log("!!! ElectionConditionActivity onPause：" );
        if (mVideoView != null)
            mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.log("!!! ElectionConditionActivity onResume：");
        if (mVideoView != null)
            mVideoView.resume();
    }

    /**
     * 根据报名状态刷新界面，首次调用时初始化视频
     * @param electionCondition
     */
    @Override
    public void onHttpSuccess(ElectionCondition electionCondition){
        // The presenter passes null after a failed request. The method returns here, so the
        // sections keep their current visibility and the video is not started until a later
        // request succeeds.
        if (electionCondition == null) return;
        mElectionCondition = electionCondition;
        /*
         * 条件显示区分情形
         * Waiting 审核中
         * Reviewing 审核中
         * Rejected 审核被拒绝
         * Published 审核通过
         * Advance 晋级
         * None 不存在报名信息且未填写
         */

        if (electionCondition.getStatus().equals("None")){//不存在报名信息且未填写
            // "None": the user has not signed up, so the message, the video and the enroll button
            // are shown.
            message_text.setVisibility(View.VISIBLE);
            video_frame.setVisibility(View.VISIBLE);
            menu_contribute_enroll.setVisibility(View.VISIBLE);
            contribute_state_text.setVisibility(View.GONE);
            contribute_reason_text.setVisibility(View.GONE);
            condition_nextstep_layout.setVisibility(View.GONE);
            rule_text.setVisibility(View.GONE);
        }else if(electionCondition.getStatus().equals("Waiting") ||
                electionCondition.getStatus().equals("Reviewing")){ //审核中
            message_text.setVisibility(View.GONE);
            video_frame.setVisibility(View.VISIBLE);
            menu_contribute_enroll.setVisibility(View.GONE);
            contribute_state_text.setVisibility(View.VISIBLE);
            contribute_reason_text.setVisibility(View.VISIBLE);
            condition_nextstep_layout.setVisibility(View.GONE);
            rule_text.setVisibility(View.VISIBLE);

            // For the pending states, the state text is selected and shows the success string, and
            // the reason text shows a fixed explanation rather than a value from the server.
            contribute_state_text.setSelected(true);
            contribute_state_text.setText(getString(R.string.menu_contribute_success));
            contribute_reason_text.setText(getString(R.string.string_condition_reason));

        }else if(electionCondition.getStatus().equals("Rejected")){ //审核被拒绝
            message_text.setVisibility(View.GONE);
            video_frame.setVisibility(View.VISIBLE);
            menu_contribute_enroll.setVisibility(View.GONE);
            contribute_state_text.setVisibility(View.VISIBLE);
            contribute_reason_text.setVisibility(View.VISIBLE);
            condition_nextstep_layout.setVisibility(View.VISIBLE);
            rule_text.setVisibility(View.VISIBLE);

            // For "Rejected", the state text is not selected and shows the server's rejection
            // reason. The next-step button says "edit again" and is left unselected, so clicking
            // it opens the enroll form.
            contribute_state_text.setSelected(false);
            contribute_state_text.setText(getString(R.string.menu_contribute_reject));
            contribute_reason_text.setText(electionCondition.getRejected_reason());
            condition_nextstep_text.setText(getString(R.string.menu_contribute_again));
            condition_nextstep_layout.setSelected(false);

        }else if(electionCondition.getStatus().equals("Published") ||
                electionCondition.getStatus().equals("Advance")){ //审核通过,晋级
            message_text.setVisibility(View.GONE);
            video_frame.setVisibility(View.VISIBLE);
            menu_contribute_enroll.setVisibility(View.GONE);
            contribute_state_text.setVisibility(View.VISIBLE);
            contribute_reason_text.setVisibility(View.GONE);
            condition_nextstep_layout.setVisibility(View.VISIBLE);
            rule_text.setVisibility(View.VISIBLE);

            // For "Published" and "Advance", the reason is hidden. The next-step button is
            // selected, so clicking it opens the details page for my_signup_id.
            contribute_state_text.setSelected(true);
            contribute_state_text.setText(getString(R.string.menu_contribute_adopt));
            condition_nextstep_text.setText(getString(R.string.menu_see_my_idol));
            condition_nextstep_layout.setSelected(true);

        }

      // The cover image and the video URL come from the first successful answer only. A reload
      // after enrolling reuses the running player, even if the new answer carries a different URL
      // or cover.
      if (!mVideoInitialized) {
          VideoAdvertView videoAdvertView = new VideoAdvertView(mContext);//广告显示设置
          videoAdvertView.setTitle(""); //设置标题
          videoAdvertView.setCoverImage(electionCondition.getVideo_cover_url(), R.drawable.shape_transparent);//设置视频封面
          // The advert view with its cover and the mobile-network warning view are added to the
          // controller before the controller is set on the player, so both are in place when
          // playback starts.
          mVideoController.addControlComponent(videoAdvertView);

          VideoWarningView videoWarningView = new VideoWarningView(mContext);//移动网络警告显示
          mVideoController.addControlComponent(videoWarningView);

          mVideoView.setVideoController(mVideoController);

          mVideoView.setUrl(electionCondition.getVideo_url());
          mVideoView.start();
          // Set only after start() has been called, so the video block never runs a second time.
          mVideoInitialized = true;
      }

    }


}
