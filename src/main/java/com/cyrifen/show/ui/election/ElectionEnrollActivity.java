/*
 * Screen for entering an election enrollment: it loads a saved enrollment through the presenter
 * and fills the form. The user picks a gallery video and a cover image, and the presenter uploads
 * both before submit. Load and upload results come back through the view-contract callbacks, which
 * store the remote URLs in videoUrl, videoCoverUrl and idolCoverUrl. refreshSubmitState runs after
 * every field edit and upload result and decides whether the toolbar submit text is selected, and
 * the click handler will not submit while it is not. Media picking is chained through
 * startActivityForResult request codes, and the gallery pick first waits on a runtime
 * storage-permission check.
 */
package com.cyrifen.show.ui.election;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.duanqu.transcode.NativeParser;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.entity.ElectionEnroll;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.InputFilters;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.ImageFilePathUtils;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.widget.RoundProgressBar;

import lib.media.image.loader.ImageOptions;
import lib.media.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Registered under this ARouter path, so other screens can open it by route instead of by an
 * explicit Intent.
 */
@Route(path = "/app/ElectionEnrollActivity")
public class ElectionEnrollActivity extends BaseActivity<ElectionEnrollPresenter> implements ViewContracts.ElectionEnrollView {
    /**
     * Request code for the gallery video pick; onActivityResult acts on it only together with
     * RESULT_OK and a non-null intent.
     */
    public final static int REQUEST_CODE_ALBUM_VIDEO = 20;

    /**
     * Result of requestRuntimePermission: onGranted when every requested permission is held,
     * onDenied with the list of refused permissions.
     */
    interface PermissionCallback {
        void onGranted();
        void onDenied(List<String> deniedPermissions);
    }

