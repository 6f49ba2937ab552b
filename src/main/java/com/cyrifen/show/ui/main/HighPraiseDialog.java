/*
 * Shows a bottom-anchored, full-screen rating prompt whose look and buttons depend on a
 * HighPraiseType mode read from the launching intent. initData reads the extras and calls
 * applyDialogType, which toggles view visibility and texts and stores the mode in highPraiseType.
 * click then dispatches on that stored mode: the prompt can open the store, switch in place to a
 * complaint form, or close, and each choice is announced through EventBus as a HightPraiseEvent.
 * The complaint text goes to HighPraisePresenter, which calls back onTucao or onLoginOther, and
 * both of those close the screen. On Android O and later, translucent windows are made opaque and
 * orientation requests on translucent windows are dropped.
 */
package com.cyrifen.show.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.utils.ScreenUtils;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.InputFilters;
import com.cyrifen.show.util.MarketUtils;
import com.cyrifen.show.model.HighPraiseType;
import com.cyrifen.show.model.event.HightPraiseEvent;
import com.cyrifen.show.widget.LoadingLayout;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;

/**
 * Registered under this route path so it can be opened by path through ARouter.
 */
@Route(path = "/app/HighPraiseDialog")
public class HighPraiseDialog extends BaseActivity<HighPraisePresenter> implements ViewContracts.TucaoView {

    @BindView(R.id.container_frame)
    FrameLayout container_frame;
    @BindView(R.id.starts_image)
    ImageView starts_image;
    @BindView(R.id.diamond_image)
    ImageView diamond_image;
    @BindView(R.id.close_image)
    ImageView close_image;
    @BindView(R.id.input_frame)
    FrameLayout input_frame;
    @BindView(R.id.input_edit)
    EditText input_edit;
    @BindView(R.id.input_text)
    TextView input_text;
    @BindView(R.id.message_layout)
    LinearLayout message_layout;
    @BindView(R.id.message_image)
    ImageView message_image;
    @BindView(R.id.message_text)
    TextView message_text;
    @BindView(R.id.content_text)
    TextView content_text;
    @BindView(R.id.menu_red_text)
    TextView menu_red_text;
    @BindView(R.id.menu_transparent_text)
    TextView menu_transparent_text;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;
    /**
     * Set in initData to this activity.
     */
    public Activity mActivity = null;
    private Context context = null;
    /**
     * Cast from getApplication() in initData and handed to the presenter, which reads the user
     * token from it.
     */
    private SnapShowApplication application = null;

    /**
     * The mode shown now; written only by applyDialogType and read by click to decide what each
     * button does.
     */
    private HighPraiseType highPraiseType;
    /**
     * Starts as "0" and is replaced in initData by the "diamond" extra; it is formatted into the
     * reward text of DIALOG_MARKET_SUCCESS.
     */
    private String diamondCount = "0";

    /**
     * Injected by setupActivityComponent; it stores the flags this screen writes when the prompt
     * is shown and when the store is opened.
     */
    @Inject
    DataManager appConfig;

