/*
 * Runs the startup screen: it clears the temp directory, asks the presenter for the app's ad
 * switches, decides whether to show a splash ad, and then opens MainActivity. Control passes from
 * requestAppAd to onAppAdSuccess or onAppAdFail, which store the switches. Both go on to
 * initLaunchAd, which either runs an anonymous login or decides at once between initSplashAd and
 * skipping the ad. The jump is gated on three pieces of shared state: isResumed, adFinished and
 * the stored APP_PRIVACY_AGREEMENT flag. tryJumpMain is called from onResume, the ad callbacks and
 * the privacy dialog, so whichever condition becomes true last triggers the jump.
 */
package com.cyrifen.show.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.StandardDialog2;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.entity.AppAdData;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppDataTools;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util2.FileUtil;
import com.cyrifen.show.util2.StorageDirs;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Registered with ARouter under this path; ARouter.inject in initData is what fills any routed
 * fields.
 */
@Route(path = "/app/LaunchActivity")
public class LaunchActivity extends BaseActivity<LaunchPresenter> implements ViewContracts.SplashAdView {

    private SnapShowApplication app;

    @Inject
    DataManager prefs;
    private StandardDialog2 standardDialog;

    @BindView(R.id.launch_frame)
    FrameLayout mLaunchFrame;
    @BindView(R.id.launch_logo_frame)
    FrameLayout mLaunchLogoFrame;

    @BindView(R.id.launch_logo_image)
    ImageView mLaunchLogoImage;

    @BindView(R.id.window_splash_image)
    ImageView window_splash_image;

