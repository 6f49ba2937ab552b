/*
 * Builds the final photo or video for the preview screen by laying a watermark image over a source
 * file, copies a result into the device gallery, and produces the watermark file from a view or a
 * bitmap. generateOutput and saveToGallery do their file work on the IO scheduler and report back
 * on the main thread through a PreviewCallback. Each adds its subscription to one shared
 * CompositeDisposable that onDestroy clears. The two watermark builders write and reuse a single
 * WaterMark.png in the temp directory, and generateOutput decodes whatever watermark path it is
 * given, such as the one they return.
 */
package com.cyrifen.show.ui.main.preview;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.cyrifen.show.R;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.ui.main.ResourceType;
import com.cyrifen.show.util.BitmapSaver;
import com.cyrifen.show.util.BitmapUtil;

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

import org.wysaid.nativePort.CGEFFmpegNativeLibrary;
import org.wysaid.nativePort.CGENativeLibrary;

@com.cyrifen.show.mana.di.scope.PresenterBinding
public class PreviewPresenter extends BasePresenter<PreviewContract.View2>  {
    /**
     * Both watermark builders write under this one name in the temp directory and reuse the file
     * if present, so whichever runs first fixes the watermark for later calls of either.
     */
    public static final String WATERMARK_FILE_NAME = "WaterMark.png";
    private RxErrorHandler errorHandler;
    private AppManager integrationManager;
    private Application application;
    private int index;
    private int mode = 1;
    private boolean enabled = true;
    /**
     * Collects the subscription of each generateOutput and saveToGallery call; entries stay after
     * their work ends, until onDestroy clears and disposes them all.
     */
    private final CompositeDisposable workDisposables = new CompositeDisposable();

