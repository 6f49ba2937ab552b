/*
 * Bottom-sheet dialog fragment that shares a photo or video through ShareSDK platforms or saves it
 * to the device gallery. For a local source, the first action makes a watermarked copy in a temp
 * file: photos are drawn with Canvas, and videos go through the CGE FFmpeg native library.
 * onLocalFileReady then re-enters chooseShareFlow, which uploads the copy with OssUploadUtil to
 * get a share URL or copies it into the gallery, depending on isUploadPending. A remote source is
 * shared by its own URL, or downloaded and then copied. Flags cache finished steps between button
 * presses, and dismiss resets them and deletes temp files.
 */
package com.cyrifen.show.dialog;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.telviza.base.baseutil.NetworkUtil;
import com.cyrifen.show.R;
import com.cyrifen.show.compose.AudioMixParam;
import com.cyrifen.base.MediaInfo;
import com.cyrifen.show.compose.MixType;
import com.cyrifen.show.compose.VideoComposer;
import com.cyrifen.show.util.Analytics;
import com.cyrifen.show.util.BitmapSaver;
import com.cyrifen.show.util.BitmapUtil;
import com.cyrifen.show.util.ToastUtil;
import com.cyrifen.show.util.cloud.DownloadListener;
import com.cyrifen.show.util.cloud.Downloader;
import com.cyrifen.show.oss.UploadListener;
import com.cyrifen.show.oss.OssUploadUtil;
import com.cyrifen.show.ui.main.ResourceType;
import com.cyrifen.show.ui.main.SaveCallback;
import com.cyrifen.show.ui.main.share.ShareTask;
import com.cyrifen.show.ui.main.video_square.VideoInfo;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.widget.dialog.ShareDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

import org.wysaid.nativePort.CGEFFmpegNativeLibrary;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Handles key events itself: the back key closes the dialog, and the home and menu keys are
 * consumed only while the loading dialog is up.
 */
public class ShareFragmentDialog extends BaseFragmentDialog implements DialogInterface.OnKeyListener {
    private static String TAG = ShareFragmentDialog.class.getSimpleName();

    /**
     * The four fields below are bound by ButterKnife, so they are only usable once the base class
     * has bound the inflated layout.
     */
    @BindView(R.id.rootFrame)
    FrameLayout rootFrame;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    /**
     * The logo view is also captured as a bitmap by createWatermarkFromView, so its size on screen
     * sets the size of the watermark stamped into shared files.
     */
    @BindView(R.id.logoWatermark)
    ImageView logoWatermark;
    @BindView(R.id.lineView)
    View lineView;

    /**
     * Created lazily in onStart. Every flow method calls it, so no action may run before the first
     * onStart.
     */
    LoadingDialog loadingDialog;
    ShareDialog tipDialog;
    /**
     * True when sourcePath is a file on this device that must be watermarked and uploaded before
     * sharing. False when sourcePath is already a remote URL that can be shared or downloaded as
     * is.
     */
    boolean isLocalVideo;
    private String sourcePath;
    /**
     * Path of the watermarked or downloaded copy. It is deleted on dismiss, unlike sourcePath for
     * local videos.
     */
    private String localFilePath;
    private String uploadedUrl;
    private VideoInfo videoInfo;
    /**
     * Shared by every button in click, so a press on one button also blocks presses on the others
     * for one second.
     */
    private long lastClickTime = 0L;
    /**
     * Chosen by setShareParams from the source extension, and used to pick the output extension,
     * the upload call and the gallery registration.
     */
    private ResourceType resourceType = ResourceType.Res_Photo;
    /**
     * isSavedToLocal, isUploaded and hasLocalFile cache finished steps, so a second press reuses
     * the earlier composition or upload instead of redoing it.
     */
    private boolean isSavedToLocal = false;
    private boolean isUploaded = false;
    private boolean hasLocalFile = false;
    /**
     * True while the current flow should end in an upload and share, and false when it should end
     * in a gallery save. chooseShareFlow reads it after the file is ready to decide which one to
     * run.
     */
    private boolean isUploadPending = false;

    /**
     * Read once in initViews. dismiss resets it to true, so a caller that wants the bottom row
     * must call setHideBottomArea(false) again before each show.
     */
    private boolean hideBottomArea = true;
    /**
     * Guards show against adding the fragment twice when show is called again before dismiss.
     */
    private boolean isShowing = false;

