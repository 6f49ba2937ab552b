/*
 * Hosts the video editing screen. initData reads the clip list and options from the launching
 * intent, builds a project file from the clips with the import API, and passes it to the edit view
 * together with watermark and output paths. Save and share taps come back through a menu listener;
 * if no composed video exists yet, they ask the view to compose, and onComposeComplete re-enters
 * the same save or share logic. The view-contract callbacks update saveFilePath, ossSharedUrl and
 * the save button state, and reset clears all three. Event-bus subscribers close the menu, refresh
 * publish permission or finish the screen.
 */
package com.cyrifen.show.ui.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunImageClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.aliyun.effects.control.EditorTab;
import com.cyrifen.base.MediaEditLauncher;
import com.cyrifen.base.MediaInfo;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.share.ShareType;
import com.cyrifen.mana.util.DeviceUtils;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.ComposeDialog;
import com.cyrifen.show.dialog.NoticeDialog;
import com.cyrifen.show.model.AppPermissions;
import com.cyrifen.show.model.SharePlatformListener;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.model.event.VideoModifyEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.editor.view.AlivcEditView;
import com.cyrifen.show.ui.editor.view.MenuEditorViewListener;
import com.cyrifen.show.ui.editor.view.SaveState;
import com.cyrifen.show.ui.more.Item;
import com.cyrifen.show.ui.view.PlanType;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.SharePlatformTools;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.FileUtil;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.util2.StorageDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other code can open the editor by this path string
 * as well as through startEdit.
 */
@Route(path = "/app/EditorActivity")
public class EditorActivity extends BaseActivity<EditorPresenter> implements ViewContracts.VideoSaveView , SharePlatformListener {

    /**
     * Used as the log prefix and also passed as the tag argument to editView.init.
     */
    private static final String TAG = EditorActivity.class.getSimpleName();
    /**
     * Looked up in initData; every lifecycle and menu path checks it for null because it is unset
     * before that.
     */
    private AlivcEditView editView;

    private Context mContext;
    private Activity mActivity;
    /**
     * Launch source read from the intent; only the value "svideo" makes init receive true, and any
     * other value, including null, gives false.
     */
    private String entrance;
    private boolean hasRecordMusic;
    private boolean isReplaceMusic;
    /**
     * File URI of the project configuration that getProjectJsonPath generates in initData.
     */
    private Uri mUri;
    private AliyunVideoParam mVideoParam;

    private SnapShowApplication appDefault = null;
    /**
     * URL returned by a finished upload; while it is non-empty, shares with text reuse it instead
     * of uploading again.
     */
    private String ossSharedUrl;

    /**
     * Injected in setupActivityComponent; initData reads the headset plug state from it under the
     * key ACTION_HEADSET_PLUG.
     */
    @Inject
    DataManager mSharedPreferencesUtils;

    private NoticeDialog noticeDailog;
    private ComposeDialog composeDialog;
    /**
     * File paths of the input clips, in the same order as the intent's list.
     */
    private ArrayList<String> sharelist = null;

    /**
     * Mirrors the save button: Normal, then Saving, then Saved on success; failure and reset set
     * it back to Normal.
     */
    SaveState saveEnum = SaveState.Enum_Save_Normal;
    /**
     * Set only by onSaveLocalSuccess and cleared by reset; while non-empty, save shows a toast
     * instead of saving again, and back exits without asking.
     */
    String saveFilePath;

    /**
     * Builds a fresh import instance with mVideoParam, so that field must be read from the intent
     * first. Each video clip runs from startTime to startTime plus duration, e.g. start 2000 and
     * duration 5000 give end 7000. Image clips keep only their duration, and entries of any other
     * mime type are skipped.
     */
    private String getProjectJsonPath(List<MediaInfo> list) {
        AliyunIImport mImport = AliyunImportCreator.getImportInstance(this);
        mImport.setVideoParam(mVideoParam);
        String path;
        MediaInfo info;
        for (int i = 0, count = list.size(); i < count; i++) {
            info = list.get(i);
            if (info.mimeType.startsWith("video")) {
                mImport.addMediaClip(new AliyunVideoClip.Builder()
                        .source(info.filePath)
                        .startTime(info.startTime)
                        .endTime(info.startTime + info.duration)
                        .build());
            } else if (info.mimeType.startsWith("image")) {
                mImport.addMediaClip(new AliyunImageClip.Builder()
                        .source(info.filePath)
                        .duration(info.duration)
                        .build());
            }
        }
        path = mImport.generateProjectConfigure();
        // The path is taken before release, and the instance is not used after release.
        mImport.release();
        return path;
    }

