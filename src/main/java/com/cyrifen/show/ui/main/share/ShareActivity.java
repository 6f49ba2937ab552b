/*
 * Lets the user pick a social platform and share a web link to a mixed video through ShareSDK, in
 * two steps joined by events. A click maps each text-and-image pair of views to one platform name
 * and calls startShare. That method records the name in platformName and shareTask, shows the
 * loading dialog and posts a ShareSuccessEvent tagged "mix_video_start_message". When a
 * MixVideoSucceedEvent arrives on the main thread, the mixed file path is trimmed and URL-encoded
 * and stored as the task's video name. shareToPlatform then builds per-platform web-page params
 * and hands them to the platform with a ShareResultListener that reports the result by toast. A
 * missing event or file shows a retry dialog, which reruns startShare with the last platformName.
 */
package com.cyrifen.show.ui.main.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.telviza.base.baseutil.NetworkUtil;
import com.cyrifen.show.R;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.show.topSnackbar.TopSnackbar;
import com.cyrifen.show.ui.main.VideoSquareContract;
import com.cyrifen.show.util.Analytics;
import com.cyrifen.show.util.BitmapUtil;
import com.cyrifen.show.util.ToastUtil;
import com.cyrifen.show.dialog.LoadingDialog2;
import com.cyrifen.show.widget.dialog.ShareDialog;

import java.net.URLEncoder;
import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Route(path = "/share/ShareActivity", group = "share")
public class ShareActivity extends BaseActivity<SharePresenter> implements VideoSquareContract.View2 {

    /**
     * One task object is reused for every share; each startShare and each mix event overwrites its
     * platform and video name, so only the latest choice is shared.
     */
    private ShareTask shareTask = new ShareTask();
    private String logTag = ShareActivity.class.getSimpleName();
    /**
     * Last platform picked, set on every startShare whether or not the network is up, so the retry
     * dialog repeats that same platform.
     */
    private String platformName = "";

    @Override
    public void showLoading() {
        Log.d(logTag, "showLoading:62");
        // loadingDialog is created in initData, so a call made before that does nothing instead of
        // throwing.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        Log.d(logTag, "hideLoading:72");
        // Same guard as showLoading; this may run more than once per share, since both
        // onMixVideoSucceedEvent and shareToPlatform call it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void onPageReady() {

    }

    /**
     * Assigned and cleared by ShareActivity_ViewBinding, which writes the field directly, so it
     * must not be private.
     */
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;

    /**
     * Shown by onShareFailed; its retry listener dismisses it before calling startShare again.
     */
    private ShareDialog shareFailDialog;
    private LoadingDialog2 loadingDialog;

    @Override
    public void setupComponent(AppComponent appComponent) {
        // Builds the component from the app-wide AppComponent plus an ActivityModule bound to this
        // activity, then injects into this activity.
        AppComponentImpl.builder().appComponent(appComponent).activityModule(new ActivityModule(this)).build().inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_layout_share;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolBar_title.setText(getString(R.string.share_title));

        // Both dialogs exist only after this point, and showLoading, hideLoading and onShareFailed
        // rely on them.
        loadingDialog = new LoadingDialog2(this);
        shareFailDialog = new ShareDialog(this);
        shareFailDialog.setOnRetryListener(() -> {
            shareFailDialog.dismiss();
            startShare(platformName);
        });

        // Saves the share icon once on entry; shareToPlatform decodes and saves it again to get
        // the file path it gives QQ and QZone.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon);
        BitmapUtil.saveBitmap(this, bmp);
        Analytics.onEvent(this, "share_enter");
    }