    /**
     * A null mode or one without a branch closes the screen, so only DIALOG_HIGH_PRAISE,
     * DIALOG_TU_CAO and DIALOG_MARKET_SUCCESS are ever displayed. Each branch sets the visibility
     * of every view it relies on, because click can call it again on a screen already set up for
     * another mode.
     */
    private void applyDialogType(HighPraiseType value) {
        if (value == null) {
            finish();
            return;
        }
        this.highPraiseType = value;
        if (HighPraiseType.DIALOG_HIGH_PRAISE == value) {//无评分弹框
            starts_image.setVisibility(View.VISIBLE);
            diamond_image.setVisibility(View.GONE);
            input_frame.setVisibility(View.GONE);
            message_layout.setVisibility(View.VISIBLE);
            message_image.setVisibility(View.GONE);
            message_text.setVisibility(View.VISIBLE);
            content_text.setVisibility(View.VISIBLE);
            menu_red_text.setVisibility(View.VISIBLE);
            menu_transparent_text.setVisibility(View.VISIBLE);
            // Writes false to this key each time the praise prompt is shown.
            appConfig.putBoolean("ACTION_APP_SCORE_CONFIG", false);
            input_edit.clearFocus();
            message_text.setText(getString(R.string.text_hight_praise_message));
            content_text.setText(getString(R.string.text_hight_praise_content));
            menu_red_text.setText(getString(R.string.menu_five_star));
            menu_transparent_text.setText(getString(R.string.menu_for_tucao));
        } else if (HighPraiseType.DIALOG_TU_CAO == value) {//无评分吐槽
            starts_image.setVisibility(View.VISIBLE);
            diamond_image.setVisibility(View.GONE);
            input_frame.setVisibility(View.VISIBLE);
            message_layout.setVisibility(View.GONE);
            content_text.setVisibility(View.GONE);
            menu_red_text.setVisibility(View.VISIBLE);
            menu_transparent_text.setVisibility(View.GONE);
            menu_red_text.setText(getString(R.string.menu_tucao_send));
            // Dimmed until afterTextChanged sees non-blank text; the send button's selected state
            // doubles as its enabled flag.
            menu_red_text.setAlpha(0.64f);
            input_edit.requestFocus();
            // Limits the input to 100 characters, which matches the "/100" counter below.
            InputFilters.setLengthFilterWithMessage(this, input_edit, 100, getString(R.string.edit_input_max_length), true, false, true, true);
            input_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Counts the trimmed text. For input "  hi " the counter reads "2/100", the
                    // button is selected and its alpha is 1.0. For whitespace only it reads
                    // "0/100", and the button stays unselected at 0.64.
                    String cmt = input_edit.getText().toString().trim();
                    String cmt_text = cmt.length() + "/100";
                    input_text.setText(cmt_text);
                    menu_red_text.setSelected(!TextUtils.isEmpty(cmt));
                    menu_red_text.setAlpha((menu_red_text.isSelected()) ? 1.0f : 0.64f);
                }
            });
        } else if (HighPraiseType.DIALOG_MARKET_SUCCESS == value) {//钻石奖励
            starts_image.setVisibility(View.GONE);
            diamond_image.setVisibility(View.VISIBLE);
            input_frame.setVisibility(View.GONE);
            message_layout.setVisibility(View.VISIBLE);
            message_image.setVisibility(View.VISIBLE);
            message_text.setVisibility(View.VISIBLE);
            content_text.setVisibility(View.VISIBLE);
            menu_red_text.setVisibility(View.VISIBLE);
            menu_transparent_text.setVisibility(View.GONE);
            input_edit.clearFocus();
            message_text.setText(getString(R.string.text_praise_success_message));
            content_text.setText(getString(R.string.text_praise_success_content, diamondCount));
            menu_red_text.setText(getString(R.string.menu_happy_give));
        } else {
            finish();
        }
    }

    /**
     * One handler serves all three clickable views, and each button's effect depends on
     * highPraiseType.
     */
    @OnClick({R.id.close_image, R.id.menu_red_text, R.id.menu_transparent_text})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.close_image: {
                // Closing posts DIALOG_NORMAL with 0 before the screen finishes.
                EventBus.getDefault().post(new HightPraiseEvent(HighPraiseType.DIALOG_NORMAL, 0));
                finish();
                break;
            }
            case R.id.menu_red_text: {
                if (highPraiseType != null && HighPraiseType.DIALOG_HIGH_PRAISE == highPraiseType) {
                    // Opens the store, records ACTION_APP_TO_MARKET as true, and posts
                    // DIALOG_MARKET with View.GONE as the value.
                    MarketUtils.getInstance().goToMarket(this);
                    appConfig.putBoolean("ACTION_APP_TO_MARKET", true);
                    EventBus.getDefault().post(new HightPraiseEvent(HighPraiseType.DIALOG_MARKET, View.GONE));
                    finish();
                } else if (highPraiseType != null && HighPraiseType.DIALOG_TU_CAO == highPraiseType) {
                    // Blank or whitespace-only input leaves the button unselected, so nothing is
                    // sent.
                    if(!menu_red_text.isSelected()){
                        return;
                    }
                    String tucao = input_edit.getText().toString().trim();
                    // The request runs in the presenter; the screen stays open until onTucao or
                    // onLoginOther calls finish.
                    mPresenter.postTucao(application, tucao);
                } else if (highPraiseType != null && HighPraiseType.DIALOG_MARKET_SUCCESS == highPraiseType) {
                    finish();
                }
                break;
            }
            case R.id.menu_transparent_text: {
                if (highPraiseType != null && HighPraiseType.DIALOG_HIGH_PRAISE == highPraiseType) {
                    // Switches this same activity into complaint mode after posting the event, so
                    // no new screen is opened.
                    EventBus.getDefault().post(new HightPraiseEvent(HighPraiseType.DIALOG_TU_CAO, 0));
                    applyDialogType(HighPraiseType.DIALOG_TU_CAO);
                } else if (highPraiseType != null && HighPraiseType.DIALOG_TU_CAO == highPraiseType) {

                } else if (highPraiseType != null && HighPraiseType.DIALOG_MARKET_SUCCESS == highPraiseType) {

                }
                break;
            }
        }
    }

    /**
     * The presenter shows and hides its submit spinner through this layout.
     */
    @Override
    public LoadingLayout getLoadLayout() {
        return mLoadingLayout;
    }

    /**
     * The view-contract methods below are left empty; loading is driven through getLoadLayout
     * instead.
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
    public void initData(Bundle savedInstanceState) {
        View notchBarView = findViewById(R.id.notchBarView);
        // Sizes the notch spacer view for the current device.
        AppUtils.adjustHeight(this, notchBarView);
        mActivity = this;
        context = this;
        application = (SnapShowApplication) getApplication();

        int type = getIntent().getIntExtra("type", 0);
        diamondCount = getIntent().getStringExtra("diamond");

        Logger2.log(true, TAG, "initData type：" + type + " highPraiseType：" + highPraiseType);
        applyDialogType(HighPraiseType.valueOf(type));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        View view = window.getDecorView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        lp.width = -1;
        lp.height = -1;
        getWindowManager().updateViewLayout(view, lp);
    }

    /**
     * 全屏横竖屏切换 crash
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The conversion runs before super.onCreate so that the window is already opaque while the
        // base class sets up the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ScreenUtils.isTranslucent(this)) {
                ScreenUtils.convertFromTranslucent(this);
                Logger2.log(true, TAG, "api 26 全屏横竖屏切换 crash");
            }
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 全屏横竖屏切换 crash
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On O and later, a request on a translucent window is only logged and never applied; in
        // every other case it goes to the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ScreenUtils.isTranslucent(this)) {
                Logger2.log(true, TAG, "api 26 全屏横竖屏切换 crash");
            } else {
                super.setRequestedOrientation(requestedOrientation);
            }
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl
                .builder()
                .manaComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectHighPraiseDialog(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_dialog_high_praise;
    }

    @Override
    public void onTucao(String tucao) {
        finish();
    }

    @Override
    public void onLoginOther() {
        finish();
    }

    @Override
    public void showSettings(String text) {

    }
}
