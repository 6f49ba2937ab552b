/*
 * Static helpers that hand a local video, image or web link to third-party sharing SDKs. The
 * Douyin open SDK takes images and videos, ShareSDK takes web-page shares to WeChat, WeChat
 * Moments, QQ, QZone and Sina Weibo, and the Kwai open SDK takes single-video publishing. The
 * Douyin and Kwai paths check the file or the target app first, and show a toast instead of
 * sharing when a check fails. The Douyin and ShareSDK paths send a share statistic just before
 * issuing the request. The Kwai API is kept in a static field between shareKwaiPlatform and
 * releaseKwaiApi, which removes its listener.
 */
package com.cyrifen.show.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.telviza.base.baseutil.ToastUtil2;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoPublish;
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPIFactory;
import com.kwai.opensdk.sdk.utils.VerifyAppUtil;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.model.SharePlatformListener;
import com.cyrifen.show.model.entity.ShareInfo;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.util2.StorageDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能类or工具类： 分享平台的工具类
 */

public class SharePlatformTools {
    
    protected static final String TAG = "!!! ###  SharePlatformTools ";
    protected static final boolean LOG_ENABLED = true;
    
    /**
     * Held statically so releaseKwaiApi can remove the listener added in shareKwaiPlatform; each
     * share call replaces it with a new instance.
     */
    private static IKwaiOpenAPI kwaiApi = null;
    
    /**
     * 释放快手api
     */
    public static void releaseKwaiApi() {
        // Does nothing when no Kwai API has been created or it has already been released.
        if (null != kwaiApi) {
            kwaiApi.removeKwaiAPIEventListerer();
            kwaiApi = null;
        }
    }

    /**
     * 分享-视频-抖音分享
     */
    public static void shareTiktokVideo(Activity context, String filePath) {
        Logger2.log(LOG_ENABLED, TAG, "shareTiktokPlatformVideo 开始调分享-视频-抖音分享 filePath: " + filePath);
        // The length check comes first, so a video that fails it shows the minimum-length toast
        // without the Douyin API ever being created.
        if (FunctionTools.isVideoLongerThan(filePath, 3)) {
            
            DouYinOpenApi tiktokApi = DouYinOpenApiFactory.create(context);
            Logger2.log(LOG_ENABLED, TAG, "shareTiktokPlatformVideo TiktokOpenApi isAppSupportShare：" + tiktokApi.isAppSupportShare() + " file: " + filePath);
            // When isAppSupportShare is false, the version toast is shown and nothing is shared.
            if (tiktokApi.isAppSupportShare()) {
                
                // The SDK takes a list of paths; here it holds only the one file.
                ArrayList<String> videoPaths = new ArrayList<>();
                videoPaths.add(filePath);
                
                VideoObject videoObject = new VideoObject();
                videoObject.mVideoPaths = videoPaths;
                MediaContent mediaContent = new MediaContent();
                // 设置视频
                mediaContent.mMediaObject = videoObject;
                // 创建Share.Request请求对象，构造请求参数，并调用share接口进行分享
                Share.Request request = new Share.Request();
                request.mMediaContent = mediaContent;
                request.mState = "ss";
                //分享统计
                StatisticsHelper.sendStatistics(context, StatisticsHelper.shareSuccess, StatisticsHelper.platform, "抖音");
                // 发送分享
                tiktokApi.share(request);
                
            } else {
                ToastUtil2.showShortRes(context, R.string.toast_current_version_low);
            }
        } else {
            ToastUtil2.showShortRes(context, R.string.toast_min_three_second);
        }
    }
    
