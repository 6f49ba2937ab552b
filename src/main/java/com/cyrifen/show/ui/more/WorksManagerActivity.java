/*
 * Lets an administrator pick one video from the device gallery, read its duration and frame size,
 * grab a cover frame, and hand the video path, cover path and duration to the presenter for
 * publishing. A pick runs from click through pickVideo to onActivityResult, which resolves a file
 * path, reads metadata and asks a thumbnail fetcher for a frame. That fetcher's callback saves the
 * cover and only then builds videoData, and publish is refused while videoData is null. After
 * publishing starts, the presenter calls back into the view: each success callback forwards to the
 * next presenter step, and onOssThumbSuccess is treated as the end, resetting the labels and
 * videoData.
 */
package com.cyrifen.show.ui.more;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunThumbnailFetcherFactory;
import com.bumptech.glide.Glide;
import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.entity.ImageFormer;
import com.cyrifen.show.model.entity.ManagerVideoData;
import com.cyrifen.show.model.entity.OssCallback;
import com.cyrifen.show.model.entity.VideoFormer;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util2.ImageCompressUtils;
import com.cyrifen.show.util2.ImagePathResolver;
import com.cyrifen.show.util2.StorageDirs;
import com.cyrifen.show.dialog.LoadingDialog;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Route(path = "/app/WorksManagerActivity")
public class WorksManagerActivity extends BaseActivity<WorksManagerPresenter> implements ViewContracts.UploadView {
    /**
     * Request code checked in onActivityResult to pick out the gallery result from any other
     * activity result.
     */
    public static final int REQUEST_CODE_PICK = 18;
    @Inject
    DataManager injectedDependency;
    LoadingDialog loadDialog;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    @BindView(R.id.video_cover_image)
    ImageView video_cover_image;
    @BindView(R.id.video_path_text)
    TextView video_path_text;
    @BindView(R.id.cover_path_text)
    TextView cover_path_text;
    @BindView(R.id.video_duration_text)
    TextView video_duration_text;
    SnapShowApplication application = null;
    /**
     * Set only in the thumbnail callback once the cover file is saved; null means nothing
     * publishable, and both a new pick and a finished publish reset it to null.
     */
    ManagerVideoData videoData = null;
    String videoPath, videoThumbPath;
    /**
     * Whole seconds, truncated: 2500 ms becomes 2. Each pick sets it back to 0 before reading the
     * new video's metadata.
     */
    long videoDuration = 0;//视频时长 秒

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_works_manager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));
        // The cast needs the app's Application class to be SnapShowApplication, or it throws
        // ClassCastException; the instance is later passed to the presenter on publish and cover
        // update.
        application = (SnapShowApplication) this.getApplication();
        loadDialog = new LoadingDialog(this);
        toolBar_title.setText("管理员上传作品");
    }

    /**
     * Pick and publish each ignore a repeat within 500 ms, on top of the per-frame debouncing the
     * view binding already applies; back is not throttled.
     */
    @OnClick({R.id.toolBar_back, R.id.video_select_text, R.id.video_publish_text})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.toolBar_back:
                finish();
                break;
            case R.id.video_select_text:
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // The old selection is cleared before the picker opens, so a cancelled or failed
                // pick leaves nothing that publish would accept.
                video_cover_image.setImageBitmap(null);
                videoPath = "";
                videoThumbPath = "";
                videoData = null;
                pickVideo();
                break;
            case R.id.video_publish_text:
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // Checks run in order: network first, then whether a cover has been made. Only
                // then does the presenter get the saved file path, cover path and whole-second
                // duration.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtil2.showShortRes(this, R.string.toast_network_unavailable);
                    return;
                }
                if (videoData == null) {
                    ToastUtil2.showShort(this, "视频数据获取失败");
                    return;
                }
                mPresenter.postManagerVideo(this, application, videoData.getFilePath(), videoData.getThumbPath(), videoData.getDuration());

                break;
        }
    }

    private void pickVideo() {
        // Opens the gallery filtered to video MIME types; the chosen item comes back to
        // onActivityResult under REQUEST_CODE_PICK.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/*");
        startActivityForResult(intent, REQUEST_CODE_PICK);
    }


    /**
     * Turns the picked URI into a file path, choosing by its form: a document URI from the media
     * or downloads provider, a plain content URI, or a file URI. A document URI from any other
     * authority, or any other scheme, leaves the result as an empty string, which onActivityResult
     * treats as a failure.
     */
    private String resolveAlbumPath(Intent data) {
        Uri fileUri = data.getData();
        String albumPath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 如果是document类型的uri，则通过document id处理
            if (DocumentsContract.isDocumentUri(this, fileUri)) {
                final String docId   = DocumentsContract.getDocumentId(fileUri);
                if ("com.android.providers.media.documents".equals(fileUri.getAuthority())) {// MediaProvider
                    // 使用':'分割
                    final String id    = docId.split(":")[1];
                    // With id 42 this gives the selection _ID=42, matched against the table chosen
                    // on the next line.
                    final String   selection = MediaStore.Images.Media._ID + "=" + id;
                    final Uri mediaUri = "video".equals(docId.split(":")[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                    // The lookup runs against the table named by the document id's type, so the
                    // row id must resolve there for the path to be found.
                    albumPath = ImagePathResolver.getImagePath(this, mediaUri, selection);
                } else if ("com.android.providers.downloads.documents".equals(fileUri.getAuthority())) {// DownloadsProvider
                    // A downloads document id must be numeric; otherwise albumPath stays "".
                    try {
                        final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        albumPath = ImagePathResolver.getImagePath(this, contentUri, null);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 如果是content类型的uri
            else if ("content".equalsIgnoreCase(fileUri.getScheme())) {
                // 使用普通方式处理
                albumPath = ImagePathResolver.getImagePath(this, fileUri, null);
            }
            // 如果是file类型的uri，直接获取文件对应的路径
            else if ("file".equalsIgnoreCase(fileUri.getScheme())) {
                albumPath = fileUri.getPath();
            }
        } else {// 4.4以下下系统处理方式
            albumPath = ImagePathResolver.getImagePath(this, fileUri, null);
        }
        Logger2.log(TAG + "onActivityResult REQUEST_CODE_ALBUM fileUri：" + fileUri.getPath() + " albumPath：" + albumPath);
        return albumPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)  {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for another request, leaves the screen as click() cleared
        // it.
        if (requestCode == REQUEST_CODE_PICK && resultCode == Activity.RESULT_OK) {
            String videoPath = resolveAlbumPath(data);
            if (TextUtils.isEmpty(videoPath)) {
                ToastUtil2.showShort(WorksManagerActivity.this, "数据获取失败");
                return;
            }
            // A resolved path can still point at a file that is gone, so existence is checked
            // before metadata is read.
            File videoFile = new File(videoPath);
            if (!videoFile.exists()) {
                ToastUtil2.showShort(WorksManagerActivity.this, "视频数据不存在");
                return;
            }
            MediaMetadataRetriever mMediaMetadataRetriever = new MediaMetadataRetriever();
            int videoWidth = 0;
            int videoHeight = 0;
            // setDataSource throws IllegalArgumentException for an unreadable path; the pick is
            // then abandoned with a message.
            try {
                mMediaMetadataRetriever.setDataSource(videoPath);
            } catch (RuntimeException e) {
                e.printStackTrace();
                try { mMediaMetadataRetriever.release(); } catch (Exception e2) { e2.printStackTrace(); }
                ToastUtil2.showShort(WorksManagerActivity.this, "视频数据获取失败");
                return;
            }
            videoDuration = 0;
            try {
                // Rotation is parsed before duration, so a missing rotation tag throws first and
                // leaves the duration at 0 as well as the size.
                int videoRotation = Integer.parseInt(mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                // Parsing as Integer limits duration to about 24.8 days in milliseconds; a null or
                // non-numeric value falls to the catch, leaving videoDuration at 0.
                long duration = Integer.parseInt(mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                // Durations under one second give 0, for example 800 ms, which makes the fetcher's
                // total duration the fallback further down; 61999 ms gives 61.
                if (duration >= 1000) {
                    videoDuration = duration / 1000;
                } else {
                    videoDuration = 0;
                }
                // At 90 or 270 degrees the stored frame is sideways, so width and height are
                // swapped to get the displayed size; a 1920x1080 frame tagged 90 becomes 1080 wide
                // and 1920 high.
                if (videoRotation == 90 || videoRotation == 270) {
                    videoWidth = Integer.parseInt(mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    videoHeight = Integer.parseInt(mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                } else {
                    videoWidth = Integer.parseInt(mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    videoHeight = Integer.parseInt(mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                }
            } catch (Exception e) {
                e.printStackTrace();
                videoWidth = 0;
                videoHeight = 0;
            }
            // Release has its own try so a failure there cannot stop the thumbnail step.
            try { mMediaMetadataRetriever.release(); } catch (Exception e) { e.printStackTrace(); }
            setVideoPath(videoPath);
            AliyunIThumbnailFetcher videoThumbnailFetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
            // An unknown or zero size falls back to 720x1280 before NumberUtils.adjustTo16by9,
            // whose two results become the thumbnail width and height.
            int outputWidth = videoWidth <= 0 ? 720 : videoWidth;
            int   outputHeight = videoHeight <= 0 ? 1280 : videoHeight;
            int[] widthAndHeight = NumberUtils.adjustTo16by9(new int[]{outputWidth,outputHeight});
            videoThumbnailFetcher.addVideoSource(videoPath);
            // The fetcher's total is divided by 1000 the same way, so it is treated as
            // milliseconds here too.
            if (videoDuration <= 0) {
                videoDuration = videoThumbnailFetcher.getTotalDuration() / 1000;
            }
            setVideoDuration((int) videoDuration);
            videoThumbnailFetcher.setParameters(widthAndHeight[0], widthAndHeight[1], AliyunIThumbnailFetcher.CropMode.Mediate, VideoDisplayMode.FILL, 1);

            // Copy for the callback, which can capture only an effectively final local.
            final String finalVideoPath = videoPath;
            // Asks for a single frame at time 0 as the cover. The ready path posts its view and
            // videoData work with runOnUiThread, and both paths release the fetcher.
            videoThumbnailFetcher.requestThumbnailImage(new long[]{0}, new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
                @Override
                public void onThumbnailReady(Bitmap bitmap, long time) {
                    runOnUiThread(() -> {
                        if (bitmap == null) {
                            ToastUtil2.showShort(WorksManagerActivity.this, "封面获取失败");
                        } else {
                            String path = StorageDirs.getInstance().getDirPath(getApplication(), StorageDirs.DirType.TEMP);
                            try {
                                String videoThumbPath = ImageCompressUtils.saveBitmap(getApplication(), path, true, bitmap);
                                setVideoThumbPath(videoThumbPath);
                                // This is the only place videoData is built, and it happens only
                                // after the cover file is saved, so publish stays blocked until a
                                // cover exists.
                                videoData = new ManagerVideoData(finalVideoPath, videoThumbPath, (int) videoDuration);
                            } catch (IOException e) {
                                e.printStackTrace();
                                ToastUtil2.showShort(WorksManagerActivity.this, "封面获取失败");
                            }
                        }
                    });
                    // Release is called right after the UI work is posted, not after it has run.
                    videoThumbnailFetcher.release();
                }

                @Override
                public void onError(int errorCode) {
                    ToastUtil2.showShort(WorksManagerActivity.this, "封面获取失败");
                    videoThumbnailFetcher.release();
                }
            });
        }
    }

    @Override
    public void onVideoSuccess(String videoPath, String thumbPath, OssCallback callback) {
        // First publish step reported by the presenter: start the video upload with the same
        // paths.
        mPresenter.uploadOssVideo(this, videoPath, thumbPath, callback);
    }

    @Override
    public void onThumbSuccess(String thumbPath, OssCallback callback) {
        // The presenter reports that the cover is ready; forward it to the photo upload with the
        // same callback object.
        mPresenter.uploadPhoto(this, thumbPath, callback);
    }

    @Override
    public void onOssVideoProgress(int progress) {

    }

    @Override
    public void onOssVideoSuccess(String eid, VideoFormer videoFormer) {
        Logger2.log(TAG + "onOssVideoSuccess videoThumbPath：" + eid + " videoFormer：" + videoFormer);
        // Passes the id and upload details the presenter returned to updateVideoCover, together
        // with the application.
        mPresenter.updateVideoCover(this, application, eid, videoFormer);
    }

    @Override
    public void onOssThumbProgress(int progress) {

    }

    @Override
    public void onOssThumbSuccess(ImageFormer imageFormer) {
        Logger2.log(TAG + "onOssThumbSuccess  imageFormer：" + imageFormer);
        // Treated as the end of publishing: the labels and videoData are reset, so a second
        // publish needs a new pick.
        ToastUtil2.showShort(this, "视频发布成功！！！");
        setVideoPath("");
        setVideoDuration(0);
        setVideoThumbPath("");
        videoData = null;
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG + "onAppExitEvent ：");
        finish();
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
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public LoadingDialog getLoadDialog() {
        // Returns the dialog created in initData; before initData runs it is null.
        return loadDialog;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showSettings(String s) {

    }

    public void setVideoThumbPath(String videoThumbPath) {
        cover_path_text.setText("视频封面地址：" + videoThumbPath);
        // Glide loads the saved cover file into the preview and follows this activity's lifecycle.
        Glide.with(this).load(videoThumbPath).into(video_cover_image);
    }

    public void setVideoDuration(int videoDuration) {
        // Shows whole seconds, as computed in onActivityResult.
        video_duration_text.setText("视频时长：" + videoDuration);
    }

    public void setVideoPath(String videoPath) {
        video_path_text.setText("视频地址：" + videoPath);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds this screen's component from the app-wide one and injects this activity's @Inject
        // fields, such as injectedDependency.
        AppComponentImpl
                .builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectWorksManagerActivity(this);
    }
}
