/*
 * Lets the user edit their profile (nickname, sex, a toggle for showing gender, signature and
 * avatar), and in "isPerfect" mode lets them complete it for the first time. initData fills the
 * fields from the stored UserData and wires the listeners. The commit click validates the input
 * and hands it to the presenter, which answers through onNicknameChecked and onUserinfoSuccess.
 * Choosing an avatar runs from the picker dialog through a runtime permission check to the camera
 * or album, then to the crop screen. The shared filePath and photoUri carry the image between
 * these steps, and a Handler polls until the cropped file exists.
 */
package com.cyrifen.show.ui.more;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.common.utils.StringUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.aliyun.widget.ActivityGuard;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.dialog.PicChooseDialog;
import com.cyrifen.show.model.entity.CheckData;
import com.cyrifen.show.model.entity.ImageFormer;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.view.SelectionSexChooser;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.InputFilters;
import com.cyrifen.show.util2.ImagePathResolver;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.util2.StorageDirs;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/*完善信息界面*/
@Route(path = "/app/PerfectInformationActivity")
public class PerfectInformationActivity extends BaseActivity<PerfectInformationPresenter> implements ViewContracts.UserInfoEditView {

    /**
     * Toolbar views bound by ButterKnife; initData shows toolBar_back only in edit mode and
     * toolBar_right, the close button, only in perfect mode.
     */
    @BindView(R.id.toolBar_back)
    FrameLayout toolBar_back;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    @BindView(R.id.menu_commit)
    TextView menu_commit;
    @BindView(R.id.toolBar_right)
    FrameLayout toolBar_right;
    @BindView(R.id.toolBar_right_image)
    ImageView toolBar_right_image;
    @BindView(R.id.toolBar_line)
    View toolBar_line;

    @BindView(R.id.user_header_image)
    ImageView user_header_image;
    @BindView(R.id.user_header_change_image)
    ImageView user_header_change_image;

    @BindView(R.id.nickname_edit)
    EditText nickname_edit;
    @BindView(R.id.nickname_size_text)
    TextView nickname_size_text;
    @BindView(R.id.nickname_checked)
    ImageView nickname_checked;

    @BindView(R.id.sex_checkbox_layout)
    LinearLayout sex_checkbox_layout;
    @BindView(R.id.sex_text)
    TextView sex_text;

    @BindView(R.id.signature_edit)
    EditText signature_edit;
    @BindView(R.id.signature_size_text)
    TextView signature_size_text;


    /**
     * Created in initData and returned by getLoadDialog; the crop polling shows it while waiting
     * for the cropped file and dismisses it when the wait ends.
     */
    LoadingDialog loadDialog = null;
    /**
     * Avatar source picker created in initData; its camera and album callbacks each start a
     * permission request before launching anything.
     */
    PicChooseDialog photoChooseDialog = null;
    SnapShowApplication app = null;
    /**
     * Read from the "isPerfect" intent extra, false by default; it picks the toolbar buttons,
     * title and commit text, skips statistics and skips loading the current avatar.
     */
    boolean perfectMode = false;
    /**
     * onActivityResult routes on these codes: camera and album results both lead into
     * startPhotoZoom, and the crop result ends the avatar flow.
     */
    public static final int REQUEST_CODE_CAMERA = 17;
    public static final int REQUEST_CODE_ALBUM = 18;
    public static final int REQUEST_CODE_CROP = 19;
    /**
     * Image source for the crop intent; openCameras sets it to the capture target and the album
     * result sets it to the picked Uri, but on API 24+ startPhotoZoom replaces it with a Uri built
     * from filePath.
     */
    private Uri photoUri;
    /**
     * Holds only the most recent callback; each requestRuntimePermission call overwrites it, and
     * onRequestPermissionsResult calls it only for request code 1.
     */
    private PermissionCallback permissionCallback;
    /**
     * Its meaning shifts along the flow: camera output path, then album-resolved source path, then
     * crop output path once startPhotoZoom runs; at commit it is passed as is, null if no avatar
     * was chosen.
     */
    private String filePath;//头像图片文件所在本地路径
    /**
     * Result of requestRuntimePermission: onGranted when every requested permission is held,
     * otherwise onDenied with those still refused.
     */
    interface PermissionCallback {
        void onGranted();
        void onDenied(List<String> deniedPermissionList);
    }

