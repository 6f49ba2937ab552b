/*
 * Hosts the settings screen, where the choices are kept in the injected DataManager under string
 * keys. initData reads the stored effect, shadow, voice pitch and record-max flag, paints the
 * matching selection, and wires the pitch seek bar and a hidden tap counter. Clicks bound through
 * SettingActivity_ViewBinding all reach click, which either toggles a pair of frames through
 * updateEffect or updateShadow, or opens another screen, a dialog or a loading view. Most changes
 * are also reported through StatisticsHelper. Language changes and the record-max unlock are
 * announced to other parts of the app over EventBus.
 */
package com.cyrifen.show.ui.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.app.AppContextHolder;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.LanguageDialog;
import com.cyrifen.show.dialog.LoadingDialog2;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.LanguageChangedEvent;
import com.cyrifen.show.model.event.RECMaxEvent;
import com.cyrifen.show.ui.main.BaseActivityPresenter;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.editor.EditorSettingActivity;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util2.LanguageUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.widget.CustomVoiceSeekbar;
import com.cyrifen.show.widget.LoadingLayout;

import java.util.ArrayList;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Route(path = "/app/SettingActivity")
public class SettingActivity extends BaseActivity<BaseActivityPresenter> implements ViewContracts.BaseStubView {

    /**
     * Filled by injectSettingActivity in setupActivityComponent. It holds SET_EFFECT, SET_SHADOW,
     * SET_VOICE and ACTION_UNITY_RECORD_MAXTIME, so every method below that touches settings
     * depends on that injection.
     */
    @Inject
    DataManager prefs;
    /**
     * Assigned in initData and used for StatisticsHelper events and for building the loading
     * dialog, so it is null until initData runs.
     */
    Context context;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    @BindView(R.id.fullEffectFrame)
    FrameLayout fullEffectFrame;
    @BindView(R.id.defaultEffectFrame)
    FrameLayout defaultEffectFrame;
    @BindView(R.id.figureShadowFrame)
    FrameLayout figureShadowFrame;
    @BindView(R.id.defaultShadowFrame)
    FrameLayout defaultShadowFrame;
    /**
     * Set in initData; its user token decides which screen the payment and bottle frames open.
     */
    SnapShowApplication app = null;
    @BindView(R.id.voiceLayout)
    LinearLayout voiceLayout;
    @BindView(R.id.voiceSeekBar)
    CustomVoiceSeekbar voiceSeekBar;
    @BindView(R.id.lanuageText)
    TextView lanuageText;
    @BindView(R.id.record_maxImage)
    ImageView recordMaxImage;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;
    /**
     * Holds only the most recently built dialog, because each loaingDialogFrame click replaces it.
     */
    LoadingDialog2 loadingDialog;
    /**
     * -1 means no dialog has been shown yet, so the first click shows type 0.
     */
    int dialogStyle = -1;

