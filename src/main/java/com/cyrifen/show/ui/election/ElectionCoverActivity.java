/*
 * Shows a grid of cover images loaded through ElectionCoverPresenter and returns the chosen cover
 * to the caller through setResult under the idol_cover key. initData asks the presenter for
 * covers. onHttpSuccess puts a local upload item with id 0 and no URL at the head of the list and
 * hands the list to CoverAdapter. Tapping a network cover marks it selected and enables the
 * confirm text. Tapping the local upload item requests storage permissions, opens the album and
 * then a crop activity, and onActivityResult returns the compressed crop. cameraUri and filePath
 * carry the image location across these startActivityForResult round trips, so each step
 * overwrites what the previous step stored.
 */
package com.cyrifen.show.ui.election;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telviza.base.baseutil.ScreenUtils;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.widget.WrapGridView;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.entity.ElectionCover;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.util2.ImageCompressUtils;
import com.cyrifen.show.util2.ImageFilePathUtils;
import com.cyrifen.show.util2.StorageDirs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Route(path = "/app/ElectionCoverActivity")
public class ElectionCoverActivity extends BaseActivity<ElectionCoverPresenter> implements ViewContracts.ElectionCoverView {
    /**
     * onActivityResult uses these request codes to tell the camera, album and crop results apart,
     * so the three values must stay distinct.
     */
    public static final int REQUEST_CODE_CAMERA = 17;
    public static final int REQUEST_CODE_ALBUM = 18;
    public static final int REQUEST_CODE_CROP = 19;

    @Inject
    DataManager dataManager;

    @BindView(R.id.toolBar_title)
    TextView toolBar_title;

    @BindView(R.id.toolBar_right_text)
    TextView toolBar_right_text;

    @BindView(R.id.toolBar_line)
    View toolBar_line;

    @BindView(R.id.mWrapGridView)
    WrapGridView mWrapGridView;

    @BindView(R.id.loadImage)
    ImageView loadImage;

    @BindView(R.id.network_unavailable_layout)
    LinearLayout network_unavailable_layout;

    Context activityContext;
    SnapShowApplication application;
    /**
     * Sent as lastid and limit on every load. Nothing in this class reassigns these fields, so
     * each request uses 0 and 20.
     */
    int lastId = 0;
    int pageLimit = 20;

    /**
     * Hold the source image for the crop step and, once startPhotoZoom has run, the crop output
     * path. openCameras, onActivityResult and startPhotoZoom all read and overwrite them.
     */
    private Uri cameraUri;
    private String filePath;

    /**
     * Created on the first append load in onHttpSuccess and null until then, which is why several
     * methods return early when it is null.
     */
    CoverAdapter coverAdapter = null;

    /**
     * 封面列表 adapter
     */
    class CoverAdapter extends BaseAdapter {
        /**
         * Caches the row's views when it is inflated, so a recycled row skips findViewById.
         */
        private class ViewHolder {
            FrameLayout frame;
            ImageView coverImage;
            ImageView selectedImage;
            ImageView addImage;
            TextView titleText;
        }

        LayoutInflater inflater = null;
        List<ElectionCover> covers = null;

        public CoverAdapter(LayoutInflater inflater, List<ElectionCover> covers) {
            this.inflater = inflater;
            this.covers = covers;
        }

        /**
         * Stores the passed list reference rather than a copy, so later changes to those same
         * objects, such as setSelected or setUrl, appear on the next redraw.
         */
        public void setCovers(List<ElectionCover> covers) {
            this.covers = covers;
            notifyDataSetChanged();
        }

        public List<ElectionCover> getCovers() {
            return covers;
        }