    private ADMobGenSplashView splashView;
    /**
     * Holds the PERMISSIONS entries that were still ungranted when initSplashAd ran; it becomes
     * the array passed to requestPermissions.
     */
    private List<String> pendingPermissions = new ArrayList<>();
    /**
     * Checked before the splash ad loads; any that are not granted are requested together under
     * request code 1.
     */
    private static
    final String[] PERMISSIONS =
            new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_NETWORK_STATE",
                    "android.permission.ACCESS_WIFI_STATE"};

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
    public void showSettings(String startTime) {

    }

    @Override
    public void launchActivity(Intent intent) {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        AppComponentImpl
                .builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectLaunchActivity(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_launch;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Logger2.log(true, TAG, "initData");
        AppUtils.adjustHeight(this, findViewById(R.id.notchBarView));

        ARouter.getInstance().inject(this);
        app = (SnapShowApplication) getApplication();

        //处理缓存目录
        FileUtil.clearDir(StorageDirs.getInstance().getDir(this, StorageDirs.DirType.TEMP));

        //模式播放器使用
        AppDataTools.put(LaunchActivity.this, "spu_mode_videoplayer_netphone", true);

        // Reset to false on every launch, whatever value it held before.
        prefs.putBoolean("ACTION_UNITY_RECORD_MAXTIME", false);

        //获取APP广告开关接口
        window_splash_image.setVisibility(View.VISIBLE);
        // The placeholder image stays visible until the splash ad reports it was received; this
        // request starts the chain that ends in onAppAdSuccess or onAppAdFail.
        mPresenter.requestAppAd();
    }

    @Override
    public void onAppAdSuccess(AppAdData data) {
        // Each switch falls back to true when the response has no data, so a null body stores the
        // same values as onAppAdFail.
        Logger2.log(true, TAG, "onAppAdSuccess AppAdData：" + new Gson().toJson(data));
        //保存广告开关对应的数据
        prefs.putBoolean("ACTION_AD_LAUNCH", data == null ? true : data.isAd_launch());
        prefs.putBoolean("ACTION_AD_IDOL_VIDEO", data == null ? true : data.isAd_video());
        prefs.putBoolean("ACTION_AD_VIDEO_COMMENT", data == null ? true : data.isAd_comment());
        prefs.putBoolean("ACTION_AD_UNITY_MODE", data == null ? true : data.isAd_unity());
        prefs.putBoolean("ACTION_AD_ELECTION_IDOL", data == null ? true : data.isAd_election());
        prefs.putBoolean("ACTION_AD_ONCE_CLOSE", data == null ? true : data.isAd_once_close());
        prefs.putBoolean("ACTION_AD_GAME_CENTER", data == null ? true : data.isAd_game());

        // Both this method and onAppAdFail continue into initLaunchAd, so the flow goes on whether
        // or not the ad switches were fetched.
        initLaunchAd();
    }

    @Override
    public void onAppAdFail() {
        Logger2.log(true, TAG, "onAppAdFail");
        //保存广告开关对应的数据
        prefs.putBoolean("ACTION_AD_LAUNCH", true);
        prefs.putBoolean("ACTION_AD_IDOL_VIDEO", true);
        prefs.putBoolean("ACTION_AD_VIDEO_COMMENT", true);
        prefs.putBoolean("ACTION_AD_UNITY_MODE", true);
        prefs.putBoolean("ACTION_AD_ELECTION_IDOL", true);
        prefs.putBoolean("ACTION_AD_ONCE_CLOSE", true);
        prefs.putBoolean("ACTION_AD_GAME_CENTER", true);

        initLaunchAd();
    }

    @Override
    public void onAnonymousSuccess(UserToken userToken) {
        // The token is saved first, so a later initLaunchAd finds it and skips the anonymous
        // login.
        app.saveUserToken(userToken);

        //userToken为空或者UserToken#Config为空时按照true处理
        prefs.putBoolean("ACTION_AD_USER", userToken == null || userToken.getConfig() == null ? true : userToken.getConfig().isAd());
        Logger2.log(true, TAG, "onAnonymousSuccess ACTION_AD_LAUNCH：" + prefs.getBoolean("ACTION_AD_LAUNCH", true) + " ACTION_AD_USER：" + prefs.getBoolean("ACTION_AD_USER", true));
        // The splash ad runs only when both switches are true. For example, ACTION_AD_LAUNCH=true
        // with config isAd()=false stores ACTION_AD_USER=false, so the ad step is marked finished
        // and only the jump is attempted.
        if (prefs.getBoolean("ACTION_AD_LAUNCH", true) && prefs.getBoolean("ACTION_AD_USER", true)) {
            initSplashAd();
        } else {
            adFinished = true;
            tryJumpMain();
        }
    }

    @Override
    public void onAnonymousFail() {
        // A failed login treats the user as eligible for ads.
        prefs.putBoolean("ACTION_AD_USER", true);
        Logger2.log(true, TAG, "onAnonymousFail ACTION_AD_LAUNCH：" + prefs.getBoolean("ACTION_AD_LAUNCH", true) + " ACTION_AD_USER：" + prefs.getBoolean("ACTION_AD_USER", true));
        if (prefs.getBoolean("ACTION_AD_LAUNCH", true) && prefs.getBoolean("ACTION_AD_USER", true)) {
            initSplashAd();
        } else {
            adFinished = true;
            tryJumpMain();
        }
    }

    /**
     * 初始化启动广告
     */
    private void initLaunchAd() {
        // With no saved token, the anonymous-login callbacks make the ad decision. With a token,
        // the same decision is made here from the token's config.
        UserToken userToken = app.getUserToken();
        Logger2.log(true, TAG, "initLauchAd userToken：" + (userToken != null));
        if (userToken == null) {
            mPresenter.requestAnonymousLogin();//匿名登录
        } else {
            //userToken为空或者UserToken#Config为空时按照true处理
            prefs.putBoolean("ACTION_AD_USER", userToken == null || userToken.getConfig() == null ? true : userToken.getConfig().isAd());
            Logger2.log(true, TAG, "initLauchAd ACTION_AD_LAUNCH：" + prefs.getBoolean("ACTION_AD_LAUNCH", true) + " ACTION_AD_USER：" + prefs.getBoolean("ACTION_AD_USER", true));
            if (prefs.getBoolean("ACTION_AD_LAUNCH", true) && prefs.getBoolean("ACTION_AD_USER", true)) {
                initSplashAd();
            } else {
                adFinished = true;
                tryJumpMain();
            }
        }
    }

    /**
     * True only between onResume and onPause; jumpMain also clears it, so no later tryJumpMain can
     * start MainActivity a second time.
     */
    private boolean isResumed = false;
    /**
     * Set once the splash ad fails, is clicked or is closed, or when the ad is skipped; it never
     * returns to false.
     */
    private boolean adFinished = false;

    /**
     * 初始化闪屏广告
     */
    private void initSplashAd() {
        Logger2.log(true, TAG, "initSplashAd ");

        //创建开屏广告对象
        splashView = new ADMobGenSplashView(LaunchActivity.this, 0.75);

        splashView.setImmersive(false);//不使用沉浸式

        //创建监听器对象
        ADMobGenSplashAdListener adListener = new ADMobGenSplashAdListener() {
            @Override
            public void onADReceiv() {
                Logger2.log(true, TAG, "ADMobGenSplashView 广告获取成功了");
                // Hides the placeholder once the ad is ready to replace it.
                window_splash_image.setVisibility(View.GONE);
            }

            @Override
            public void onADFailed(String error) {
                Logger2.log(true, TAG, "ADMobGenSplashView 广告获取失败了 error：" + error);
                adFinished = true;
                tryJumpMain();
            }

            @Override
            public void onADClick() {
                Logger2.log(true, TAG, "ADMobGenSplashView 广告被点击了");
                // A click only marks the ad finished and does not jump; the jump happens when
                // tryJumpMain next runs, for example in onResume after the user comes back.
                adFinished = true;
            }

            @Override
            public void onADExposure() {
                Logger2.log(true, TAG, "ADMobGenSplashView 广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败");
            }

            @Override
            public void onAdClose() {
                Logger2.log(true, TAG, "ADMobGenSplashView 广告被关闭了");
                adFinished = true;
                tryJumpMain();
            }
        };
        //设置监听器
        splashView.setListener(adListener);

        //添加广告视图
        mLaunchFrame.addView(splashView);

        //获取要申请的权限
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(LaunchActivity.this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(permission);
            }
        }
        // If any permission is missing, loading waits for onRequestPermissionsResult; otherwise
        // the ad loads right away.
        if (!pendingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    pendingPermissions.toArray(new String[pendingPermissions.size()]),
                    1);
        } else {
            splashView.loadAd();
        }
    }

    /**
     * Reuses a single dialog. Agreeing stores APP_PRIVACY_AGREEMENT and retries the jump, which
     * still needs the ad step to be finished and the activity to be resumed.
     */
    private void showPrivacyContentDialog() {
        if (null == standardDialog) {
            standardDialog = new StandardDialog2(LaunchActivity.this);
        }
        standardDialog.setImage(R.mipmap.image_cat_sleep);
        standardDialog.setTitle(getString(R.string.permissions_privacy_agreement_title));
        standardDialog.setMessage("");
        standardDialog.setContent(getString(R.string.permissions_privacy_agreement));
        standardDialog.setCancelButton(null, null);
        standardDialog.setCommitButton(getString(R.string.menu_agree),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        prefs.putBoolean("APP_PRIVACY_AGREEMENT", true);
                        tryJumpMain();
                    }
                });
        standardDialog.dismiss();
        standardDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull
                                                   String[] permissions,
                                           @NonNull
                                                   int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 1 matches the request made in initSplashAd; the ad loads whether the user
            // granted or denied the permissions.
            case 1:
                splashView.loadAd();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses and releases the dialog and the splash view, and nulls both references.
        super.onDestroy();
        //关闭对话框和广告
        if (null != standardDialog) {
            standardDialog.dismiss();
            standardDialog = null;
        }
        if (null != splashView) {
            splashView.destroy();
            splashView = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Full-screen mode and the removal of the window background are applied before
        // super.onCreate runs.
        ADMobGenSDK.instance().fullScreen(this);
        //去掉window背景
        getWindow().getDecorView().setBackground(null);
        super.onCreate(savedInstanceState);
        Logger2.log(true, TAG, "onCreate isTaskRoot " + !isTaskRoot());
        // When this activity is not the task root and was started from the launcher with
        // ACTION_MAIN, it finishes at once rather than starting a second splash flow on top of the
        // running task.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String intentAction = intent.getAction();
            Logger2.log(true, TAG, "intent " + intent + " intentAction " + intentAction);
            Logger2.log(true, TAG, "CATEGORY_LAUNCHER " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + " intentAction " + intentAction + " " + (null != intentAction ? "" + intentAction.equals(Intent.ACTION_MAIN) : "null") + " AA " + (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && null != intentAction && intentAction.equals(Intent.ACTION_MAIN)));
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && null != intentAction && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the event, so the back key does nothing on this screen.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 跳转主界面
     */
    public void jumpMain() {
        // Clearing this first makes any tryJumpMain call that arrives after this one, such as a
        // late ad close, do nothing.
        isResumed = false;

        SharedPreferences preferences = getSharedPreferences(SnapShowApplication.APP_SHARENAME, 0);
        Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
        // Any stored KEY_UMENG_DATA string (null if none) is forwarded as "umeng_body". It is then
        // overwritten with "" so the same payload is not forwarded on the next launch.
        String inData = preferences.getString(SnapShowApplication.KEY_UMENG_DATA, null);
        intent.putExtra("umeng_body", inData);
        startActivity(intent);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SnapShowApplication.KEY_UMENG_DATA, "");
        // commit writes synchronously, so the cleared value is stored before the activity
        // finishes.
        editor.commit();

        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.log(true, TAG, "onPause");
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger2.log(true, TAG, "onResume standardDialog：" + standardDialog);

        // The dialog is built only if the user has not yet agreed and no dialog exists. Because
        // standardDialog stays non-null after creation, later resumes do not rebuild it.
        if (!prefs.getBoolean("APP_PRIVACY_AGREEMENT", false)
                && null == standardDialog) {
            showPrivacyContentDialog();
        }

        isResumed = true;

        // Every resume retries the jump, which covers an ad that finished while the activity was
        // paused.
        tryJumpMain();
    }

    // 处于前台、广告结束且已同意隐私协议时才进入主界面
    private void tryJumpMain() {
        if (isResumed
                && adFinished
                && prefs.getBoolean("APP_PRIVACY_AGREEMENT", false)) {
            jumpMain();
        }
    }
}
