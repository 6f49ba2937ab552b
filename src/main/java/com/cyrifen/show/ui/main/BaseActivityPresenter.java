/*
 * Copies a media file into a public gallery folder on an RxJava io thread and reports the copied
 * path, or a failure, to a SaveCallback on the main thread. The folder is DCIM/Camera under
 * external storage, a vendor folder on vivo devices when it exists, or else a folder named after
 * the app, which is created if needed. After copying, videos are inserted into MediaStore and
 * photos are passed to the media scanner. Each copy's subscription goes into a shared
 * CompositeDisposable that onDestroy clears, so pending results are not delivered after teardown.
 */
package com.cyrifen.show.ui.main;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.cyrifen.show.R;
import com.cyrifen.show.mana.cache.CacheManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Activity-scoped presenter; the injected handler, AppManager and Application are held until
 * onDestroy nulls them.
 */
@ActivityScope
public class BaseActivityPresenter extends BasePresenter<VideoSquareContract.VideoSquareView> {
    private RxErrorHandler errorHandler;
    private AppManager integrationManager;
    @Inject
    CacheManager dataManager;
    private Application application;
    /**
     * Holds the subscription of every copyToGallery call so that one clear in onDestroy stops them
     * all.
     */
    private final CompositeDisposable saveDisposables = new CompositeDisposable();

    @Inject
    public BaseActivityPresenter(RxErrorHandler handler, AppManager integrationManager,Application application) {
        this.errorHandler = handler;
        this.integrationManager = integrationManager;
        this.application = application;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    /**
     * 拷贝资源到相册
     */

    public void copyToGallery(ResourceType type, String sourceName,SaveCallback saveCallback) {
        // Read into a local before the work starts: the background task then never reads the
        // field, which onDestroy can null while the copy is still running.
        final Application app = application;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                File sourceFile = new File(sourceName);

                // The default target is root plus DCIM/Camera, e.g. a root of /storage/emulated/0
                // gives /storage/emulated/0/DCIM/Camera/.
                String tempPath = Environment.getExternalStorageDirectory().getPath();
                String temp = tempPath + File.separator + "DCIM"+File.separator+"Camera"+ File.separator;

                File vivoTempFile = new File(tempPath + File.separator+"相机");
                // Either the fingerprint or the brand containing "vivo", in any case, counts as a
                // vivo device, but the vendor folder is used only if it already exists.
                if (Build.FINGERPRINT.toLowerCase().contains("vivo") || Build.BRAND.toLowerCase().contains("vivo")) {
                    if(vivoTempFile.exists()){
                        temp = tempPath + File.separator+"相机" + File.separator;
                    }
                }
                File tempFile = new File(temp);

                // When the chosen folder is missing, the app-named folder under the storage root
                // is used instead and created along with any missing parents.
                if(!tempFile.exists()){
                    temp =  tempPath + File.separator+ app.getString(R.string.app_name)+ File.separator;
                    System.out.println("!!! temp:"+temp);
                    tempFile = new File(temp);
                    if(!new File(temp).exists()){
                        tempFile.mkdirs();
                    }
                }

                // The copy keeps the source file's name, so a file of the same name already in the
                // folder is overwritten.
                File toSaveFile = new File(temp + sourceFile.getName());

                if (!toSaveFile.exists()) {
                    toSaveFile.createNewFile();
                }
                // Both streams are closed even if reading or writing throws; any exception thrown
                // in subscribe reaches the observer's onError instead of onComplete.
                try (InputStream is = new FileInputStream(sourceName);
                     OutputStream os = new FileOutputStream(toSaveFile)) {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // read returns -1 at end of file, which ends the loop; each pass writes only
                    // the len bytes actually read.
                    while ((len = is.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                    os.flush();
                }

                // Any other type gets neither registration, but the copy is still reported as a
                // success.
                if(type == ResourceType.Res_Video){//视频
                    if(toSaveFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, toSaveFile.getPath());
                        values.put(MediaStore.Images.Media.TITLE, toSaveFile.getName());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");
                        values.put(MediaStore.Images.Media.SIZE, toSaveFile.length());
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, toSaveFile.getName());
                        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    }
                }else if(type == ResourceType.Res_Photo){//图片
                    // Photos are handed to the media scanner so the gallery lists the copy once.
                    MediaScannerConnection.scanFile(app, new String[]{toSaveFile.getPath()}, null, null);
                }

                // The path is emitted so that each call's onComplete hands its own path to the
                // callback.
                e.onNext(toSaveFile.getPath());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    // Each call builds its own observer, so this field carries one copy's path
                    // from onNext to onComplete.
                    private String path = "";

                    @Override
                    public void onSubscribe(Disposable d) {
                        System.out.println("!!! onSubscribe!");
                        saveDisposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        System.out.println("!!! onNext!");
                        path = (String) o;
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("!!! onError!");
                        // Reached for any failure, such as a missing source file or a write error,
                        // and no path is passed.
                        saveCallback.onFailure();
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("!!! onComplete!");
                        saveCallback.onSuccess(path);
                    }
                });
    }

    /**
     * clear, unlike dispose, leaves the composite able to accept subscriptions from later
     * copyToGallery calls.
     */
    @Override
    public void onDestroy() {
        // Running saves are disposed and references are dropped after the base teardown; a copy
        // still running afterwards uses its own application reference.
        saveDisposables.clear();
        super.onDestroy();
        this.errorHandler = null;
        this.integrationManager = null;
        this.application = null;
    }
}
