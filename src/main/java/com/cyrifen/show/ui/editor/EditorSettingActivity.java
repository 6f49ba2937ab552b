/*
 * Settings screen shown before media is imported for editing. Button groups pick quality, aspect
 * ratio, resolution, display mode and encoder, a switch toggles the tail animation, and three text
 * fields take frame rate, GOP and bitrate. initData reads the entrance extra and calls initView,
 * which finds the views, registers this activity as the click and check listener, and applies
 * defaults through the same update methods the buttons use. Each update method clears its group's
 * selection, marks one button and stores the choice in a field. Pressing start parses the text
 * inputs with fallbacks, builds a MediaEditLauncher from all the fields and passes it to
 * EditorMediaActivity.startImport.
 */
package com.cyrifen.show.ui.editor;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.cyrifen.base.MediaEditLauncher;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.util.StatusBarUtils;
import com.cyrifen.show.R;

import common.helper.app.util.PermissionHelper;
import com.cyrifen.aliyun.util.ToastHelper;

public class EditorSettingActivity extends BaseActivity  implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Intent extra key read in initData. Its value is passed unchanged to the launcher as the
     * entrance.
     */
    private static final String EXTRA_ENTRANCE = "entrance";
    private static final String EXTRA_HAS_TAIL_ANIMATION = "hasTailAnimation";
    /**
     * Used when the frame-rate field is empty or does not hold a whole number.
     */
    private static final int DEFAULT_FRAME_RATE = 30;
    /**
     * Used when the GOP field is empty or does not hold a whole number.
     */
    private static final int DEFAULT_GOP_SIZE = 250;

    private FrameLayout backFrame;
    private TextView titleText;

    private Button qualityHighButton;
    private Button qualityLowButton;
    private Button qualitySuperButton;
    private Button qualityNormalButton;

    private Button fillButton;
    private Button cropButton;

    private Button ratio916Button;
    private Button ratio34Button;
    private Button ratio11Button;
    private Button ratioOriginalButton;

    private Button resolution360pButton;
    private Button resolution480pButton;
    private Button resolution540pButton;
    private Button resolution720pButton;

    private Button encoderHardwareButton;
    private Button encoderOpenH264Button;
    private Button encoderFfmpegButton;

    private SwitchCompat tailSwitch;

    private Button startImportButton;

    private EditText frameRateEdit;
    private EditText gopEdit;
    private EditText kbpsEdit;

    /**
     * Null when the starting intent carries no entrance extra.
     */
    private String entrance;
    /**
     * Resolution modes 0..3 stand for 360p, 480p, 540p and 720p. The field starts at 0, but
     * initView sets it to 3 before any click can happen.
     */
    private int resolutionIndex;
    /**
     * Ratio index for keeping the source aspect ratio, alongside the fixed ratios 0..2.
     */
    public static final int RATIO_ORIGINAL = 3;
    private int ratioIndex = 2;
    private VideoDisplayMode displayMode = VideoDisplayMode.SCALE;
    private boolean hasTailAnimation = false;
    /**
     * Null until initView applies HD. onClick depends on initView having run first.
     */
    private VideoQuality videoQuality;
    private VideoCodecs codec = VideoCodecs.H264_HARDWARE;

    /**
     * Clears all four ratio buttons before marking the passed view, so only one stays highlighted.
     * A view outside the group is still marked and falls back to index 2.
     */
    private void updateRatioSelection(View view) {
        ratio916Button.setSelected(false);
        ratio34Button.setSelected(false);
        ratio11Button.setSelected(false);
        ratioOriginalButton.setSelected(false);
        view.setSelected(true);

        // ratio modes: 0 = 3:4, 1 = 1:1, 2 = 9:16
        if (view == ratio11Button) {
            ratioIndex = 1;
        } else if (view == ratio916Button) {
            ratioIndex = 2;
        } else if (view == ratio34Button) {
            ratioIndex = 0;
        } else if (view == ratioOriginalButton) {
            ratioIndex = RATIO_ORIGINAL;
        } else {
            ratioIndex = 2;
        }
    }

    /**
     * Any view other than the first three maps to 3. That covers the 720p button and any other
     * view passed in.
     */
    private void updateResolutionSelection(View view) {
        resolution360pButton.setSelected(false);
        resolution480pButton.setSelected(false);
        resolution540pButton.setSelected(false);
        resolution720pButton.setSelected(false);
        view.setSelected(true);

        if (view == resolution360pButton) {
            resolutionIndex = 0;
        } else if (view == resolution480pButton) {
            resolutionIndex = 1;
        } else if (view == resolution540pButton) {
            resolutionIndex = 2;
        } else {
            resolutionIndex = 3;
        }
    }

    /**
     * Only the fill button maps to FILL. The crop button, or any other view, gives SCALE.
     */
    private void updateDisplayModeSelection(View view) {
        fillButton.setSelected(false);
        cropButton.setSelected(false);
        view.setSelected(true);

        if (view == fillButton) {
            displayMode = VideoDisplayMode.FILL;
        } else {
            displayMode = VideoDisplayMode.SCALE;
        }
    }

    /**
     * Unlike the ratio and resolution methods, this marks the matching group button itself rather
     * than the passed view. The LD fallback therefore also highlights the low-quality button.
     */
    private void updateQualitySelection(View view){
        qualitySuperButton.setSelected(false);
        qualityHighButton.setSelected(false);
        qualityNormalButton.setSelected(false);
        qualityLowButton.setSelected(false);
        if(view == qualitySuperButton){
            videoQuality = VideoQuality.SSD;
            qualitySuperButton.setSelected(true);
        } else if(view == qualityHighButton){
            videoQuality = VideoQuality.HD;
            qualityHighButton.setSelected(true);
        } else if(view == qualityNormalButton){
            videoQuality = VideoQuality.SD;
            qualityNormalButton.setSelected(true);
        } else {
            videoQuality = VideoQuality.LD;
            qualityLowButton.setSelected(true);
        }
    }

    /**
     * There is no fallback: a view outside the three clears all three buttons and leaves codec
     * unchanged.
     */
    private void updateCodecSelection(View view){
        encoderFfmpegButton.setSelected(false);
        encoderHardwareButton.setSelected(false);
        encoderOpenH264Button.setSelected(false);
        if(view == encoderFfmpegButton){
            codec = VideoCodecs.H264_SOFT_FFMPEG;
            encoderFfmpegButton.setSelected(true);
        } else if(view == encoderOpenH264Button){
            codec = VideoCodecs.H264_SOFT_OPENH264;
            encoderOpenH264Button.setSelected(true);
        } else if(view == encoderHardwareButton){
            codec = VideoCodecs.H264_HARDWARE;
            encoderHardwareButton.setSelected(true);
        }
    }

    /**
     * Needs the content view already in place, since every lookup uses findViewById.
     */
    private void initView() {
        backFrame = (FrameLayout) findViewById(R.id.headerbar_back_frame);
        titleText = (TextView) findViewById(R.id.headerbar_title_text);
        backFrame.setOnClickListener(this);
        titleText.setText(getString(R.string.import_edit));

        frameRateEdit = (EditText)findViewById(R.id.frame_rate_edit);
        gopEdit = (EditText)findViewById(R.id.gop_edit);
        kbpsEdit = (EditText)findViewById(R.id.kbps_edit);

        qualitySuperButton = (Button)findViewById(R.id.alivc_video_quality_super);
        qualityHighButton = (Button)findViewById(R.id.alivc_video_quality_high);
        qualityNormalButton = (Button)findViewById(R.id.alivc_video_quality_normal);
        qualityLowButton = (Button)findViewById(R.id.alivc_video_quality_low);
        qualitySuperButton.setOnClickListener(this);
        qualityHighButton.setOnClickListener(this);
        qualityNormalButton.setOnClickListener(this);
        qualityLowButton.setOnClickListener(this);

        ratio916Button = (Button)findViewById(R.id.alivc_video_ratio_9_16);
        ratio34Button = (Button)findViewById(R.id.alivc_video_ratio_3_4);
        ratio11Button = (Button)findViewById(R.id.alivc_video_ratio_1_1);
        ratioOriginalButton = (Button)findViewById(R.id.alivc_video_ratio_original);
        ratio916Button.setOnClickListener(this);
        ratio34Button.setOnClickListener(this);
        ratio11Button.setOnClickListener(this);
        ratioOriginalButton.setOnClickListener(this);

        resolution360pButton = (Button)findViewById(R.id.alivc_record_resolution_360p);
        resolution480pButton = (Button)findViewById(R.id.alivc_record_resolution_480p);
        resolution540pButton = (Button)findViewById(R.id.alivc_record_resolution_540p);
        resolution720pButton = (Button)findViewById(R.id.alivc_record_resolution_720p);
        resolution360pButton.setOnClickListener(this);
        resolution480pButton.setOnClickListener(this);
        resolution540pButton.setOnClickListener(this);
        resolution720pButton.setOnClickListener(this);

        encoderHardwareButton = (Button) findViewById(R.id.alivc_edit_encoder_hardware);
        encoderOpenH264Button = (Button) findViewById(R.id.alivc_edit_encoder_openh264);
        encoderFfmpegButton = (Button) findViewById(R.id.alivc_edit_encoder_ffmpeg);
        encoderHardwareButton.setOnClickListener(this);
        encoderOpenH264Button.setOnClickListener(this);
        encoderFfmpegButton.setOnClickListener(this);

        fillButton = (Button)findViewById(R.id.radio_fill);
        cropButton = (Button)findViewById(R.id.radio_crop);
        fillButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);

        tailSwitch = (SwitchCompat) findViewById(R.id.video_tail_switch);
        tailSwitch.setOnCheckedChangeListener(this);
        // The listener is registered first. If the layout starts the switch checked, this
        // setChecked call reports back through onCheckedChanged, so the switch and the field
        // agree.
        tailSwitch.setChecked(hasTailAnimation);

        startImportButton = (Button)findViewById(R.id.start_import);
        startImportButton.setOnClickListener(this);


        // Defaults are 9:16, 720p, HD, fill and the hardware encoder. Applying them through the
        // update methods keeps the button highlights and the stored fields in step.
        updateRatioSelection(ratio916Button);
        updateResolutionSelection(resolution720pButton);
        updateQualitySelection(qualityHighButton);
        updateDisplayModeSelection(fillButton);
        updateCodecSelection(encoderHardwareButton);

        
    }

    @Override
    public  void initData(Bundle savedInstanceState) {
        // Pads the status bar view for notched screens before the rest of the views are wired.
        StatusBarUtils.fitViewToNotchDefault(this, findViewById(R.id.headerbar_statubar_view));
        entrance = getIntent().getStringExtra(EXTRA_ENTRANCE);
        initView();
        
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_editor_setting;
    }


    /**
     * These base-activity hooks for messages, loading, navigation and injection are left empty,
     * and nothing in this screen calls them.
     */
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
    public void setupActivityComponent(AppComponent appComponent) {
        
        
    }

    @Override
    public void showLoading() {
        
        
    }

    @Override
    public void hideLoading() {
        
        
    }

    @Override
    public void showSettings(String settings) {

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The identity check means only the tail switch can change the flag.
        if (buttonView == tailSwitch) {
            hasTailAnimation = isChecked;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == startImportButton) {
            // Quick repeated taps are dropped, so one press starts the import only once.
            if (ClickThrottle.isFastClick()) {
                return;
            }

            String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            // This only checks the permission and does not request it. Without it the user sees a
            // toast and the import stops.
            if (!PermissionHelper.hasPermissions(this, new String[]{permission})) {
                ToastHelper.show(this, R.string.no_read_external_storage_permission);
                return;
            }

            // Empty text keeps the default. Text that fails to parse, such as "25.5" or "abc",
            // logs an error and also leaves 30.
            int inputFrameRate = DEFAULT_FRAME_RATE;
            String frameRateString = frameRateEdit.getText().toString();
            if (!TextUtils.isEmpty(frameRateString)) {
                try {
                    inputFrameRate = Integer.parseInt(frameRateString);
                } catch (Exception e) {
                    Log.e("ERROR", "input error");
                }
            }

            // Same rule as the frame rate, with 250 as the fallback.
            int inputGop = DEFAULT_GOP_SIZE;
            String gopString = gopEdit.getText().toString();
            if (!TextUtils.isEmpty(gopString)) {
                try {
                    inputGop = Integer.parseInt(gopString);
                } catch (Exception e) {
                    Log.e("ERROR", "input error");
                }
            }

            // Bitrate falls back to 0 when the field is empty or unparsable, and 0 is passed to
            // the launcher as is.
            int inputKbps = 0;
            String kbpsString = kbpsEdit.getText().toString();
            if (!TextUtils.isEmpty(kbpsString)) {
                try {
                    inputKbps = Integer.parseInt(kbpsString);
                } catch (Exception e) {
                    Log.e("ERROR", "input error");
                }
            }

            // Every current selection goes into one launcher object. setFromSetting(true) is the
            // only value fixed here rather than read from a field.
            MediaEditLauncher params = new MediaEditLauncher.Builder()
                    .setRatioMode(ratioIndex)
                    .setDisplayMode(displayMode)
                    .setVideoQuality(videoQuality)
                    .setResolutionMode(resolutionIndex)
                    .setHasTailAnimation(hasTailAnimation)
                    .setFrameRate(inputFrameRate)
                    .setGop(inputGop)
                    .setBitrate(inputKbps)
                    .setEntrance(entrance)
                    .setFromSetting(true)
                    .setVideoCodec(codec)
                    .build();
            EditorMediaActivity.startImport(this, params);
        } else if (v == backFrame) {
            this.finish();
        } else if (v == fillButton || v == cropButton) {
            updateDisplayModeSelection(v);
        } else if (v == qualityHighButton || v == qualityLowButton || v == qualitySuperButton || v == qualityNormalButton) {
            updateQualitySelection(v);
        } else if (v == ratio11Button || v == ratio34Button || v == ratio916Button || v == ratioOriginalButton) {
            updateRatioSelection(v);
        } else if (v == resolution360pButton || v == resolution480pButton || resolution540pButton == v || v == resolution720pButton) {
            updateResolutionSelection(v);
        } else if (v == encoderFfmpegButton || v == encoderHardwareButton || v == encoderOpenH264Button) {
            updateCodecSelection(v);
        }
    }
}