    /**
     * Rebuilt on every share press with the chosen platform; onUploadUrl fills in its URL before
     * handing it to the listener.
     */
    private ShareTask shareInfo = null;
    /**
     * Receives the result of the upload started in uploadFile. Progress is ignored here, since
     * uploadFile sets the loading dialog to progress -1.
     */
    private UploadListener uploadCallback = new UploadListener() {
        @Override
        public void onProgress(String objectName, long currentSize, long totalSize) {

        }

        @Override
        public void onFileUploadSuccess(String objectName, String fileUrl, String yunUrl) {
            // The URL and flag are stored before onUploadUrl runs. If a result listener is set,
            // onUploadUrl dismisses the dialog, and clearTempFiles then clears these fields again.
            uploadedUrl = fileUrl;
            isUploaded = true;
            onUploadUrl(uploadedUrl);
            isUploadPending = false;
        }

        @Override
        public void onFileUploadError(Exception e) {
            // A null URL makes onUploadUrl show the tip dialog, whose confirm button repeats the
            // share for the same platform.
            onUploadUrl(null);
        }
    };

    /**
     * One fixed name is used by both createWatermarkFromView and saveWatermarkBitmap. Whichever
     * writes the file first wins, and both return the existing file afterwards. clearTempFiles
     * never deletes it.
     */
    public static final String WATERMARK_FILE_NAME = "WaterMark.png";

    /**
     * Returning true consumes the key. Back always closes the dialog, while home and menu are
     * swallowed only while a composition, upload or save shows the loading dialog. Like the flow
     * methods, this assumes onStart already created loadingDialog.
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            flag = true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            flag = loadingDialog.isShowing();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            flag = loadingDialog.isShowing();
        }

        return flag;
    }

    /**
     * window, screenWidth and screenHeight come from BaseFragmentDialog. The sheet is pinned to
     * the bottom and given the full width and two thirds of the height.
     */
    @Override
    public void onStart() {
        super.onStart();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogStyle);
        // The multiplication happens before the integer division, so a 1920 px tall screen gives
        // 1920 * 2 / 3 = 1280 with no early truncation.
        window.setLayout(screenWidth, screenHeight * 2 / 3);

        // Both helper dialogs are created on the first start and reused afterwards. Everything
        // that uses them assumes onStart has already run.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        if (tipDialog == null) {
            tipDialog = new ShareDialog(getContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A repeated call while the dialog is already showing is ignored instead of adding a second
     * fragment instance.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (!isShowing) {
            isShowing = true;
            super.show(manager, tag);
        }
    }

    /**
     * Resets the show guard and the bottom-area flag, closes the fragment, then deletes temp files
     * and clears all cached flow state so the next show starts fresh.
     */
    @Override
    public void dismiss() {
        isShowing = false;
        hideBottomArea = true;
        super.dismiss();

        clearTempFiles();
        this.dismissAllowingStateLoss();
    }

    /**
     * Deletes the composed or downloaded copy and resets every flow flag. The source file is
     * deleted only when it is not a user's local video, so an original picked from the device is
     * never removed.
     */
    public void clearTempFiles() {
        if (!TextUtils.isEmpty(sourcePath)) {
            File file = new File(sourcePath);
            if (file.exists() && !isLocalVideo) {
                file.delete();
                // sourcePath is cleared only when the file was deleted; otherwise it keeps its
                // value.
                sourcePath = "";
            }
        }

        // The local copy is deleted whenever it exists, and its path is cleared even if the file
        // is already gone.
        if (!TextUtils.isEmpty(localFilePath)) {
            File file = new File(localFilePath);
            if (file.exists()) {
                file.delete();
            }
            localFilePath = "";
        }

        uploadedUrl = "";
        hasLocalFile = false;
        isSavedToLocal = false;
        isUploaded = false;
        isUploadPending = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout_share;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    /**
     * Runs after the layout is bound, so the visibility below reflects whatever setHideBottomArea
     * set before show.
     */
    @Override
    protected void initViews() {
        super.initViews();

        lineView.setVisibility(hideBottomArea ? View.GONE : View.VISIBLE);
        bottomLayout.setVisibility(hideBottomArea ? View.GONE : View.VISIBLE);

        // The share icon is decoded from resources and handed to BitmapUtil.cacheBitmap each time
        // the views are built.
        Bitmap launchBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon);
        BitmapUtil.cacheBitmap(getContext(), launchBitmap);

        Analytics.onEvent(getContext(), "share_enter");
    }