    /**
     * Request code for the cover-choosing screen opened after a valid video pick; its result
     * carries the video path and thumbnail.
     */
    private final static int REQUEST_CODE_VIDEO_COVER = 2;
    private final static int REQUEST_CODE_IDOL_COVER  = 3;
    @Inject
    DataManager dataManager;
    @BindView(R.id.coverRoundProgressBar)
    RoundProgressBar coverRoundProgressBar;
    @BindView(R.id.cover_progressbar_frame)
    FrameLayout cover_progressbar_frame;
    @BindView(R.id.email_edit)
    EditText email_edit;
    @BindView(R.id.idol_cover_add_image)
    ImageView idol_cover_add_image;
    @BindView(R.id.idol_cover_image)
    ImageView idol_cover_image;
    @BindView(R.id.idol_cover_frame)
    FrameLayout idol_cover_frame;
    @BindView(R.id.introduce_edit)
    EditText introduce_edit;
    @BindView(R.id.introduce_size_text)
    TextView introduce_size_text;
    @BindView(R.id.loadImage)
    ImageView loadImage;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.modify_video_text)
    TextView modify_video_text;
    @BindView(R.id.modify_cover_text)
    TextView modify_cover_text;
    @BindView(R.id.qq_edit)
    EditText qq_edit;
    @BindView(R.id.upload_video_text)
    TextView upload_video_text;
    @BindView(R.id.upload_cover_text)
    TextView upload_cover_text;
    @BindView(R.id.video_cover_add_image)
    ImageView video_cover_add_image;
    @BindView(R.id.video_cover_image)
    ImageView video_cover_image;
    @BindView(R.id.video_cover_frame)
    FrameLayout video_cover_frame;
    @BindView(R.id.video_progressbar_frame)
    FrameLayout video_progressbar_frame;
    @BindView(R.id.videoRoundProgressBar)
    RoundProgressBar videoRoundProgressBar;
    @BindView(R.id.title_edit)
    EditText title_edit;
    @BindView(R.id.title_size_text)
    TextView title_size_text;
    @BindView(R.id.toolBar_right_text)
    TextView toolBar_right_text;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    @BindView(R.id.mobile_edit)
    EditText mobile_edit;
    @BindView(R.id.network_unavailable_image)
    ImageView network_unavailable_image;
    @BindView(R.id.network_unavailable_text)
    TextView network_unavailable_text;
    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;


    /**
     * activity and context are both set to this in initData and are returned to the presenter
     * through getActivity.
     */
    Activity activity;
    Context context;
    LoadingDialog loadDialog = null;
    SnapShowApplication snapShowApp = null;
    /**
     * Last enrollment from onHttpSuccess. It stays null until a load succeeds, and the video and
     * cover frames ignore clicks until then.
     */
    ElectionEnroll enrollData = null;

    /**
     * Remote URLs set only by the upload and cover callbacks; the failure callbacks reset them to
     * null, and all three must be non-empty before submit can be selected.
     */
    String videoUrl;
    String videoCoverUrl;
    String idolCoverUrl;

    /**
     * Holds the callback of the latest requestRuntimePermission call; each call overwrites it, so
     * only the most recent request is answered.
     */
    private PermissionCallback permissionCallback;
    /**
     * Storage permissions checked before opening the gallery video picker.
     */
    String[] permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };

    /**
     * isNull true shows the upload prompt and add icon and hides the preview and modify label;
     * false does the reverse, so the two pairs are never shown together.
     */
    private void setCoverViews(boolean isNull) {
        upload_cover_text.setVisibility(isNull ? View.VISIBLE : View.GONE);
        idol_cover_add_image.setVisibility(isNull ? View.VISIBLE : View.GONE);
        modify_cover_text.setVisibility(isNull ? View.GONE : View.VISIBLE);
        idol_cover_image.setVisibility(isNull ? View.GONE : View.VISIBLE);
    }

    /**
     * Same toggle as setCoverViews, applied to the video frame.
     */
    private void setVideoViews(boolean isNull) {
        upload_video_text.setVisibility(isNull ? View.VISIBLE : View.GONE);
        video_cover_add_image.setVisibility(isNull ? View.VISIBLE : View.GONE);
        modify_video_text.setVisibility(isNull ? View.GONE : View.VISIBLE);
        video_cover_image.setVisibility(isNull ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens a picker limited to external video media; the chosen item returns to onActivityResult
     * under REQUEST_CODE_ALBUM_VIDEO.
     */
    private void pickVideoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM_VIDEO);
    }

    /**
     * One handler for every bound clickable view, dispatched by view id. Each click first calls
     * hideInputMethod, even one that is throttled or has no matching case.
     */
    @OnClick({2131298197, 2131298497, 2131298511, 2131296968, 2131296645, 2131298203, 2131297491})
    public void click(View view) {
        hideInputMethod();

        switch (view.getId()) {
            // Throttled, and ignored until an enrollment has loaded. The gallery opens only after
            // the storage permissions are granted; otherwise a toast asks the user to allow them.
            case R.id.video_cover_frame:
                if (ClickThrottle.isFastClick(1000))
                    return;
                if (enrollData == null)
                    return;
                requestRuntimePermission(permissions, new ElectionEnrollActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        pickVideoFromGallery();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        ToastUtils.showToastShort(context, getString(R.string.permission_open_write_read_please));
                    }
                });
                break;

            // Opens the cover screen for a result under REQUEST_CODE_IDOL_COVER, likewise only
            // once enrollData is set.
            case R.id.idol_cover_frame:
                if (ClickThrottle.isFastClick(1000))
                    return;
                if (enrollData == null)
                    return;
                ARouter.getInstance().build("/app/ElectionCoverActivity", "app").navigation(this, REQUEST_CODE_IDOL_COVER);
                break;

            // Retry button on the error layout: it reloads the enrollment, and onHttpSuccess or
            // onHttpFail then hides or shows the layout again.
            case R.id.network_unavailable_bttn:
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }
                mPresenter.loadElectionEnroll(snapShowApp);
                break;

            // The selected state is the enable flag kept by refreshSubmitState, so this check
            // comes before any validation.
            case R.id.toolBar_right_text:
                if (!toolBar_right_text.isSelected())
                    return;
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }

                // Values are trimmed here, but refreshSubmitState does not trim title and
                // introduce, so whitespace-only text can select the button and is then rejected
                // below.
                String title = title_edit.getText().toString().trim();
                String introduce = introduce_edit.getText().toString().trim();
                String qq = qq_edit.getText().toString().trim();
                String mobile = mobile_edit.getText().toString().trim();
                String email = email_edit.getText().toString().trim();

                // Checks run in a fixed order and stop at the first failure with its own toast:
                // title, introduce, uploaded video, uploaded cover, at least one contact, then
                // each contact's format.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToastShortRes(context, R.string.edit_please_input_content);
                    return;
                }
                if (TextUtils.isEmpty(introduce)) {
                    ToastUtils.showToastShortRes(context, R.string.edit_please_input_content);
                    return;
                }
                if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(videoCoverUrl)) {
                    ToastUtils.showToastShortRes(context, R.string.string_election_enroll_modify_video);
                    return;
                }
                if (TextUtils.isEmpty(idolCoverUrl)) {
                    ToastUtils.showToastShortRes(context, R.string.string_election_enroll_modify_cover);
                    return;
                }
                if (TextUtils.isEmpty(qq) && TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email)) {
                    ToastUtils.showToastShortRes(context, R.string.string_election_enroll_contact);
                    return;
                }
                // A QQ value, when given, must have at least 5 characters: "1234" is rejected,
                // "12345" passes. An empty value is sent as "".
                if (!TextUtils.isEmpty(qq)) {
                    if (qq.length() < 5) {
                        ToastUtils.showToastShortRes(context, R.string.string_qq_error);
                        return;
                    }
                } else
                    qq = "";
                // A mobile number, when given, must have at least 11 characters, so a 10-digit
                // entry is rejected. Content is not checked beyond the watcher's rule on the first
                // character.
                if (!TextUtils.isEmpty(mobile)) {
                    if (mobile.length() < 11) {
                        ToastUtils.showToastShortRes(context, R.string.string_mobile_error);
                        return;
                    }
                } else
                    mobile = "";
                // The email check only needs an "@" and a "." somewhere: "a@b" fails, while
                // "a.b@c" passes.
                if (!TextUtils.isEmpty(email)) {
                    if (!email.contains("@") || !email.contains(".")) {
                        ToastUtils.showToastShortRes(context, R.string.string_email_error);
                        return;
                    }
                } else
                    email = "";

                // Records the submit click with the statistics helper before the request is sent.
                StatisticsHelper.onEvent(context, StatisticsHelper.idolElectionEntry, StatisticsHelper.idolElectionEntryPageReentryButtonClick, "0");

                // On success the presenter calls onCommitSuccess, which finishes the screen with
                // RESULT_OK.
                mPresenter.submitElectionEnroll(context, snapShowApp, title, introduce, videoUrl, videoCoverUrl, idolCoverUrl, qq, mobile, email);
                break;
            case R.id.toolBar_back:
                if (ClickThrottle.isFastClick(1000)) {
                    return;
                }
                // Toolbar back returns RESULT_OK just like the system back button.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public LoadingDialog getLoadDialog() {
        return loadDialog;
    }

    @Override
    public ImageView getLoadImage() {
        return loadImage;
    }

    /**
     * Runs after the layout is bound. It sets up shared fields, toolbar, watchers and filters, and
     * only then starts the load, so the text that onHttpSuccess fills in passes through the
     * watchers.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        context = this;
        // snapShowApp and loadDialog stay null until this point, and the presenter receives
        // snapShowApp on every load and submit.
        snapShowApp = (SnapShowApplication) getApplication();
        loadDialog = new LoadingDialog(this);

        toolBar_title.setText(getString(R.string.text_election_idol));
        // Submit starts unselected and grey; only refreshSubmitState selects it.
        toolBar_right_text.setText(getString(R.string.menu_submit));
        toolBar_right_text.setTextColor(getResources().getColor(R.color.color999999));
        toolBar_right_text.setSelected(false);
        toolBar_right_text.setVisibility(View.VISIBLE);
        network_unavailable_image.setImageResource(R.mipmap.image_cat_walk);
        network_unavailable_text.setText(getString(R.string.notice_data_obtain_exception));

        // Counter shows the current length against the 15 allowed by the length filter below, for
        // example "7/15", and rechecks the submit state.
        title_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                title_size_text.setText(s.toString().length() + "/15");
                refreshSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same counter for the introduction, out of 150.
        introduce_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                introduce_size_text.setText(s.toString().length() + "/150");
                refreshSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The contact fields show no counter; their changes only recheck the submit state.
        qq_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                refreshSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // If the trimmed text is a single character other than "1", the field is cleared. Typing
        // "5" first leaves it empty, while "1" stays. The clear fires this watcher again with
        // empty text, which leaves the text unchanged.
        mobile_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString().trim();
                if (s.length() == 1 && !s.equals("1")) {
                    editable.clear();
                }
                refreshSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        email_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                refreshSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Length caps of 15 and 150 that match the counter labels; the meaning of the boolean
        // flags is defined in InputFilters.
        InputFilters.setLengthFilter(this, title_edit, 15, true, true, false, true);
        InputFilters.setLengthFilter(this, introduce_edit, 150, true, true, false, true);

        // First load of the saved enrollment; the result arrives in onHttpSuccess or onHttpFail.
        mPresenter.loadElectionEnroll(snapShowApp);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_election_enroll;
    }

    /**
     * These view-contract methods are left empty in this screen.
     */
    @Override
    public void launchActivity(Intent intent) {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void showMessage(String message) {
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

    /**
     * The three request codes are handled by separate if blocks. The gallery branch leads to the
     * cover-choosing screen, and that screen's result starts the video upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE_ALBUM_VIDEO && resultCode == RESULT_OK && intent != null) {
            // The picked content Uri is turned into a file path; if that path is empty, nothing
            // happens.
            String filePath = ImageFilePathUtils.getPath(context, intent.getData());
            if (!TextUtils.isEmpty(filePath)) {
                NativeParser parser = new NativeParser();
                double mediaDuration;
                try {
                    parser.init(filePath);
                    // The parser value for key 3 is read as the duration. A null value, or a value
                    // that does not parse as a number, ends handling silently.
                    String videoDuration = parser.getValue(3);
                    if (videoDuration == null)
                        return;
                    mediaDuration = Double.parseDouble(videoDuration);
                } catch (NumberFormatException e) {
                    return;
                } finally {
                    // The finally block frees the parser on every path, including the early
                    // returns above.
                    parser.release();
                    parser.dispose();
                }
                // The parsed value is divided by 1000 before the range check. For example,
                // 15000000 becomes 15000, which is inside 10000..300000 and opens the cover
                // screen; 5000000 becomes 5000 and shows the minimum-length toast.
                mediaDuration = mediaDuration / 1000;
                if (mediaDuration < 10000)
                    ToastUtils.showToastShort(context, getString(R.string.toast_min_ten_second));
                else if (mediaDuration > 300000)
                    ToastUtils.showToastShort(context, getString(R.string.toast_max_five_minute));
                else {
                    // The cover screen gets the file path, an empty thumbnail path and into_page
                    // 1, and its result comes back under REQUEST_CODE_VIDEO_COVER.
                    ARouter.getInstance().build("/app/VideoCoverActivity", "app")
                            .withInt("into_page", 1)
                            .withString("video_path", filePath)
                            .withString("thumb_path", "")
                            .navigation(this, REQUEST_CODE_VIDEO_COVER);
                }
            }
        }
        // This branch tests only for a non-null intent, not for resultCode.
        if (requestCode == REQUEST_CODE_VIDEO_COVER && intent != null) {
            String videoFilePath = intent.getStringExtra("video_path");
            String thumbPath = intent.getStringExtra("video_thumb");
            new ImageLoader().load(this, thumbPath, new ImageOptions.Builder().placeholder(R.drawable.shape_transparent).build()).into(video_cover_image);
            setVideoViews(false);
            // The preview and the modify state are shown before the upload finishes. The presenter
            // gets the new local files, the enrollment's previous server paths and the progress
            // views, and reports back through onVideoSuccess or onVideoFail.
            mPresenter.uploadVideo(context, videoFilePath, enrollData.getVideo_path(), thumbPath, enrollData.getVideo_cover_path(), video_progressbar_frame, videoRoundProgressBar);
        }
        if (requestCode == REQUEST_CODE_IDOL_COVER && intent != null) {
            String imagePath = intent.getStringExtra("idol_cover");
            if (!imagePath.startsWith("http://")) {
                new ImageLoader().load(this, imagePath, new ImageOptions.Builder().placeholder(R.drawable.shape_transparent).build()).into(idol_cover_image);
                setCoverViews(false);
                mPresenter.uploadCover(context, imagePath, enrollData.getVideo_background_path(), cover_progressbar_frame, coverRoundProgressBar);
            } else {
                idolCoverUrl = imagePath;
                new ImageLoader().load(this, idolCoverUrl, new ImageOptions.Builder().placeholder(R.drawable.shape_transparent).build()).into(idol_cover_image);
                setCoverViews(false);
                refreshSubmitState();
            }
        }
    }

    /**
     * Runs on the main thread for an app-wide exit event and closes this screen.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG + "onAppExitEvent ：");
        finish();
    }

    /**
     * The error layout is hidden while the network is available and shown otherwise.
     */
    @Override
    public void onAvailableNetwork(boolean isAvailable) {
        network_unavailable_layout.setVisibility(isAvailable ? View.GONE : View.VISIBLE);
    }

    /**
     * Marks the result OK before the normal back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onCommitSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Clears the cover URL and returns the frame to its upload prompt, which also deselects
     * submit.
     */
    @Override
    public void onCoverFail() {
        idolCoverUrl = null;
        setCoverViews(true);
        refreshSubmitState();
    }

    /**
     * Stores imagePath as the cover URL but displays imageUrl. If imagePath is empty, the frame
     * goes back to the upload prompt.
     */
    @Override
    public void onCoverSuccess(String imagePath, String imageUrl) {
        Logger2.log("!!! onCoverSuccess imageUrl：" +imagePath);
        idolCoverUrl = imagePath;
        new ImageLoader().load(this, imageUrl, new ImageOptions.Builder().placeholder(R.drawable.shape_transparent).build()).into(idol_cover_image);
        setCoverViews(TextUtils.isEmpty(idolCoverUrl));
        refreshSubmitState();
    }

    /**
     * Any failed request shows the error layout, whose retry button reloads the enrollment.
     */
    @Override
    public void onHttpFail() {
        network_unavailable_layout.setVisibility(View.VISIBLE);
    }

    /**
     * A null result is treated like a failure: the error layout is shown and the form is left
     * unchanged.
     */
    @Override
    public void onHttpSuccess(ElectionEnroll enrollData) {
        network_unavailable_layout.setVisibility(enrollData == null ? View.VISIBLE : View.GONE);
        if (enrollData == null)
            return;
        this.enrollData = enrollData;
        // Each setText runs the field's watcher, so counters and the submit state update as the
        // form fills. The cursor moves to the end only when the value is non-null.
        title_edit.setText(enrollData.getTitle());
        if (enrollData.getTitle() != null)
            title_edit.setSelection(enrollData.getTitle().length());
        introduce_edit.setText(enrollData.getIntroduce());
        if (enrollData.getIntroduce() != null)
            introduce_edit.setSelection(enrollData.getIntroduce().length());
        qq_edit.setText(enrollData.getQq());
        if (enrollData.getQq() != null)
            qq_edit.setSelection(enrollData.getQq().length());
        mobile_edit.setText(enrollData.getPhone());
        if (enrollData.getPhone() != null)
            mobile_edit.setSelection(enrollData.getPhone().length());
        email_edit.setText(enrollData.getEmail());
        if (enrollData.getEmail() != null)
            email_edit.setSelection(enrollData.getEmail().length());
        // Video and cover always return to the upload prompt and their URL fields are not filled
        // from the enrollment, so a new video and cover must be uploaded in this session before
        // submit can be selected.
        setVideoViews(true);
        setCoverViews(true);
        mScrollView.scrollTo(0, 0);
    }

    /**
     * Answers only request code 1, the code used by requestRuntimePermission.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // permissions and grantResults are read in pairs by index. Empty arrays run neither
            // callback, so the gallery then stays closed without a toast.
            if (grantResults.length > 0) {
                List<String> deniedPermissions = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    String permission = permissions[i];
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission);
                    }
                }
                // onGranted runs only when no entry was refused; otherwise onDenied receives every
                // refused permission.
                if (deniedPermissions.isEmpty()) {
                    if (permissionCallback != null) {
                        permissionCallback.onGranted();
                    }
                } else {
                    if (permissionCallback != null) {
                        permissionCallback.onDenied(deniedPermissions);
                    }
                }
            }
        }
    }

    /**
     * The presenter's prohibited-user signal closes the screen.
     */
    @Override
    public void onUserProhibit() {
        finish();
    }

    /**
     * Both video URLs are cleared together, so submit stays blocked until another upload succeeds.
     */
    @Override
    public void onVideoFail() {
        videoUrl = null;
        videoCoverUrl = null;
        setVideoViews(true);
        refreshSubmitState();
    }

    /**
     * Stores both remote URLs and shows imageUrl as the preview. The frame stays in upload mode if
     * videoUrl is empty.
     */
    @Override
    public void onVideoSuccess(String videoUrl, String videoCoverUrl, String videoPath, String imageUrl) {
        Logger2.log("!!! onCoverSuccess videoUrl：" + videoUrl + " imageUrl：" + videoCoverUrl);
        this.videoUrl = videoUrl;
        this.videoCoverUrl = videoCoverUrl;
        new ImageLoader().load(this, imageUrl, new ImageOptions.Builder().placeholder(R.drawable.shape_transparent).build()).into(video_cover_image);
        setVideoViews(TextUtils.isEmpty(this.videoUrl));
        refreshSubmitState();
    }

    /**
     * Submit is selectable only when title and introduce are non-empty, at least one contact field
     * is non-empty after trimming, and the video, video cover and idol cover URLs are all set.
     * Length and format rules are checked only on click.
     */
    private void refreshSubmitState() {
        String title = title_edit.getText().toString();
        String introduce = introduce_edit.getText().toString();
        String qq = qq_edit.getText().toString().trim();
        String mobile = mobile_edit.getText().toString().trim();
        String email = email_edit.getText().toString().trim();

        boolean canClick =
                !TextUtils.isEmpty(title) &&
                !TextUtils.isEmpty(introduce) &&
                (!TextUtils.isEmpty(qq) || !TextUtils.isEmpty(mobile) || !TextUtils.isEmpty(email)) &&
                (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(videoCoverUrl)) &&
                !TextUtils.isEmpty(idolCoverUrl);
        // The selected state serves as the enable flag read by the click handler, and the text
        // color changes with it.
        toolBar_right_text.setSelected(canClick);
        toolBar_right_text.setTextColor(getResources().getColor(toolBar_right_text.isSelected() ? R.color.colorf7584f : R.color.color999999));
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectElectionEnrollActivity(this);
    }

    /**
     * Stores the callback, then requests only the permissions not yet granted, with request code
     * 1. If all are already held, onGranted runs at once, before this method returns.
     */
    public void requestRuntimePermission(String[] permissions, PermissionCallback callback) {
        permissionCallback = callback;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            permissionCallback.onGranted();
        }
    }
}
