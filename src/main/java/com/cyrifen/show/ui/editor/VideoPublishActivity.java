/*
 * Collects a title and a description for a recorded video, lets the user choose another cover
 * frame, and hands the publish request to the presenter. initData reads the video path, thumbnail
 * path and duration from the launching intent and caps the title at 12 characters and the
 * description at 50. It also asks the presenter for the user's idols, and the first idol returned
 * becomes the publish target. Publishing runs as a chain of presenter callbacks, each passing its
 * result to the next presenter step, and onOssThumbSuccess is the step that closes the screen. The
 * publish button's selected state, kept current by refreshPublishButton, also gates submission.
 */
package com.cyrifen.show.ui.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.media.image.loader.ImageLoader;
import lib.media.image.loader.ImageOptions;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.ImageFormer;
import com.cyrifen.show.model.entity.OssCallback;
import com.cyrifen.show.model.entity.VideoFormer;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.VideoModifyEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.InputFilters;
import com.cyrifen.show.util2.StatisticsHelper;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Route(path = "/app/VideoPublishActivity")
public class VideoPublishActivity extends BaseActivity<VideoPublishPresenter> implements ViewContracts.IdolUploadView {
    @Inject
    DataManager dataManager;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;

    @BindView(R.id.video_title_edit)
    EditText video_title_edit;
    @BindView(R.id.video_title_size_text)
    TextView video_title_size_text;
 
    @BindView(R.id.video_message_edit)
    EditText video_message_edit;
    @BindView(R.id.video_message_size_text)
    TextView video_message_size_text;

    @BindView(R.id.video_cover_image)
    ImageView video_cover_image;

    @BindView(R.id.menu_commit_publish)
    TextView menu_commit_publish;

    @BindView(R.id.loadImage)
    ImageView loadImage;
    /**
     * Created in initData and returned by getLoadDialog, so it is null until initData has run.
     */
    LoadingDialog loadDialog;
    private String videoPath;
    /**
     * Starts as the intent's thumbnail and is replaced by the cover picked in onActivityResult.
     * postVideo receives whichever value is current.
     */
    private String thumbPath;
    /**
     * Stays 0 when the launching intent carries no duration extra.
     */
    private long videoDuration;
    // request code for picking a cover in VideoCoverActivity
    private static final int REQUEST_COVER = 2;
    /**
     * Stays false until a cover comes back from the picker. While false, the picker is sent an
     * empty thumb_path rather than the intent's thumbnail.
     */
    private boolean coverChanged = false;

