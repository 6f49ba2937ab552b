/*
 * Presents the other-devices message in a full-window prompt and clears the stored user token once
 * its data is initialised. Cancel empties the session, finishes and posts an AppExitEvent on the
 * default EventBus; confirm routes to /app/LoginActivity with into_page 1 and finishes. The layout
 * id comes from initView, its views are bound to the annotated fields, and onCreate and
 * setRequestedOrientation share the same Android 8.0 orientation guard.
 */
package com.cyrifen.show.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrifen.http.request.SessionUtil;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.tools.ScreenOrientationUtil;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.ui.main.BaseActivityPresenter;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;

@Route(path = "/app/OtherLoginDialog")
public class OtherLoginDialog extends BaseActivity<BaseActivityPresenter> implements ViewContracts.BaseStubView {

    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.message_text)
    TextView message_text;
    @BindView(R.id.cancel_text)
    TextView cancel_text;
    @BindView(R.id.confirm_text)
    TextView confirm_text;
    @Inject
    DataManager deviceHelper;
    /**
     * Set in initData from the activity's Application, so it stays null before that.
     */
    private SnapShowApplication application = null;

    @OnClick({R.id.cancel_text, R.id.confirm_text})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.cancel_text:
                // The session is cleared before finishing and before the exit event is posted.
                SessionUtil.setSession(null, null);
                finish();
                EventBus.getDefault().post(new AppExitEvent());
                break;
            case R.id.confirm_text:
                // Navigation starts before finish, so the login screen opens as this prompt
                // closes; into_page 1 is handed to it unchanged.
                ARouter.getInstance().build("/app/LoginActivity", "app")
                        .withInt("into_page", 1)
                        .navigation();
                finish();
                break;
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds a component from the app component and this activity's module, then injects the
        // @Inject fields such as deviceHelper.
        AppComponentImpl.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectOtherLoginDialog(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Only the layout id is returned; the texts are filled in by initData.
        return R.layout.activity_dialog_exit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustHeight(this, findViewById(R.id.notchBarView));
        // The cast requires the app's Application class to be SnapShowApplication; otherwise it
        // throws ClassCastException.
        application = (SnapShowApplication) getApplication();
        title_text.setVisibility(View.GONE);
        message_text.setText(getString(R.string.app_other_devices));
        cancel_text.setText(getString(R.string.menu_cancel));
        confirm_text.setText(getString(R.string.menu_login_again));
        // The stored token is cleared as soon as the prompt is set up, whichever button is pressed
        // afterwards.
        application.saveUserToken(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs once the window is attached, so updateViewLayout can apply the new params to the
        // decor view: bottom gravity with MATCH_PARENT in both directions fills the screen.
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindowManager().updateViewLayout(decorView, params);
    }

    /*
     * android 8.0 全屏横竖屏切换 crash 规避
     * */
    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        // The fix is applied before super.onCreate, ahead of the base activity's own setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ScreenOrientationUtil.needsOrientationFix(this)) {
            ScreenOrientationUtil.fixOrientation(this);
            Logger2.log(TAG, "api 26 全屏横竖屏切换 crash");
        }
        super.onCreate(savedInstanceState);
    }

    /*
     * android 8.0 全屏横竖屏切换 crash 规避
     * */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fix applies, the requested orientation is ignored and only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ScreenOrientationUtil.needsOrientationFix(this)) {
            Logger2.log(TAG, "api 26 全屏横竖屏切换 crash");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * The view-contract callbacks below do nothing on this screen.
     */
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
    public void showSettings(String key) {

    }
}