    /**
     * 分享Umeng平台的分享SDK
     */
    public static void shareUmengPlatform(final Context context, ShareInfo shareInfo, String shareChannel, final SharePlatformListener platformListener) {
        Logger2.log(LOG_ENABLED, TAG, "shareUmengPlatformSDK 开始调分享 shareChannel："
                + shareChannel + " shareInfo："
                + (shareInfo == null ? "null" : shareInfo.toString())
        );
        // A null shareInfo ends the call after logging, with no toast and no listener call.
        if (shareInfo == null) {
            return;
        }
        // The launcher icon is passed as image data and also saved to a file, whose path the QQ
        // and QZone branches use.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_square);
        String thumbPath = StorageDirs.saveThumbnail(context, thumb);
        Logger2.log(LOG_ENABLED, TAG, "shareUmengPlatformSDK 开始调分享 thumbPath："+thumbPath);
        
        // A missing title or body falls back to a string resource; this writes into the caller's
        // ShareInfo object.
        if (TextUtils.isEmpty(shareInfo.getTitle())) {
            shareInfo.setTitle(context.getString(R.string.share_video_avatar_title));
        }
        if (TextUtils.isEmpty(shareInfo.getBody())) {
            shareInfo.setBody(context.getString(R.string.share_video_avatar_describe));
        }
        //判断传入数据是不是null，然后设置缺省内容
        
        //配置平台类型
        Platform plat = ShareSDK.getPlatform(shareChannel);
        
        /**
         * 分享类型为网页分享
         */
        Platform.ShareParams sp = new Platform.ShareParams();
        // Base web-page parameters for every channel; the branches below only override or add
        // fields.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(shareInfo.getTitle());
        sp.setImageData(thumb);
        sp.setText(shareInfo.getBody());
        sp.setUrl(shareInfo.getUrl());
        //以下用于泛用配置连接
        if (Wechat.NAME.equals(shareChannel)) {
        } else if (WechatMoments.NAME.equals(shareChannel)) {
            sp.setTitle(shareInfo.getBody());
            sp.setUrl(shareInfo.getUrl());
        } else if (QQ.NAME.equals(shareChannel)) {
            sp.setImagePath(thumbPath);
            sp.setTitleUrl(shareInfo.getUrl());
        } else if (QZone.NAME.equals(shareChannel)) {
            sp.setImagePath(thumbPath);
            sp.setTitleUrl(shareInfo.getUrl());
        } else if (SinaWeibo.NAME.equals(shareChannel)) {
            sp.setText(shareInfo.getBody());
            sp.setUrl(shareInfo.getUrl());
        }
        
        //分享统计
        StatisticsHelper.sendStatistics(context, StatisticsHelper.shareSuccess, StatisticsHelper.platform, plat.getName());
        
        //设置分享事件回调
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            //用户取消分享后触发
            public void onCancel(Platform platform, int i) {
                Logger2.log(LOG_ENABLED, TAG, "shareUmengPlatformSDK onCancel platform："+platform.getName()+" i："+i);
                // Only cancellation sends a statistic; completion and error only show a toast and
                // notify the listener.
                StatisticsHelper.sendCalculation(context, StatisticsHelper.shareCancel);
                ToastUtil2.showShortRes(context, R.string.share_platform_cancel);
                if (platformListener != null) {
                    platformListener.onPlatformCancel();
                }
            }
            
            @Override
            //成功后触发
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger2.log(LOG_ENABLED, TAG, "shareUmengPlatformSDK onComplete platform："+platform.getName()+" i："+i+" hashMap："+hashMap.toString());
                ToastUtil2.showShortRes(context, R.string.share_platform_success);
                if (platformListener != null) {
                    platformListener.onPlatformComplete();
                }
            }
            