    /**
     * Tracks the sex chooser while it is open, so onBackPressed can ask it whether the activity
     * may close.
     */
    ActivityGuard exitGuard;

    @Inject
    DataManager injectedHelper;

    /**
     * Set only by onNicknameChecked from the server's answer.
     */
    boolean nicknameAvailable = false;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_perfect_information;
    }

    /**
     * The input method is hidden before any branch, so a tap on a toolbar or field button also
     * closes the keyboard.
     */
    @OnClick({R.id.toolBar_back, R.id.menu_commit, R.id.user_header_frame, R.id.sex_text, R.id.toolBar_right, R.id.sex_checkbox_layout})
    public void click(View view) {
        hideInputMethod();
        switch (view.getId()) {
            case R.id.toolBar_back:
            case R.id.toolBar_right:
                // Taps less than 500 ms after the previous one are ignored, so a double tap cannot
                // finish twice or open two dialogs.
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                finish();
                break;
            case R.id.menu_commit: {
                // The selected state is the enable flag kept by refreshCommitState; an unselected
                // button ignores taps.
                if (!menu_commit.isSelected()) return;
                if (ClickThrottle.isFastClick(500)) return;

                // Statistics are sent only in edit mode, matching the success counter in
                // onUserinfoSuccess.
                if (!perfectMode)
                    StatisticsHelper.sendStatistics(this, StatisticsHelper.CATEGORY_ACCOUNT, StatisticsHelper.EVENT_ACCOUNT_INFO, "\u8d26\u6237\u4fe1\u606f\u4fee\u6539\u6309\u94ae\u70b9\u51fb\u6b21\u6570");

                // The nickname is trimmed before checking, but the signature is sent untrimmed.
                String nickname = nickname_edit.getText().toString().trim();
                String signature = signature_edit.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtil2.showShortRes(this, R.string.text_userinfo_nickname_notice_fail);
                    nickname_edit.requestFocus();
                    nickname_edit.setSelection(nickname_edit.getText().toString().length());
                    return;
                }

                // With the 10-character filter on the field, accepted nicknames are 2 to 10
                // trimmed characters; for example "a" is rejected here and the cursor is moved to
                // the end of the field.
                if (nickname.length() < 2) {
                    ToastUtil2.showShortRes(this, R.string.text_userinfo_nickname_input_error);
                    nickname_edit.requestFocus();
                    nickname_edit.setSelection(nickname_edit.getText().toString().length());
                    return;
                }

                // sex is null until the prefill or the chooser sets it, so a user with an
                // unrecognised stored sex must pick one first.
                if (TextUtils.isEmpty(sex)) {
                    ToastUtil2.showShortRes(this, R.string.text_userinfo_sex_hint);
                    return;
                }

                // The show-gender flag is the inverse of the checkbox selection, because initData
                // selects the box when isShow_gender is false.
                mPresenter.updateUserInfo(app, filePath, nickname, sex, !sex_checkbox_layout.isSelected(), signature);
            }
            break;
            case R.id.user_header_frame: {
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // Clearing focus from the nickname field fires its focus listener, so leaving it
                // for the avatar or sex picker also starts the nickname check.
                nickname_edit.clearFocus();
                signature_edit.clearFocus();
                photoChooseDialog.setTitle(getString(R.string.menu_change_head));
                photoChooseDialog.show();
            }
            break;

            case R.id.sex_text: {
                if (ClickThrottle.isFastClick(500)) return;
                nickname_edit.clearFocus();
                signature_edit.clearFocus();
                // A new chooser is created on each tap; both callbacks unregister it from
                // exitGuard so that a closed chooser no longer affects back handling.
                SelectionSexChooser sexChooser = new SelectionSexChooser(this);
                sexChooser.setOnSexListener(new SelectionSexChooser.OnSexListener() {
                    @Override
                    public void onSexSelected(String sex, String sexText) {
                        exitGuard.unregister(sexChooser);
                        // The outer field is set explicitly because the callback parameter shadows
                        // it; refreshCommitState then reads the new value.
                        PerfectInformationActivity.this.sex = sex;
                        sex_text.setText(sexText);
                        sex_checkbox_layout.setAlpha(1);
                        sex_text.setSelected(!TextUtils.isEmpty(PerfectInformationActivity.this.sex));
                        refreshCommitState();
                    }

                    @Override
                    public void onCancel() {
                        exitGuard.unregister(sexChooser);
                    }
                });
                exitGuard.register(sexChooser, true);
            }
            break;

            case R.id.sex_checkbox_layout:
                nickname_edit.clearFocus();
                signature_edit.clearFocus();
                // Only the selection flips here; the commit branch turns it into the show-gender
                // value.
                sex_checkbox_layout.setSelected(!sex_checkbox_layout.isSelected());
                break;
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the activity's injection component with this activity in an ActivityModule and
        // injects the @Inject fields before initData runs.
        AppComponentImpl.builder().appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectPerfectInformationActivity(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The dialogs and exitGuard must exist before any listener below can fire, since the click
        // and picker callbacks use them.
        app = (SnapShowApplication) getApplication();
        loadDialog = new LoadingDialog(this);
        photoChooseDialog = new PicChooseDialog(this);
        exitGuard = new ActivityGuard(PerfectInformationActivity.class.getName(), findViewById(R.id.rootLayout));
        perfectMode = getIntent().getBooleanExtra("isPerfect", false);

        toolBar_back.setVisibility(perfectMode ? View.GONE : View.VISIBLE);
        toolBar_right_image.setImageResource(R.drawable.image_close_black);
        toolBar_right.setVisibility(perfectMode ? View.VISIBLE : View.GONE);
        toolBar_line.setVisibility(View.GONE);
        toolBar_title.setText(getString(perfectMode ? R.string.text_userinfo_perfect_title : R.string.text_userinfo_change_title));
        menu_commit.setText(getString(perfectMode ? R.string.menu_complete : R.string.menu_save));

        // user may be null; the focus listener then treats any nickname as new and asks the
        // server, and the prefill block is skipped.
        UserData user = AppUtils.getUserData(app.getUserToken());
        nickname_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when focus is lost. Nicknames under 2 characters hide the
                // check mark; one equal to the stored name, e.g. stored "Tom" and typed "Tom",
                // shows the mark with no request; any other goes to checkNickname.
                if (!hasFocus) {
                    String nickname = nickname_edit.getText().toString().trim();
                    if (TextUtils.isEmpty(nickname) || nickname.length() < 2) {
                        nickname_checked.setVisibility(View.GONE);
                        ToastUtil2.showShort(PerfectInformationActivity.this,getString(R.string.text_userinfo_nickname_input_error));
                    } else {
                        if (user == null || !nickname.equals(user.getNickname())) {//与原昵称不一样才检测
                            mPresenter.checkNickname(app, nickname);
                        } else {
                            nickname_checked.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        nickname_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows raw length out of 10, the same limit as the length filter set
                // at the end of initData.
                nickname_size_text.setText(s.toString().length() + "/10");
                refreshCommitState();
            }
        });

        photoChooseDialog.setOnPicChooseListener(new PicChooseDialog.OnPicChooseListener() {
            @Override
            public void onCameraClick() {
                // Capture needs the camera plus storage access, because openCameras writes the
                // photo to a file or MediaStore entry.
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestRuntimePermission(permissions, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCameras(PerfectInformationActivity.this);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissionList) {
                        // The toast names the camera when it is among the refused permissions;
                        // otherwise it asks for storage access.
                        boolean isCameraPermission = false;
                        for (String deniedPermission : deniedPermissionList) {
                            if (deniedPermission.equals(Manifest.permission.CAMERA)) {
                                isCameraPermission = true;
                            }
                        }
                        ToastUtil2.showShort(PerfectInformationActivity.this, isCameraPermission ? "\u65e0\u6cd5\u6253\u5f00\u6444\u50cf\u5934\uff0c\u9700\u8981\u6444\u50cf\u5934\u6743\u9650" : "\u8bf7\u6253\u5f00\u8bfb\u5199\u6743\u9650");
                    }
                });
            }

            @Override
            public void onAlbumClick() {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                requestRuntimePermission(permissions, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openAlbum();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissionList) {
                        ToastUtil2.showShort(PerfectInformationActivity.this, "\u8bf7\u6253\u5f00\u8bfb\u5199\u6743\u9650");
                    }
                });
            }
        });
        signature_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows raw length out of the 16-character limit set on the signature field.
                signature_size_text.setText(s.toString().length() + "/16");
            }
        });
        // Prefill runs only with stored user data; without it the change-avatar icon stays hidden
        // and every field starts empty.
        if (user != null) {
            if(perfectMode){
                // In perfect mode the stored avatar is not loaded and the change icon is hidden.
                user_header_change_image.setVisibility(View.GONE);
            }else {
                // A missing avatar loads an empty string, which fails and shows the default head
                // image through error().
                GlideImageLoader.with(this)
                        .load(user.getAvatar() == null ? "" : user.getAvatar().getUrl())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(R.mipmap.image_head_photo_default).circleCrop())
                        .into(user_header_image);
                user_header_change_image.setVisibility(View.VISIBLE);
            }
            nickname_edit.setText(user.getNickname());
            // The cursor is placed after the prefilled text.
            nickname_edit.setSelection(user.getNickname().length());
            // The stored sex is matched against two fixed values; any other value leaves sex null
            // and sex_text unchanged. When one matches, sex has just been set to it, so the
            // ternary picks the male or female label.
            if (user.getSex().equals("\u7537")) {
                sex = user.getSex();
                sex_text.setText(getString(!TextUtils.isEmpty(sex) ? R.string.text_userinfo_sex_male : R.string.text_userinfo_sex_hint));
                sex_checkbox_layout.setAlpha(1);
            } else if (user.getSex().equals("\u5973")) {
                sex = user.getSex();
                sex_text.setText(getString(!TextUtils.isEmpty(sex) ? R.string.text_userinfo_sex_female : R.string.text_userinfo_sex_hint));
                sex_checkbox_layout.setAlpha(1);
            }
            sex_text.setSelected(!TextUtils.isEmpty(sex));
            // The box is selected when the stored profile hides gender, so the commit branch sends
            // !isSelected() back as the same flag.
            sex_checkbox_layout.setSelected(!user.isShow_gender());

            signature_edit.setText(user.getIntroduce());
            signature_edit.setSelection(user.getIntroduce().length());
            // Enables commit at once if the prefilled nickname and sex are already complete.
            refreshCommitState();
        } else {
            user_header_change_image.setVisibility(View.GONE);
        }
        InputFilters.setLengthFilterWithMessage(this, nickname_edit, 10, getString(R.string.text_userinfo_nickname_input_error), false, false, false, false);
        InputFilters.setLengthFilterWithMessage(this,signature_edit,16,getString(R.string.text_userinfo_signature_input_error),true,true,false,true);
    }

    @Override
    public LoadingDialog getLoadDialog() {
        return loadDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // openCameras has set filePath to the capture file, which startPhotoZoom turns into the
        // crop source on API 24+.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {//调用相机拍照
            startPhotoZoom();
        }

        if (requestCode == REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // On API 24+ cropping starts only when a path was resolved, because startPhotoZoom
                // builds its source Uri from filePath; below that it uses photoUri directly.
                photoUri = data.getData();
                filePath = resolveImagePath(data);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !TextUtils.isEmpty(filePath)) {
                    startPhotoZoom();
                }
            }
        }

        //裁剪后图片文件返回并设置
        if (requestCode == REQUEST_CODE_CROP && resultCode == Activity.RESULT_OK) {
            // By now filePath names the crop output; a file over 10 bytes counts as written and is
            // shown at once, otherwise polling starts.
            File file = new File(filePath);
            if(file.exists() && file.length() > 10){
                GlideImageLoader.with(this)
                        .load(filePath)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).circleCrop())
                        .into(user_header_image);
            }else {
                // Resets the attempt counter and posts the first check one second later, using the
                // what value 10101 that imageHandler handles.
                imageWaitCount = 0;
                getLoadDialog().setLoadingText("\u7b49\u5f85\u56fe\u7247\u751f\u6210\u4e2d...");
                getLoadDialog().show();
                imageHandler.sendEmptyMessageDelayed(10101, 1000);
            }
        }
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG + "onAppExitEvent \uff1a");
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only when exitGuard allows it.
        if (exitGuard.shouldExit(PerfectInformationActivity.class.getName()))
            super.onBackPressed();
    }

    @Override
    public void onUserinfoSuccess(UserData user, ImageFormer imageFormer) {
        if (!perfectMode)
            StatisticsHelper.sendStatistics(this, StatisticsHelper.CATEGORY_ACCOUNT, StatisticsHelper.EVENT_ACCOUNT_INFO, "\u8d26\u6237\u4fe1\u606f\u4fee\u6539\u6210\u529f\u6b21\u6570");
        // The application's stored user is updated from the server's reply; the photo is updated
        // only when an ImageFormer came back.
        app.updateUserNickname(user.getNickname(), user.getSex(), user.isShow_gender(), user.getIntroduce());
        if (imageFormer != null)
            app.updateUserPhoto(imageFormer);
        // The caller sees RESULT_OK from this point, as finish follows directly.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * View contract methods with empty bodies; this activity shows loading through getLoadDialog
     * and shows errors as toasts.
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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSettings(String message) {

    }

    @Override
    protected void onDestroy() {
        // This runs after finish has already delivered the result, so the caller receives
        // RESULT_OK only when onUserinfoSuccess sets it before finishing.
        setResult(Activity.RESULT_OK);
        // Drops any pending 10101 checks so the poll cannot touch views or dialogs after
        // destruction.
        imageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onNicknameChecked(int code, String message, CheckData body) {
        // Only code 200 is handled; the name is free when a body came back and isExists is false,
        // and the server message is toasted only for a taken name.
        if (code == 200) {
            nicknameAvailable = null != body && !body.isExists();
            nickname_checked.setVisibility(nicknameAvailable ? View.VISIBLE : View.GONE);
            if (!nicknameAvailable && !StringUtils.isEmpty(message))
                ToastUtil2.showShort(this, message);
        }
    }

    /**
     * Both modes use the same rule: a non-empty trimmed nickname and a chosen sex, so "  " with a
     * sex set still leaves commit disabled.
     */
    private void refreshCommitState() {
        String nickname = nickname_edit.getText().toString().trim();
        if (perfectMode) {
            menu_commit.setSelected(nickname.length() > 0 && !TextUtils.isEmpty(sex));
        } else {
            menu_commit.setSelected(nickname.length() > 0 && !TextUtils.isEmpty(sex));
        }
    }

    /**
     * 调用相机拍照
     *
     * @param activity Activity
     */
    public void openCameras(Activity activity) {
        // When external storage is not mounted nothing is launched and no message is shown.
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // A timestamped .jpg path in the app's TEMP directory becomes the capture target and,
            // through startPhotoZoom, the crop source.
            filePath = StorageDirs.getInstance().getDir(getApplication(), StorageDirs.DirType.TEMP) +
                    new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()) + ".jpg";

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                photoUri = Uri.fromFile(new File(filePath));
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            }else {
                // On API 24+ a MediaStore row with this file path supplies the output Uri, which
                // needs write permission; without it the user is told and capture is abandoned.
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, filePath);
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }else{
                    ToastUtil2.showShort(this, getString(R.string.permission_open_write_read_please));
                    return;
                }
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            }
            activity.startActivityForResult(captureIntent, REQUEST_CODE_CAMERA);
        }
    }


    private void openAlbum() {
        // Opens the image picker over external media; the result comes back under
        // REQUEST_CODE_ALBUM.
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }


    /**
     * 裁剪图片
     *
     */
    public void startPhotoZoom() {
        // Order matters: on API 24+ the source Uri is built from filePath before filePath is
        // replaced with the crop output path that onActivityResult and the poll then read.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = StorageDirs.getInstance().getUriForFile(getApplicationContext(), new File(filePath));
        }
        intent.setDataAndType(photoUri, "image/*");
        filePath = "";
        filePath = StorageDirs.getInstance().getDir(getApplication(), StorageDirs.DirType.TEMP)
                + System.currentTimeMillis()+ ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        // These grants let the crop app read the source Uri and write the output file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // aspectX aspectY 是宽高的比例 200 * 200
        intent.putExtra("aspectX", 200);
        intent.putExtra("aspectY", 200);
        // 是否圆形裁剪区域
        intent.putExtra("circleCrop", false);
        intent.putExtra("noFaceDetection", true);
        // 设置为true会直接返回bitmap
        intent.putExtra("return-data", false);
        // The cropped image goes to the EXTRA_OUTPUT file and not back as a bitmap, which is why
        // the result is read from filePath.
        intent.putExtra("crop", "true");
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }



    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the one requestRuntimePermission uses; an empty grantResults array calls
        // neither callback method.
        if (requestCode == 1 && grantResults.length > 0) {
            List<String> deniedPermissionList = new ArrayList<>();
            // permissions and grantResults line up by index, so each refused entry is paired with
            // its name.
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionList.add(permission);
                }
            }
            if (deniedPermissionList.isEmpty()) {
                if (permissionCallback != null) permissionCallback.onGranted();
            } else {
                if (permissionCallback != null) permissionCallback.onDenied(deniedPermissionList);
            }
        }
    }

    /**
     * Only permissions not yet held are requested; when all are held, onGranted runs at once. For
     * example, with the camera granted and storage missing, only the two storage permissions are
     * requested.
     */
    public void requestRuntimePermission(String[] permissions, PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            this.permissionCallback.onGranted();
        }
    }

    /**
     * Null until the prefill matches a stored value or the chooser reports one; refreshCommitState
     * and the commit check read it.
     */
    String sex;//选中故sex,便于修改

    /**
     * 处理图片路径
     * @param information  相册返回回来的Intent数据
     */
    private String resolveImagePath(Intent information) {
        // Returns "" when nothing matches, including document Uris from other providers, which
        // makes the album branch skip cropping on API 24+.
        String imagePath = "";

        // 先直接通过返回的Uri路径获取图片路径
        Uri fileUri = information.getData();
        if (Build.VERSION.SDK_INT >= 19) {
            // 4.4以上系统使用这个方法处理照片
            if (DocumentsContract.isDocumentUri(this, fileUri)) {
                // 如果是document类型的Uri,则通过document id处理
                String docId = DocumentsContract.getDocumentId(fileUri);
                if ("com.android.providers.media.documents".equals(fileUri.getAuthority())) {
                    // 解析出数字格式的id
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = ImagePathResolver.getImagePath(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(fileUri.getAuthority())) {
                    // A "raw:" id carries the file path after the four-character prefix; any other
                    // id must be numeric, and a non-numeric one yields "".
                    if (docId.startsWith("raw:")) {
                        imagePath = docId.substring(4);
                    } else {
                        try {
                            Uri contentUri =
                                    ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                            imagePath = ImagePathResolver.getImagePath(this, contentUri, null);
                        } catch (NumberFormatException e) {
                            imagePath = "";
                        }
                    }
                }
            } else if ("content".equalsIgnoreCase(fileUri.getScheme())) {
                imagePath = ImagePathResolver.getImagePath(this, fileUri, null);
            } else if ("file".equalsIgnoreCase(fileUri.getScheme())) {
                imagePath = fileUri.getPath();
            }
        } else {
            // 4.4以下系统使用这个方法处理照片
            imagePath = ImagePathResolver.getImagePath(this, fileUri, null);
        }
        // filePath here still holds its value from before this resolution, as the caller assigns
        // the result afterwards.
        Logger2.log(TAG + "onActivityResult REQUEST_CODE_ALBUM fileUri\uff1a" + fileUri.getPath() + " filePath\uff1a" + filePath);
        return imagePath;
    }
    /**
     * Checks made by imageHandler since the last crop result; onActivityResult resets it to 0.
     */
    int imageWaitCount = 0;
    // 每秒检查一次裁剪后的图片是否已生成，最多15次
    Handler imageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 10101) {
                // Traced: the first message comes 1 s after the crop result; each failed check
                // increments the count and reschedules, so after 15 failed checks the sixteenth
                // message, at about 16 s, dismisses the dialog and shows the failure toast.
                if(imageWaitCount < 15){
                    imageWaitCount ++;
                    File jpgFile = new File(filePath);
                    // Uses the same over-10-bytes test as onActivityResult; on success the chain
                    // stops and no further message is posted.
                    if(jpgFile.exists() && jpgFile.length() > 10){
                        getLoadDialog().dismiss();
                        GlideImageLoader.with(PerfectInformationActivity.this)
                                .load(filePath)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).circleCrop())
                                .into(user_header_image);
                    }else {
                        imageHandler.sendEmptyMessageDelayed(10101, 1000);
                    }
                }else {
                    getLoadDialog().dismiss();
                    ToastUtil2.showShort(PerfectInformationActivity.this, "\u7b49\u5f85\u56fe\u7247\u751f\u6210\u4e2d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5..");
                }
            }
        }
    };
}
