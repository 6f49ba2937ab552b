/*
 * Lets the user pick a cover for a video, either as a frame chosen on a strip of thumbnails or as
 * a camera or album image that is then cropped. initData reads the intent extras and creates two
 * thumbnail fetchers on the same video. It posts two runnables: one places the pointer and fills
 * the strip, the other shows the frame at time 0. Taps on the strip and drags of the pointer turn
 * an X position into a time and ask pointerFetcher for that frame, with a limit on requests in
 * flight. Confirming saves the bitmap held in cover_image's tag. The camera and album routes share
 * filePath and imageUri through onActivityResult and startPhotoZoom, and a successful crop returns
 * the crop file instead.
 */
package com.cyrifen.show.ui.editor;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunThumbnailFetcherFactory;
import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.dialog.PicChooseDialog;
import com.cyrifen.show.ui.main.BaseActivityPresenter;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util2.ImageCompressUtils;
import com.cyrifen.show.util2.ImagePathResolver;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.util2.StorageDirs;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * 视频封面设置
 * 1、点点可左右拖动
 * 2、从相机相册选择图片，裁剪做封面
 */
@Route(path = "/app/VideoCoverActivity")
public class VideoCoverActivity extends BaseActivity<BaseActivityPresenter> implements ViewContracts.BaseStubView {


    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. Camera and
     * album results lead to a crop request, and only a crop result finishes the activity.
     */
    public static final int REQUEST_CODE_CAMERA = 17;
    public static final int REQUEST_CODE_ALBUM = 18;
    public static final int REQUEST_CODE_CROP = 19;

    @Inject
    DataManager dataManager;

    /**
     * Read from the "video_path" extra. It is the source for both fetchers and for
     * MediaMetadataRetriever, and it is passed back unchanged in every result intent.
     */
    private String videoPath;
    /**
     * Read from the "thumb_path" extra. If it names an existing file, thumbnailCallback decodes it
     * and shows it over the time-0 frame, so it becomes the bitmap that confirm saves.
     */
    private String thumbPath;

    /**
     * Created in initData, where its camera and album choices each get a listener that first asks
     * for runtime permissions.
     */
    PicChooseDialog photoChooseDialog = null;

    LoadingDialog loadingDialog = null;

    private int intoPage = 0;

    @BindView(R.id.toolBar_Container)
    LinearLayout toolBar_Container;

    @BindView(R.id.toolBar_title)
    TextView toolBar_title;

    @BindView(R.id.toolBar_back)
    FrameLayout toolBar_back;

    @BindView(R.id.toolBar_right_text)
    TextView toolBar_right_text;

    @BindView(R.id.toolBar_line)
    View toolBar_line;


    /**
     * The draggable pointer. Both touch listeners move it with setX, and its left padding is
     * subtracted from every bound so the padded content lines up with the strip.
     */
    @BindView(R.id.cover_pointer_layout)
    LinearLayout cover_pointer_layout;
    /**
     * 封面图点点的图片
     */
    @BindView(R.id.cover_pointer_frame)
    FrameLayout cover_pointer_frame;
    /**
     * Shows the same frame as cover_image when the frame comes from the fetcher. Its tag keeps
     * that bitmap so showCoverImage can recycle it when a newer frame replaces it.
     */
    @BindView(R.id.cover_pointer_image)
    ImageView cover_pointer_image;
    /**
     * 封面图
     */
    @BindView(R.id.cover_image)
    ImageView cover_image;
    /**
     * 视频缩略图
     */
    @BindView(R.id.cover_list_layout)
    LinearLayout cover_list_layout;
    /**
     * 视频缩略图数量
     */
    private int coverCount = 6;
    /**
     * 用于获取缩略图列表
     */
    private AliyunIThumbnailFetcher coverListFetcher;
    /**
     * 点点下载获取封面
     */
    private AliyunIThumbnailFetcher pointerFetcher;

    /**
     * Number of pointerFetcher requests treated as in flight. fetchPointerThumbnail increments it
     * and refuses new requests once it is above 2, so at most three are counted at once. Both
     * callbacks decrement it and clamp it at zero, because the first request at time 0 is sent
     * without an increment.
     */
    private int fetchingThumbnailCount;