    @Override
    public int initView(final Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));
        context = this;
        app = (SnapShowApplication) getApplication();
        toolBar_title.setText(getString(R.string.text_setting));

        // A stored "1" selects the full-effect frame and anything else, including a missing key,
        // selects the default frame. With a missing key updateEffect then stores "0", so the key
        // exists after the first visit.
        updateEffect(prefs.getString(
            "SET_EFFECT", "").equals("1") ? R.id.fullEffectFrame : R.id.defaultEffectFrame);

        updateShadow(prefs.getString(
            "SET_SHADOW", "").equals("1") ? R.id.figureShadowFrame : R.id.defaultShadowFrame);

        //初始化声音拖动条
        ArrayList<String> values = new ArrayList<>();
        // Thirteen pitch labels from -12 to 12 in steps of 2, so a label's index is (value + 12) /
        // 2, for example "4" at index 8.
        values.add("-12");
        values.add("-10");
        values.add("-8");
        values.add("-6");
        values.add("-4");
        values.add("-2");
        values.add("0");
        values.add("2");
        values.add("4");
        values.add("6");
        values.add("8");
        values.add("10");
        values.add("12");

        voiceSeekBar.setLabels(values);
        // Starts at index 6, the "0" label, and stays there when SET_VOICE is missing or holds a
        // value not in the list, such as "3".
        int voiceIndex = 6;
        for (int i = 0; i < values.size(); i++) {

            if (prefs.getString("SET_VOICE", "").equals(values.get(i))) {
                voiceIndex = i;
            }
        }
        voiceSeekBar.setResponseOnTouch(new CustomVoiceSeekbar.ProgressListener() {
            @Override
            public void onProgressChanged(final int position) {
                // Stores the label text rather than the index, which is why initData has to search
                // the list to restore the position.
                prefs.putString("SET_VOICE", values.get(position));

                // Positions 0 to 5, the negative values, take the else branch; position 6 and
                // above are reported with the first label.
                if (position > 5) {
                    StatisticsHelper.onEvent(context, StatisticsHelper.avatarSettingInfoClickStatus,
                        StatisticsHelper.settingInfoChangPitch, "女_" + position);
                } else {
                    StatisticsHelper.onEvent(context, StatisticsHelper.avatarSettingInfoClickStatus,
                        StatisticsHelper.settingInfoChangPitch, "男_" + position);
                }

            }
        });
        // Moves the bar to the restored index, which is 6 when nothing was stored.
        voiceSeekBar.setProgress(voiceIndex);
        // Taps on the voice row feed the hidden counter only while the record-max flag is still
        // off; once countClicks sets it, further taps do nothing.
        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefs.getBoolean("ACTION_UNITY_RECORD_MAXTIME", false)) {
                    countClicks();
                }
            }
        });

        // Shows the record-max marker when the flag was set on an earlier visit.
        recordMaxImage.setVisibility(prefs.getBoolean(
            "ACTION_UNITY_RECORD_MAXTIME", false) ? View.VISIBLE : View.GONE);

        // Shows the display name of the language currently held by AppContextHolder.
        lanuageText.setText(LanguageUtils.getLanguageName(this, AppContextHolder.getInstance().getLanguage()));
    }

    @OnClick( {R.id.toolBar_back, R.id.fullEffectFrame, R.id.defaultEffectFrame, R.id.figureShadowFrame,
        R.id.defaultShadowFrame, R.id.aliyunFrame, R.id.push_switch_frame, R.id.languageFrame, R.id.loadingLayoutFrame,
        R.id.paymentThirdFrame, R.id.bottleLayoutFrame, R.id.loaingDialogFrame} )
    public void click(final View v) {
        // The effect and shadow cases pass their own id on, so the tapped frame becomes selected
        // and its partner is cleared.
        switch (v.getId()) {
            case R.id.toolBar_back:
                Logger2.log(TAG+"toolBar_back ");
                finish();
                break;
            case R.id.fullEffectFrame:
                updateEffect(R.id.fullEffectFrame);
                break;
            case R.id.defaultEffectFrame:
                updateEffect(R.id.defaultEffectFrame);
                break;
            case R.id.figureShadowFrame:
                updateShadow(R.id.figureShadowFrame);
                break;
            case R.id.defaultShadowFrame:
                updateShadow(R.id.defaultShadowFrame);
                break;
            case R.id.aliyunFrame:
                // Drops the tap when ClickThrottle.isFastClick reports it as too soon, so a quick
                // double tap does not open two screens; the window is 1000 ms here and 500 ms for
                // push settings.
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }
                startActivity(new Intent(this, EditorSettingActivity.class));
                break;
            case R.id.push_switch_frame:
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                ARouter.getInstance().build("/app/PushSwitchActivity").navigation();
                break;
            case R.id.languageFrame:
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }
                final LanguageDialog dialog = new LanguageDialog(this);
                dialog.setListener(new LanguageDialog.OnLanguageSelectedListener() {
                    @Override
                    public void onLanguageSelected(final String lan) {
                        dialog.dismiss();
                        // Picking the language already in use only closes the dialog. A different
                        // one shows the loading layout, updates the label and the stored language,
                        // and then posts LanguageChangedEvent for other subscribers.
                        if (!lan.equals(AppContextHolder.getInstance().getLanguage())) {
                            Logger2.log(TAG + "languageFrame ");
                            mLoadingLayout.setVisibility(View.VISIBLE);
                            lanuageText.setText(LanguageUtils.getLanguageName(SettingActivity.this, lan));
                            AppContextHolder.getInstance().setLanguage(lan);

                            StatisticsHelper.onEvent(context, StatisticsHelper.avatarSettingInfoClickStatus,
                                StatisticsHelper.multilingualSelectionAppStartup, lan);
                            EventBus.getDefault().post(new LanguageChangedEvent());
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.loadingLayoutFrame:
                // Each tap flips the selected state and shows the loading layout only while it is
                // selected, so two taps hide it again.
                mLoadingLayout.setSelected(!mLoadingLayout.isSelected());
                mLoadingLayout.setVisibility(mLoadingLayout.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.paymentThirdFrame:

                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }

                // Opens the payment screen when the auth type from the user token grants
                // AppPermissions.base_member, and otherwise routes to the login screen in the
                // "app" group. The bottle frame below uses the same check.
                if (AppPermissions.getSinglePermission(AppUtils.getAuthType(app.getUserToken()),AppPermissions.base_member)){
                    ARouter.getInstance().build("/app/PayPlatformActivity").navigation();
                }else {
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
                break;
            case R.id.bottleLayoutFrame:
                if (AppPermissions.getSinglePermission(AppUtils.getAuthType(app.getUserToken()),AppPermissions.base_member)){
                    ARouter.getInstance().build("/app/BottleWriteActivity").navigation();
                }else {
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
                break;
            case R.id.loaingDialogFrame:
                // Cycles the style 0, 1, 2, 3, 4, 5 and then back to 0. The starting -1 falls into
                // the else branch, so the first tap gives 0 and the seventh gives 0 again.
                if (dialogStyle == 0) {
                    dialogStyle = 1;
                } else if (dialogStyle == 1) {
                    dialogStyle = 2;
                } else if (dialogStyle == 2) {
                    dialogStyle = 3;
                } else if (dialogStyle == 3) {
                    dialogStyle = 4;
                } else if (dialogStyle == 4) {
                    dialogStyle = 5;
                } else
                    dialogStyle = 0;
                // Builds a fresh dialog of the chosen type with the launcher icon on every tap.
                loadingDialog = new LoadingDialog2.Builder(context).setType(dialogStyle).setIconRes(R.mipmap.ic_launcher).build();
                loadingDialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Marks the frame whose id matches and clears the other. An id matching neither clears both,
     * and then nothing is stored.
     */
    private void updateEffect(final int id) {
        fullEffectFrame.setSelected(fullEffectFrame.getId() == id);
        defaultEffectFrame.setSelected(defaultEffectFrame.getId() == id);
        // Writes only when the stored value differs, so reselecting the current frame leaves
        // storage untouched.
        if (fullEffectFrame.isSelected() && !prefs.getString(
            "SET_EFFECT", "").equals("1")) {
            prefs.putString("SET_EFFECT", "1");
        }

        if (defaultEffectFrame.isSelected() && !prefs.getString(
            "SET_EFFECT", "").equals("0")) {
            prefs.putString("SET_EFFECT", "0");
        }

        // Reports the value now stored, with "0" used if the key is still missing.
        StatisticsHelper.onEvent(context, StatisticsHelper.avatarSettingInfoClickStatus,
            StatisticsHelper.settingInfoEffect, prefs.getString("SET_EFFECT", "0"));
    }

    /**
     * Mirrors updateEffect for the shadow pair: "1" for the figure frame and "0" for the default
     * frame, written only on change and then reported.
     */
    private void updateShadow(final int id) {
        figureShadowFrame.setSelected(figureShadowFrame.getId() == id);
        defaultShadowFrame.setSelected(defaultShadowFrame.getId() == id);

        if (figureShadowFrame.isSelected() && !prefs.getString(
            "SET_SHADOW", "").equals("1")) {
            prefs.putString("SET_SHADOW", "1");
        }

        if (defaultShadowFrame.isSelected() && !prefs.getString(
            "SET_SHADOW", "").equals("0")) {
            prefs.putString("SET_SHADOW", "0");
        }

        StatisticsHelper.onEvent(context, StatisticsHelper.avatarSettingInfoClickStatus,
            StatisticsHelper.settingInfoShadow, prefs.getString("SET_SHADOW", "0"));
    }

    /**
     * Closes this screen on the main thread whenever an AppExitEvent is posted.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG + "onAppExitEvent ：");
        finish();
    }

    /**
     * State for countClicks: the window length in ms, the start time of the current run of taps (0
     * means no run yet), and the number of taps counted in that run.
     */
    private long clickIntervalMs = 3000;
    private long lastClickTime = 0;
    private int clickCount = 0;

    // Five clicks within the interval unlock the maximum recording time
    private void countClicks() {
        // The first tap starts the run, so its time difference is 0 and it counts as tap 1.
        if (lastClickTime == 0) {
            lastClickTime = System.currentTimeMillis();
        }

        long currentTime = System.currentTimeMillis();
        // Measured from the first tap of the run, not the previous tap, because lastClickTime is
        // not moved while taps stay inside the window. Five taps at 0, 500, 1000, 2000 and 2900 ms
        // therefore unlock the feature.
        long timeDiff = currentTime - lastClickTime;

        if (timeDiff <= clickIntervalMs) {
            clickCount++;
            Logger2.log("clickCount " + clickCount);
            // Fires only on exactly the fifth tap. After that the flag is stored, the marker is
            // shown and RECMaxEvent is posted, and the voiceLayout listener stops calling here.
            if (clickCount == 5) {
                prefs.putBoolean("ACTION_UNITY_RECORD_MAXTIME", true);
                recordMaxImage.setVisibility(prefs.getBoolean(
                    "ACTION_UNITY_RECORD_MAXTIME", false) ? View.VISIBLE : View.GONE);
                EventBus.getDefault().post(new RECMaxEvent());
            }
        } else {
            // A tap after the window starts a new run from that tap's time with a count of 0, so
            // that tap itself is not counted. Five more taps are then needed, the first of them
            // giving 1.
            clickCount = 0;
            lastClickTime = System.currentTimeMillis();
        }
    }
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl
            .builder()
            .appComponent(appComponent)
            .activityModule(new ActivityModule(this))
            .build()
            .injectSettingActivity(this);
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
    public void showMessage(String s) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
