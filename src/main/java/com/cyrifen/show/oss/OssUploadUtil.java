/*
 * Uploads photos and videos to the "snapshow" OSS bucket through the shared client from
 * OssClientHolder, reporting progress, success and failure to caller-supplied listeners.
 * Single-file uploads use the SDK's asynchronous put with completion callbacks. The two-file video
 * flows instead wrap VideoCoverUploader or VideoImageUploader in an Observable that runs blocking
 * puts on the io scheduler and delivers the outcome on the Android main thread. Object keys come
 * from the caller, from an OssCallback, or from buildSharePath, which builds date-stamped random
 * keys. The OssCallback variants can also attach server callback parameters, and the callback's
 * response body is passed back as the result string.
 */
package com.cyrifen.show.oss;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.model.entity.OssCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * OSS 上传工具
 *
 */

public class OssUploadUtil {

    /**
     * Type codes for buildSharePath; any value other than TYPE_VIDEO selects the photo folder.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_PHOTO = 1;

    protected static String LOG_TAG = "!!! ### OssUploadPhotoUtil ";

    /**
     * 上传图片
     *
     * @param file     上传的文件
     * @param listener 上传结果回调
     */
    public static void uploadPhoto(File file, UploadListener listener) {
        // buildSharePath returns a key without an extension, so the suffix is appended here before
        // the keyed upload.
        String photoKey = buildSharePath(TYPE_PHOTO) + ".jpg";//share/photo/yyyy/MM/dd/a{uuid}.jpg
        uploadPhotoWithKey(file, photoKey, listener);
    }