    @Inject//注入,自动将对象进行初始化.
    public PreviewPresenter(RxErrorHandler errorHandler, AppManager integrationManager, Application application) {
        this.application = application;
        this.errorHandler = errorHandler;
        this.integrationManager = integrationManager;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {

    }

    /**
     * Writes the composite into a new file in the temp directory and calls callback.onSuccess with
     * that path, or onFailure if any step throws. Photos are merged in Java with a Canvas; every
     * other resource type goes to the native video encoder with the watermark as an overlay.
     */
    public void generateOutput(final String sourcePath, final String watermarkPath, final ResourceType resourceType, final PreviewCallback callback) {
        final String tempDir = BitmapUtil.getInstance().getDirPath(application, BitmapUtil.DirType.TEMP);
        // Only Res_Photo gets .jpg and every other type gets .mp4, so a video call at millisecond
        // 1234 yields tempDir + rec_1234.mp4. The name is fixed here, before the work starts, so
        // onComplete can report it.
        final String outputPath = tempDir + "rec_" + System.currentTimeMillis() + (resourceType == ResourceType.Res_Photo ? ".jpg" : ".mp4");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (resourceType == ResourceType.Res_Photo) {
                    // decodeFile returns null for a missing or unreadable file, and copy then
                    // throws, which ends in onError; the mutable ARGB_8888 copy is what lets the
                    // Canvas below draw into the frame.
                    Bitmap sRGBABitmapFrame = BitmapFactory.decodeFile(sourcePath).copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap sRGBABitmapWatermark = BitmapFactory.decodeFile(watermarkPath).copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(sRGBABitmapFrame);
                    // The watermark is drawn unscaled from the top-left corner, so it lines up
                    // only when it was made at the frame's size; any part outside the frame is cut
                    // off.
                    canvas.drawBitmap(sRGBABitmapWatermark, 0, 0, new Paint());
                    BitmapSaver.saveToFile(sRGBABitmapFrame, outputPath, sRGBABitmapFrame.getWidth(), sRGBABitmapFrame.getHeight());
                } else {
                    Bitmap watermarkImage = BitmapFactory.decodeFile(watermarkPath);
                    // The video path hands the decoded watermark and the blend mode to the native
                    // library. If the library reports failure, the exception below routes it to
                    // onError and callback.onFailure.
                    if (!CGEFFmpegNativeLibrary.generateVideoWithFilter(outputPath, sourcePath, "", 1f, watermarkImage, CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV, 1f, false)) {
                        throw new Exception("Video generation failed");
                    }
                }

                // The observer ignores this value; it only comes before onComplete, which carries
                // the real result.
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                System.out.println("!!! onSubscribe!");
                // Once this subscription is disposed through onDestroy, neither onError nor
                // onComplete is delivered, so the callback is not called at all.
                workDisposables.add(d);
            }

            @Override
            public void onNext(Object s) {
                System.out.println("!!! onNext!");
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("!!! onError!");
                callback.onFailure();
            }

            @Override
            public void onComplete() {
                System.out.println("!!! onComplete!");
                callback.onSuccess(outputPath);

            }
        });
    }

    /**
     * Copies sourcePath under its own file name into a gallery folder on external storage,
     * registers the copy with the media store, and reports the copy's path through
     * callback.onSuccess, or onFailure on any exception.
     */
    public void saveToGallery(final ResourceType resourceType, final String sourcePath, final PreviewCallback callback) {
        final Application app = application;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                File oldfile = new File(sourcePath);
                //存放在系统的相册下面
                String sdcardDir = Environment.getExternalStorageDirectory().getPath();
                // Folder choice: DCIM/Camera by default; a brand-specific camera folder when the
                // build fingerprint or brand matches and that folder exists; and if the chosen
                // folder is missing, a folder named after the app, created on demand.
                String path = sdcardDir + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
                String temp = sdcardDir + File.separator + "相机";
                File f = new File(temp);
                if ((Build.FINGERPRINT.toLowerCase().contains("vivo") ||
                        android.os.Build.BRAND.toLowerCase().contains("vivo")) && f.exists()) {
                    path = sdcardDir + File.separator + "相机" + File.separator;
                }

                if (!new File(path).exists()) {
                    path = sdcardDir + File.separator + app.getString(R.string.app_name) + File.separator;
                    System.out.println("!!! temp:" + path);
                    f = new File(path);
                    if (!new File(path).exists()) {
                        f.mkdirs();
                    }
                }
                // An existing file of the same name is overwritten, since FileOutputStream
                // truncates it; createNewFile only matters when the file is absent.
                File newfile = new File(path + oldfile.getName());
                if (!newfile.exists()) {
                    //文件不存在就创建
                    newfile.createNewFile();
                }
                // Both streams are closed whether or not the copy completes. If read or write
                // throws, the error still reaches onError.
                try (InputStream input = new FileInputStream(sourcePath);
                     OutputStream output = new FileOutputStream(newfile)) {
                    byte[] buff = new byte[1024];
                    int len;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream; an empty
                    // source produces an empty copy.
                    while ((len = input.read(buff)) > 0) {
                        output.write(buff, 0, len);
                    }
                    output.flush();
                }
                // 其次把文件插入到系统图库
                if (resourceType == ResourceType.Res_Video) {
                    // Videos get an explicit media store row with path, title, MIME type, size and
                    // display name; photos are left to the media scanner, and any other resource
                    // type is copied but not registered.
                    if (newfile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.DATA, newfile.getPath());
                        values.put(MediaStore.Video.Media.TITLE, newfile.getName());
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                        values.put(MediaStore.Video.Media.SIZE, newfile.length());
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, newfile.getName());
                        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);;
                    }

                } else if (resourceType == ResourceType.Res_Photo) {
                    // 最后通知图库更新
                    MediaScannerConnection.scanFile(app, new String[]{newfile.getPath()}, null, null);
                }
                // The path is emitted, so each save's onComplete reports its own file.
                emitter.onNext(newfile.getPath());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            // One holder per call, set in onNext before onComplete reads it, so overlapping saves
            // cannot mix up their paths.
            private String savedPath = "";

            @Override
            public void onSubscribe(Disposable d) {
                System.out.println("!!! onSubscribe!");
                workDisposables.add(d);
            }

            @Override
            public void onNext(Object s) {
                System.out.println("!!! onNext!");
                savedPath = (String) s;
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("!!! onError!");
                callback.onFailure();
            }

            @Override
            public void onComplete() {
                System.out.println("!!! onComplete!");
                callback.onSuccess(savedPath);
            }
        });

    }

    /**
     * Renders inView into the bottom-right corner of a transparent inWidth by inHeight bitmap,
     * saves it as the shared watermark file and returns its path. If the file already exists
     * nothing is drawn, and inView, inWidth and inHeight have no effect.
     */
    public String createWatermarkFromView(ImageView inView, int inWidth, int inHeight) {
        String watermarkPath = BitmapUtil.getInstance().getDirPath(application, BitmapUtil.DirType.TEMP);
        File watermarkFile = new File(watermarkPath, WATERMARK_FILE_NAME);
        if (!watermarkFile.exists()) {
            File pathFile = new File(watermarkPath);
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }

            int bmpWidth = inWidth;
            int bmpHeight = inHeight;
            Bitmap wholeBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(wholeBitmap);
            // Enabling and building the drawing cache captures the view's current rendering as a
            // bitmap that can be drawn onto the canvas.
            inView.setDrawingCacheEnabled(true);
            inView.buildDrawingCache();
            Bitmap childBitmap = inView.getDrawingCache();
            // The offsets put the child's right edge margin_28px from the right and its bottom
            // edge margin_16px from the bottom: for a 720 by 1280 canvas, a 200 by 80 child and
            // margins of 28 and 16 pixels, it lands at x 492, y 1184.
            canvas.drawBitmap(childBitmap, bmpWidth - childBitmap.getWidth() - (int)application.getResources().getDimension(R.dimen.margin_28px), bmpHeight - childBitmap.getHeight() - (int)application.getResources().getDimension(R.dimen.margin_16px) , null);
            // This path is built by concatenation while the exists check uses File(dir, name); the
            // two name the same file only when the temp directory path ends with a separator.
            BitmapSaver.save(watermarkPath + WATERMARK_FILE_NAME, wholeBitmap, bmpWidth, bmpHeight);

            watermarkFile = new File(watermarkPath, WATERMARK_FILE_NAME);
        }


        return watermarkFile.getPath();
    }


    /**
     * Saves bitmap as the shared watermark file only if none exists yet and returns its path
     * either way; when a file already exists, bitmap is not written.
     */
    public String createWatermarkFile(Bitmap bitmap) {
        String watermarkPath = BitmapUtil.getInstance().getDirPath(application, BitmapUtil.DirType.TEMP);
        File watermarkFile = new File(watermarkPath, WATERMARK_FILE_NAME);
        if (!watermarkFile.exists()) {
            File pathFile = new File(watermarkPath);
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }

            BitmapSaver.save(watermarkPath + WATERMARK_FILE_NAME, bitmap);
            watermarkFile = new File(watermarkPath, WATERMARK_FILE_NAME);
        }

        return watermarkFile.getPath();
    }
    @Override
    public void onDestroy() {
        // Running work is disposed and references are dropped on destroy; a save still running
        // uses its own application reference.
        workDisposables.clear();
        super.onDestroy();
        this.errorHandler = null;
        this.integrationManager = null;
        this.application = null;
    }


}
