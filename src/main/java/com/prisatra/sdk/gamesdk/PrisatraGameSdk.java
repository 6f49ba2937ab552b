/*
 * Singleton entry point of a game SDK. jzInitGame stores the app context, the init callback and
 * the GameAdInfo, queues an /init request, writes the client settings to preferences and starts
 * the X5 web environment. Network results become numbered Messages posted to a main-looper
 * Handler, which stores gameConfig, chains a /verifygame request and reports JzMessage results to
 * the init callback. jzShowGameView and showWebGame then register the ad SDKs from GameAdInfo,
 * upload pending ad play status and open the game URL from gameConfig. jzInitGame must run first,
 * because the other methods read context and gameAdInfo.
 */
package com.prisatra.sdk.gamesdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.prisatra.sdk.gamesdk.a.ResponseEntity;
import com.prisatra.sdk.gamesdk.net.DefaultHttpRequest;
import com.prisatra.sdk.gamesdk.net.HttpRequest;
import com.prisatra.sdk.gamesdk.net.RequestDispatcher;
import com.prisatra.sdk.gamesdk.net.ResultCallback2;
import com.prisatra.sdk.gamesdk.listener.AdCallback;
import com.prisatra.sdk.gamesdk.listener.BannerAdListener;
import com.prisatra.sdk.gamesdk.listener.FullScreenAdListener;
import com.prisatra.sdk.gamesdk.listener.AdLoadListener2;
import com.prisatra.sdk.gamesdk.listener.RewardAdListener;
import com.prisatra.sdk.gamesdk.listener.SimpleAdListener;
import com.prisatra.sdk.gamesdk.listener.VideoAdListener;
import com.prisatra.sdk.gamesdk.webview.JzGameWebViewBar;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrisatraGameSdk {
    /**
     * Volatile, so a thread that sees a non-null instance in getInstance's unlocked check also
     * sees the fully built object.
     */
    private static volatile PrisatraGameSdk instance;
    /**
     * Application context from jzInitGame. It is null until then, and every preference, request
     * and launch path uses it.
     */
    private Context context;
    private IJzInitGameSdkCallback initCallback;

    private GameAdInfo gameAdInfo;
    /**
     * Set only when an init response (message 21 or 39) has code 0. It supplies the token, gameUrl
     * and gameName used for verification and launching.
     */
    private ResponseEntity gameConfig;

    /**
     * These listeners are static but assigned through instance setters, so each setter replaces
     * the single listener shared by the whole process.
     */
    static SimpleAdListener ttBannerAdListener;
    static RewardAdListener rewardVideoAdListener;
    static FullScreenAdListener fullVideoAdListener;
    static VideoAdListener ttInterAdListener;
    static AdLoadListener2 interstitialAdListener;
    static BannerAdListener bannerAdListener;
    static AdCallback splashListener;

    /**
     * Because it runs on the main looper, every gameConfig change, init-callback call and
     * GameActivity launch driven by network results happens on the main thread. Codes: 21 is a
     * parsed init, 22 a failed init, 23 a parsed verify, 24 a failed verify, and 39 and 40 are the
     * verify-then-launch variants.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            JzMessage jzMessage;
            switch (msg.what) {
                case 21:
                    ResponseEntity resultEntity = (ResponseEntity) msg.obj;
                    // Only code 0 stores the config and starts verification. The callback below
                    // fires for every code with the server's code and the text "INIT SUCCESS", so
                    // code 1 gives JzMessage(1, "INIT SUCCESS") and no verify request.
                    if (resultEntity.code == 0) {
                        gameConfig = resultEntity;
                        requestVerifyGame(resultEntity);
                        SdkLog.log(resultEntity.toString());
                    }
                    // For code 0, the callback therefore fires twice: once here, and again when
                    // the verify result arrives as 23 or 24.
                    jzMessage = new JzMessage(resultEntity.code, "INIT SUCCESS");
                    initCallback.jzInitGameSdkCallback(jzMessage);
                    break;
                // Init and verify failures both reach the caller as code 99 with the same text.
                case 22:
                case 24:
                    jzMessage = new JzMessage(99, "VERIFY ERROR");
                    initCallback.jzInitGameSdkCallback(jzMessage);
                    break;
                // A verify payload with a non-zero code reports VERIFY ERROR. Otherwise only the
                // stored config's token is saved. If there is no config, no callback is sent.
                case 23:
                    // Casting assumes message 23 always carries a ResponseEntity, which
                    // verifyGameCallback guarantees.
                    if (((ResponseEntity) msg.obj).code != 0) {
                        initCallback.jzInitGameSdkCallback(new JzMessage(99, "VERIFY ERROR"));
                    } else if (gameConfig != null) {
                        AdPreferences.setToken(context, gameConfig.token);
                        jzMessage = new JzMessage(0, "VERIFY OK");
                        initCallback.jzInitGameSdkCallback(jzMessage);
                    }
                    break;
                case 39:
                    // Same handling as 21, but verification is chained through
                    // requestVerifyGameAndLaunch, so success opens the game.
                    ResponseEntity resultEntity2 = (ResponseEntity) msg.obj;
                    if (resultEntity2.code == 0) {
                        gameConfig = resultEntity2;
                        requestVerifyGameAndLaunch(resultEntity2);
                        SdkLog.log(resultEntity2.toString());
                    }
                    jzMessage = new JzMessage(resultEntity2.code, "INIT SUCCESS");
                    initCallback.jzInitGameSdkCallback(jzMessage);
                    break;
                case 40:
                    // Case 40 does not read the verify payload's code. It launches whenever
                    // gameConfig exists, sends no init callback and silently drops any exception
                    // from startActivity.
                    if (gameConfig != null) {
                        AdPreferences.setToken(context, gameConfig.token);
                        Intent launchIntent = null;
                        try {
                            launchIntent = new Intent();
                            // NEW_TASK is required because context is the application context, not
                            // an Activity.
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            launchIntent.putExtra("url", gameConfig.gameUrl);
                            launchIntent.putExtra("webHeadTitle", gameConfig.gameName);
                            launchIntent.setClass(context, GameActivity.class);
                            context.startActivity(launchIntent);
                        } catch (Exception e) {

                        }
                    }
                    break;
            }
        }
    };

    /**
     * Double-checked lazy creation.
     */
    public static PrisatraGameSdk getInstance() {
        // The unlocked check skips synchronization once the instance exists; the check inside the
        // lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (PrisatraGameSdk.class) {
                if (instance == null) {
                    instance = new PrisatraGameSdk();
                }
            }
        }
        return instance;
    }

    private PrisatraGameSdk() {

    }

    /**
     * Needs jzInitGame to have set context and gameAdInfo first. It copies the client ID, secret
     * and host into AdPreferences for later reads such as sendGameCenter.
     */
    public void saveSp() {
        SdkConfig.host = gameAdInfo.getClientId();
        AdPreferences.setClientSecret(context, gameAdInfo.getClientSecret());
        AdPreferences.setHost(context, gameAdInfo.getHost());
        AdPreferences.setClientId(context, gameAdInfo.getClientId());
    }

    /**
     * Handles the /init response: a 200 status with a parseable body posts 21 carrying
     * ResponseEntity.parse of the JSON.
     */
    ResultCallback2<DefaultHttpRequest> initGameSdkCallback = new ResultCallback2<DefaultHttpRequest>() {
        @Override
        public void onResult(DefaultHttpRequest result) {
            // A non-200 status, an empty body or a body that cannot be parsed posts 22,
            // "VERIFY ERROR".
            if (result.code == 200) {
                String content = result.body;
                SdkLog.log(content);
                Log.i("jzdebug", "----> initGameSDKCallback");
                if (TextUtils.isEmpty(content)) {
                    handler.sendEmptyMessage(22);
                } else {
                    try {
                        JSONObject object = new JSONObject(content);
                        // ResponseEntity.parse receives the context, unlike parseSimple used for
                        // verify responses.
                        Message message = MessageFactory.obtain(21, ResponseEntity.parse(context, object));
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(22);
                    }
                }
            } else {
                SdkLog.log(result.body + " " + result.code);
                handler.sendEmptyMessage(22);
            }
        }
    };

    /**
     * Sends clientId, clientSecret, host and the package name as params to SdkConfig.baseUrl +
     * "/init". The request is queued on RequestDispatcher, and its result arrives in
     * initGameSdkCallback.
     */
    private void requestInit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("clientId", gameAdInfo.getClientId());
        params.put("clientSecret", gameAdInfo.getClientSecret());
        params.put("host", gameAdInfo.getHost());
        params.put("packageName", context.getPackageName());
        String initData = ApiUtils.encodeUrlParams(params, "utf-8").toString();
        HttpRequest request = new HttpRequest(initGameSdkCallback);
        request.setBaseUrl(SdkConfig.baseUrl).setPath("/init").setParams(params);
        SdkLog.log(SdkConfig.baseUrl + "/init");
        RequestDispatcher.getInstance().enqueue(request);
    }

    /**
     * Mirrors initGameSdkCallback but posts 39 for a parsed body, which leads to launching the
     * game. A body that fails to parse posts nothing, so no init callback is sent on that path.
     */
    ResultCallback2<DefaultHttpRequest> verifyCallback = new ResultCallback2<DefaultHttpRequest>() {
        @Override
        public void onResult(DefaultHttpRequest result) {
            if (result.code == 200) {
                String content = result.body;
                SdkLog.log(content);
                if (TextUtils.isEmpty(content)) {
                    handler.sendEmptyMessage(22);
                } else {
                    try {
                        JSONObject object = new JSONObject(content);
                        Message message = MessageFactory.obtain(39, ResponseEntity.parse(context, object));
                        handler.sendMessage(message);
                    } catch (Exception e) {

                    }
                }
            } else {
                SdkLog.log(result.body + " " + result.code);
                handler.sendEmptyMessage(22);
            }
        }
    };

    /**
     * Called from case 21 with the fresh config. It sends the token, game id and type, the client
     * ID and the value from ApiUtils.getAndroidId as params to /verifygame, with the result
     * handled by verifyGameCallback.
     */
    private void requestVerifyGame(ResponseEntity responseEntity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", responseEntity.token);
        params.put("clientId", gameAdInfo.getClientId());
        params.put("gameId", String.valueOf(responseEntity.gameId));
        params.put("gameType", String.valueOf(responseEntity.gameType));
        params.put("GameAccountId", ApiUtils.getAndroidId(context));
        String verifyGame = ApiUtils.encodeUrlParams(params, "utf-8").toString();
        HttpRequest request = new HttpRequest(verifyGameCallback);
        request.setBaseUrl(SdkConfig.baseUrl).setPath("/verifygame").setParams(params);
        RequestDispatcher.getInstance().enqueue(request);
    }

    ResultCallback2<DefaultHttpRequest> verifyGameCallback = new ResultCallback2<DefaultHttpRequest>() {
        @Override
        public void onResult(DefaultHttpRequest result) {
            // Failure posts 24, which the handler reports as "VERIFY ERROR".
            if (result.code == 200) {
                String content = result.body;
                if (TextUtils.isEmpty(content)) {
                    handler.sendEmptyMessage(24);
                } else {
                    try {
                        JSONObject object = new JSONObject(content);
                        // parseSimple is enough here, because case 23 reads only the code.
                        Message message = MessageFactory.obtain(23, ResponseEntity.parseSimple(object));
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(24);
                    }
                }
            } else {
                handler.sendEmptyMessage(24);
            }
        }
    };

    /**
     * Unlike requestVerifyGame, it sends the parameters as an encoded body through setBody.
     * Success posts 40, which opens GameActivity; a parse failure posts nothing.
     */
    private void requestVerifyGameAndLaunch(ResponseEntity responseEntity) {
        Map<String, String> params = new HashMap<>();
        params.put("token", responseEntity.token);
        params.put("clientId", gameAdInfo.getClientId());
        params.put("gameId", String.valueOf(responseEntity.gameId));
        params.put("gameType", String.valueOf(responseEntity.gameType));
        params.put("GameAccountId", ApiUtils.getAndroidId(context));
        String body = ApiUtils.encodeUrlParams(params, "utf-8").toString();
        HttpRequest request = new HttpRequest(new ResultCallback2<DefaultHttpRequest>() {
            @Override
            public void onResult(DefaultHttpRequest result) {
                if (result.code == 200) {
                    String content = result.body;
                    if (TextUtils.isEmpty(content)) {
                        handler.sendEmptyMessage(24);
                    } else {
                        try {
                            JSONObject object = new JSONObject(content);
                            Message message = MessageFactory.obtain(40, ResponseEntity.parseSimple(object));
                            handler.sendMessage(message);
                        } catch (Exception e) {

                        }
                    }
                } else {
                    handler.sendEmptyMessage(24);
                }
            }
        });
        request.setBaseUrl(SdkConfig.baseUrl).setPath("/verifygame").setBody(body);
        RequestDispatcher.getInstance().enqueue(request);
    }

    /**
     * 初始化
     *
     * @param appAndSlotProvider 信息持有类
     * @param initCallback       初始化回调
     */
    public void jzInitGame(Context context, GameAdInfo appAndSlotProvider, IJzInitGameSdkCallback initCallback, boolean isWriteSystemLog) {
        // Keeping the application context, not the caller's context, stops the process-wide
        // singleton from holding on to an Activity.
        this.context = context.getApplicationContext();
        this.initCallback = initCallback;
        this.gameAdInfo = appAndSlotProvider;
        // The GameAdInfo is also published statically through SdkConfig for code outside this
        // class.
        SdkConfig.gameAdInfo = appAndSlotProvider;
        SdkLog.setEnabled(isWriteSystemLog);
        // requestInit reads gameAdInfo directly, so queuing it before saveSp does not change what
        // is sent; the response is handled later on the handler.
        requestInit();
        saveSp();
        //x5内核初始化接口
        // The X5 core is fetched from its maker over Wi-Fi only, never over mobile data.
        QbSdk.setDownloadWithoutWifi(false);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // The X5 environment is started with the caller's context rather than the stored
        // application context.
        QbSdk.initX5Environment(context, cb);
    }

    /**
     * 打开游戏页面
     */
    public void jzShowGameView() {

        // The loading statistic is sent only when a config exists. Without one, reading gameUrl
        // below throws and the empty catch swallows it, so ads are still initialised but nothing
        // opens.
        if (gameConfig != null) {
            sendGameCenter("/gamecenterloading");
        }
        try {
            initAds(gameAdInfo);
            Intent launchIntent = new Intent();
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.putExtra("url", gameConfig.gameUrl);
            launchIntent.putExtra("webHeadTitle", gameConfig.gameName);
            launchIntent.setClass(context, GameActivity.class);
            context.startActivity(launchIntent);
        } catch (Exception e) {

        }
    }

    /**
     * 设置开屏加载回调
     */
    public void setJzTTSplashListenerCallBack(AdCallback splashListener) {
        // Assigns the static field, so the listener applies process-wide and replaces any earlier
        // one. The other setters below work the same way.
        this.splashListener = splashListener;
    }

    /**
     * 设置激励视频加载回调
     */
    public void setJzTTRewardVideoAdListenerCallBack(RewardAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }


    public void setJzTTBannerAdListenerCallBack(SimpleAdListener ttBannerAdListener) {
        this.ttBannerAdListener = ttBannerAdListener;
    }

    public void setJzTTFullVideoAdListenerCallBack(FullScreenAdListener fullVideoAdListener) {
        this.fullVideoAdListener = fullVideoAdListener;
    }

    public void setJzTTInterAdListenerCallBack(VideoAdListener ttInterAdListener) {
        this.ttInterAdListener = ttInterAdListener;
    }

    public void setJzGDTUnifiedInterstitialADListenerCallBack(AdLoadListener2 interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }


    public void setJzGDTUnifiedBannerADListenerCallBack(BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    /**
     * 测试用
     */
    public void testImp(boolean isFormal) {
        if (isFormal) { //true 正式
            // True selects the fixed remote URL, and false selects SdkConfig.LOCAL_BASE_URL.
            // Requests read baseUrl when they are built, so this must run before jzInitGame to
            // affect /init.
            SdkConfig.baseUrl = "https://api.example/v2/Api";
        } else {
            SdkConfig.baseUrl = SdkConfig.LOCAL_BASE_URL;
        }
    }

    /**
     * 游戏中心广告个开启统计
     */
    public void sendGameCenter(String fuUrl) {
        // Posts the stored client ID as appId, the value from ApiUtils.getAndroidId and a fixed
        // gameId of "1004" to the given path through ApiUtils.postJsonRequest.
        HashMap<String, String> models = new HashMap<>();
        models.put("appId", AdPreferences.getClientId(context));
        models.put("gameAccountId", ApiUtils.getAndroidId(context));
        models.put("gameId", "1004");
        ApiUtils.postJsonRequest(context, fuUrl, models);
    }

    /**
     * Advertiser 1 initialises TTAdSdk with its app ID and then saves the AdInfo, advertisers 2
     * and 3 are only saved, and any other advertiser id is ignored. After that, pending ad play
     * status is uploaded when the network is available.
     */
    private void initAds(GameAdInfo gameAdInfo) {
        // getAdInfoList must not return null. An empty list skips straight to the status upload.
        if (gameAdInfo.getAdInfoList().size() != 0) {
            for (AdInfo adInfo : gameAdInfo.getAdInfoList()) {
                if (adInfo.getAdvertiserId() == 1) {
                    try {
                        String appName = adInfo.getAppName();
                        // When no app name is configured, a non-zero labelRes is resolved as a
                        // string resource, otherwise getApplicationLabel is used. If the package
                        // lookup fails, appName stays as it was.
                        if (TextUtils.isEmpty(appName)) {
                            PackageManager packageManager = context.getPackageManager();
                            ApplicationInfo applicationInfo;
                            try {
                                applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
                                int stringId = applicationInfo.labelRes;
                                appName = stringId == 0 ? packageManager.getApplicationLabel(applicationInfo).toString()
                                        : context.getResources().getString(stringId);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        // Throwable, not just Exception, is caught, so any failure while
                        // initialising the ad SDK still lets the AdInfo be saved below.
                        TTAdSdk.init(context, new TTAdConfig.Builder()
                                .appId(adInfo.getAppId())
                                .appName(appName)
                                .useTextureView(false)
                                .titleBarTheme(1)
                                .allowShowNotify(true)
                                .allowShowPageWhenScreenLock(true)
                                .debug(true)
                                .directDownloadNetworkType(4, 3)
                                .supportMultiProcess(false)
                                .build());
                        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
                    } catch (Throwable e) {

                    }
                    AdPreferences.saveAdInfo(context, adInfo);
                } else if (adInfo.getAdvertiserId() == 3 || adInfo.getAdvertiserId() == 2) {
                    try {
                        AdPreferences.saveAdInfo(context, adInfo);
                    } catch (Throwable e) {

                    }
                }
            }
        }

        //统计
        if (ApiUtils.isNetworkAvailable(context)) {
            // A stored status equal to "default" skips the upload completely.
            String adStatus = AdPreferences.getAdStatus(context);
            if ("default".equals(adStatus)) {
                return;
            }
            // The stored status is wrapped in brackets before sending; a stored x becomes [x].
            String playStatusData = "[" + adStatus + "]";
            HttpRequest request = new HttpRequest(new ResultCallback2<DefaultHttpRequest>() {
                @Override
                public void onResult(DefaultHttpRequest httpRequest) {
                    if (httpRequest.code == 200) {
                        //成功啦
                        try {
                            JSONObject object = new JSONObject(httpRequest.body.toString());
                            // The stored status is reset only when the response's code reads as
                            // "0". Any other result keeps it for the next upload.
                            if ("0".equals(object.getString("code"))) {
                                AdPreferences.resetAdStatus(context);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            HashMap<String, String> params = new HashMap<>();
            params.put("adStatusData", playStatusData);
            request.setBaseUrl(SdkConfig.baseUrl).setPath("/adplaystatus").setParams(params);
            RequestDispatcher.getInstance().enqueue(request);
        }
    }

    public void showWebGame(JzGameWebViewBar jzGameWebViewBar) {
        // Ads are initialised and status uploaded on every call. A missing config passes a null
        // URL to the bar instead of failing.
        initAds(gameAdInfo);
        if (gameConfig == null) {
            jzGameWebViewBar.startGame(gameAdInfo, null);
        } else {
            jzGameWebViewBar.startGame(gameAdInfo, gameConfig.gameUrl);
        }


    }
}
