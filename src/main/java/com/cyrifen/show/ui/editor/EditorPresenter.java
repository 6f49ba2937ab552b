/*
 * Runs the editor screen's save, upload and share steps for a finished video or image and reports
 * each outcome to the attached VideoSaveView. saveFileToDCIM copies a file into a public camera
 * folder on an io thread, makes it visible to the media store or media scanner, and keeps the
 * copy's path in savedPath for the success callback on the main thread. The two upload methods
 * hand the file to OssUploadUtil and move its listener callbacks onto the UI thread, where they
 * drive the shared compose dialog. getSharePlatformUrl turns a local or remote video path into a
 * ShareInfo. Every view call is guarded by a rootView null check, so results that arrive with no
 * view attached are dropped.
 */
package com.cyrifen.show.ui.editor;

import android.app.Application;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.oss.OssUploadUtil;
import com.cyrifen.show.oss.UploadListener;
import com.cyrifen.show.model.entity.ShareInfo;
import com.cyrifen.show.ui.ViewContracts;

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
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class EditorPresenter extends BasePresenter<ViewContracts.VideoSaveView> {

    @Inject
    DataManager dataManager;
    /**
     * Path of the last copy made by saveFileToDCIM. It is written at the end of the background
     * work and read in onComplete, which runs only after that write, so the path handed to
     * onSaveLocalSuccess belongs to the same save.
     */
    private String savedPath = "";
    private RxErrorHandler errorHandler;
    private Application application;
    private AppManager appManager;

    @Inject
    public EditorPresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.application = application;
        errorHandler = handler;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        // Releases the references after the base teardown so the presenter no longer holds the
        // application or the managers.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        
    }

    /*
        保存文件到相机目录
    */
    public void saveFileToDCIM(Context context, boolean isVideo, String filePath){

        // onSaveLocalStart is reported before the Observable is built, so the view hears of the
        // save before the dialog is shown in onSubscribe.
        if (rootView != null){
            rootView.onSaveLocalStart();
        }

        // The copy and the indexing run inside create on an io thread. RxJava routes any exception
        // thrown here, such as an IOException from the streams, to onError below.
        Observable.create(new ObservableOnSubscribe<String>(){

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception{
                File file = new File(filePath);
                String  path = Environment.getExternalStorageDirectory().getPath();

                // The default target is DCIM/Camera under the external storage root.
                String temp = path + File.separator + "DCIM" +File.separator + "Camera"+ File.separator;

                File cameraDir = new File(path + File.separator + "相机");
                // On devices whose fingerprint or brand contains the fixed string, and that
                // already have the localized camera folder at the storage root, that folder is
                // used instead.
                if ((Build.FINGERPRINT.toLowerCase().contains("vivo") || Build.BRAND.toLowerCase().contains("vivo")) &&  cameraDir.exists()){
                    temp = path + File.separator + "相机"+ File.separator;
                } 
               
                // If the chosen folder is missing, for example on a device with no DCIM/Camera,
                // the copy goes to an app folder at the storage root. mkdirs creates that folder
                // together with any missing parents.
                if (!new File(temp).exists()){
                    temp = path + File.separator + "AvatarMaker"+ File.separator;
                    Logger2.log("!!! temp:"+temp);
                    File directoryFile = new File(temp);
                    if (!new File(temp).exists()){
                        directoryFile.mkdirs();
                    }
                }

                // The copy keeps the source file's name, so saving the same file twice targets the
                // same path.
                File newFile = new File(temp + file.getName());

                // createNewFile only matters for a new name. The FileOutputStream below truncates
                // an existing file, so a repeated save overwrites the earlier copy instead of
                // appending to it.
                if(!newFile.exists()){
                    newFile.createNewFile();
                }

                // Both streams close even if read or write throws. The loop copies in 1024-byte
                // chunks and stops when read returns -1 at the end of the file.
                try (InputStream in = new FileInputStream(filePath);
                     OutputStream out = new FileOutputStream(newFile)) {
                    byte[] buffer = new byte[1024];
                    int c;
                    while ((c = in.read(buffer)) > 0) {
                        out.write(buffer,0,c);
                    }
                    out.flush();
                }

                // Videos get a MediaStore row pointing at the copied file. Images are handed to
                // the media scanner so the gallery lists them.
                if (isVideo){
                    /**把视频保存到content provider中
                     */
                    if (newFile.exists() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Since Android 10 the store refuses rows that name a file path; the scanner indexes it.
                        MediaScannerConnection.scanFile(application, new String[]{newFile.getPath()}, new String[]{"video/mp4"}, null);
                    } else if (newFile.exists()) {
                        // Below Android 10 a row naming the file path is inserted directly. Its
                        // size is taken from the copy after the write has finished.
                        ContentValues values = new ContentValues();
                        values.put("_data", newFile.getPath());
                        values.put("title", newFile.getName());
                        values.put("mime_type", "video/mp4");
                        values.put("_size", newFile.length());
                        values.put("_display_name", newFile.getName());
                        application.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    }
                }else {
                    /**把图片保存到content provider中
                     */

                    MediaScannerConnection.scanFile(application, new String[]{newFile.getPath()}, null, null);
                }

                // Set only after the copy and indexing succeed. A failure earlier leaves the
                // previous value in place and goes to onError instead.
                savedPath = newFile.getPath();


                // The emitted empty string is ignored by onNext; onComplete is what reports
                // success.
                emitter.onNext("");
                emitter.onComplete();

            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>(){
                    // Runs synchronously on the subscribing thread before the io work begins, so
                    // the dialog is already up while the copy runs.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Logger2.log("!!! saveFileToDCIM onSubscribe!");
                        if (EditorPresenter.this.rootView != null){
                            EditorPresenter.this.rootView.getComposeDialog().setMessage(context.getString(R.string.loading_msg_save));
                            EditorPresenter.this.rootView.getComposeDialog().show();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        Logger2.log("!!! saveFileToDCIM onNext!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismisses the dialog and notifies the view. The failure toast is shown
                        // even with no view attached, because it uses the passed context.
                        Logger2.log("!!! saveFileToDCIM onError! Throwable："+ e.toString());
                        if (rootView != null){
                            rootView.getComposeDialog().dismiss();
                            rootView.onSaveLocalFail();
                        }
                        ToastUtil2.showShortRes(context, R.string.toast_save_failed);
                    }

                    @Override
                    public void onComplete() {
                        // Hands savedPath, set by the background work just before completion, to
                        // the view.
                        Logger2.log("!!! saveFileToDCIM onComplete!");
                        if (EditorPresenter.this.rootView != null){
                            rootView.getComposeDialog().dismiss();
                            rootView.onSaveLocalSuccess(savedPath);
                        }
                    }
                });
    }

    /*
        上传视频文件
    */
    public void uploadVideo(Context context, String videoName, String filePath){


        // When offline, a toast is shown and the method returns before any view callback, so
        // onUploadOssStart is not sent and the dialog never opens.
        if(!NetworkUtils.isNetworkConnected(application)){
            ToastUtil2.showShortRes(application, R.string.toast_network_unavailable);
            return;
        }

        if (rootView != null){
            rootView.onUploadOssStart();
            rootView.getComposeDialog().setMessage(context.getString(R.string.dialog_video_upload_loading));
            rootView.getComposeDialog().show();
        }

        // Each listener method posts its view work through runOnUiThread, so OssUploadUtil may
        // call these methods from any thread.
        OssUploadUtil.uploadVideo(new File(filePath), new UploadListener() {
            @Override
            public void onProgress(String id, long totalSize, long currentSize) {
                Logger2.log("!!! uploadVideo. onProgress " + ' ' + "id："+id + " totalSize："+totalSize + " currentSize："+currentSize);
                if (rootView != null){
                    rootView.getActivity().runOnUiThread(() -> {
                        // The percentage comes from byte counts: 512 of 2048 bytes gives
                        // 512*100/2048 = 25. Multiplying before dividing keeps the integer result
                        // from collapsing to 0.
                        rootView.getComposeDialog().setProgress(currentSize * 100 / totalSize);
                    });
                }
            }

            @Override
            public void onSuccess(String id, String url, String response) {
                Logger2.log("!!! uploadVideo. onFileUploadSuccess " + ' ' + "id："+id + " url："+url + " response："+response);

                if (rootView != null){
                    rootView.getActivity().runOnUiThread(() -> {
                        rootView.getComposeDialog().dismiss();
                        // Pairs the caller's videoName with the uploaded URL so the view gets both
                        // together.
                        rootView.onUploadOssSuccess(videoName, url);
                    });

                }
            }

            @Override
            public void onFailure(Exception exception) {
                Logger2.log("!!! uploadVideo. onFileUploadError " + " Exception："+exception.toString() );

                if (rootView != null){
                    rootView.getActivity().runOnUiThread(() -> {
                        rootView.getComposeDialog().dismiss();
                        rootView.onUploadOssFail();
                    });

                }
            }
        });
    }

    /**
     * Same flow as uploadVideo. The only difference is that progress goes to setPercent as an int
     * instead of to setProgress as a long.
     */
    public void uploadVideoWithPercent(Context context,String videoName, String filePath){

        if(!NetworkUtils.isNetworkConnected(application)){
            ToastUtil2.showShortRes(application, R.string.toast_network_unavailable);
            return;
        }

        if (rootView != null){
            rootView.onUploadOssStart();
            rootView.getComposeDialog().setMessage(context.getString(R.string.dialog_video_upload_loading));
            rootView.getComposeDialog().show();
        }

        OssUploadUtil.uploadVideo(new File(filePath), new UploadListener() {
            @Override
            public void onProgress(String id, long totalSize, long currentSize) {
                Logger2.log("!!! uploadVideo. onProgress " + ' ' + "id："+id + " totalSize："+totalSize + " currentSize："+currentSize);
                if (rootView != null){
                    rootView.getActivity().runOnUiThread(() -> {
                        // While currentSize ≤ totalSize the long percentage stays within 0..100,
                        // so the int cast loses nothing.
                        rootView.getComposeDialog().setPercent((int)(currentSize * 100 / totalSize));
                    });
                }
            }

            @Override
            public void onSuccess(String id, String url, String response) {
                Logger2.log("!!! uploadVideo. onFileUploadSuccess " + ' ' + "id："+id + " url："+url + " response："+response);

                if (rootView != null){
                    rootView.getActivity().runOnUiThread(() -> {
                        rootView.getComposeDialog().dismiss();

                        rootView.onUploadOssSuccess(videoName, url);
                    });

                }
            }

            @Override
            public void onFailure(Exception exception) {
                Logger2.log("!!! uploadVideo. onFileUploadError " + " Exception："+exception.toString() );

                if (rootView != null){
                    rootView.getActivity().runOnUiThread(() -> {
                        rootView.getComposeDialog().dismiss();
                        rootView.onUploadOssFail();
                    });

                }
            }
        });
    }

    /**
     * Builds the share text from string resources and a URL derived from the platform argument,
     * which holds a file path or URL rather than a platform name.
     */
    public ShareInfo getSharePlatformUrl(Context context, boolean isLocal, String platform){

        Logger2.log("!!!  getSharePlatformUrl isLocal："+isLocal + " fileUrl："+platform);

        String sharedURL;

        // Local example: "share/abc.mp4" becomes "abc". Only the lowercase .mp4 extension is
        // stripped on this branch.
        if (isLocal){
            sharedURL = platform.toString().replace("share/", "");
            sharedURL = sharedURL.replace(".mp4","");
        }else{
            // Remote: strips the fixed storage prefix and either case of the .mp4 extension, so
            // prefix + "clip 1.MP4" becomes "clip 1".
            sharedURL = platform.toString().replace("http://storage.example/videosquare/", "");
            sharedURL = sharedURL.replace(".mp4", "");
            sharedURL = sharedURL.replace(".MP4", "");
        }


        Logger2.log("!!!  getSharePlatformUrl sharedURL  fileUrl："+sharedURL);
        // URLEncoder turns "clip 1" into "clip+1". If the encoding were rejected, the stack trace
        // is printed and the unencoded name is kept.
        try {
            sharedURL = URLEncoder.encode(sharedURL, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String videoUrl =  sharedURL;

        // Only local videos are wrapped in the web share page link, with the encoded name as the
        // videoName query. For remote videos the share URL is the encoded name alone.
        if (isLocal){
            videoUrl = "https://share.example/web/share/index.html?videoName=" + sharedURL;
        }

        Logger2.log("!!!  getSharePlatformUrl finely sharedURL  fileUrl："+sharedURL + " videoUrl："+videoUrl);

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(context.getString(R.string.share_video_avatar_title));
        shareInfo.setBody(context.getString(R.string.share_video_avatar_describe));
        shareInfo.setUrl(videoUrl);

        return shareInfo;
    }

}