    /**
     * Copies each entry's filePath; an empty list gives an empty result.
     */
    private ArrayList<String> getShareListPath(List<MediaInfo> list) {
        ArrayList<String> sharelist = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            sharelist.add(list.get(i).filePath);
        }
        return sharelist;
    }

    /**
     * 编辑器保存点击逻辑处理
     */
    private void setEditorSaveLogic() {
        // Works in three stages. With no composed video, it asks the view to compose for the save
        // tab, and onComposeComplete calls this method again. With a composed video not yet saved,
        // the presenter copies it to DCIM. Once a save path is recorded, it only repeats the
        // success toast.
        if (editView != null) {
            if (TextUtils.isEmpty(editView.getPublishVideoPath())) {
                editView.startCompose(EditorTab.Tab_Menu_Save, ShareType.Share_None, null);
            } else if (TextUtils.isEmpty(saveFilePath)) {
                mPresenter.saveFileToDCIM(mContext, true, editView.getPublishVideoPath());
            } else {
                ToastUtil2.showShortRes(mContext, R.string.toast_save_success);
            }
        }
    }

    /**
     * 编辑器发布点击逻辑处理
     */
    private void setEditorShareLogic(ShareType type, String text) {
        // Without a composed video, compose is started for the publish tab, carrying type and text
        // so onComposeComplete can call back here. With a video and empty text, only Douyin and
        // Kwai are handled, each after a network check; any other type does nothing.
        if (editView != null) {
            if (TextUtils.isEmpty(editView.getPublishVideoPath())) {
                editView.startCompose(EditorTab.Tab_Menu_Publish, type, text);
            } else {
                Logger2.log("EditorActivity" + "jumpDifferentChannel." + " Compose_Share isShared：" + TextUtils.isEmpty(ossSharedUrl) + " ossSharedUrl：" + ossSharedUrl);
                if (TextUtils.isEmpty(text)) {
                    if (type == ShareType.Share_Douyin) {
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            ToastUtil2.showShortRes(this, R.string.toast_network_unavailable);
                            return;
                        }
                        SharePlatformTools.shareTiktok(mActivity, true, editView.getPublishVideoPath());
                    } else if (type == ShareType.Share_Kwai) {
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            ToastUtil2.showShortRes(this, R.string.toast_network_unavailable);
                            return;
                        }
                        SharePlatformTools.shareKwaiPlatform(mActivity, editView.getPublishVideoPath(), "", "", false, "");
                    }
                } else {
                    // Sharing with text needs an uploaded URL: the first share uploads, and
                    // onUploadOssSuccess then shares; later shares reuse the stored URL until a
                    // reset or the activity is recreated.
                    if (TextUtils.isEmpty(ossSharedUrl)) {
                        mPresenter.uploadVideo(mContext, text, editView.getPublishVideoPath());
                    } else {
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            ToastUtil2.showShortRes(this, R.string.toast_network_unavailable);
                            return;
                        }
                        // The stored upload URL is turned into a share link, and this activity is
                        // the listener, so onPlatformComplete closes the menu afterwards.
                        SharePlatformTools.shareUmengPlatform(mActivity, mPresenter.getSharePlatformUrl(mContext, true, ossSharedUrl), text, this);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full screen is used only on devices without a notch; keep-screen-on is always added.
        // Both flags are set before super.onCreate.
        if (!DeviceUtils.hasNotch(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with this activity's module and injects its fields, so
        // mSharedPreferencesUtils is only usable after this runs.
        AppComponentImpl.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectEditorActivity(this);
    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public Activity getActivity() {
        return this;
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
    public ComposeDialog getComposeDialog() {
        return composeDialog;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // initData looks up alivc_edit_view and headerbar_notchbar_view, so this layout must
        // contain both ids.
        return R.layout.activity_editor;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustHeight(this, this.findViewById(R.id.headerbar_notchbar_view));
        mActivity = this;
        mContext = this;
        appDefault = (SnapShowApplication) this.getApplication();

        // Prefers the watermark file in the settings directory. If it is missing, the bundled
        // image is decoded and written out, and the path returned by saveBitmap is used instead.
        String waterMarkPath = StorageDirs.getInstance().getDirPath(this, StorageDirs.DirType.SETTINGS) + "WaterMark.png";
        if (TextUtils.isEmpty(waterMarkPath) || !new File(waterMarkPath).exists()) {
            waterMarkPath = FileUtil.saveBitmap(this, BitmapFactory.decodeResource(getResources(), R.mipmap.image_watermark));
        }

        // Made unique by the current time, e.g. com_<millis>.mp4 in the temp directory.
        String outputPath  = StorageDirs.getInstance().getDirPath(this, StorageDirs.DirType.TEMP) + "com_" + System.currentTimeMillis() + ".mp4";

        composeDialog = new ComposeDialog(mContext);
        noticeDailog = new NoticeDialog(mContext);

        editView = (AlivcEditView) this.findViewById(R.id.alivc_edit_view);

        Intent intent = this.getIntent();
        entrance = intent.getStringExtra("entrance");
        // Must be read before getProjectJsonPath, which applies it to the import.
        mVideoParam = (AliyunVideoParam) intent.getSerializableExtra("video_param");

        boolean hasTail = getIntent().getBooleanExtra("hasTailAnimation", false);
        isReplaceMusic = intent.getBooleanExtra("isReplaceMusic", false);

        // The project file is generated again here from video_list, and the project_json_path
        // extra set by startEdit is not read. When launched through startEdit, isReplaceMusic,
        // hasRecordMusic and record_plan_mode are absent, so they default to false, false and
        // null.
        List<MediaInfo> list = intent.getParcelableArrayListExtra("video_list");
        String path = getProjectJsonPath(list);
        mUri = Uri.fromFile(new File(path));
        sharelist = getShareListPath(list);

        editView.setReplaceMusic(isReplaceMusic);

        hasRecordMusic = intent.getBooleanExtra("hasRecordMusic", false);
        editView.setHasRecordMusic(hasRecordMusic);

        // 设置编辑模版界面的按钮
        saveEnum = SaveState.Enum_Save_Normal;
        editView.setMenuSaveView(saveEnum);
        // Publish is shown only with a user token holding both video and idol_action permissions;
        // onUserTokenEvent repeats this test.
        editView.setMenuPublishView(appDefault.getUserToken() != null && AppPermissions.getComplexPermission(AppUtils.getAuthType(appDefault.getUserToken()), AppPermissions.video, AppPermissions.idol_action));

        // Cleared first, so a dub exists only when the accompaniment branch below sets one.
        editView.setEffectDub(null);

        // 对录制的背景音乐的处理
        PlanType planType = (PlanType) intent.getSerializableExtra("record_plan_mode");
        // Without a plan mode, all music handling is skipped and no publish path is set, so the
        // first save or share composes.
        if (planType != null) {
            String musicPath = getIntent().getStringExtra("audio_path");
            // Defaults to 0 when the key is absent. 0 means no accompaniment, while 1 and 2 pick
            // different dub start times below.
            int headsetPlugState = mSharedPreferencesUtils.getInt("ACTION_HEADSET_PLUG", 0);

            // A single disguise clip is itself the publish video, so save and share skip
            // composition. list.get(0) relies on the list being non-empty, which startEdit
            // ensures.
            if (list.size() <= 1 && planType == PlanType.Plan_Idol_Disguise) {
                MediaInfo info = list.get(0);
                editView.setPublishVideoPath(info.filePath);
            } else if (list.size() <= 1 && planType == PlanType.Plan_Geji_Project
                    && (headsetPlugState == 0 || TextUtils.isEmpty(musicPath) || (!TextUtils.isEmpty(musicPath) && !new File(musicPath.replace("file://", "")).exists()))) {
                MediaInfo info = list.get(0);
                editView.setPublishVideoPath(info.filePath);
            } else {
                // 设置中配预配伴奏
                editView.setPublishVideoPath(null);

                // A dub is attached only outside disguise mode, with a music path and a positive
                // plug state; e.g. a two-clip Geji project with state 0 reaches this branch but
                // gets no dub.
                if (planType != PlanType.Plan_Idol_Disguise
                        && !TextUtils.isEmpty(musicPath) && headsetPlugState > 0) {
                    // The scheme is stripped only to test the file on disk; the dub keeps the
                    // original musicPath.
                    String localPath = musicPath.replace("file://", "");
                    File localFile = new File(localPath);
                    Logger2.log(TAG + "localFile.exists " + localFile.exists());
                    if (localFile.exists()) {
                        String localName = localFile.getName();

                        EffectBean dub = new EffectBean();
                        dub.setPath(musicPath);
                        // The id comes from the file name's hash, or 0 when the name is empty.
                        dub.setId(!TextUtils.isEmpty(localName)? localName.hashCode():0);
                        // 音轨音量权重，取值 0~100
                        dub.setWeight(15);
                        // Plug state 1 starts the dub at 300, state 2 at 140, and any other
                        // positive state at 0.
                        if (headsetPlugState == 1) {
                            dub.setStartTime(300);
                        } else if (headsetPlugState == 2) {
                            dub.setStartTime(140);
                        } else {
                            dub.setStartTime(0);
                        }

                        editView.setEffectDub(dub);
                    }
                }
            }
        }

        editView.setOnMenuEditorViewListener(new MenuEditorViewListener() {
            @Override
            public void onSaveClick() {
                AppUtils.checkUserToken(appDefault.getUserToken());
                EditorActivity.this.setEditorSaveLogic();
            }

            @Override
            public void onClose() {
                // Returns the same isBack result as the confirmed back dialog, but without asking
                // about unsaved work.
                Intent intent = new Intent();
                intent.putExtra("isBack", true);
                EditorActivity.this.setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onResetClick() {
                // Clearing the publish path forces the next save or share to compose again, and
                // clearing saveFilePath and ossSharedUrl forces a new save and a new upload.
                if (editView != null) {
                    editView.setPublishVideoPath(null);
                    saveEnum = SaveState.Enum_Save_Normal;
                    editView.setMenuSaveView(saveEnum);
                }
                saveFilePath = null;
                ossSharedUrl = null;
            }

            @Override
            public void onGotoPublish() {
                // Sent before any permission check, so every tap is counted, including those that
                // end at login.
                StatisticsHelper.sendStatistics(mContext,
                        StatisticsHelper.videoUpdateStatus,
                        StatisticsHelper.publishBtnClickCount, "1");

                // Without base_member the user is sent to login. With it, the view's publish
                // permission decides between publishing, after a network check, and the signup
                // notice.
                if (AppPermissions.getComplexPermission(AppUtils.getAuthType(appDefault.getUserToken()), AppPermissions.base_member)) {
                    if (editView != null && editView.getMenuPublishPermission()) {
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            ToastUtil2.showShortRes(mContext, R.string.toast_network_unavailable);
                            return;
                        }
                        editView.startPublish();
                    } else {
                        // The same notice dialog is reused, so every field is set again before
                        // each show.
                        noticeDailog.setTopImage(R.mipmap.image_cat_sleep);
                        noticeDailog.setTitleText(EditorActivity.this.getString(R.string.permissions_none_publish_title));
                        noticeDailog.setMessageText("");
                        noticeDailog.setContentText(EditorActivity.this.getString(R.string.permissions_none_publish_message));
                        noticeDailog.setCommitButton(EditorActivity.this.getString(R.string.menu_signup_now),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (ClickThrottle.isFastClick("noticeDailog", 1000)) {
                                            return;
                                        }
                                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                            ToastUtils.showToastShortRes(mContext, R.string.toast_network_unavailable);
                                            return;
                                        }
                                        // The dialog and menu are closed before navigating to
                                        // signup.
                                        dialog.dismiss();
                                        editView.closeMenu();
                                        ARouter.getInstance().build("/app/gl_signup", "app").navigation();
                                    }
                                });
                        noticeDailog.setCancelButton(EditorActivity.this.getString(R.string.menu_later_besides), null);
                        noticeDailog.show();
                    }
                } else {
                    ARouter.getInstance().build("/app/LoginActivity", "app").navigation();
                }
            }

            @Override
            public void onCancel() {
                // Goes through onBackPressed, so the unsaved-work confirmation still applies.
                EditorActivity.this.onBackPressed();
            }

            @Override
            public void onShareClick(ShareType type, String text) {
                AppUtils.checkUserToken(appDefault.getUserToken());
                EditorActivity.this.setEditorShareLogic(type, text);
            }

            @Override
            public void onComposeComplete(EditorTab tab, ShareType type, String text) {
                // Receives the tab, type and text that were passed to startCompose. For the
                // publish tab, null text means plain publish, and any text goes back into the
                // share logic.
                if (tab == EditorTab.Tab_Menu_Save) {
                    EditorActivity.this.setEditorSaveLogic();
                } else if (tab == EditorTab.Tab_Menu_Publish) {
                    if (text == null) {
                        if (editView != null) {
                            editView.startPublish();
                        }
                    } else {
                        EditorActivity.this.setEditorShareLogic(type, text);
                    }
                }
            }

        });

        if ("svideo".equals(entrance)) {
            // Only the svideo entrance passes true; the other two branches make the same call.
            editView.init(this, TAG, mVideoParam, mUri, outputPath, waterMarkPath, true, hasTail);
        } else if ("unity_video".equals(entrance)) {
            editView.init(this, TAG, mVideoParam, mUri, outputPath, waterMarkPath, false, hasTail);
        } else {
            editView.init(this, TAG, mVideoParam, mUri, outputPath, waterMarkPath, false, hasTail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (editView != null) {
            // Forwarded after super so the edit view can handle results of activities it started.
            editView.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void startEdit(Context context, MediaEditLauncher launcher, List<MediaInfo> list) {
        // Returns silently on a null argument or an empty list, so the editor never opens without
        // clips.
        if (context == null || launcher == null || list == null || list.size() == 0) {
            return;
        }
        AliyunIImport mImport = AliyunImportCreator.getImportInstance(context);
        MediaInfo info = null;
        // The launcher is given the first item before its video param is read; that same param
        // builds the project and is sent in the intent.
        launcher.applyMediaInfo(list.get(0));
        AliyunVideoParam mVideoParam = launcher.getVideoParam();
        mImport.setVideoParam(mVideoParam);
        for (int i = 0, count = list.size(); i < count; i++) {
            info = list.get(i);
            if (info.mimeType.startsWith("video")) {
                mImport.addMediaClip(new AliyunVideoClip.Builder()
                        .source(info.filePath)
                        .startTime(info.startTime)
                        .endTime(info.startTime + info.duration)
                        .build());
            } else if (info.mimeType.startsWith("image")) {
                mImport.addMediaClip(new AliyunImageClip.Builder()
                        .source(info.filePath)
                        .duration(info.duration)
                        .build());
            }
        }
        String path = mImport.generateProjectConfigure();
        mImport.release();
        // The editor opens only if the import produced a project path.
        if (path != null) {
            Intent intent = new Intent(context, EditorActivity.class);
            intent.putExtra("video_param", mVideoParam);
            intent.putExtra("project_json_path", path);
            // Copied because putParcelableArrayListExtra takes an ArrayList, while the argument is
            // any List.
            intent.putParcelableArrayListExtra("video_list", new ArrayList<>(list));
            intent.putExtra("hasTailAnimation", launcher.hasTailAnimation());
            intent.putExtra("entrance", launcher.getEntrance());
            context.startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        // This and the following lifecycle callbacks call super first, then forward to editView
        // when it exists.
        super.onPause();
        if (editView != null) {
            editView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (editView != null) {
            editView.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (editView != null) {
            editView.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (editView != null) {
            editView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (editView != null) {
            editView.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // 编辑视图已自行处理返回时不再弹窗
        boolean consumed = editView != null && editView.handleBackPressed();
        if (consumed) {
            return;
        }

        // Without a recorded save, a non-cancelable dialog asks before leaving. Once saved, the
        // screen finishes at once with the isBack result.
        if (TextUtils.isEmpty(saveFilePath)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(mContext.getString(R.string.string_editor_unsave));
            builder.setCancelable(false);
            builder.setPositiveButton(mContext.getString(R.string.menu_confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("isBack", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
            );

            builder.setNegativeButton(mContext.getString(R.string.menu_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }
            );
            builder.show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("isBack", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onSaveLocalStart() {
        // Posted with runOnUiThread, so the save button is updated on the main thread whatever
        // thread calls this.
        runOnUiThread(() -> {
            saveEnum = SaveState.Enum_Saving;
            editView.setMenuSaveView(saveEnum);
        });
    }

    @Override
    public void onSaveLocalFail() {
        runOnUiThread(() -> {
            saveEnum = SaveState.Enum_Save_Normal;
            editView.setMenuSaveView(saveEnum);
        });
    }

    @Override
    public void onSaveLocalSuccess(String saveFilePath) {
        // The parameter shadows the field, and the field is assigned only inside the posted
        // runnable, so this log still shows the previous value.
        Logger2.log(TAG + "onSaveLocalSuccess. saveFilePath：" + saveFilePath + " this.saveFilePath：" + this.saveFilePath);
        runOnUiThread(() -> {
            ToastUtil2.showShortRes(mContext, R.string.toast_save_success);
            this.saveFilePath = saveFilePath;
            saveEnum = SaveState.Enum_Saved;
            editView.setMenuSaveView(saveEnum);
        });
    }

    @Override
    public void onUploadOssStart() {

    }

    @Override
    public void onUploadOssSuccess(String shareType, String ossSharedUrl) {
        Logger2.log(TAG + "onUploadOssSuccess. shareType：" + shareType + " url：" + ossSharedUrl + " ossSharedUrl：" + this.ossSharedUrl);
        // The URL is kept so later text shares skip the upload. The received shareType value is
        // passed in the text position of the share call.
        this.ossSharedUrl = ossSharedUrl;
        if (!TextUtils.isEmpty(this.ossSharedUrl))
            SharePlatformTools.shareUmengPlatform(mActivity, mPresenter.getSharePlatformUrl(mContext, true, this.ossSharedUrl), shareType, this);
    }

    @Override
    public void onUploadOssFail() {

    }

    @Override
    public void onPlatformComplete() {
        // A completed platform share closes the menu; errors and cancels leave it open.
        if (editView != null) {
            editView.closeMenu();
        }
    }

    @Override
    public void onPlatformError() {


    }

    @Override
    public void onPlatformCancel() {


    }

    @Override
    public void showSettings(String action) {

    }

    // 抖音分享回调
    @Subscriber(mode = ThreadMode.MAIN)
    public void onDouYinEvent(Item event) {
        // Logs the event's index and name, then closes the menu whatever the outcome.
        Logger2.log(TAG + "onDouYinEvent " + " code：" + event.getIndex() + " state：" + event.getName());
        if (editView != null) {
            editView.closeMenu();
        }

    }

    // 用户Token发生变化
    @Subscriber(mode = ThreadMode.MAIN)
    public void onUserTokenEvent(UserTokenEvent event) {
        Logger2.log(TAG + "onUserTokenEvent 用户Token发生变化 userType：" + event.getUserType());
        if (editView != null) {
            // Only user type 1 refreshes publish visibility, using the same token and permission
            // test as initData.
            if (event.getUserType() == 1) {
                editView.setMenuPublishView(appDefault.getUserToken() != null && AppPermissions.getComplexPermission(AppUtils.getAuthType(appDefault.getUserToken()), AppPermissions.video, AppPermissions.idol_action));
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG + "onAppExitEvent ：");
        // Finishes without a result or the unsaved-work prompt.
        finish();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onVideoModifyEvent(VideoModifyEvent event) {
        Logger2.log(TAG + "onVideoModifyEvent VideoModifyEvent：");
        // Only an add event finishes the editor; other modify events are only logged.
        if (event.isAdd()) {
            finish();
        }
    }

}