    @OnClick({
            R.id.tvWechat, R.id.imageBtnWechat,
            R.id.tvFriendsCircle, R.id.imagebtFriendsCircle,
            R.id.tvQQ, R.id.imageBtnqq,
            R.id.tvQqzone, R.id.imageBtnQqzone,
            R.id.tvWeibo, R.id.imageBtnWeibo,
            R.id.toolBar_back
    })
    public void click(View view) {
        // Each platform has a text view and an image view that map to the same ShareSDK NAME
        // constant; the back button logs an event and closes the screen.
        switch (view.getId()) {
            case R.id.tvWechat:
            case R.id.imageBtnWechat:
                startShare(Wechat.NAME);
                break;
            case R.id.tvFriendsCircle:
            case R.id.imagebtFriendsCircle:
                startShare(WechatMoments.NAME);
                break;
            case R.id.tvQQ:
            case R.id.imageBtnqq:
                startShare(QQ.NAME);
                break;
            case R.id.tvQqzone:
            case R.id.imageBtnQqzone:
                startShare(QZone.NAME);
                break;
            case R.id.tvWeibo:
            case R.id.imageBtnWeibo:
                startShare(SinaWeibo.NAME);
                break;
            case R.id.toolBar_back:
                Analytics.onEvent(this, "share_back_click");
                finish();
                break;

        }
    }


    private void startShare(String platformName) {
        // Stored before the network check, so even a failed start updates what a later retry will
        // use.
        this.platformName = platformName;
        // With no network, only a full-screen-style snackbar is shown: no loading dialog, no
        // event, and shareTask keeps its old platform.
        if (!NetworkUtil.isNetworkConnected(this)) {//无网络
            showSnackbar("无网络", true);
        } else {
            showLoading();
            // The share itself is deferred: nothing is sent to the platform until
            // onMixVideoSucceedEvent receives the mixed file, and the loading dialog stays up
            // until then.
            EventBus.getDefault().post(new ShareSuccessEvent(), "mix_video_start_message");
            shareTask.setPlatform(platformName);
        }
    }

    @Override
    public void onShareCancelled() {

    }

    /**
     * The message is never read, so callers may pass null, as onMixVideoSucceedEvent does.
     */
    @Override
    public void onShareFailed(String msg) {
        Log.d("onShareFailed", "onShareFailed:Thread" + Thread.currentThread());
        hideLoading();
        shareFailDialog.show();
    }

