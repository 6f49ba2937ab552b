/*
 * Settings screen that lets the user pick one of two effect frames, one of two shadow frames and a
 * voice step from -12 to 12, keeping each choice in CacheManager under SET_EFFECT, SET_SHADOW and
 * SET_VOICE. Every write of a new value also sets SET_IS_CHANGED to true. initViews restores the
 * stored choices, click routes taps from the bound views, and the feedback entry opens another
 * route with a one-second guard against repeat taps.
 */
package com.cyrifen.show.ui.main.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrifen.show.R;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.libbar.StatusBarHelper;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.show.mana.cache.CacheManager;
import com.cyrifen.show.ui.main.BaseActivityPresenter;
import com.cyrifen.show.ui.main.VideoSquareContract;
import com.cyrifen.show.widget.CustomVoiceSeekbar;

import java.util.ArrayList;

import javax.inject.Inject;

@Route(path = "/ui/main/set")
public class SettingActivity extends BaseActivity<BaseActivityPresenter> implements VideoSquareContract.VideoSquareView {
    protected StatusBarHelper statusBarController;
    @BindView(R.id.fullEffectFrame)
    FrameLayout fullEffectFrame;
    @BindView(R.id.defaultEffectFrame)
    FrameLayout defaultEffectFrame;
    @BindView(R.id.figureShadowFrame)
    FrameLayout figureShadowFrame;
    @BindView(R.id.defaultShadowFrame)
    FrameLayout defaultShadowFrame;
    @BindView(R.id.voiceSeekBar)
    CustomVoiceSeekbar voiceSeekBar;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    /**
     * Time of the last accepted feedback tap in milliseconds; starting at 0 lets the first tap
     * through.
     */
    private long lastClickTime = 0;

    /**
     * Filled by setupComponent; initViews and both select methods read it, so the injection must
     * have happened before they run.
     */
    @Inject
    CacheManager cacheManager;


    /**
     * Sets dark status bar text and hands the helper the layout's status bar view; findViewById
     * returns that view only once the activity's layout is set.
     */
    protected void initStatusBar() {
        statusBarController = StatusBarHelper.with(this);
        statusBarController.darkFont(true, 0.2f);
        statusBarController.init();
        statusBarController.statusBarView(findViewById(R.id.statuBarView));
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
    }


    @Override
    public void onNavigate(Intent jumpIntent) {

    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        toolBar_title.setText(getString(R.string.setting_title));
        // A stored 1 selects the full effect; anything else, including the empty default on first
        // launch, selects the default frame, and selectEffectFrame then writes 0 and sets
        // SET_IS_CHANGED.
        String effect = cacheManager.getString("SET_EFFECT", "");
        selectEffectFrame(effect.equals("1") ? R.id.fullEffectFrame : R.id.defaultEffectFrame);
        String shadow = cacheManager.getString("SET_SHADOW", "");
        selectShadowFrame(shadow.equals("1") ? R.id.figureShadowFrame : R.id.defaultShadowFrame);

        // Thirteen labels from -12 to 12 in steps of 2; a seek bar position is an index into this
        // list, so position 6 means 0.
        final ArrayList<String> voiceOptions = new ArrayList<>();

        voiceOptions.add("-12");
        voiceOptions.add("-10");
        voiceOptions.add("-8");
        voiceOptions.add("-6");
        voiceOptions.add("-4");
        voiceOptions.add("-2");
        voiceOptions.add("0");
        voiceOptions.add("2");
        voiceOptions.add("4");
        voiceOptions.add("6");
        voiceOptions.add("8");
        voiceOptions.add("10");
        voiceOptions.add("12");
        voiceSeekBar.setLabels(voiceOptions);
        // Stays at index 6 when the stored value matches no label; for a stored 4 the loop ends at
        // index 8.
        int voiceIndex = 6;
        for (int i = 0; i < voiceOptions.size(); i++) {
            if (cacheManager.getString("SET_VOICE", "").equals(voiceOptions.get(i))) {
                voiceIndex = i;
            }
        }
        voiceSeekBar.setProgress(voiceIndex);
        voiceSeekBar.setResponseOnTouch(new CustomVoiceSeekbar.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                // The flag is set on every callback, even when the position reports the value
                // already stored.
                cacheManager.putBoolean("SET_IS_CHANGED", true);
                cacheManager.putString("SET_VOICE", voiceOptions.get(progress));
            }
        });

    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        AppComponentImpl.builder().appComponent(appComponent).activityModule(new ActivityModule(this)).build().inject(this);

    }

    @Override
    public void showError(String message) {

    }




    @Override
    public void onNetworkError() {

    }


    /**
     * Marks only the frame whose id matches as selected and stores 1 for the full frame or 0 for
     * the default. The value and change flag are written only when they differ from what is
     * stored, so reselecting the current frame writes nothing; an id matching neither frame clears
     * both selections and stores nothing.
     */
    private void selectEffectFrame(int frameId) {
        fullEffectFrame.setSelected(fullEffectFrame.getId() == frameId);
        defaultEffectFrame.setSelected(defaultEffectFrame.getId() == frameId);
        if (fullEffectFrame.isSelected() && !cacheManager.getString("SET_EFFECT", "").equals("1")) {
            cacheManager.putBoolean("SET_IS_CHANGED", true);
            cacheManager.putString("SET_EFFECT", "1");
        }
        if (defaultEffectFrame.isSelected() && !cacheManager.getString("SET_EFFECT", "").equals("0")) {
            cacheManager.putBoolean("SET_IS_CHANGED", true);
            cacheManager.putString("SET_EFFECT", "0");
        }
    }

    /**
     * Same rule as selectEffectFrame for the shadow pair, with 1 for the figure frame and 0 for
     * the default.
     */
    private void selectShadowFrame(int frameId) {
        figureShadowFrame.setSelected(figureShadowFrame.getId() == frameId);
        defaultShadowFrame.setSelected(defaultShadowFrame.getId() == frameId);
        if (figureShadowFrame.isSelected() && !cacheManager.getString("SET_SHADOW", "").equals("1")) {
            cacheManager.putBoolean("SET_IS_CHANGED", true);
            cacheManager.putString("SET_SHADOW", "1");
        }
        if (defaultShadowFrame.isSelected() && !cacheManager.getString("SET_SHADOW", "").equals("0")) {
            cacheManager.putBoolean("SET_IS_CHANGED", true);
            cacheManager.putString("SET_SHADOW", "0");
        }
    }


    @OnClick({R.id.feedbackText, R.id.toolBar_back, R.id.fullEffectFrame, R.id.defaultEffectFrame, R.id.figureShadowFrame, R.id.defaultShadowFrame})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.fullEffectFrame:
                selectEffectFrame(R.id.fullEffectFrame);
                break;
            case R.id.defaultEffectFrame:
                selectEffectFrame(R.id.defaultEffectFrame);
                break;
            case R.id.figureShadowFrame:
                selectShadowFrame(R.id.figureShadowFrame);
                break;
            case R.id.defaultShadowFrame:
                selectShadowFrame(R.id.defaultShadowFrame);
                break;
            case R.id.toolBar_back:
                finish();
                break;
            case R.id.feedbackText:
                // Taps within 1000 ms of the last accepted one are dropped; a tap at 1500 ms after
                // one accepted at 1000 ms is ignored and does not move lastClickTime.
                if (System.currentTimeMillis() - lastClickTime < 1000)
                    return;
                lastClickTime = System.currentTimeMillis();
                ARouter.getInstance().build("/ui/main/feedback").navigation();
                break;

        }
    }
}