    /**
     * 上传视频，同时截取并上传封面
     *
     * @param file     视频文件
     * @param listener 上传结果回调
     */
    public static void uploadVideo(File file, UploadListener listener) {
        String filePath = file.getPath();
        // The extension-less share key is kept because VideoCoverUploader stores the extracted
        // cover under this same key plus .jpg, so the video and its cover share a base name.
        String shareKey = buildSharePath(TYPE_VIDEO);//share/video/yyyy/MM/dd/a{uuid}
        String videoKey = shareKey + ".mp4";
        final String finalVideoKey = videoKey;
        final String finalFilePath = filePath;
        // Both puts run synchronously inside VideoCoverUploader on the io scheduler, and terminal
        // events are observed on the main thread; progress calls bypass this and come straight
        // from the SDK callback through CoverUploadProgressForwarder.
        Observable.create(new VideoCoverUploader(filePath, file, shareKey, videoKey, listener)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                Logger2.log("!!! onSubscribe!");
            }

            @Override
            public void onNext(Object o) {
                Logger2.log("!!! onNext!");
            }

            @Override
            public void onError(Throwable e) {
                Logger2.log("!!! onError!");
                // Any error thrown during frame extraction or either put ends here and is cast to
                // Exception for the listener.
                listener.onFailure((Exception) e);
                Log.e(LOG_TAG, "uploadVideo onFailure Throwable：" + e.toString());
            }

            @Override
            public void onComplete() {
                Logger2.log("!!! onComplete!");
                // Blocking puts give this observer no callback body, so success reports the local
                // path, the video key and an empty result string.
                listener.onSuccess(finalFilePath, finalVideoKey, "");
            }
        });
    }

    /**
     * 上传图片
     *
     * @param file     上传的文件
     * @param photoKey 上传文件的key
     * @param listener 上传结果回调
     */
    public static void uploadPhotoWithKey(File file, String photoKey, UploadListener listener) {
        // An empty key returns without calling the listener, so the caller gets neither success
        // nor failure.
        if (TextUtils.isEmpty(photoKey)) {
            return;
        }
        final String filePath = file.getPath();
        final String fPhotoKey = photoKey;
        OSSClient oss = OssClientHolder.getSnapshowClient();
        PutObjectRequest request = new PutObjectRequest("snapshow", fPhotoKey, filePath);
        request.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                // The listener receives total before current, the reverse of the SDK callback's
                // argument order.
                listener.onProgress(filePath, totalSize, currentSize);
            }
        });

        // The put is asynchronous: this method returns before the upload finishes, and the outcome
        // arrives only through the callbacks below.
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The server callback's response body is passed through to the listener as the
                // result string.
                String resultString = result.getServerCallbackReturnBody();
                listener.onSuccess(filePath, fPhotoKey, resultString);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Client and service exceptions are checked independently, so if both are set the
                // listener's onFailure is called twice.
                if (clientException != null) {
                    listener.onFailure(clientException);
                    Log.e(LOG_TAG, "uploadPhoto onFailure ClientException：" + clientException.toString());
                }
                if (serviceException != null) {
                    listener.onFailure(serviceException);
                    Log.e(LOG_TAG, "uploadPhoto onFailure ServiceException：" + serviceException.toString());
                }
            }
        });
    }

    /**
     * Overload keyed by an OssCallback; it delegates to uploadPhotoToOss unchanged.
     */
    public static void uploadImage(File file, OssCallback ossCallback, UploadListener listener) { uploadPhotoToOss(file, ossCallback, listener); }

    /**
     * Overload keyed by an OssCallback; it delegates to uploadVideoToOss unchanged.
     */
    public static void uploadVideo(File file, OssCallback ossCallback, UploadListener listener) { uploadVideoToOss(file, ossCallback, listener); }

    public static void uploadPhotoToOss(File file, OssCallback ossCallback, UploadListener listener) {
        // A null OssCallback returns without notifying the listener; otherwise the object key is
        // taken from its getPath().
        if (ossCallback == null) {
            return;
        }
        final String filePath = file.getPath();
        final String photoKey = ossCallback.getPath();
        final String fPhotoKey = photoKey;
        Logger2.log("OssUploadPhotoUtil uploadImageToOss filePath：" + filePath + " photoKey：" + photoKey);
        OSSClient oss = OssClientHolder.getSnapshowClient();
        PutObjectRequest request = new PutObjectRequest("snapshow", fPhotoKey, filePath);
        Map<String, String> param = new HashMap<String, String>();
        // Callback parameters are only added when non-empty; a config with neither URL nor body
        // uploads without a callback (the store refuses a callback with no URL).
        if (!TextUtils.isEmpty(ossCallback.getCallbackUrl())) {
            param.put("callbackUrl", ossCallback.getCallbackUrl());
        }
        if (!TextUtils.isEmpty(ossCallback.getCallbackBody())) {
            param.put("callbackBody", ossCallback.getCallbackBody());
        }
        if (!param.isEmpty()) request.setCallbackParam(param);
        request.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                listener.onProgress(filePath, totalSize, currentSize);
            }
        });
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // When callback parameters were set, this is the body the callback URL answered
                // with, and it becomes the listener's result string.
                String resultString = result.getServerCallbackReturnBody();
                listener.onSuccess(filePath, fPhotoKey, resultString);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // As in uploadPhotoWithKey, each non-null exception triggers its own onFailure
                // call.
                if (clientException != null) {
                    listener.onFailure(clientException);
                    Log.e(LOG_TAG, "uploadOssPhoto onFailure ClientException：" + clientException.toString());
                }
                if (serviceException != null) {
                    listener.onFailure(serviceException);
                    Log.e(LOG_TAG, "uploadOssPhoto onFailure ServiceException：" + serviceException.toString());
                }
            }
        });
    }

    /**
     * Follows the same flow as uploadPhotoToOss, but also attaches metadata that stores the object
     * with the video/mp4 content type.
     */
    public static void uploadVideoToOss(File file, OssCallback ossCallback, UploadListener listener) {
        if (ossCallback == null) {
            return;
        }
        final String filePath = file.getPath();
        final String videoKey = ossCallback.getPath();
        final String fVideoKey = videoKey;
        Logger2.log("!!! uploadOssVideo  filePath：" + filePath + " videoKey: " + videoKey + " ossCallback: " + ossCallback.toString());
        OSSClient oss = OssClientHolder.getSnapshowClient();
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("video/mp4");
        PutObjectRequest request = new PutObjectRequest("snapshow", fVideoKey, filePath, metadata);
        Map<String, String> param = new HashMap<String, String>();
        // As in uploadPhotoToOss, only non-empty values go into the callback map.
        if (!TextUtils.isEmpty(ossCallback.getCallbackUrl())) {
            param.put("callbackUrl", ossCallback.getCallbackUrl()); // 回调url
        }
        if (!TextUtils.isEmpty(ossCallback.getCallbackBody())) {
            param.put("callbackBody", ossCallback.getCallbackBody()); // 回调参数
        }
        if (!param.isEmpty()) request.setCallbackParam(param);
        request.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                listener.onProgress(filePath, totalSize, currentSize);
            }
        });
        // With no client available the method returns here silently: the request built above is
        // dropped and the listener is never called.
        if (oss == null) return;
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String resultString = result.getServerCallbackReturnBody();
                listener.onSuccess(filePath, fVideoKey, resultString);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    listener.onFailure(clientException);
                    Log.e(LOG_TAG, "uploadOssVideo onFailure ClientException：" + clientException.toString());
                }
                if (serviceException != null) {
                    listener.onFailure(serviceException);
                    Log.e(LOG_TAG, "uploadOssVideo onFailure ServiceException：" + serviceException.toString());
                }
            }
        });
    }

    /**
     * 向 oss 数据中心上传图片
     *
     * @param imageFile 图片文件
     * @param imageKey  上传文件的key
     * @param listener  回调
     */
    public static void uploadImage(final String imageFile, final String imageKey, final UploadProgressListener listener) {
        // Unlike the File variants, missing input is reported through onFailure with a
        // NullPointerException instead of being dropped silently.
        if (TextUtils.isEmpty(imageFile) || TextUtils.isEmpty(imageKey)) {
            listener.onFailure(new NullPointerException("数据异常"));
            return;
        }
        OSSClient oss = OssClientHolder.getSnapshowClient();
        PutObjectRequest request = new PutObjectRequest("snapshow", imageKey, imageFile);
        request.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                // The fraction is float division of current by total; for example, 512 of 2048
                // bytes gives 0.25. A zero total yields NaN or Infinity rather than an exception.
                listener.onProgress(imageFile, (float) currentSize / totalSize, totalSize, currentSize);
            }
        });

        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String resultString = result.getServerCallbackReturnBody();
                listener.onSuccess(imageFile, imageKey, resultString);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    listener.onFailure(clientException);
                    Log.e(LOG_TAG, "uploadOssImage onFailure ClientException：" + clientException.toString());
                }
                if (serviceException != null) {
                    listener.onFailure(serviceException);
                    Log.e(LOG_TAG, "uploadOssImage onFailure ServiceException：" + serviceException.toString());
                }
            }
        });
    }

    /**
     * 向 oss 数据中心上传视频及其图片
     *
     * @param videoFile 视频文件
     * @param videoKey  视频的key
     * @param imageFile 图片文件
     * @param imageKey  图片的key
     * @param listener  回调
     */
    public static void uploadVideoImage(final String videoFile, final String videoKey, final String imageFile, final String imageKey, final UploadProgressListener listener) {
        // All four values must be non-empty; otherwise onFailure is called once and nothing is
        // uploaded.
        if (TextUtils.isEmpty(videoFile) || TextUtils.isEmpty(videoKey) || TextUtils.isEmpty(imageFile) || TextUtils.isEmpty(imageKey)) {
            listener.onFailure(new NullPointerException("数据异常"));
            return;
        }
        // VideoImageUploader puts the image and then the video with blocking calls on the io
        // scheduler, and the outcome is delivered on the main thread; video progress comes
        // straight from the SDK callback through UploadProgressForwarder.
        Observable.create(new VideoImageUploader(imageKey, imageFile, videoKey, videoFile, listener)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                Logger2.log("!!! onSubscribe!");
            }

            @Override
            public void onNext(Object o) {
                Logger2.log("!!! onNext!");
            }

            @Override
            public void onError(Throwable e) {
                Logger2.log("!!! onError!");
                // An error from either put lands here; if the image put fails, the video is never
                // sent.
                listener.onFailure((Exception) e);
                Log.e(LOG_TAG, "uploadOSSVideoImage onFailure Throwable：" + e.toString());
            }

            @Override
            public void onComplete() {
                Logger2.log("!!! onComplete!");
                // Success passes the video key and the image key rather than file paths, with an
                // empty result because the blocking puts return no callback body to this observer.
                listener.onSuccess(videoKey, imageKey, "");
            }
        });

    }

    /**
     * 上传路径拼接
     *
     * @param type 0 视频，1 照片
     * @return 返回格式：share/video/yyyy/MM/dd/a{uuid}
     */
    public static String buildSharePath(int type) {
        // Example: type 0 gives share/video + /yyyy/MM/dd/ + a + 32 hex digits, while type 1 or
        // any other value gives share/photo in front instead.
        String base = "share/";
        String typeBase;
        String shareBase;
        if (type == TYPE_VIDEO) {
            typeBase = "video";
        } else {
            typeBase = "photo";
        }
        shareBase = base + typeBase;
        // The date folders follow the device's default time zone and locale, so an upload near
        // midnight lands in the local day's folder.
        String time = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // On Android File.separator is "/", which matches the slash-separated object key.
        String timeBase = File.separator + time + File.separator;
        String docName = "a" + randomKey();
        return shareBase + timeBase + docName;
    }

    public static String randomKey() {
        // A random UUID string has five hyphen-separated groups of 8, 4, 4, 4 and 12 hex digits,
        // so joining them yields a 32-character key with no hyphens.
        String uuid = UUID.randomUUID().toString();
        String[] uuids = uuid.split("-");
        return uuids[0] + uuids[1] + uuids[2] + uuids[3] + uuids[4];
    }

}