    SnapShowApplication app = null;
    /**
     * Null until onIdolSuccess delivers a non-empty list. Publishing is refused while it is null
     * or its id is not positive.
     */
    IdolInfo idol = null;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the injection component from the app component and this activity, and fills this
        // activity's @Inject fields.
        AppComponentImpl.builder()
                              .appComponent(appComponent)
                              .activityModule(new ActivityModule(this))
                              .build()
                              .injectVideoPublishActivity(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_video_publish;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));

        app = ((SnapShowApplication)getApplication());
        loadDialog = new LoadingDialog(this);

        toolBar_title.setText(getString(R.string.menu_publish));

        // These extras are null when missing.
        videoPath = getIntent().getStringExtra("video_publish_path");
        thumbPath = getIntent().getStringExtra("video_publish_thumb");

        videoDuration = getIntent().getLongExtra("video_total_duration", 0L);

        // The limits 12 and 50 must match the "/12" and "/50" counters in the watchers below.
        // Changing one without the other makes the counters wrong.
        InputFilters.setLengthFilterWithMessage(VideoPublishActivity.this, video_title_edit, 12 ,getString(R.string.edit_input_max_length), true, true, false, true);
        InputFilters.setLengthFilterWithMessage(VideoPublishActivity.this, video_message_edit, 50 ,getString(R.string.edit_input_max_length), true, true, false, true);

        new ImageLoader().load(VideoPublishActivity.this, thumbPath, new ImageOptions.Builder()
                .placeholder(R.drawable.shape_transparent).build()).into(video_cover_image);

        // One watcher per field keeps both the button state and the length counter current after
        // every edit.
        video_title_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                refreshPublishButton();
                // The counter uses the untrimmed length, so "hi " shows 3/12.
                video_title_size_text.setText(s.toString().length() + "/" + "12");
            }
        });
        video_message_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                refreshPublishButton();
                video_message_size_text.setText(s.toString().length() + "/" + "50");
            }
        });

        //读取偶像数据
        mPresenter.loadUserIdols(this, app);
    }

    /**
     * The button is selected only when both fields are non-empty, and whitespace counts. "  " in
     * both fields therefore selects it, and the trimmed checks in click must reject that case.
     */
    private void refreshPublishButton() {
        String title = video_title_edit.getText().toString();
        String message = video_message_edit.getText().toString();
        menu_commit_publish.setSelected(title.length() > 0 && message.length() > 0);
    }

    @OnClick({R.id.toolBar_back, R.id.menu_commit_publish, R.id.video_cover_image})
    public void click(View view) {
        // Runs for every handled click, including back, so the keyboard is hidden before any
        // navigation.
        hideInputMethod();

        switch (view.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
            case R.id.video_cover_image:
                // ClickThrottle.isFastClick(1000) flags a tap that comes too soon after a previous
                // one, and such taps are dropped here.
                if(ClickThrottle.isFastClick(1000)) return;
                // Opens the cover picker for a result under REQUEST_COVER. It passes the current
                // thumbPath only after a cover has been chosen once, and an empty string before
                // that.
                ARouter.getInstance().build("/app/VideoCoverActivity", "app")
                        .withString("video_path", this.videoPath)
                        .withString("thumb_path", coverChanged ? this.thumbPath : "")
                        .navigation(this,REQUEST_COVER);
                break;
            case R.id.menu_commit_publish:
                if(ClickThrottle.isFastClick(1000)) return;
                // The checks run in this order: network, button state, trimmed title, trimmed
                // message, login token, idol. The first failure shows a toast and returns, except
                // an unselected button, which returns silently.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtil2.showShortRes(this, R.string.toast_network_unavailable);
                    return;
                }
                if(!menu_commit_publish.isSelected()) {
                    return;
                }
                String title = video_title_edit.getText().toString().trim();
                String message = video_message_edit.getText().toString().trim();
                // Catches whitespace-only input. For example, a title of "   " selects the button
                // but trims to empty here.
                if(TextUtils.isEmpty(title)) {
                    ToastUtil2.showShortRes(this, R.string.edit_please_input_content);
                    return;
                }
                if(TextUtils.isEmpty(message)) {
                    ToastUtil2.showShortRes(this, R.string.edit_please_input_content);
                    return;
                }
                if(app.getUserToken() == null) {
                    ToastUtil2.showShortRes(this, R.string.toast_no_login_error);
                    return;
                }

                // This also refuses to publish while the idol list is still loading, because idol
                // is still null then.
                if(idol == null || (idol != null && idol.getId() <= 0)) {
                    ToastUtil2.showShortRes(this, R.string.toast_none_idol);
                    return;
                }
                // Sends the trimmed text and the current thumbPath, which is the picked cover if
                // there is one.
                mPresenter.postVideo(this, app,idol, title, message, videoDuration, videoPath, thumbPath);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a returned Intent counts. A result without data keeps the current cover and
        // coverChanged unchanged.
        if(requestCode == REQUEST_COVER && data != null){
            // From now on the picker receives this path, and postVideo uploads it.
            coverChanged = true;
            thumbPath = data.getStringExtra("video_thumb");
            new ImageLoader().load(VideoPublishActivity.this, thumbPath, new ImageOptions.Builder()
                    .placeholder(R.drawable.shape_transparent).build()).into(video_cover_image);
        }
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
    public LoadingDialog getLoadDialog() {
        // This and getLoadImage give the presenter the views it uses to show progress.
        return loadDialog;
    }

    @Override
    public ImageView getLoadImage() {
        return loadImage;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showSettings(String msg) {

    }

    @Override
    public void onIdolSuccess(List<IdolInfo> idolInfoList) {
        // Only the first idol is used. A null or empty list shows a toast and leaves idol as it
        // was, so publishing stays blocked if no idol was set before.
        if(idolInfoList != null && idolInfoList.size() > 0) {
            idol = idolInfoList.get(0);
        }else {
            ToastUtil2.showShortRes(this, R.string.toast_idollist_empty);
        }
    }

    @Override
    public void onOssVideoSuccess(String videoThumbPath, VideoFormer videoFormer) {
        Logger2.log("!!! onOssVideoSuccess videoThumbPath："+ videoThumbPath + " videoFormer："+videoFormer);
        // Passes the uploaded video result to putVideoThumb.
        mPresenter.putVideoThumb(this, app, videoThumbPath, videoFormer);
    }

    @Override
    public void onOssVideoProgress(int currentProgress) {
    }

    @Override
    public void onOssThumbProgress(int currentProgress) {
    }

    @Override
    public void onOssThumbSuccess(ImageFormer imageFormer) {
        Logger2.log("!!! onOssThumbSuccess  imageFormer："+ imageFormer);

        // Records one successful publish before leaving the screen.
        StatisticsHelper.sendStatistics(this, StatisticsHelper.videoUpdateStatus,
                StatisticsHelper.publishSuccessCount, "1");
        setResult(RESULT_OK);
        // idol is non-null here, because click only calls postVideo after checking idol.
        ARouter.getInstance().build("/app/idol", "app").withInt("idolid", idol.getId()).navigation(VideoPublishActivity.this);
        // Posted on the default EventBus so VideoModifyEvent subscribers learn that a video
        // changed.
        EventBus.getDefault().post(new VideoModifyEvent(true));
        finish();
    }

    @Override
    public void onThumbSuccess(String thumbPath, OssCallback ossCallback) {
        // Passes the thumbnail path and callback on to the presenter's upload step.
        mPresenter.uploadThumb(this, thumbPath, ossCallback);
    }

    @Override
    public void onVideoSuccess(String videoPath, String thumbPath, OssCallback ossCallback) {
        // Passes the video and thumbnail paths on to the presenter's upload step.
        mPresenter.uploadVideo(this, videoPath, thumbPath, ossCallback);
    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * MAIN mode delivers this event on the UI thread, so finish runs there.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG + "onAppExitEvent ：");
        finish();
    }
}