    /**
     * Every share and save button goes through the same one-second debounce. For example, a press
     * at 5000 ms is accepted, one at 5600 ms is ignored because 600 < 1000, and one at 6000 ms is
     * accepted again.
     */
    @OnClick({R.id.rootFrame, R.id.cancelText, R.id.localLayout, R.id.wechatCircleLayout, R.id.wechatLayout,
            R.id.qqZoneLayout, R.id.qqLayout, R.id.sinaLayout, R.id.lineView})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rootFrame:
            case R.id.cancelText:
                Analytics.onEvent(getContext(), "share_back_click");
                dismiss();
                break;
            case R.id.localLayout:
                if (System.currentTimeMillis() - lastClickTime >= 1000L) {
                    lastClickTime = System.currentTimeMillis();
                    saveLocal();
                }
                break;
            case R.id.wechatLayout:
                if (System.currentTimeMillis() - lastClickTime >= 1000L) {
                    lastClickTime = System.currentTimeMillis();
                    shareToPlatform(Wechat.NAME);
                }
                break;
            case R.id.wechatCircleLayout:
                if (System.currentTimeMillis() - lastClickTime >= 1000L) {
                    lastClickTime = System.currentTimeMillis();
                    shareToPlatform(WechatMoments.NAME);
                }
                break;
            case R.id.qqLayout:
                if (System.currentTimeMillis() - lastClickTime >= 1000L) {
                    lastClickTime = System.currentTimeMillis();
                    shareToPlatform(QQ.NAME);
                }
                break;
            case R.id.qqZoneLayout:
                if (System.currentTimeMillis() - lastClickTime >= 1000L) {
                    lastClickTime = System.currentTimeMillis();
                    shareToPlatform(QZone.NAME);
                }
                break;
            case R.id.sinaLayout:
                if (System.currentTimeMillis() - lastClickTime >= 1000L) {
                    lastClickTime = System.currentTimeMillis();
                    shareToPlatform(SinaWeibo.NAME);
                }
                break;
        }
    }

    /**
     * Must be called before the dialog acts, and sourcePath must not be null because endsWith is
     * called on it.
     */
    public void setShareParams(boolean isLocalVideo, String sourcePath, VideoInfo videoInfo) {
        this.isLocalVideo = isLocalVideo;
        this.sourcePath = sourcePath;
        this.videoInfo = videoInfo;

        // The test is case sensitive. For example, "clip.mp4" becomes a video, while "clip.MP4" or
        // "shot.jpg" is treated as a photo.
        if (this.sourcePath.endsWith(".mp4")) {
            resourceType = ResourceType.Res_Video;
        } else {
            resourceType = ResourceType.Res_Photo;
        }
    }

    public void setHideBottomArea(boolean hideBottomArea) {
        this.hideBottomArea = hideBottomArea;
    }

    ShareResultListener shareListener;

    /**
     * Called once a share URL is ready; the dialog has already been dismissed when it fires.
     */
    public interface ShareResultListener {
        void onResult(boolean isLocalVideo, ShareTask shareTask);
    }

    public void setShareResultListener(ShareResultListener listener) {
        this.shareListener = listener;
    }

    /**
     * Turns an uploaded or remote URL into the encoded value stored on shareInfo and passes it on.
     * A null or empty URL shows the retry tip instead. The loading dialog is closed first in both
     * cases.
     */
    private void onUploadUrl(String fileUrl) {
        loadingDialog.dismiss();
        Log.d(TAG, "fileUrlfileUrl fileUrl : " + fileUrl);
        if (!TextUtils.isEmpty(fileUrl)) {
            if (isLocalVideo) {
                // For local uploads, every "share/" segment and ".mp4" extension is stripped. For
                // example, "x/share/a b.mp4" becomes "x/a b" before encoding.
                fileUrl = fileUrl.toString().replace("share/", "").replace(".mp4", "");
            } else {
                // For remote sources, a fixed storage prefix and either case of the mp4 extension
                // are removed, leaving only the object path.
                fileUrl = fileUrl.toString().replace("http://snapshow.oss-cn-beijing.aliyuncs.com/videosquare/", "").replace(".mp4", "").replace(".MP4", "");
            }
            Log.d("fileUrlfileUrl", "fileUrl:" + fileUrl);
            try {
                // URLEncoder also escapes slashes and spaces, so "x/a b" becomes "x%2Fa+b". If
                // encoding throws, the unencoded value is kept.
                fileUrl = URLEncoder.encode(fileUrl, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("fileUrlfileUrl", "fileUrl:" + fileUrl);
            shareInfo.setUrl(fileUrl);
            if (shareListener != null && shareInfo != null) {
                // dismiss runs before the listener, so by the time onResult sees shareInfo the
                // temp files are deleted and the cached flags are reset. shareInfo itself is not
                // touched by clearTempFiles.
                dismiss();
                shareListener.onResult(isLocalVideo, shareInfo);
            }
        } else {
            // The confirm action closes the tip and restarts shareToPlatform with the same
            // platform, which repeats the network check and upload.
            tipDialog.setConfirmListener(() -> {
                tipDialog.dismiss();
                if (shareInfo != null)
                    shareToPlatform(shareInfo.getPlatform());
            });
            tipDialog.show();
        }
    }

    /**
     * Entry point for every platform button. It builds a fresh ShareTask, then either reuses a
     * cached upload URL, starts the compose-and-upload flow for a local source, or shares a remote
     * source's own URL at once.
     */
    private void shareToPlatform(String platformNmae) {
        // When offline, the press only shows a toast and changes no state.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            ToastUtil.show(getContext(), getResources().getString(R.string.dialog_title_check_res_failed), 700);
            return;
        }

        shareInfo = new ShareTask();
        shareInfo.setPlatform(platformNmae);
        shareInfo.setVideoInfo(videoInfo);
        if (isLocalVideo) {
            Log.d("onMixVideoEvent", "onMixVideoEvent");
            // A second share after a successful upload skips composing and uploading and goes
            // straight to onUploadUrl with the stored URL.
            if (isUploaded) {
                onUploadUrl(uploadedUrl);
            } else {
                // Setting this before chooseShareFlow makes the flow end in uploadFile rather than
                // a gallery save, even if composition has to happen first.
                isUploadPending = true;
                chooseShareFlow();
            }
        } else {
            // A non-local source is already a URL, so no upload is needed and it is encoded and
            // shared directly.
            onUploadUrl(sourcePath);
        }
    }

    /**
     * Two-stage dispatcher. Without a local copy it starts composition, whose success calls
     * onLocalFileReady, which calls back here. With a copy, isUploadPending picks upload or
     * gallery save.
     */
    private void chooseShareFlow() {
        if (hasLocalFile) {
            // 本地视频上传并分享
            if (isUploadPending) {
                uploadFile();
            } else {
                // save to local
                saveFileLocal(resourceType, localFilePath);
            }
        } else {
            // 本地文件分批前，合成水印视频文件
            composeWatermarkVideo();
        }
    }

    /**
     * Uploads the local copy once, choosing the video or photo upload call by resourceType; the
     * result arrives in uploadCallback. If the upload already succeeded, the stored URL is reused
     * and the pending flag cleared.
     */
    private void uploadFile() {
        if (!isUploaded) {
            loadingDialog.dismiss();
            loadingDialog.setMessage("视频正在上传中...");
            loadingDialog.setProgress(-1);
            loadingDialog.show();
            // 上传阿里云, 成功后分享
            if (resourceType == ResourceType.Res_Video) {
                // localFilePath must be set here, which chooseShareFlow guarantees by calling this
                // only when hasLocalFile is true.
                OssUploadUtil.uploadVideo(new File(localFilePath), uploadCallback);
            } else if (resourceType == ResourceType.Res_Photo) {
                OssUploadUtil.uploadPhoto(new File(localFilePath), uploadCallback);
            }
        } else {
            onUploadUrl(uploadedUrl);
            isUploadPending = false;
        }
    }

    /**
     * Shows a saving message and copies the file into the gallery through copyToAlbum. Only
     * success sets isSavedToLocal, so a failed save can be tried again.
     */
    private void saveFileLocal(ResourceType resMode, String localFilePath) {
        loadingDialog.dismiss();
        loadingDialog.setMessage(getResources().getString(R.string.state_file_video_saving));
        loadingDialog.setProgress(-1);
        loadingDialog.show();

        Log.e("---", "saveFileLocal resMode: " + resMode + " filePath " + localFilePath);

        copyToAlbum(resMode, localFilePath, new SaveCallback() {
            @Override
            public void onSaveSuccess(String filePath) {
                loadingDialog.dismiss();
                // From here saveLocal answers a repeated press with an already-saved toast instead
                // of saving a second copy.
                isSavedToLocal = true;

                String message = "保存成功!\r\n " + filePath;
                ToastUtil.show(getActivity(), R.string.save_success, 700);
                Analytics.onEvent(getActivity(), "video_save");
            }

            @Override
            public void onSaveFailed() {
                loadingDialog.dismiss();
                ToastUtil.show(getActivity(), R.string.save_failed, 700);
            }
        });
    }

    /**
     * Callback for a finished composition or download. It records the file and re-enters
     * chooseShareFlow, which now takes the branch for an existing local file.
     */
    public void onLocalFileReady(String filePath) {
        this.localFilePath = filePath;
        hasLocalFile = true;
        chooseShareFlow();
    }

    /**
     * Common failure path for composition and download. In a save flow it only shows a failure
     * toast; in a share flow it passes null to onUploadUrl, which offers a retry.
     */
    public void onShareFailed() {
        loadingDialog.dismiss();
        if (!isUploadPending) {
            ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.save_failed), 700);
        } else {
            onUploadUrl(null);
        }
    }

    /**
     * Builds a screen-sized watermark image, then mixes it into the source on a background thread.
     * Success continues with onLocalFileReady, and failure continues with onShareFailed.
     */
    private void composeWatermarkVideo() {
        loadingDialog.dismiss();
        loadingDialog.setMessage("视频正在合成中...");
        loadingDialog.show();

        // physical pixles
        int width = getResources().getDisplayMetrics().widthPixels;
        // Real display pixels are used, so the watermark canvas matches the device screen rather
        // than the source's size.
        int height = getResources().getDisplayMetrics().heightPixels;
        // Returns the cached watermark file when one already exists, so later calls reuse the
        // first image whatever width and height are passed.
        String watermarkPath = createWatermarkFromView(logoWatermark, width, height);

        // Both callbacks close the loading dialog before handing on, because the next step may
        // show it again with a new message.
        mixVideoFile(
                sourcePath, watermarkPath, resourceType, new SaveCallback() {
                    @Override
                    public void onSaveSuccess(String filePath) {
                        loadingDialog.dismiss();
                        onLocalFileReady(filePath);
                    }

                    @Override
                    public void onSaveFailed() {
                        loadingDialog.dismiss();
                        onShareFailed();
                    }
                }
        );
    }

    private void composeLocalVideo() throws IOException {
        loadingDialog.dismiss();
        loadingDialog.setMessage("视频正在合成中...");
        loadingDialog.setProgress(0);
        loadingDialog.show();

        AliyunVideoParam quVideoParam = new AliyunVideoParam.Builder()
                .gop(125)
                .bitrate(0) // 视频码率
                .frameRate(25)

                .videoQuality(VideoQuality.HD)
                .videoCodec(VideoCodecs.H264_SOFT_FFMPEG)
                .build();

        // 媒体编辑合成数据
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.filePath = sourcePath;

        // 输出参数，宽、高
        int outputWidth;
        int outputHeight;

        // get target media info
        android.media.MediaMetadataRetriever mMetadataRetriever = new android.media.MediaMetadataRetriever();
        try {
            mMetadataRetriever.setDataSource(sourcePath);
            outputWidth = Integer.parseInt(mMetadataRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            outputHeight = Integer.parseInt(mMetadataRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int duration = Integer.parseInt(mMetadataRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION));

            mediaInfo.mimeType = "video";
            mediaInfo.startTime = 0;
            mediaInfo.duration = duration;

        } catch (Exception ex) {
            Log.e("---", "video invalid, return");
            mediaInfo.mimeType = "image";
            mMetadataRetriever.release();
            return;
        }

        // release mMetadataRetriever
        mMetadataRetriever.release();

        // 设置模板化参数
        quVideoParam.setScaleMode(ScaleMode.LB);
        quVideoParam.setOutputWidth(outputWidth);
        quVideoParam.setOutputHeight(outputHeight);

        VideoComposer editor = new VideoComposer(getActivity(), quVideoParam, mediaInfo);

        // 可选设置：水印
        addWatermark(editor);

        String dirpath = BitmapUtil.getInstance().getDir(getActivity(), BitmapUtil.DirType.TEMP);
        String basename = "rec_" + System.currentTimeMillis();
        final String outputPath = dirpath + basename + ((resourceType == ResourceType.Res_Photo) ? ".jpg" : ".mp4");

        // 初始化、合成接口回调
        editor.setComposeListener(new VideoComposer.ComposeListener() {
            @Override
            public void onInitCompleted() {
                Log.e("---A", "onInitCompleted");
            }

            @Override
            public void onInitError(int errorCode, String errorExtra) {
                Log.e("---A", "onInitError code " + errorCode + " reason " + errorExtra);
            }

            @Override
            public void onInitFailed(int errorCode, String errorExtra) {
                Log.e("---A", "onInitFaild code " + errorCode + " reason " + errorExtra);
            }

            @Override
            public void onInitProgress(long playTime, long compositeTime) {
                Log.e("---A", "onInitProgress currentPlayTime " + playTime + " currentStreamPlayTime " + compositeTime);
            }

            @Override
            public void onComposeCompleted() {
                Log.e("---A", "onComposeCompleted");
                getActivity().runOnUiThread(
                        new Runnable() {
                            public void run() {
                                onLocalFileReady(outputPath);
                            }
                        }
                );
            }

            @Override
            public void onComposeFailed(int errorCode, String errorExtra) {
                Log.e("---A", "onComposeFaild code " + errorCode + " reason " + errorExtra);

                onShareFailed();
            }

            @Override
            public void onComposeProgress(int progress) {
                Log.e("---A", "onComposeProgress progress : " + progress);

                getActivity().runOnUiThread(
                        new Runnable() {
                            public void run() {
                                loadingDialog.setProgress(progress);
                            }
                        }
                );
            }
        });
        editor.compose(outputPath);
    }

    // 模板化方式设置
    private void addWatermark(VideoComposer video) {
        Drawable imageDrawable = getResources().getDrawable(R.mipmap.shuiyin);
        BitmapDrawable bitmapDrawable = null;
        bitmapDrawable = (BitmapDrawable) imageDrawable;
        String waterMark = saveWatermarkBitmap(bitmapDrawable.getBitmap());
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        video.setWatermark(bitmapDrawable.getBitmap(), waterMark, width, height);  // png
    }

    // 模板化方式设置
    private void addBackgroundMusic(VideoComposer video) {
        AudioMixParam audioMixParam = new AudioMixParam();
        audioMixParam.mixType = MixType.AUDIO_MIX;
        audioMixParam.setPath("/storage/emulated/0/KuwoMusic/music/离家的孩子.mp3");
        audioMixParam.loop = true;
        audioMixParam.startTime = 0;
        audioMixParam.volume = 50;
        video.addAudioMix(audioMixParam);
    }

    /**
     * Writes the given bitmap to the shared watermark file in the temp directory, unless that file
     * already exists, and returns the file's path either way.
     */
    public String saveWatermarkBitmap(Bitmap bitmap) {
        String dirpath = BitmapUtil.getInstance().getDir(getActivity(), BitmapUtil.DirType.TEMP);

        // An existing file is returned as is, even if it was written by createWatermarkFromView
        // from a different bitmap.
        File f = new File(dirpath, WATERMARK_FILE_NAME);
        if (f.exists()) {
            return f.getPath();
        }

        //保存图片
        File dirFile = new File(dirpath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        BitmapSaver.save(dirpath + WATERMARK_FILE_NAME, bitmap);
        f = new File(dirpath, WATERMARK_FILE_NAME);
        return f.getPath();
    }

    /**
     * Renders the logo view into a transparent canvas of the given size, placed at the
     * bottom-right corner, saves it as the shared watermark file, and returns its path. An
     * existing file is returned without redrawing.
     */
    public String createWatermarkFromView(ImageView view, int width, int height) {
        String dirpath = BitmapUtil.getInstance().getDir(getActivity(), BitmapUtil.DirType.TEMP);

        File fileWatermark = new File(dirpath, WATERMARK_FILE_NAME);
        if (fileWatermark.exists()) {
            return fileWatermark.getPath();
        }

        //保存图片
        File dirFile = new File(dirpath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // ARGB_8888 keeps an alpha channel, so everything outside the logo stays transparent when
        // the image is laid over a photo or video.
        Bitmap bitmapCanvas = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCanvas);

        // The drawing cache holds the logo as currently laid out, so the view must be measured and
        // drawn for the bitmap to have content.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        int offsetW = (int) getActivity().getResources().getDimension(R.dimen.margin_28px);
        int offsetH = (int) getActivity().getResources().getDimension(R.dimen.margin_16px);
        // The logo is inset from the bottom-right corner by two dimension values. For example, on
        // a 1080 x 1920 canvas with a 200 x 80 logo and insets of 28 and 16 px, it is drawn at
        // left 852 and top 1824.
        canvas.drawBitmap(bitmap, width - bitmap.getWidth() - offsetW, height - bitmap.getHeight() - offsetH, null);
        BitmapSaver.save(dirpath + WATERMARK_FILE_NAME, bitmapCanvas, width, height);
        fileWatermark = new File(dirpath, WATERMARK_FILE_NAME);
        return fileWatermark.getPath();
    }

    /**
     * Writes a watermarked copy of videoSrc to a new temp file on an IO thread and reports the
     * result to callback on the main thread. Success passes the new path, while any exception in
     * the work, including a failed native call, goes to onSaveFailed.
     */
    public void mixVideoFile(String videoSrc, String watermarkPath, ResourceType resMode,
                             SaveCallback callback) {

        String dirpath = BitmapUtil.getInstance().getDir(getActivity(), BitmapUtil.DirType.TEMP);
        String basename = "rec_" + System.currentTimeMillis();
        // The millisecond timestamp makes each name distinct, for example "rec_1700000000000.mp4",
        // and the extension follows the resource type.
        final String filePath = dirpath + basename + ((resMode == ResourceType.Res_Photo) ? ".jpg" : ".mp4");

        // Observable.create passes any exception thrown inside subscribe to onError, so a null
        // decode or a native failure still reaches callback.onSaveFailed.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                if (resMode == ResourceType.Res_Photo) {
                    Bitmap mainBitmap = BitmapFactory.decodeFile(videoSrc);
                    // Bitmaps from decodeFile cannot be drawn on, so a mutable ARGB copy is made
                    // before a Canvas is attached.
                    mainBitmap = mainBitmap.copy(Bitmap.Config.ARGB_8888, true);

                    Canvas mainCanvas = new Canvas(mainBitmap);
                    Bitmap bitmapWatermark = BitmapFactory.decodeFile(watermarkPath);
                    bitmapWatermark = bitmapWatermark.copy(Bitmap.Config.ARGB_8888, true);
                    // The watermark is drawn unscaled at the top-left corner. Because it was built
                    // at screen size, its bottom-right logo lands at the photo's bottom-right only
                    // when the photo has the screen's pixel size, and anything beyond the photo's
                    // edges is clipped.
                    mainCanvas.drawBitmap(bitmapWatermark, 0, 0, new Paint());

                    BitmapSaver.saveAs(mainBitmap, filePath, mainBitmap.getWidth(), mainBitmap.getHeight());

                } else {
                    // Only the decoded watermark bitmap is passed to the native call, which reads
                    // videoSrc and writes filePath itself.
                    Bitmap mainBitmap = BitmapFactory.decodeFile(watermarkPath);

                    // Video path: only the decoded watermark bitmap is passed, as a blend layer
                    // over every frame of videoSrc. The result is written to filePath with
                    // strength 1.0 and no extra filter config; a reported failure goes to onError.
                    if (!CGEFFmpegNativeLibrary.generateVideoWithFilter(filePath, videoSrc, "",
                            1.0f, mainBitmap,
                            CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV, 1.0f, false)) {
                        // Thrown so that the failure reaches the observer's onError and then
                        // callback.onSaveFailed.
                        throw new Exception("Video generation failed");
                    }
                }

                // The empty item only signals that the work finished; the observer ignores it and
                // reports filePath from onComplete.
                emitter.onNext("");
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())   //回到主线程进行 subscriber的更新
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        System.out.println("!!! onSubscribe!");
                    }

                    @Override
                    public void onNext(Object o) {
                        System.out.println("!!! onNext!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("!!! onError!");
                        callback.onSaveFailed();
                    }

                    // Runs on the main thread, so the callback may touch the dialog's views
                    // directly.
                    @Override
                    public void onComplete() {
                        System.out.println("!!! onComplete!");
                        callback.onSaveSuccess(filePath);
                    }
                });
    }

    /**
     * Copies filePath into a gallery folder on an IO thread, makes it visible to the media store,
     * and reports the copied path or a failure on the main thread.
     */
    public void copyToAlbum(ResourceType resMode, String filePath,
                            final SaveCallback callback) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                //把选中的图片复制到指定的目录
                File fileSelect = new File(filePath);
                // DCIM/Camera on external storage is the first choice of destination.
                String folderPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM"
                        + File.separator + "Camera" + File.separator;
                File sdDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "相机");

                // On devices whose build fingerprint or brand contains a particular vendor string,
                // a camera folder in the storage root is used instead, but only when that folder
                // already exists.
                if ((android.os.Build.FINGERPRINT.toLowerCase().contains("vivo") || android.os.Build.BRAND.toLowerCase().contains("vivo")) && sdDir.exists()) {
                    folderPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "相机"
                            + File.separator;
                }
                // If the chosen folder is missing, the copy goes to a folder named after the app
                // in the storage root, which is created when needed.
                if (!new File(folderPath).exists()) {
                    folderPath = Environment.getExternalStorageDirectory().getPath() + File.separator + getActivity().getString(R.string.app_name)
                            + File.separator;
                    System.out.println("!!! temp:" + folderPath);
                    File fileApp = new File(folderPath);
                    if (!new File(folderPath).exists()) {
                        fileApp.mkdirs();
                    }
                }
                // The copy keeps the source file's name. A file with the same name in the
                // destination is overwritten, because FileOutputStream truncates it.
                File fileSelectSave = new File(folderPath + fileSelect.getName());
                if (!fileSelectSave.exists()) {
                    fileSelectSave.createNewFile();
                }
                // Try-with-resources closes both streams even when a read or write throws, and the
                // exception then reaches onError.
                try (InputStream in = new FileInputStream(filePath);
                     OutputStream out = new FileOutputStream(fileSelectSave)) {
                    byte[] buf = new byte[1024];
                    int read;
                    while ((read = in.read(buf)) > 0) {
                        out.write(buf, 0, read);
                    }
                    out.flush();
                }

                // Videos are registered through a MediaStore row built by hand. Photos are handed
                // to the media scanner.
                if (resMode == ResourceType.Res_Video) {
                    // The file is registered by inserting a MediaStore row with its path, title,
                    // type, size and name, so gallery apps can list it.
                    if (fileSelectSave.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.DATA, fileSelectSave.getPath());
                        values.put(MediaStore.Video.Media.TITLE, fileSelectSave.getName());
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                        values.put(MediaStore.Video.Media.SIZE, fileSelectSave.length());
                        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileSelectSave.getName());
                        getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    }

                } else if (resMode == ResourceType.Res_Photo) {

                    // For photos, the system media scanner is asked to index the new file.
                    MediaScannerConnection.scanFile(getActivity(), new String[]{fileSelectSave.getPath()}, null, null);
                }

                // The path is emitted, so each copy's onComplete reports where it ended up.
                emitter.onNext(fileSelectSave.getPath());
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())   //回到主线程进行 subscriber的更新
                .subscribe(new Observer<Object>() {
                    // Holds the path from onNext until onComplete, which passes it to the
                    // callback.
                    private String savedGalleryPath = "";

                    @Override
                    public void onSubscribe(Disposable d) {
                        System.out.println("!!! onSubscribe!");
                    }

                    @Override
                    public void onNext(Object o) {
                        System.out.println("!!! onNext!");
                        savedGalleryPath = (String) o;
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("!!! onError!");
                        callback.onSaveFailed();
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("!!! onComplete!");
                        callback.onSaveSuccess(savedGalleryPath);
                    }
                });

    }


    /**
     * Handles the save button. A local source goes through composition if needed and then a
     * gallery save, or shows an already-saved toast; a remote source is downloaded instead.
     */
    private void saveLocal() {
        if (isLocalVideo) {
            if (!isSavedToLocal) {
                // Clearing the pending flag makes chooseShareFlow end in saveFileLocal rather than
                // an upload, even if a share press set it earlier.
                isUploadPending = false;
                chooseShareFlow();
            } else {
                ToastUtil.show(getActivity(), R.string.state_file_video_saved, 700);
            }
        } else {
            downloadVideo(sourcePath);
        }
    }

    /**
     * Downloads a remote source into the app's video directory and, when that succeeds, saves it
     * to the gallery through onLocalFileReady. If a file with the same name is already there, it
     * only shows the already-saved toast.
     */
    private void downloadVideo(String url) {
        Log.e("---", "downVideoData fileUrl: " + url);
        String dirpath = BitmapUtil.getInstance().getDir(getActivity(), BitmapUtil.DirType.VIDEO_TO);
        // The local name is the last segment of the URL path, so two URLs ending in the same file
        // name map to the same local file.
        String localFilepath = dirpath + new File(url).getName();
        if (new File(localFilepath).exists()) {
            ToastUtil.show(getActivity(), R.string.state_file_video_saved, 700);
        } else {
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                ToastUtil.show(getContext(), getResources().getString(R.string.dialog_title_check_res_failed), 700);
                return;
            }

            loadingDialog.dismiss();
            loadingDialog.setMessage(getResources().getString(R.string.state_file_video_saving));
            loadingDialog.setProgress(0);
            loadingDialog.show();

            // Downloader takes an object name rather than a full URL, so the fixed storage prefix
            // is stripped off.
            String objName = url.replace("http://snapshow.oss-cn-beijing.aliyuncs.com/", "");
            Downloader.download(
                    dirpath, objName, new DownloadListener() {
                        @Override
                        public void onProgress(String fileURL, long maxRange, long current) {
                            // Downloader callbacks may arrive off the main thread, so each one
                            // moves its dialog work onto the UI thread with runOnUiThread.
                            Log.e("---", "onProgress fileURL: " + fileURL + " maxRange " + maxRange + " current " + current + " progress " + 100 * current / maxRange);
                            getActivity().runOnUiThread(
                                    new Runnable() {
                                        public void run() {
                                            // The progress percentage is computed with longs
                                            // before the cast. For example, 3,000,000 of
                                            // 12,000,000 bytes gives 3,000,000 * 100 / 12,000,000
                                            // = 25.
                                            loadingDialog.setProgress((int) (current * 100 / maxRange));
                                        }
                                    }
                            );
                        }

                        @Override
                        public void onFileDownloadSuccess(String name, String fileURL, String localFileMD5, long fileLength) {
                            Log.e("---", "onFileDownloadSuccess localFile: " + name + " fileURL " + fileURL + " md5 " + localFileMD5 + " size " + fileLength);
                            getActivity().runOnUiThread(
                                    new Runnable() {
                                        public void run() {
                                            // Clearing the flag makes the following
                                            // chooseShareFlow call save the downloaded file to the
                                            // gallery instead of uploading it.
                                            isUploadPending = false;
                                            onLocalFileReady(name);
                                        }
                                    }
                            );

                        }

                        @Override
                        public void onFileDownloadError(Exception ex) {
                            Log.e("---", "onFileDownloadError Exception: " + ex.toString());
                            // On failure, onShareFailed closes the loading dialog and, unless a
                            // share is pending, shows the save-failed toast.
                            getActivity().runOnUiThread(
                                    new Runnable() {
                                        public void run() {
                                            onShareFailed();
                                        }
                                    }
                            );

                        }
                    }
            );
        }
    }
}