        @Override
        public int getCount() {
            // The count includes the local upload item, because onHttpSuccess always inserts it at
            // index 0.
            return covers.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and tags a new row only when the grid offers no recycled view; otherwise
            // the holder stored in the tag is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(activityContext).inflate(R.layout.item_election_cover, null);
                viewHolder.frame = convertView.findViewById(R.id.item_frame);
                viewHolder.coverImage = convertView.findViewById(R.id.cover_image);
                viewHolder.selectedImage = convertView.findViewById(R.id.cover_selected_image);
                viewHolder.addImage = convertView.findViewById(R.id.cover_add_image);
                viewHolder.titleText = convertView.findViewById(R.id.title_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ElectionCover cover = covers.get(position);
            // Id 0 marks the local upload item. With no URL it shows a transparent shape and the
            // add icon. Once updateLocalCover sets a URL, the uploaded image shows and the add
            // icon hides. This item never shows the selected mark.
            if (cover.getId() == 0) {   //本地上传
                if (TextUtils.isEmpty(cover.getUrl())) {
                    viewHolder.coverImage.setImageResource(R.drawable.shape_transparent);
                } else {
                    GlideImageLoader.with(activityContext)
                            .load(cover.getUrl())
                            .apply(new RequestOptions().placeholder(R.mipmap.image_placeholder_pic_error))
                            .into(viewHolder.coverImage);
                }
                viewHolder.selectedImage.setVisibility(View.GONE);
                viewHolder.addImage.setVisibility(TextUtils.isEmpty(cover.getUrl()) ? View.VISIBLE : View.GONE);
            } else {            //网络图片
                GlideImageLoader.with(activityContext)
                        .load(cover.getUrl())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_pic_error))
                        .into(viewHolder.coverImage);
                // Network covers show the selection mark from their isSelected flag, which
                // selectCover sets on the items whose id matches the tapped cover.
                viewHolder.selectedImage.setVisibility(cover.isSelected() ? View.VISIBLE : View.GONE);
                viewHolder.addImage.setVisibility(View.GONE);
            }
            viewHolder.titleText.setText(cover.getName());
            // A fresh listener is set on every bind, so a recycled row always selects the cover it
            // now shows and not the cover it was first created for.
            viewHolder.frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCover(cover);
                }
            });

            return convertView;
        }
    }

    /**
     * 刷新本地上传封面数据
     */
    private void updateLocalCover(String uploadUrl) {
        // Returns without doing anything before the first load. It sets the URL on the id-0 item,
        // clears every selection and enables confirm. A confirm with nothing selected then falls
        // back to index 0, which now holds uploadUrl.
        if (coverAdapter == null) return;

        for (ElectionCover cover : coverAdapter.getCovers()) {
            if (cover.getId() == 0) {   //本地上传
                cover.setUrl(uploadUrl);
            }
            cover.setSelected(false);   //取消选择
        }
        coverAdapter.notifyDataSetChanged();
        setConfirmEnabled(true);
    }

    /**
     * 设置确定按钮状态
     */
    private void setConfirmEnabled(boolean isEnabled) {
        // The selected state also serves as the enabled flag: click() ignores confirm taps while
        // it is false.
        toolBar_right_text.setSelected(isEnabled);
        toolBar_right_text.setTextColor(getResources().getColor(isEnabled ? R.color.colorf7584f : R.color.color999999));
    }

    /**
     * 本地上传图片
     */
    private void pickImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The result comes back in onActivityResult as REQUEST_CODE_ALBUM, where the returned data
        // URI becomes the crop source.
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @OnClick({R.id.toolBar_back, R.id.network_unavailable_bttn, R.id.toolBar_right_text})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back: {      //返回键
                // Each branch drops the tap when ClickThrottle.isFastClick(1000) reports a fast
                // repeat.
                if (ClickThrottle.isFastClick(1000)) return;
                finish();
                break;
            }
            case R.id.network_unavailable_bttn: {   //重新加载
                if (ClickThrottle.isFastClick(1000)) return;
                // Retries with the same append flag and paging values as the first load in
                // initData.
                mPresenter.loadCovers(application, true, lastId, pageLimit);
                break;
            }
            case R.id.toolBar_right_text: { //确定
                if (ClickThrottle.isFastClick(1000)) return;
                if (!toolBar_right_text.isSelected()) return;

                ElectionCover cover = null;
                if (coverAdapter != null) {
                    // Keeps the last selected cover in list order. Because selectCover selects by
                    // id, only covers that share an id can be selected together.
                    for (ElectionCover item : coverAdapter.getCovers()) {
                        if (item.isSelected()) {
                            cover = item;
                        }
                    }
                    // Fallback when nothing is selected. Index 0 is the local upload item, and it
                    // counts only after updateLocalCover has given it a URL. Without a URL nothing
                    // is returned and the screen stays open.
                    if (cover == null && coverAdapter.getCovers().size() > 0) { //默认选中第一个
                        ElectionCover item = coverAdapter.getCovers().get(0);
                        if (!TextUtils.isEmpty(item.getUrl())) {
                            cover = item;
                        }
                    }
                }

                if (cover != null) {
                    Intent intent = new Intent();
                    // The caller reads the cover URL from the idol_cover extra. The crop branch in
                    // onActivityResult uses the same key but returns whatever
                    // ImageCompressUtils.compressImage gives for the crop file.
                    intent.putExtra("idol_cover", cover.getUrl());
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
            }
            default: {
                break;
            }
        }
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

    /**
     * The presenter starts and stops the AppUtils image animation on this view around each
     * request.
     */
    @Override
    public ImageView getLoadImage() {
        return loadImage;
    }

    @Override
    public void launchActivity(Intent intent) {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_election_cover;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));   //调整状态栏高度
        application = (SnapShowApplication) getApplication();

        // Set before the first load, because CoverAdapter and the permission toast use it.
        activityContext = this;
        toolBar_title.setText(getString(R.string.text_election_cover_selected));
        toolBar_right_text.setText(getString(R.string.menu_confirm));
        toolBar_right_text.setVisibility(View.VISIBLE);
        toolBar_line.setVisibility(View.GONE);
        // Confirm starts disabled until a network cover is chosen or an upload URL is set.
        setConfirmEnabled(false);   //没有选中时是禁用状态

        // append is true here, so the first successful response creates the adapter.
        mPresenter.loadCovers(application, true, lastId, pageLimit);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with an ActivityModule holding this activity, then injects this
        // activity's @Inject fields such as dataManager.
        AppComponentImpl
                .builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectElectionCoverActivity(this);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG + "onAppExitEvent ：");
        finish();
    }

    @Override
    public void onAvailableNetwork(boolean available, boolean append) {
        // Shows the retry layout whenever the presenter reports no network; the presenter then
        // sends no request.
        network_unavailable_layout.setVisibility(available ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onHttpFail(boolean append) {
        network_unavailable_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHttpSuccess(boolean append, int lastId, List<ElectionCover> list) {
        //设置添加封面【本地上传】
        ElectionCover addCover = new ElectionCover();
        // An id-0 item without a URL is what getView and selectCover treat as the local upload
        // entry.
        addCover.setId(0);
        addCover.setName(getString(R.string.text_local_upload));
        addCover.setUrl(null);

        // A null list from the server still gives a one-item grid holding only the local upload
        // entry. The entry is inserted into the passed list itself.
        if (null == list) list = new ArrayList<>();
        list.add(0, addCover);

        // Both branches replace the whole list, so each load shows only its own page. The
        // non-append branch needs an earlier append load to have created the adapter.
        if (append) {   //刷新一下列表
            if (coverAdapter == null) {
                coverAdapter = new CoverAdapter(LayoutInflater.from(activityContext), list);
                mWrapGridView.setAdapter(coverAdapter);
            } else {
                coverAdapter.setCovers(list);
            }
        } else {
            coverAdapter.setCovers(list);
        }

    }

    @Override
    public void showSettings(String cancelOrConfirm) {
    }

    /**
     * 打开相机，准备拍照
     */
    public void openCameras() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //SD卡已安装
            String tdir = StorageDirs.getInstance().getDirectory(getApplication(), StorageDirs.DirType.TEMP);
            // The file is named after the current time to the second, so two shots in the same
            // second share one path.
            String name = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
            filePath = tdir + name + ".jpg";

            if (Build.VERSION.SDK_INT < 24) {   // fileUri公开共享Uri.fromFile，这是一个文件访问形式，即文件路径的形式
                cameraUri = Uri.fromFile(new File(filePath));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, filePath);
                // Without write permission a toast is shown and the camera is not started.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToastShort(this, getString(R.string.permission_open_write_read_please));
                    return;
                }
                cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            }

            // The result arrives as REQUEST_CODE_CAMERA, and onActivityResult then crops the image
            // at filePath.
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * Set by each requestRuntimePermission call; only the latest callback is kept.
     */
    private PermissionCallback permissionCallback;

    interface PermissionCallback {
        void onGranted();

        void onDenied(List<String> deniedPermission);
    }

    /**
     * Collects the permissions that are not yet granted and requests only those, with request code
     * 1. When every permission is already granted, onGranted runs at once within this call.
     */
    public void requestRuntimePermission(String[] permissions, PermissionCallback callback) {
        this.permissionCallback = callback;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {  //存在未授予的权限
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {    //已经全部授权
            permissionCallback.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1 || permissionCallback == null) return;
        List<String> deniedList = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permissions[i]);
            }
        }
        if (grantResults.length > 0 && deniedList.isEmpty()) {
            permissionCallback.onGranted();
        } else {
            permissionCallback.onDenied(deniedList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拍照
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            Logger2.log("!!! onActivityResult REQUEST_CODE_CAMERA fileUri：" + cameraUri.getPath() + " filePath：" + filePath);
            // The camera wrote to the filePath set by openCameras, and startPhotoZoom uses that
            // path as the crop source.
            startPhotoZoom();
        }

        //选取本地图片
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK) {
            // The picked item's URI and its resolved file path replace the camera values before
            // cropping.
            cameraUri = data.getData();
            filePath = ImageFilePathUtils.getFilePath(activityContext, cameraUri);
            if (Build.VERSION.SDK_INT < 24 || !TextUtils.isEmpty(filePath)) {
                startPhotoZoom();
            }
        }

        //裁剪完成
        if (requestCode == REQUEST_CODE_CROP && resultCode == RESULT_OK) {
            Logger2.log("!!! onActivityResult REQUEST_CODE_CROP 选取相册图片裁剪完成 filePath：" + filePath);
            Intent intent = new Intent();
            // Passes 25 as the compression argument for the crop output file that startPhotoZoom
            // set in filePath.
            intent.putExtra("idol_cover", ImageCompressUtils.compressImage(getApplication(), filePath, 25));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void startPhotoZoom() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From API 24 on, the source URI is rebuilt from filePath through StorageDirs and replaces
        // the album or MediaStore URI. filePath must therefore already hold the source path when
        // this method is called.
        if (Build.VERSION.SDK_INT >= 24) {
            cameraUri = StorageDirs.getInstance().getUriForFile(getApplicationContext(), new File(filePath));
        }
        intent.setDataAndType(cameraUri, "image/*");

        // filePath switches to the fixed crop output, crop_image.jpg in the temp directory. Each
        // crop overwrites the previous one, and the crop result handler reads this path.
        filePath = "";//更新路径
        String dir = StorageDirs.getInstance().getDirectory(getApplication(), StorageDirs.DirType.TEMP);
        filePath = dir + "crop_image.jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));//输出到文件

        // Lets the crop activity read the source URI and write its output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 设置临时读取权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The aspect ratio comes from the screen size passed through NumberUtils.adjustTo9by16,
        // whose two values become aspectX and aspectY.
        int[] winSize = NumberUtils.adjustTo9by16(new int[]{ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this)});

        intent.putExtra("aspectX", winSize[0]);
        intent.putExtra("aspectY", winSize[1]);
        intent.putExtra("circleCrop", false);
        intent.putExtra("noFaceDetection", true);
        // With return-data false the crop writes to EXTRA_OUTPUT instead of returning bitmap data
        // in the intent. This is why the crop branch of onActivityResult reads filePath.
        intent.putExtra("return-data", false);
        intent.putExtra("crop", "true");
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    private void selectCover(ElectionCover cover) {
        if (cover == null) return;

        // A cover without a URL starts the permission, album and crop flow instead of being
        // selected.
        if (TextUtils.isEmpty(cover.getUrl())) {   //本地上传
            requestRuntimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new ElectionCoverActivity.PermissionCallback() {
                @Override
                public void onGranted() {
                    pickImageFromAlbum();
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                    ToastUtils.showToastShort(activityContext, getString(R.string.permission_open_write_read_please));
                }
            });
        } else { //网络图片
            if (coverAdapter == null) return;
            for (ElectionCover item : coverAdapter.getCovers()) {
                // Selects every item whose id matches the tapped cover and clears all others,
                // including the local upload item.
                item.setSelected(cover == null ? false : item.getId() == cover.getId());
            }
            coverAdapter.notifyDataSetChanged();
            setConfirmEnabled(true);
        }
    }

}