    /**
     * Tap-to-jump on the thumbnail strip. Only ACTION_UP acts, but every event returns true so the
     * strip keeps receiving the whole gesture up to the release.
     */
    private final View.OnTouchListener listTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            float x;
            int paddingLeft = cover_pointer_layout.getPaddingLeft();
            int viewWidth = cover_pointer_layout.getWidth()
                    - cover_pointer_layout.getPaddingRight()
                    - cover_pointer_layout.getPaddingLeft();
            // Bounds are in the pointer's parent coordinates. Example: pointer left 40, padding
            // 20, content width 100, strip width 600 gives leftMargin 20 and rightMargin 40 + 600
            // - 100 - 20 = 520.
            int leftMargin = cover_pointer_layout.getLeft() - paddingLeft;
            int rightMargin = cover_pointer_layout.getLeft() + cover_list_layout.getWidth() - viewWidth - paddingLeft;
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Shifts the strip-relative touch X by the same offset as leftMargin. With the
                    // numbers above, a tap at 300 gives x = 320, and the time is duration × 300 /
                    // 600, which is half of the video.
                    x = event.getX() + cover_pointer_layout.getLeft() - paddingLeft;
                    if (x >= rightMargin) {
                        x = rightMargin;
                    }
                    if (x <= leftMargin) {
                        x = leftMargin;
                    }
                    // The time is taken from the clamped x before the pointer is moved. The same
                    // duration × (x - leftMargin) / strip-width proportion applies as when dragging.
                    long wantTime1 = (long) ((pointerFetcher.getTotalDuration()) * (x - leftMargin) / cover_list_layout.getWidth());
                    //计算当前移动需要更新封面的时间
                    fetchPointerThumbnail(wantTime1);
                    cover_pointer_layout.setX(x);
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    /**
     * Drag handler for the pointer itself. DOWN records the grab offset, MOVE repositions and
     * requests frames, and UP or CANCEL requests the frame for the final spot.
     */
    private final View.OnTouchListener pointerTouchListener = new View.OnTouchListener() {

        // Gap between the finger's raw X and the pointer's X at DOWN. Subtracting it on MOVE keeps
        // the pointer from snapping its left edge to the finger.
        private float downDeltaX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();

            int paddingLeft = v.getPaddingLeft();
            int viewWidth = v.getWidth()
                    - v.getPaddingRight()
                    - v.getPaddingLeft();
            // getLeft is the layout position, which setX does not change because setX only sets
            // the translation. So these bounds stay fixed for the whole drag even though the
            // pointer moves.
            int leftMargin = v.getLeft() - paddingLeft;
            int rightMargin = v.getLeft() + cover_list_layout.getWidth() - viewWidth - paddingLeft;
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getRawX();
                    float newX = moveX - downDeltaX;
                    if (newX >= rightMargin) {
                        newX = rightMargin;
                    }
                    if (newX <= leftMargin) {
                        newX = leftMargin;
                    }
                    v.setX(newX);
                    // Example: newX 170, leftMargin 20, strip width 600 and a total duration of
                    // 12000 give 12000 × 150 / 600 = 3000. Each MOVE may request a frame, and
                    // fetchPointerThumbnail drops any request over its in-flight limit.
                    long wantTime0 = (long) ((pointerFetcher.getTotalDuration()) * (newX - leftMargin) / cover_list_layout.getWidth());
                    //计算当前移动需要更新封面的时间
                    fetchPointerThumbnail(wantTime0);
                    break;
                case MotionEvent.ACTION_DOWN:
                    float downX = event.getRawX();
                    downDeltaX = downX - v.getX();
                    break;
                case MotionEvent.ACTION_CANCEL:
                // Requests again for the resting position, because the last MOVE request may have
                // been dropped by the in-flight limit.
                case MotionEvent.ACTION_UP:
                    float newX2 = v.getX() - leftMargin;//减去左边Padding 表示滑动的距离
                    long wantTime1 = (long) ((pointerFetcher.getTotalDuration()) * newX2 / cover_list_layout.getWidth());
                    //计算当前移动需要更新封面的时间
                    fetchPointerThumbnail(wantTime1);
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    /**
     * 设置点点的位置
     */
    private final Runnable pointerLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs once the strip has been laid out. Moving the pointer left by its own padding
            // sets its X to the same leftMargin (getLeft minus padding) that the touch listeners
            // treat as time 0. loadThumbnailList then needs the measured strip width.
            cover_pointer_layout.setX(cover_pointer_layout.getX() - cover_pointer_layout.getPaddingLeft());
            loadThumbnailList();
        }
    };
    /**
     * 显示封面与点点的图片
     */
    private final Runnable thumbnailListRunnable = new Runnable() {
        @Override
        public void run() {
            // Sizes must be set before the first request. That request uses thumbnailCallback
            // rather than pointerCallback, so the thumbPath image can be laid over the first
            // frame.
            configurePointerFetcher();
            pointerFetcher.requestThumbnailImage(new long[]{0}, thumbnailCallback);
        }
    };
    /**
     * 显示当前选择的视频截图作为封面图
     */
    private final AliyunIThumbnailFetcher.OnThumbnailCompletion thumbnailCallback = new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
        @Override
        public void onThumbnailReady(Bitmap frameBitmap, long time) {
            // Shares its counting and clamping with pointerCallback, so the uncounted time-0
            // request cannot push the count below zero.
            fetchingThumbnailCount--;
            if (fetchingThumbnailCount < 0) {
                fetchingThumbnailCount = 0;
            }
            Logger2.log("!!! AliyunIThumbnailFetcher onThumbnailReady frameBitmap isRecycled： " + frameBitmap.isRecycled());
            // Recycled bitmaps are skipped because showCoverImage recycles bitmaps it replaces.
            if (!frameBitmap.isRecycled()) {
                showCoverImage(frameBitmap, true);
            }
            //是否显示一切都已编辑过的缩略图
            if (!TextUtils.isEmpty(thumbPath)) {
                File file = new File(thumbPath);
                if (file.exists()) {
                    try {
                        Bitmap thumbBitmap = BitmapFactory.decodeFile(thumbPath);
                        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
                            showCoverImage(thumbBitmap, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onError(int errorCode) {
            // A failed frame only frees its slot in the in-flight count, and the displayed cover
            // stays as it was.
            fetchingThumbnailCount--;
            if (fetchingThumbnailCount < 0) {
                fetchingThumbnailCount = 0;
            }
            Logger2.log("!!! AliyunIThumbnailFetcher onError mFetchingThumbnailCount： " + fetchingThumbnailCount);
        }
    };
    /**
     * 显示移动的点点对应的图片
     */
    private final AliyunIThumbnailFetcher.OnThumbnailCompletion pointerCallback = new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
        @Override
        public void onThumbnailReady(Bitmap frameBitmap, long time) {
            // Same as thumbnailCallback but without the thumbPath overlay, so every drag or tap
            // result replaces both images.
            fetchingThumbnailCount--;
            if (fetchingThumbnailCount < 0) {
                fetchingThumbnailCount = 0;
            }
            Logger2.log("!!! AliyunIThumbnailFetcher onThumbnailReady frameBitmap isRecycled： " + frameBitmap.isRecycled());
            if (!frameBitmap.isRecycled()) {
                showCoverImage(frameBitmap, true);
            }
        }

        @Override
        public void onError(int errorCode) {
            fetchingThumbnailCount--;
            if (fetchingThumbnailCount < 0) {
                fetchingThumbnailCount = 0;
            }
            Logger2.log("!!! AliyunIThumbnailFetcher onError mFetchingThumbnailCount： " + fetchingThumbnailCount);
        }
    };

    private void openAlbum() {
        // ACTION_PICK over external MediaStore images, and the chosen item comes back under
        // REQUEST_CODE_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @OnClick({R.id.menu_close_image,R.id.menu_close_confirm,R.id.toolBar_right_text})
    public void click(View view) {
        // Each branch returns early when ClickThrottle.isFastClick(500) reports true.
        switch (view.getId()) {
            case R.id.menu_close_image:
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                onBackPressed();
                break;
            case R.id.toolBar_right_text:
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // The toolbar's local-upload text goes straight to the album after storage
                // permissions are granted, without showing photoChooseDialog.
                String[] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                requestRuntimePermission(permissions, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openAlbum();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        ToastUtil2.showShort(VideoCoverActivity.this,
                                getString(R.string.permission_open_write_read_please));
                    }
                });
                break;
            case R.id.menu_close_confirm:
                if (ClickThrottle.isFastClick(500)) return;
                StatisticsHelper.onEvent(this, StatisticsHelper.EVENT_VIDEO_COVER, StatisticsHelper.KEY_COVER_CONFIRM, "1");
                // The tag is set by showCoverImage, so it holds the last frame or the thumbPath
                // image. If it is null, or if saving throws IOException, nothing is returned and
                // the activity stays open.
                Bitmap bitmap = (Bitmap)this.cover_image.getTag();
                if(bitmap != null) {
                    String tempDir = StorageDirs.getInstance().getDirPath(getApplication(), StorageDirs.DirType.TEMP);
                    try {
                        // The saved file goes into the TEMP directory, and its path is returned
                        // under "video_thumb" next to the unchanged "video_path".
                        String newCoverPath = ImageCompressUtils.saveBitmap(getApplication(), tempDir, true, bitmap);
                        Intent intent = new Intent();
                        intent.putExtra("video_path", videoPath);
                        intent.putExtra("video_thumb", newCoverPath);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    catch(IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_video_cover;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extras must be read before the fetchers are created, because both fetchers and the
        // posted runnables use videoPath.
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));
        photoChooseDialog = new PicChooseDialog(this);
        loadingDialog = new LoadingDialog(this);
        intoPage = getIntent().getIntExtra("into_page", 0);
        videoPath = getIntent().getStringExtra("video_path");
        thumbPath = getIntent().getStringExtra("thumb_path");

        toolBar_Container.setBackgroundColor(Color.TRANSPARENT);
        toolBar_back.setVisibility(View.GONE);
        toolBar_line.setVisibility(View.GONE);
        toolBar_right_text.setText(getString(R.string.text_local_upload));
        toolBar_right_text.setVisibility(View.VISIBLE);
        toolBar_title.setText(getString(R.string.text_cover));
        toolBar_title.setTextColor(getResources().getColor(R.color.white));
        cover_pointer_layout.setOnTouchListener(pointerTouchListener);
        cover_list_layout.setOnTouchListener(listTouchListener);
        coverListFetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
        pointerFetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
        // Both fetchers read the same video. Separate instances let the strip and the pointer use
        // different output sizes through their own setParameters calls.
        coverListFetcher.addVideoSource(videoPath, 0, Integer.MAX_VALUE, 0);
        pointerFetcher.addVideoSource(videoPath, 0, Integer.MAX_VALUE, 0);
        // Posting defers both runnables until the views are attached and measured, so the getWidth
        // calls inside them return real widths.
        cover_list_layout.post(pointerLayoutRunnable);
        cover_image.post(thumbnailListRunnable);
        photoChooseDialog.setOnPicChooseListener(new PicChooseDialog.OnPicChooseListener() {
            @Override
            public void onCameraClick() {
                String[] permissions = new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestRuntimePermission(permissions, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCameras();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        // If CAMERA is among the denied permissions, the camera message is shown;
                        // otherwise the storage message is shown.
                        boolean isHasCameraPermission = false;
                        for (String string : deniedPermissions) {
                            if (string.equals(Manifest.permission.CAMERA)) {
                                isHasCameraPermission = true;
                            }
                        }
                        ToastUtil2.showShort(VideoCoverActivity.this, isHasCameraPermission ? getString(R.string.permission_open_camera_please) : getString(R.string.permission_open_write_read_please));
                    }
                });
            }

            @Override
            public void onAlbumClick() {
                String[] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                requestRuntimePermission(permissions, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openAlbum();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        ToastUtil2.showShort(VideoCoverActivity.this,
                                getString(R.string.permission_open_write_read_please));
                    }
                });
            }
        });
    }


    /**
     * Camera results reuse the imageUri and filePath set in openCameras(). Album results set them
     * from the returned data. Both go on to cropping (an album pick whose path is not found does
     * not on N and later), and only a successful crop finishes with a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // imageUri and filePath here are the ones openCameras set just before launching the
            // camera.
            Logger2.log("!!! onActivityResult REQUEST_CODE_CAMERA fileUri：" + imageUri.getPath() + " filePath：" + filePath);
            startPhotoZoom();
        }
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK) {
            imageUri = data.getData();
            // The resolved path is stored in the field so startPhotoZoom can build a Uri from it
            // on N and later.
            filePath = resolveImagePath(data);
            // Before N, cropping uses imageUri from the picker as it is, so an empty path is
            // acceptable. From N on, startPhotoZoom builds the Uri from filePath, so an empty path
            // skips cropping.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !TextUtils.isEmpty(filePath)) {
                startPhotoZoom();
            }
        }
        if (requestCode == REQUEST_CODE_CROP && resultCode == RESULT_OK) {
            Logger2.log("!!! onActivityResult REQUEST_CODE_CROP 选取相册图片裁剪完成 filePath：" + filePath);
            Intent intent = new Intent();
            intent.putExtra("video_path", videoPath);
            // By this point filePath has been overwritten by startPhotoZoom with the crop output
            // path.
            intent.putExtra("video_thumb", filePath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before initData has created the fetchers.
        if (coverListFetcher != null) {
            coverListFetcher.release();
        }
        if (pointerFetcher != null) {
            pointerFetcher.release();
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with this activity's module and injects the @Inject fields, such as
        // dataManager.
        AppComponentImpl.builder()
                         .appComponent(appComponent)
                         .activityModule(new ActivityModule(this))
                         .build()
                         .injectVideoCoverActivity(this);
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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showSettings(String message) {

    }

    /**
     * Keeps only one callback: a second call replaces a pending one. If everything is already
     * granted, onGranted runs at once; otherwise only the missing permissions are requested, with
     * code 1.
     */
    public void requestRuntimePermission(String[] permissions, PermissionCallback callback) {
        permissionCallback = callback;
        //收集尚未授予的权限
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            // 请求尚未授予的权限
            String[] requestPermissions = permissionList.toArray(new String[permissionList.size()]);
            ActivityCompat.requestPermissions(this, requestPermissions, 1);
        } else {
            permissionCallback.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permissions and results are paired up to the shorter array. An empty grantResults, which
        // occurs when the request is interrupted, goes to onDenied with an empty list.
        if (requestCode == 1 && permissionCallback != null) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (grantResults.length > 0 && deniedPermissions.isEmpty()) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied(deniedPermissions);
            }
        }
    }

    interface PermissionCallback {
        void onGranted();

        void onDenied(List<String> deniedPermissions);
    }

    ////////////////////////////////////////////拍照相机部分//////////////////////////////////

    private PermissionCallback permissionCallback;

    /**
     * Shared by openCameras, onActivityResult and startPhotoZoom. It first holds the source image
     * path and is then overwritten with the crop output path that onActivityResult returns.
     */
    private String filePath;

    /**
     * The source image for cropping. It is a file or MediaStore Uri from openCameras, the picker's
     * Uri for the album, or, on N and later, the Uri startPhotoZoom builds from filePath.
     */
    private Uri imageUri;

    /**
     * Does nothing unless external storage is mounted. The file name is the current time to the
     * second in the yyyy_MM_dd_HH_mm_ss pattern, so two captures within the same second share a
     * name.
     */
    public void openCameras() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String tempDir = StorageDirs.getInstance().getDirPath(getApplication(), StorageDirs.DirType.TEMP);
            filePath = tempDir + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()) + ".jpg";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                File file = new File(filePath);
                imageUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                // From N on, a MediaStore row whose DATA column is filePath supplies the content
                // Uri the camera writes to. Without WRITE_EXTERNAL_STORAGE, a toast is shown and
                // the camera is not opened.
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, filePath);
                int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (readPermission != PackageManager.PERMISSION_GRANTED) {
                    //如果没有授予该权限就去提示用户请求
                    ToastUtil2.showShort(this, getString(R.string.permission_open_write_read_please));
                    return;
                } else {
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                }
            }
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    public void startPhotoZoom() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and later the source Uri is rebuilt from filePath, which must be non-empty
            // here. This happens before filePath is overwritten below.
            imageUri = StorageDirs.getInstance().getUriForFile(getApplicationContext(), new File(filePath));
        }
        // The source must be attached before filePath is replaced with the crop output path on the
        // next lines.
        intent.setDataAndType(imageUri, "image/*");
        filePath = "";
        String tempDir = StorageDirs.getInstance().getDirPath(getApplication(), StorageDirs.DirType.TEMP);
        // Millisecond timestamps keep crop outputs from overwriting each other. onActivityResult
        // returns this path once the crop succeeds.
        filePath = tempDir + "crop_" + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //按照比例调设置截长度
        int[] imageSizes = NumberUtils.adjustTo16by9(new int[]{
                ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this)
        });
        // The crop aspect comes from the pair NumberUtils.adjustTo16by9 returns for the screen
        // width and height.
        intent.putExtra("aspectX", imageSizes[0]);
        intent.putExtra("aspectY", imageSizes[1]);
        intent.putExtra("circleCrop", false);
        intent.putExtra("noFaceDetection", true);
        // With return-data false, the cropper writes to EXTRA_OUTPUT instead of putting a bitmap
        // in the result, so the result reads the file path.
        intent.putExtra("return-data", false);
        intent.putExtra("crop", "true");
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    /**
     * Times at or below 0 are ignored, so the frame at time 0 comes only from the first request.
     */
    private void fetchPointerThumbnail(long wantedTime) {
        Logger2.log("!!! fetcheThumbnail time: " + wantedTime + " mFetchingThumbnailCount：" + fetchingThumbnailCount + " getTotalDuration：" + pointerFetcher.getTotalDuration());
        if (wantedTime <= 0) {
            return;
        }
        // A time at or past the end becomes 500 before the end. Example: a total of 12000 gives
        // 11500.
        if (wantedTime >= pointerFetcher.getTotalDuration()) {
            long xTime = pointerFetcher.getTotalDuration();
            xTime = xTime - 500;
            wantedTime = xTime;
        }
        // 限制同时进行的截图请求数量
        if (fetchingThumbnailCount > 2) {
            return;
        }
        fetchingThumbnailCount++;
        pointerFetcher.requestThumbnailImage(new long[]{wantedTime}, pointerCallback);
    }

    /**
     * 配置用于移动点点的fetch的对应的比列大小
     */
    private void configurePointerFetcher() {
        // Reads the video's width and height. Missing or non-positive values fall back to 720 and
        // 1280, and the pair then passes through adjustTo16by9 before it sizes pointerFetcher's
        // frames.
        MediaMetadataRetriever mediaMetadata = new MediaMetadataRetriever();
        mediaMetadata.setDataSource(videoPath);
        String widthString = mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String heightString = mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        int width = TextUtils.isEmpty(widthString) ? 0 : Integer.parseInt(widthString);
        int height = TextUtils.isEmpty(heightString) ? 0 : Integer.parseInt(heightString);
        if(width <= 0) width = 720;
        if(height <= 0) height = 1280;
        int[] size = NumberUtils.adjustTo16by9(new int[]{width, height});
        width = size[0];
        height = size[1];
        // The retriever is released before the fetcher is configured, and an IOException from
        // release is ignored.
        try { mediaMetadata.release(); } catch (java.io.IOException ignored) { }
        pointerFetcher.setParameters(width, height, AliyunIThumbnailFetcher.CropMode.Mediate, VideoDisplayMode.FILL, 2);
    }

    /**
     * 添加一个展示布局的图片
     */
    private void addListThumbnail(Bitmap bitmap) {
        // Each call appends one ImageView scaled with FIT_XY, so thumbnails appear in the order
        // their callbacks arrive.
        if (cover_list_layout != null) {
            //添加图片
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bitmap);
            cover_list_layout.addView(imageView);
        }
    }

    /**
     * 加载缩略图效果
     */
    private void loadThumbnailList() {
        // Example: a strip 600 wide gives slots of 100 × 126 (100 × 80 / 63 rounds down). The
        // pointer frame is resized to one slot, and the frames sit one sixth of the total duration
        // apart.
        int layoutWidth = cover_list_layout.getWidth();
        final int theSize = layoutWidth / coverCount;
        int theHeight = theSize * 80 / 63;
        final long duration = coverListFetcher.getTotalDuration() / coverCount;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(theSize, theHeight);
        cover_pointer_frame.setLayoutParams(params2);
        coverListFetcher.setParameters(theSize, theHeight,
                AliyunIThumbnailFetcher.CropMode.Mediate, VideoDisplayMode.FILL, coverCount);
        // Requests frames at duration × i for i from 0 to coverCount - 1, where duration is one
        // sixth of the total. Each result is appended in callback order.
        for (int i = 0; i < coverCount; i++) {
            //加载背景效果
            coverListFetcher.requestThumbnailImage(new long[]{duration * i}, new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
                @Override
                public void onThumbnailReady(Bitmap frameBitmap, long time) {
                    addListThumbnail(frameBitmap);
                }

                @Override
                public void onError(int errorCode) {

                }
            });
        }
    }

    /**
     * Converts a picker result to a file path and returns "" when no branch matches. The local
     * filePath shadows the field, and the caller stores the result.
     */
    private String resolveImagePath(Intent data) {
        Uri fileUri = data.getData();
        String filePath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4以上
            if (DocumentsContract.isDocumentUri(this, fileUri)) {
                String docId = DocumentsContract.getDocumentId(fileUri);
                if ("com.android.providers.media.documents".equals(fileUri.getAuthority())) {
                    // A media document id such as "image:42" gives "42" and the selection "_id=42"
                    // in the external images table.
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    filePath =
                            ImagePathResolver.getImagePath(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI , selection);
                } else if ("com.android.providers.downloads.documents".equals(fileUri.getAuthority())) {
                    // Download document ids are parsed as a long and appended to the public
                    // downloads Uri; a non-numeric id leaves filePath "".
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        filePath =
                                ImagePathResolver.getImagePath(this, contentUri, null);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("content".equalsIgnoreCase(fileUri.getScheme())) {
                //content类型的Uri
                filePath =
                        ImagePathResolver.getImagePath(this, fileUri, null);
            } else if ("file".equalsIgnoreCase(fileUri.getScheme())) {
                //file 类型的Uri，直接获取图片路径即可
                filePath = fileUri.getPath();
            }
        } else {
            //4.4以下，获取真实路径
            filePath = ImagePathResolver.getImagePath(this, fileUri, null);
        }
        Logger2.log("!!! onActivityResult REQUEST_CODE_ALBUM fileUri：" + fileUri.getPath() + " filePath：" + this.filePath);
        return filePath;
    }

    /**
     * 显示我们下载的截图
     */
    private void showCoverImage(Bitmap bitmap, boolean isConfigCover) {
        // With isConfigCover true, the frame goes to both images, and the earlier bitmaps held in
        // the tags are recycled unless they are the new one. With false, only cover_image changes,
        // and its previous tag is replaced without being recycled.
        cover_image.setImageBitmap(bitmap);
        if(isConfigCover) {
            cover_pointer_image.setImageBitmap(bitmap);
            Bitmap curBitmap1 = (Bitmap)this.cover_image.getTag();
            if(curBitmap1 != null && curBitmap1 != bitmap) {
                curBitmap1.recycle();
            }
            Bitmap curBitmap2 = (Bitmap)this.cover_pointer_image.getTag();
            if(curBitmap2 != null && curBitmap2 != bitmap && !curBitmap2.isRecycled()) {
                curBitmap2.recycle();
            }
            this.cover_pointer_image.setTag(bitmap);
        }
        cover_image.setTag(bitmap);
    }
}