            @Override
            //分享错误会触发
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger2.log(LOG_ENABLED, TAG, "shareUmengPlatformSDK onError platform："+platform.getName()+" i："+i+" throwable："+throwable.toString());
                ToastUtil2.showShortRes(context, R.string.share_platform_failed);
                if (platformListener != null) {
                    platformListener.onPlatformError();
                }
            }
        });
        // 执行分享
        plat.share(sp);
    }
    
    public static void shareTiktok(Activity context, boolean isSingle, String filePath) {
        Logger2.log(LOG_ENABLED, TAG, "shareTiktokPlatformSDK 开始调分享-抖音分享 isVideo："+isSingle+" filePath: " + filePath);
        // isSingle true treats the path as a video and false as an image.
        if (isSingle) { //是视频
            shareTiktokVideo(context, filePath);
        } else {
            shareTiktokImage(context, filePath);
        }
    }
    
    public static void shareTiktokImage(Activity context, String filePath) {
        Logger2.log(LOG_ENABLED, TAG, "shareTiktokPlatformImage 开始调分享-图片-抖音分享 filePath: " + filePath);
        // An empty or null path, a missing file and a tiny file all produce the same image-error
        // toast.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil2.showShortRes(context, R.string.toast_image_file_exception);
        } else {
            File file = new File(filePath);
            // Files of 10 bytes or fewer are rejected in the same way as missing ones.
            if (file.exists() && file.length() > 10) {
                
                DouYinOpenApi tiktokApi = DouYinOpenApiFactory.create(context);
                Logger2.log(LOG_ENABLED, TAG, "shareTiktokPlatformImage TiktokOpenApi isAppSupportShare：" + tiktokApi.isAppSupportShare() + " filePath: " + filePath);
                if (tiktokApi.isAppSupportShare()) {
                    
                    ArrayList<String> imagePaths = new ArrayList<>();
                    imagePaths.add(filePath);
                    
                    ImageObject imageObject = new ImageObject();
                    imageObject.mImagePaths = imagePaths;
                    MediaContent mediaContent = new MediaContent();
                    // 设置图片
                    mediaContent.mMediaObject = imageObject;
                    // 创建Share.Request请求对象，构造请求参数，并调用share接口进行分享
                    Share.Request request = new Share.Request();
                    request.mMediaContent = mediaContent;
                    request.mState = "ss";
                    //分享统计
                    StatisticsHelper.sendStatistics(context, StatisticsHelper.shareSuccess, StatisticsHelper.platform, "抖音");
                    // 发送分享
                    tiktokApi.share(request);
                    
                } else {
                    ToastUtil2.showShortRes(context, R.string.toast_current_version_low);
                }
            } else {
                ToastUtil2.showShortRes(context, R.string.toast_image_file_exception);
            }
        }
    }

    /**
     * 快手分享视频
     */
    public static void shareKwaiPlatform(Activity context, String filePath, String mCover, String mTag, boolean mDisableFallback, String mExtraInfo) {
        Logger2.log(LOG_ENABLED, TAG,
                "shareKwaiPlatformSDK 开始调分享 shareChannel：快手分享 快手是否安装："+
                        VerifyAppUtil.isKwaiAppInstalled(context)
                        +" filePath: " + filePath
                        +" videoCoverPath："+mCover
                        +" kwaiTag："+mTag
                        +" disableFallBack："+mDisableFallback
                        +" extraInfo："+mExtraInfo
        );
        // The install check runs first, then the same isVideoLongerThan(filePath, 3) check as the
        // Douyin video path.
        if (VerifyAppUtil.isKwaiAppInstalled(context)) {
            if (FunctionTools.isVideoLongerThan(filePath, 3)) {
                
                // A new API instance is created on each call and overwrites the static field, so
                // releaseKwaiApi affects only the latest one.
                kwaiApi = KwaiOpenAPIFactory.createKwaiOpenAPI(context, "YOUR_KWAI_APP_ID");
                kwaiApi.setShowDefaultLoading(true);      //显示默认加载框
                kwaiApi.setAutoGotoMarket(true,true);
                // The result listener only logs the response; no toast or statistic follows a Kwai
                // share.
                kwaiApi.addKwaiAPIEventListerer(new IKwaiAPIEventListener(){
                    @Override
                    public void onRespResult(@NonNull BaseResp baseResp) {
                        if (baseResp != null) {
                            Logger2.log(LOG_ENABLED, TAG, "shareKwaiPlatformSDK onRespResult baseResp："+baseResp+"CallBackResult: errorCode=" + baseResp.errorCode + ", errorMsg=" + baseResp.errorMsg + ", cmd=" + baseResp.getCommand() + ", transaction=" + baseResp.transaction);
                        } else {
                            Logger2.log(LOG_ENABLED, TAG, "shareKwaiPlatformSDK onRespResult baseResp："+baseResp+" CallBackResult: resp is null");
                        }
                    }
                    
                });
                
                SingleVideoPublish.Req req = new SingleVideoPublish.Req();
                // The session id comes from the API instance just created, so the request must be
                // built after createKwaiOpenAPI.
                req.sessionId = kwaiApi.getOpenAPISessionId();
                req.transaction = "SingleVideoPublish";

                //分享内容和各种功能入口配置
                req.mediaInfo = new PostShareMediaInfo();
                //发布本地视频文件路径
                ArrayList<String> videoPaths = new ArrayList<>();
                videoPaths.add(filePath);//这里插入路径
                req.mediaInfo.mMultiMediaAssets = videoPaths;
                
                // The cover, tag and extra info are set only when non-empty and keep their initial
                // values otherwise; mDisableFallback is always copied.
                if (!TextUtils.isEmpty(mCover)) {
                    //视频封面图片路径
                    req.mCover = mCover;
                }
                if (!TextUtils.isEmpty(mTag)) {
                    //分享活动Tag
                    req.mediaInfo.mTag = mTag;
                }
                req.mediaInfo.mDisableFallback = mDisableFallback;
                if (!TextUtils.isEmpty(mExtraInfo)) {
                    //分享附加信息
                    req.mediaInfo.mExtraInfo = mExtraInfo;
                }
                // 发送分享
                kwaiApi.sendReq(req, context);
                
            } else {
                ToastUtil2.showShortRes(context, R.string.toast_min_three_second);
            }
        } else {
            ToastUtil2.showShortRes(context, R.string.apk_installed_kwai);
        }
    }
    
}