    /**
     * Delivered on the main thread, so dialogs and views can be touched directly here.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMixVideoSucceedEvent(MixVideoSucceedEvent event) {
        Log.d(logTag, "onMixVideoSucceedEvent mixedfile:" + event.getMixedFile());
        // A null event or a null mixed file takes the failure path, which ends with the retry
        // dialog.
        if (event == null || event.getMixedFile() == null) {
            onShareFailed(null);
        } else {
            String fileUrl = event.getMixedFile().toString();
            // replace removes every occurrence of both substrings; for example
            // "/data/share/clip.mp4" becomes "/data/clip", which UTF-8 URL encoding turns into
            // "%2Fdata%2Fclip".
            fileUrl = fileUrl.replace("share/", "").replace(".mp4", "");
            Log.d("fileUrlfileUrl", "fileUrl:" + fileUrl);
            try {
                // If encoding throws, the trace is printed and the unencoded path is used as the
                // video name.
                fileUrl = URLEncoder.encode(fileUrl, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("fileUrlfileUrl", "fileUrl:" + fileUrl);
            shareTask.setVideoName(fileUrl);
            shareToPlatform(shareTask, new ShareResultListener());
            hideLoading();
        }
    }


    private void shareToPlatform(ShareTask task, ShareResultListener listener) {
        System.out.println("#@! 开始调分享");
        // The video name is appended as a query value and was already URL-encoded by the caller.
        String videoUrl = "https://video.example/web/share/index.html?videoName=" + task.getVideoName();
        Log.d("shareByTypevideoUrl", "videoUrl:" + videoUrl + "shareTask:" + task.toString());

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon);
        // The saved file's path is needed only by the QQ and QZone branches below.
        String imgFilePath = BitmapUtil.saveBitmap(this, bmp);
        Log.d("thumbthumb", "thumbthumb:" + bmp);
        Platform platform = ShareSDK.getPlatform(task.getPlatform());
        Platform.ShareParams sp = new Platform.ShareParams();
        // Every platform starts from these shared web-page params (title, icon bitmap, subtitle
        // text, link); the branches below adjust them.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(getResources().getString(R.string.share_video_name));
        sp.setImageData(bmp);
        sp.setText(getResources().getString(R.string.share_video_subname));
        sp.setUrl(videoUrl);
        String platformName = task.getPlatform();
        // The branches compare references with ==, so a branch runs when task.getPlatform()
        // returns the same constant string that click passed in; any other value keeps the shared
        // params.
        if (platformName == Wechat.NAME) {
            // WeChat uses the default params set above
        } else if (platformName == WechatMoments.NAME) {
            // Moments shows the subtitle string as its title.
            sp.setTitle(getResources().getString(R.string.share_video_subname));
            sp.setUrl(videoUrl);
        } else if (platformName == QQ.NAME) {
            // QQ and QZone also get the saved icon file path, plus the link as the title URL.
            sp.setImagePath(imgFilePath);
            sp.setTitleUrl(videoUrl);
        } else if (platformName == QZone.NAME) {
            sp.setImagePath(imgFilePath);
            sp.setTitleUrl(videoUrl);
        } else if (platformName == SinaWeibo.NAME) {
            // Weibo swaps in its own icon bitmap in place of the shared image data.
            Bitmap wbbitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon_wb);
            sp.setText(getResources().getString(R.string.share_video_subname));
            sp.setUrl(videoUrl);
            sp.setImageData(wbbitmap);
        }
        hideLoading();
        // This event is recorded before share is called, whatever the listener reports later.
        Analytics.onEvent(this, "share_success", "platform", platform.getName());
        // The listener is attached before share so that every callback from this call reaches it.
        platform.setPlatformActionListener(listener);
        // 执行分享
        platform.share(sp);
    }

    /**
     * Each callback posts its toast through runOnUiThread, so UI work happens on the main thread
     * whatever thread calls the listener.
     */
    public class ShareResultListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            runOnUiThread(() -> {
                ToastUtil.show(ShareActivity.this, "分享成功");
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            runOnUiThread(() -> ToastUtil.show(ShareActivity.this, "分享失败"));
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // Cancel is the only outcome that also records an analytics event here.
            Analytics.onEvent(ShareActivity.this, "share_cancel");
            runOnUiThread(() -> ToastUtil.show(ShareActivity.this, "取消了"));
        }
    }

    /**
     * Blocks a second snackbar until the current one's onDismissed resets it.
     */
    private boolean snackbarShowing = false;

    /**
     * isShowFullScreen chooses how the status bar is handled while the bar is up: either
     * FLAG_FULLSCREEN is added and later cleared, or the status bar is tinted salmon both on show
     * and on dismiss.
     */
    protected void showSnackbar(String msg, boolean isShowFullScreen) {
        if (!snackbarShowing) {
            TopSnackbar snackbar = TopSnackbar.make(findViewById(R.id.rootLayout),
                    msg, 0);
            final View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(getResources().getColor(R.color.salmon));
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.white));
            snackbar.setDuration(0);
            snackbar.setCallback(new TopSnackbar.Callback() {
                @Override
                public void onDismissed(TopSnackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                    // Undoes the window change made before show, so the full-screen flag does not
                    // outlive the snackbar.
                    if (isShowFullScreen) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        StatusBarUtil.setColor(ShareActivity.this, ContextCompat.getColor(ShareActivity.this, R.color.salmon), 1);
                    }
                    snackbarShowing = false;
                }

                @Override
                public void onShown(TopSnackbar snackbar) {
                    super.onShown(snackbar);
                }
            });
            if (isShowFullScreen) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.salmon), 1);
            }
            snackbar.show();
            // Set only after show; it stays true until onDismissed runs, so clicks made meanwhile
            // get no new snackbar.
            snackbarShowing = true;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key, including back, to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
