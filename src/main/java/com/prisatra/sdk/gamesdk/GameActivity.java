/*
 * Hosts a game web page in an X5 WebView and drives the ad SDK on its behalf. onCreate either
 * decodes and loads a URL from the intent, or calls startGame. startGame sends an /init request;
 * its callback posts message 21, which calls /verifygame, and a successful verification posts 40,
 * which loads the game URL that /init returned. Page JavaScript reaches the activity through
 * WebJsBridge, which mostly sets fields and posts messages to a main-looper handler. That handler
 * runs view changes, ad display and follow-up requests on the UI thread. Ad listeners store loaded
 * video ads in per-orientation fields, report or queue status strings, and forward events to
 * callbacks copied from PrisatraGameSdk.
 */
package com.prisatra.sdk.gamesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.prisatra.sdk.gamesdk.a.JsCallbackEntity;
import com.prisatra.sdk.gamesdk.a.ResponseEntity;
import com.prisatra.sdk.gamesdk.net.DefaultHttpRequest;
import com.prisatra.sdk.gamesdk.net.HttpRequest;
import com.prisatra.sdk.gamesdk.net.RequestDispatcher;
import com.prisatra.sdk.gamesdk.net.ResultCallback2;
import com.prisatra.sdk.gamesdk.page.MyGameActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its state is written from HTTP callbacks, JavaScript bridge threads and ad listeners. Most of
 * those writers only set fields and post messages, so nearly all view work happens in
 * handler.handleMessage on the main looper.
 */
public class GameActivity extends Activity {

    private WebView webView;
    private ImageView errorImage;
    private RelativeLayout loadingView;
    private TextView titleView;
    private FrameLayout bannerLayout;
    private ImageView gifImage;
    private AnimationDrawable loadingAnimation;
    private Context appContext;
    private String headTitle;
    /**
     * Holds the game URL after URL decoding. An empty value makes startGame call /init. A
     * non-empty value is reloaded by message 43 and by error-page retries, and is passed to
     * ApiUtils.openLink as the current page.
     */
    private String url = null;
    /**
     * Set only in message 21, when the parsed code is 0. Message 40 reads it to store the token
     * and get the game URL.
     */
    private ResponseEntity gameEntry;  //初始化结果
    /**
     * Set by openGameCallback and by message 26. While it is null, video load errors are queued in
     * playStatusQueue instead of being reported at once.
     */
    private JsCallbackEntity requestInfo;  //游戏回调信息

    /**
     * Filled by jzShowGameView on a bridge thread, then read by message 48 to build the
     * game-center intent.
     */
    private String gameUrl;
    private String gameIcon;
    private String gameId;



    // 注册(Load)广告的 广告位
    private AdSlot interactionSlot;
    /**
     * Built in loadAdSlots only when the matching ad id is stored. Messages 27, 28 and 33 skip
     * loading while their slot is null.
     */
    private AdSlot bannerSlot;
    private AdSlot splashSlot;
    /**
     * Points to the last reward slot that loadAdSlots built, and case 30 reuses it to request a
     * replacement after each show. When both reward ids exist, this is the orientation-1 slot.
     */
    private AdSlot rewardSlot;
    private AdSlot fullVideoSlot;

    // 激励广告
    private TTRewardVideoAd rewardVideoHorizontalAd = null;
    private TTRewardVideoAd rewardVideoVerticalAd = null;

    /**
     * Same lifecycle as the reward fields: filled by FullVideoAdListener and cleared in case 32
     * after showing.
     */
    private TTFullScreenVideoAd fullVideoHorizontalAd;
    private TTFullScreenVideoAd fullVideoVerticalAd;

    /**
     * Created in loadAdSlots only when stored ad info exists under key "1"; all ad loads in this
     * class go through it.
     */
    private TTAdNative adNative;

    /**
     * Keeps every express ad that has been loaded, whether banner or interaction, so onDestroy can
     * destroy each one.
     */
    private List<TTNativeExpressAd> expressAds = new ArrayList<>();

    /**
     * Status strings from reward and full-video listeners that wait here until message 41 passes
     * each one to the page's jsLoadAdCallback; the list is then cleared.
     */
    private ArrayList<String> rewardStatusQueue = new ArrayList<>();
    /**
     * Video load-error statuses recorded while requestInfo was still null; message 41 reports each
     * one with adType 3 and then clears the list.
     */
    private ArrayList<String> playStatusQueue = new ArrayList<>();
    /**
     * Limits the ad-on-exit path for ad source 2 to one attempt: the first exit posts an ad
     * request and the next one finishes.
     */
    private int requestCount = 0;


    /**
     * Posts the event path with the client id, the device's Android id and the fixed game id
     * "1004"; message 68 uses it for /gamecenterloaded.
     */
    public void postAppEvent(String event) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("appId", AdPreferences.getClientId(this.appContext));
        paramMap.put("gameAccountId", ApiUtils.getAndroidId(this.appContext));
        paramMap.put("gameId", "1004");
        ApiUtils.postJsonRequest(this.appContext, event, paramMap);
    }

    /**
     * Sends a single play-status record to /adplaystatus through ApiUtils.postJsonRetry. status is
     * the string the caller built with ApiUtils.joinInts, and adType is the type code the caller
     * reports, for example 3 after a reward video is shown.
     */
    public void reportAdPlayStatus(String status, int advertiserId, int adType) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "adplaystatus");
        paramMap.put("time", ApiUtils.currentTimestampString());
        paramMap.put("appId", AdPreferences.getClientId(this.appContext));
        paramMap.put("adType", String.valueOf(adType));
        paramMap.put("gameId", "1004");
        paramMap.put("gameAccountId", ApiUtils.getAndroidId(this.appContext));
        paramMap.put("advertiserId", String.valueOf(advertiserId));
        paramMap.put("openAdStatus", status);
        paramMap.put("adfrom", "closegamecenter");
        String url = "/adplaystatus";
        ApiUtils.postJsonRetry(this.appContext, url, paramMap);
    }

    HashMap<Integer, Integer> idMap = new HashMap<>();

    List<Integer> pendingIds = new ArrayList<>();
    List<Integer> completedIds = new ArrayList<>();
    /**
     * Handles the /init reply. Only HTTP 200 with a non-empty body that parses into a
     * ResponseEntity posts message 21 with that entity. A non-200 code, an empty body or any parse
     * exception posts 22, which shows the error image. The callback itself touches no views; it
     * only posts messages.
     */
    ResultCallback2<DefaultHttpRequest> initCallback = new ResultCallback2<DefaultHttpRequest>() {
        @Override
        public void onResult(DefaultHttpRequest result) {
            if (result.code == 200) {
                String body = result.body;
                SdkLog.log("initGameSDKCallback " + body);
                if (TextUtils.isEmpty(body)) {
                    handler.sendEmptyMessage(22);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Parsing needs appContext, so initViews must have run before /init is sent;
                    // onCreate orders it that way.
                    ResponseEntity entity = ResponseEntity.parse(appContext, jsonObject);
                    Message message = MessageFactory.create(21, entity);
                    handler.sendMessage(message);
                } catch (Exception e) {
                    SdkLog.log("initGameSDKCallback " + e.getMessage() + ".......error");
                    handler.sendEmptyMessage(22);
                }
            } else {
                SdkLog.log(result.body + " " + result.code);
                handler.sendEmptyMessage(22);
            }
        }
    };

    /**
     * Sends the token, client id, game id and game type from the /init result, plus the device id,
     * as URL-encoded parameters to /verifygame. Success needs both HTTP 200 and a body whose
     * parsed code is 0, which posts 40 to load the game; anything else posts 22.
     */
    private void verifyGame(final ResponseEntity entry) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", entry.token);
        paramMap.put("clientId", AdPreferences.getClientId(this.appContext));
        paramMap.put("gameId", String.valueOf(entry.gameId));
        paramMap.put("gameType", String.valueOf(entry.gameType));
        paramMap.put("GameAccountId", ApiUtils.getAndroidId(this.appContext));

        String params = ApiUtils.encodeUrlParams(paramMap, "utf-8").toString();
        ResultCallback2<DefaultHttpRequest> callback = new ResultCallback2<DefaultHttpRequest>() {
            @Override
            public void onResult(DefaultHttpRequest result) {
                int what;
                Handler target;
                // Stays -1 when the body is missing or is not JSON, because the exception is
                // swallowed, so such a reply takes the error branch even with HTTP 200.
                int code = -1;
                try {
                    code = ResponseEntity.parseSimple(new JSONObject(result.body)).code;
                } catch (Exception e) {
                }
                if (result.code == 200 && code == 0) {
                    SdkLog.log("verifyNoneNetGame " + result.body);
                    target = handler;
                    what = 40;
                } else {
                    target = handler;
                    what = 22;
                }
                target.sendEmptyMessage(what);
            }
        };
        HttpRequest request = new HttpRequest(callback);
        request.setBaseUrl(SdkConfig.baseUrl).setPath("/verifygame").setParams(params);
        RequestDispatcher.getInstance().enqueue(request);
    }

    /**
     * reloading and pageReady are written only by message 43. reloadCount counts error-page
     * reloads from onProgressChanged and is never reset, so the limit of three reloads covers the
     * whole life of the activity.
     */
    private boolean reloading = false;
    private boolean pageReady = true;
    private int reloadCount = 0;
    /**
     * Bound to the main looper, so messages posted from network callbacks, ad listeners and
     * JavaScript bridge threads are handled on the UI thread. onDestroy drops all pending
     * messages.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            int what;
            Message message;
            switch (msg.what) {
                // Hides both the error image and the loading view before checking the result. A
                // non-zero code posts 22, which shows the error image again.
                case 21: {
                    ResponseEntity entry = (ResponseEntity) msg.obj;
                    if (errorImage != null) {
                        errorImage.setVisibility(View.GONE);
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }

                    if (entry.code == 0) {
                        gameEntry = entry;
                        verifyGame(entry);
                        SdkLog.log(entry.toString());
                    } else {
                        handler.sendEmptyMessage(22);
                    }
                    break;
                }
                case 22:  //error
                    if (errorImage != null) {
                        errorImage.setVisibility(View.VISIBLE);
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    break;

                // Returns without handling the ad when ApiUtils.passesRequestThrottle() is false.
                // Otherwise it maps the ad type for advertiser 1: 3 and 4 go to 29 with
                // orientation 1 and 2, 5 and 6 go to 31 with orientation 1 and 2, and 1, 7 and 2
                // go to 27, 33 and 28. Any other type or advertiser does nothing.
                case 25: {
                    if (!ApiUtils.passesRequestThrottle()) {
                        return;
                    }
                    final JsCallbackEntity entity = (JsCallbackEntity) msg.obj;
                    //1 穿山甲
                    if (entity.advertiserId == 1) {
                        if (entity.adType == 3) {
                            message = MessageFactory.create(29, 1);
                            handler.sendMessage(message);
                        } else if (entity.adType == 4) {
                            message = MessageFactory.create(29, 2);
                            handler.sendMessage(message);
                        } else if (entity.adType == 5) {
                            message = MessageFactory.create(31, 1);
                            handler.sendMessage(message);
                        } else if (entity.adType == 6) {
                            message = MessageFactory.create(31, 2);
                            handler.sendMessage(message);
                        } else if (entity.adType == 1) {
                            handler.sendEmptyMessage(27);
                        } else if (entity.adType == 7) {
                            handler.sendEmptyMessage(33);
                        } else if (entity.adType == 2) {
                            handler.sendEmptyMessage(28);
                        }
                    }
                    break;
                }
                // Records the entity as requestInfo, sends /exitgame with the stored token and the
                // entity's game and account ids without waiting for a reply, then posts 43 to
                // reload the game URL.
                case 26: { //exit game
                    final JsCallbackEntity adInfo = (JsCallbackEntity) msg.obj;
                    GameActivity.this.requestInfo = adInfo;
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("token", AdPreferences.getToken(GameActivity.this.appContext));
                    paramMap.put("time", ApiUtils.currentTimestampString());
                    paramMap.put("clientId", AdPreferences.getClientId(GameActivity.this.appContext));
                    paramMap.put("gameId", String.valueOf(adInfo.gameId));
                    paramMap.put("gameAccountId", adInfo.gameAccountId);
                    ApiUtils.postJsonSilently(GameActivity.this.appContext, "/exitgame", paramMap);
                    what = 43;
                    handler.sendEmptyMessage(what);
                    break;
                }
                // Loading only starts the request; the banner is added to bannerLayout later, when
                // setupBannerAd's render callback succeeds.
                case 27:
                    if (bannerSlot != null) {
                        adNative.loadBannerExpressAd(bannerSlot, new BannerAdListener());
                    }
                    break;
                case 28:
                    if (splashSlot != null) {
                        adNative.loadSplashAd(splashSlot, new SplashAdListener());
                    }
                    break;
                // Picks a loaded reward ad, preferring the requested orientation and falling back
                // to the other one. For example, obj 1 with only rewardVideoHorizontalAd loaded
                // still plays that ad. If neither is loaded, no message is posted and the page
                // gets no callback.
                case 29: {
                    Log.i("gamesdk_debug", "MSG_TT_REWARD_AD_29");
                    // The cast unboxes msg.obj, so this case needs an Integer payload; cases 25
                    // and 42 supply 1 or 2.
                    int orientation = (int) msg.obj;
                    TTRewardVideoAd rewardVideoAd = null;
                    if (orientation == 1) {
                        if (rewardVideoVerticalAd != null) {
                            rewardVideoAd = rewardVideoVerticalAd;
                        } else if (rewardVideoHorizontalAd != null) {
                            rewardVideoAd = rewardVideoHorizontalAd;
                        }
                    } else if (orientation == 2) {
                        if (rewardVideoHorizontalAd != null) {
                            rewardVideoAd = rewardVideoHorizontalAd;
                        } else if (rewardVideoVerticalAd != null) {
                            rewardVideoAd = rewardVideoVerticalAd;
                        }
                    }
                    if (rewardVideoAd != null) {
                        what = 30;
                        message = MessageFactory.create(what, rewardVideoAd);
                        handler.sendMessage(message);
                    }
                    break;
                }
                // Shows the ad, then clears whichever field held it so it cannot be replayed. It
                // requests a replacement through rewardSlot with that slot's orientation, reports
                // status (1, 3, 0), and passes the same status to the page's jsOpenAdCallback.
                case 30: {
                    Log.i("gamesdk_debug", "MSG_TT_REWARD_AD_PLAY_30");
                    TTRewardVideoAd rewardVideoAd = (TTRewardVideoAd) msg.obj;
                    if (rewardVideoAd != null) {
                        //展示广告
                        rewardVideoAd.showRewardVideoAd(GameActivity.this);
                        if (rewardVideoAd == rewardVideoHorizontalAd) {
                            rewardVideoHorizontalAd = null;
                        }
                        if (rewardVideoAd == rewardVideoVerticalAd) {
                            rewardVideoVerticalAd = null;
                        }
                        // The replacement only refills the orientation of rewardSlot. If the shown
                        // ad had the other orientation, that field stays empty until the page asks
                        // for it again and falls back.
                        adNative.loadRewardVideoAd(rewardSlot, new RewardVideoAdListener(rewardSlot.getOrientation()));
                        String status = ApiUtils.joinInts(1, 3, 0);
                        reportAdPlayStatus(status, 1, 3);
                        Log.i("gamesdk_debug", "sendAdPlayStatus------>");

                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status", status);
                            webView.evaluateJavascript("javascript:jsOpenAdCallback(" + jsonObject.toString() + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status", "131");
                            webView.evaluateJavascript("javascript:jsOpenAdCallback(" + jsonObject.toString() + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                    break;
                }
                // Same selection as case 29 for full-screen video: requested orientation first,
                // then the other one, and nothing is posted when both fields are null.
                case 31: {
                    Log.i("gamesdk_debug", "MSG_TT_FULLVIDEO_AD_31");
                    TTFullScreenVideoAd fullScreenVideoAd = null;
                    int orientation = (int) msg.obj;
                    if (orientation == 1) {
                        if (fullVideoVerticalAd != null) {
                            fullScreenVideoAd = fullVideoVerticalAd;
                        } else if (fullVideoHorizontalAd != null) {
                            fullScreenVideoAd = fullVideoHorizontalAd;
                        }
                    } else if (orientation == 2) {
                        if (fullVideoHorizontalAd != null) {
                            fullScreenVideoAd = fullVideoHorizontalAd;
                        } else if (fullVideoVerticalAd != null) {
                            fullScreenVideoAd = fullVideoVerticalAd;
                        }
                    }
                    if (fullScreenVideoAd != null) {
                        message = MessageFactory.create(32, fullScreenVideoAd);
                        handler.sendMessage(message);
                    }
                    break;
                }
                // Mirrors case 30: it shows the ad, clears the matching field, reloads through
                // fullVideoSlot and reports (1, 5, 0). Unlike the reward path, it makes no page
                // callback.
                case 32: {
                    Log.i("gamesdk_debug", "MSG_TT_FULLVIDEO_PLAY_AD_32");
                    TTFullScreenVideoAd fullScreenVideoAd = (TTFullScreenVideoAd) msg.obj;
                    Log.i("gamesdk_debug", fullScreenVideoAd + "---->");
                    if (fullScreenVideoAd != null) {
                        Log.i("gamesdk_debug", "MSG_TT_FULLVIDEO_PLAY_AD_321");
                        fullScreenVideoAd.showFullScreenVideoAd(GameActivity.this);
                        if (fullScreenVideoAd == fullVideoHorizontalAd) {
                            fullVideoHorizontalAd = null;
                        }
                        if (fullScreenVideoAd == fullVideoVerticalAd) {
                            fullVideoVerticalAd = null;
                        }
                        adNative.loadFullScreenVideoAd(fullVideoSlot, new FullVideoAdListener(fullVideoSlot.getOrientation()));
                        String status = ApiUtils.joinInts(1, 5, 0);
                        reportAdPlayStatus(status, 1, 5);


                    }
                    break;
                }
                case 33:
                    if (interactionSlot != null) {
                        adNative.loadInteractionExpressAd(interactionSlot, new InteractionAdListener());
                    }
                    break;
                // Advertiser-2 requests from case 42 arrive here as 34 and 35 and are consumed
                // without any effect.
                case 34:
                case 35:
                    break;
                case 37:
                case 38:
                    break;
                // Only acts when /init has produced an entry and the WebView still exists. It
                // stores the token for later bridge and exit calls. The finally block runs even if
                // decoding throws, and in that case url keeps the undecoded value. An empty url
                // shows the error image instead of loading.
                case 40: {  //verifygame
                    if (gameEntry != null && webView != null) {
                        AdPreferences.setToken(appContext, gameEntry.token);
                        url = gameEntry.gameUrl;
                        try {
                            url = URLDecoder.decode(url, "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (TextUtils.isEmpty(url)) {
                                errorImage.setVisibility(View.VISIBLE);
                            } else {
                                webView.loadUrl(url);
                                errorImage.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                }
                // Posted after the page calls openGameCallback, so queued statuses are sent only
                // once the page is ready. Each rewardStatusQueue entry becomes one
                // jsLoadAdCallback call. Each playStatusQueue entry is reported with adType 3,
                // even entries queued by the full-video listener.
                case 41: {  //回调
                    //将缓存的广告加载状态回传给页面
                    if (rewardStatusQueue.size() != 0) {
                        for (String status : rewardStatusQueue) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("status", status);
                                webView.evaluateJavascript("javascript:jsLoadAdCallback(" + jsonObject.toString() + ")", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        SdkLog.log("jsLoadAdCallback " + value);
                                    }
                                });
                            } catch (Exception e) {

                            }

                        }
                        rewardStatusQueue.clear();
                    }

                    //上报缓存的广告播放状态
                    if (playStatusQueue.size() != 0) {
                        for (String status : playStatusQueue) {
                            reportAdPlayStatus(status, 1, 3);
                        }
                        playStatusQueue.clear();
                    }
                    break;
                }
                // Posted by handleExit. It uses the same advertiser-1 mapping as case 25 but skips
                // the throttle check, and it adds advertiser 2, where type 7 goes to 35 and type 1
                // goes to 34.
                case 42: {
                    final JsCallbackEntity info = (JsCallbackEntity) msg.obj;
                    if (info.advertiserId == 1) {
                        if (info.adType == 3) {
                            Log.i("gamesdk_debug", "MSG_TT_REWARD_AD_29");
                            message = MessageFactory.create(29, 1);
                            handler.sendMessage(message);
                        } else if (info.adType == 4) {
                            Log.i("gamesdk_debug", "MSG_TT_REWARD_AD_292");
                            message = MessageFactory.create(29, 2);
                            handler.sendMessage(message);
                        } else if (info.adType == 5) {
                            Log.i("gamesdk_debug", "MSG_TT_FULLVIDEO_AD_31");
                            message = MessageFactory.create(31, 1);
                            handler.sendMessage(message);
                        } else if (info.adType == 6) {
                            Log.i("gamesdk_debug", "MSG_TT_FULLVIDEO_AD_312");
                            message = MessageFactory.create(31, 2);
                            handler.sendMessage(message);
                        } else if (info.adType == 1) {
                            handler.sendEmptyMessage(27);
                        } else if (info.adType == 7) {
                            handler.sendEmptyMessage(33);
                        } else if (info.adType == 2) {
                            handler.sendEmptyMessage(28);
                        }
                    } else if (info.advertiserId == 2) {
                        if (info.adType == 7) {
                            handler.sendEmptyMessage(35);
                        } else if (info.adType == 1) {
                            handler.sendEmptyMessage(34);
                        }
                    }
                    break;
                }
                // Reloads the stored game URL after /exitgame has been sent, setting pageReady to
                // true before the load and reloading to false after it.
                case 43:  //exit game
                    pageReady = true;
                    webView.loadUrl(url);
                    reloading = false;
                    break;
                // Opens GameCenterActivity with the url, icon and id that jzShowGameView stored
                // just before posting this message.
                case 48: {  //show game
                    Intent intent = new Intent(GameActivity.this, GameCenterActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("game_url", gameUrl);
                    intent.putExtra("gameIcon", gameIcon);
                    intent.putExtra("gameId", gameId);
                    startActivity(intent);
                    break;
                }
                // msg.obj must be a JSON string with both "title" and "url". A missing key or bad
                // JSON throws, the exception is swallowed, and no page opens. The local url
                // shadows the game URL field, which stays unchanged.
                case 108: {  //open my game page
                    String strMsg = "";
                    try {
                        strMsg = (String) msg.obj;
                        JSONObject jsonObject = new JSONObject(strMsg);
                        String title = jsonObject.getString("title");
                        String url = jsonObject.getString("url");
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", url);
                        intent.putExtra("webHeadTitle", title);
                        intent.setClass(appContext, MyGameActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    break;
                }


                // Posted when the page calls closeLoadingView. It reports /gamecenterloaded, then
                // stops the animation and swaps the loading overlay for the WebView. Everything is
                // in one try block, so an exception partway skips the remaining view changes
                // silently.
                case 68:
                    try {
                        postAppEvent("/gamecenterloaded");
                        loadingAnimation.stop();
                        webView.setVisibility(View.VISIBLE);
                        errorImage.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        loadingView.removeView(gifImage);
                    } catch (Exception e) {

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Wires an express banner. On render success it replaces bannerLayout's contents with the
     * rendered view and reports status (1, 1, 0). Choosing a dislike reason empties bannerLayout.
     */
    private void setupBannerAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
                SdkLog.log("TTBanner onAdShow ");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                SdkLog.log("TTBanner onRenderFail ");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                SdkLog.log("TTBanner onRenderSuccess ");
                bannerLayout.removeAllViews();
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.addView(view);
                String status = ApiUtils.joinInts(1, 1, 0);
                reportAdPlayStatus(status, 1, 1);
                //上传状态


            }
        });
        //dislike设置
        ad.setDislikeCallback(GameActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                bannerLayout.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Wires an interaction express ad so it is shown only once rendering succeeds, and reports
     * status (1, 7, 0) at that point.
     */
    private void setupInteractionAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ad.showInteractionExpressAd(GameActivity.this);

                String status = ApiUtils.joinInts(1, 7, 0);
                reportAdPlayStatus(status, 1, 7);

            }
        });
    }


    /**
     * Hands every navigation to ApiUtils.openLink together with the current game URL. Returning
     * true means the WebView never loads the target on its own.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ApiUtils.openLink(GameActivity.this, view, GameActivity.this.url, url);
            return true;
        }
    };

    /**
     * Handles interaction-ad loads started by message 33. An error reports (1, 7, 1). On success
     * only the first ad is used: it is kept for destruction, its listener is set, and render()
     * starts the path that ends in setupInteractionAd's show.
     */
    class InteractionAdListener implements TTAdNative.NativeExpressAdListener {

        @Override
        public void onError(int code, String message) {
            SdkLog.log("TTNativeExpressAdListener = " + message + "------->");
            String status = ApiUtils.joinInts(1, 7, 1);
            reportAdPlayStatus(status, 1, 7);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.size() == 0) {
                return;
            }
            //保存广告对象
            TTNativeExpressAd ad = ads.get(0);
            expressAds.add(ad);
            //设置广告轮播间隔(毫秒)
            ad.setSlideIntervalTime(30000);
            setupInteractionAd(ad);
            ad.render();
            //开始渲染广告view
        }

    }

    /**
     * Handles banner loads started by message 27. An error reports (1, 1, 1) and forwards the code
     * to bannerCallback. A load calls bannerCallback.onSuccess right after render() starts, which
     * is before the view reaches bannerLayout.
     */
    class BannerAdListener implements TTAdNative.NativeExpressAdListener {

        @Override
        public void onError(int code, String message) {
            SdkLog.log("TTBannerAdListener = " + message + "------->");
            String status = ApiUtils.joinInts(1, 1, 1);
            reportAdPlayStatus(status, 1, 1);
            SdkLog.log("TTBanner onError " + code + " " + message + " status " +status);
            if (bannerCallback != null) {
                bannerCallback.onFailure(code, message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.size() == 0) {
                return;
            }
            //保存广告对象
            TTNativeExpressAd ad = ads.get(0);
            expressAds.add(ad);

            //设置广告轮播间隔(毫秒)
            ad.setSlideIntervalTime(30000);
            setupBannerAd(ad);
            ad.render();
            //开始渲染广告view
            if (bannerCallback != null) {
                bannerCallback.onSuccess();
            }
        }
    }

    /**
     * Handles splash loads started by message 28. A loaded ad is wrapped in a SplashAdProvider
     * that sizes its view to the full screen in pixels, then shown through FullScreenAdActivity,
     * reported as (1, 2, 0) and signalled with onStart. A timeout only calls onFinish and reports
     * nothing.
     */
    class SplashAdListener implements TTAdNative.SplashAdListener {
        @Override
        public void onError(int code, String message) {
            SdkLog.log("TTSplashListener " + code + " --> " + message);
            String status = ApiUtils.joinInts(1, 2, 1);
            reportAdPlayStatus(status, 1, 2);
            if (splashCallback != null) {
                splashCallback.onFail(code, message);
            }
        }

        @Override
        public void onSplashAdLoad(final TTSplashAd ad) {
            SdkLog.log(" onSplashAdLoad ");
            SplashAdProvider provider = new SplashAdProvider() {
                @Override
                public View createView(Activity activity) {
                    return ad.getSplashView();
                }

                @Override
                public ViewGroup.LayoutParams getLayoutParams() {
                    DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
                    return new FrameLayout.LayoutParams(dm.widthPixels, dm.heightPixels, Gravity.CENTER);
                }

                @Override
                public TTSplashAd getSplashAd() {
                    return ad;
                }
            };
            FullScreenAdActivity.launch(appContext, provider);
            String status = ApiUtils.joinInts(1, 2, 0);
            reportAdPlayStatus(status, 1, 2);
            //上传状态
            if (splashCallback != null) {
                splashCallback.onStart();
            }
        }

        @Override
        public void onTimeout() {
            if (splashCallback != null) {
                splashCallback.onFinish();
            }
        }
    }

    /**
     * The orientation given at construction decides where a loaded ad goes: 2 goes to
     * rewardVideoHorizontalAd, 1 goes to rewardVideoVerticalAd, and any other value stores
     * nothing.
     */
    class RewardVideoAdListener implements TTAdNative.RewardVideoAdListener {
        int orientation = 1;
        public RewardVideoAdListener(int orientation) {
            this.orientation = orientation;
        }

        /**
         * Builds status (1, 3, 3). It reports the status at once if requestInfo is set, otherwise
         * it queues the status for message 41. It always queues the status for the page as well.
         */
        @Override
        public void onError(int code, String message) {
            SdkLog.log("TTRewardVideoAdListener " + code + " --> " + message);
            String status = ApiUtils.joinInts(1, 3, 3);
            if (GameActivity.this.requestInfo != null) {
                reportAdPlayStatus(status, 1, 3);
            } else {
                GameActivity.this.playStatusQueue.add(status);
            }
            GameActivity.this.rewardStatusQueue.add(status);
            if (rewardCallback != null) {
                rewardCallback.onRewardVideoError(code, message);
            }
        }

        //视频资源缓存完成的回调
        @Override
        public void onRewardVideoCached() {
            // A cached reward video only produces a page status (1, 3, 2); nothing is sent to
            // /adplaystatus.
            String status = ApiUtils.joinInts(1, 3, 2);
            GameActivity.this.rewardStatusQueue.add(status);
            if (rewardCallback != null) {
                rewardCallback.onRewardVideoCached();
            }
        }

        //视频广告素材加载完成的回调
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

            if (this.orientation == 2) {
                rewardVideoHorizontalAd = ad;
            } else if (this.orientation == 1) {
                rewardVideoVerticalAd = ad;
            }
            if (rewardCallback != null) {
                rewardCallback.onRewardVideoAdLoad();
            }
        }
    }

    /**
     * Works like RewardVideoAdListener: 2 fills fullVideoHorizontalAd and 1 fills
     * fullVideoVerticalAd. Its error status is built with type 4 but reported with adType 5.
     */
    class FullVideoAdListener implements TTAdNative.FullScreenVideoAdListener {
        int orientation = 1;

        public FullVideoAdListener(int orientation) {
            this.orientation = orientation;
        }

        @Override
        public void onError(int code, String message) {
            SdkLog.log("TTFullVideoAdListener " + code + " --> " + message);
            String status = ApiUtils.joinInts(1, 4, 3);
            if (GameActivity.this.requestInfo != null) {
                reportAdPlayStatus(status, 1, 5);
            } else {
                GameActivity.this.playStatusQueue.add(status);
            }
            if (fullVideoCallback != null) {
                fullVideoCallback.onError(code, message);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {

            if (this.orientation == 2) {
                fullVideoHorizontalAd = ad;
            } else if (this.orientation == 1) {
                fullVideoVerticalAd = ad;
            }
            if (fullVideoCallback != null) {
                fullVideoCallback.onFullScreenVideoAdLoad();
            }
        }

        @Override
        public void onFullScreenVideoCached() {
            String status = ApiUtils.joinInts(1, 4, 2);
            // Full-video cache statuses share rewardStatusQueue, so the page receives them through
            // the same jsLoadAdCallback flush.
            GameActivity.this.rewardStatusQueue.add(status);
            if (fullVideoCallback != null) {
                fullVideoCallback.onFullScreenVideoCached();
            }

        }
    }


    /**
     * Registered as "AndroidWebView". Its methods are called on a WebView background thread, not
     * the UI thread, so the methods that change views post messages to handler instead of touching
     * views.
     */
    @SuppressLint("JavascriptInterface")
    public class WebJsBridge {
        private Context context;

        public WebJsBridge(Context context) {
            this.context = context;
        }

        /**
         * Builds the JSON by string concatenation from SdkConfig.host, the stored token, the
         * device id and the version "v2.3.0". Parsing it with JSONObject makes a malformed result,
         * such as a value containing a quote, throw and return null. On success the raw string is
         * returned, not the parsed object.
         */
        @JavascriptInterface
        public String jzGetUuid() {
            try {
                String msg = "";
                Map<String, String> params = new HashMap<String, String>();
                String strJson = "";
                strJson += "\"appid\":\"" + SdkConfig.host + "\",";
                strJson += "\"token\":\"" + AdPreferences.getToken(appContext) + "\",";
                strJson += "\"accountId\":\"" + ApiUtils.getAndroidId(appContext) + "\",";
                strJson += "\"version\":\"" + "v2.3.0" + "\"";
                strJson = "{" + strJson + "}";
                JSONObject json = new JSONObject(strJson);

                msg = strJson;
                // 返回内容含 token，不写入日志
                SdkLog.log("----->getuuid");
                return msg;
            } catch (Exception e) {
                return null;
            }
        }


        /**
         * Returns a JSON string with version "v2" and the device's Android id as accountId. A put
         * failure is only printed, so the page may get a partial object.
         */
        @JavascriptInterface
        public String initAccount() {
            String deviceId = ApiUtils.getAndroidId(appContext);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("version", "v2");
                jsonObject.put("accountId", deviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("gamesdk_debug", jsonObject.toString() + "----->jsonObject");
            return jsonObject.toString();
        }


        /**
         * Returns only the device's Android id, which is the same value initAccount reports as
         * accountId.
         */
        @JavascriptInterface
        public String JzOpenISplashAdListener() {
            String deviceId = ApiUtils.getAndroidId(appContext);
            return deviceId;
        }


        /**
         * Opens HuDongActivity with the page-supplied URL and type "1". Failures are swallowed, so
         * the page gets no signal.
         */
        @JavascriptInterface
        public void jzOpenHdAdView(String url) {
            SdkLog.log("openGameCallback = " + url);
            try {
                Intent intent = new Intent(GameActivity.this, HuDongActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("hudongUrl", url);
                intent.putExtra("type", "1");
                startActivity(intent);
            } catch (Exception e) {

            }
        }

        /**
         * Passes the raw JSON string through message 108, which opens MyGameActivity on the UI
         * thread.
         */
        @JavascriptInterface
        public void openMygameView(String json) {
            try {
                Message msg = MessageFactory.create(108, json);
                handler.sendMessage(msg);
            } catch (Exception e) {

            }
        }

        /**
         * The page's readiness signal. It parses the JSON into a JsCallbackEntity, stores it as
         * requestInfo so later video errors are reported directly, and posts 41 to flush the
         * queued statuses. Bad JSON is ignored, so nothing is flushed.
         */
        @JavascriptInterface
        public void openGameCallback(String result) {
            SdkLog.log("openGameCallback = " + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                JsCallbackEntity requestInfo = JsCallbackEntity.fromJson(jsonObject);
                GameActivity.this.requestInfo = requestInfo;
                SdkLog.log("openGameCallback  = " + GameActivity.this.requestInfo.toString());
                handler.sendEmptyMessage(41);
            } catch (Exception e) {

            }
        }

        /**
         * Posts message 68 so the loading overlay is removed on the UI thread.
         */
        @JavascriptInterface
        public void closeLoadingView() {
            try {
                handler.sendEmptyMessage(68);
            } catch (Exception e) {

            }
        }

        /**
         * Needs all three of "gameUrl", "gameIcon" and "gameId". If one is missing, the fields
         * assigned before it keep their new values and message 48 is not posted.
         */
        @JavascriptInterface
        public void jzShowGameView(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                gameUrl = jsonObject.getString("gameUrl");
                gameIcon = jsonObject.getString("gameIcon");
                gameId = jsonObject.getString("gameId");
                handler.sendEmptyMessage(48);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies the listeners set on PrisatraGameSdk's static fields. A null static leaves the
     * matching field as it was, which is null on first use. Called at the end of onCreate.
     */
    private void syncSdkCallbacks() {
        if (PrisatraGameSdk.bannerAdListener != null) {
            gameBannerCallback = PrisatraGameSdk.bannerAdListener;
        }
        if (PrisatraGameSdk.interstitialAdListener != null) {
            interstitialCallback = PrisatraGameSdk.interstitialAdListener;
        }
        if (PrisatraGameSdk.rewardVideoAdListener != null) {
            rewardCallback = PrisatraGameSdk.rewardVideoAdListener;
        }
        if (PrisatraGameSdk.fullVideoAdListener != null) {
            fullVideoCallback = PrisatraGameSdk.fullVideoAdListener;
        }
        if (PrisatraGameSdk.ttBannerAdListener != null) {
            bannerCallback = PrisatraGameSdk.ttBannerAdListener;
        }

        if (PrisatraGameSdk.splashListener != null) {
            splashCallback = PrisatraGameSdk.splashListener;
        }
    }

    /**
     * Each of these is set only by syncSdkCallbacks, and every use in this class checks it for
     * null first.
     */
    private com.prisatra.sdk.gamesdk.listener.BannerAdListener gameBannerCallback;
    private com.prisatra.sdk.gamesdk.listener.AdLoadListener2 interstitialCallback;
    private com.prisatra.sdk.gamesdk.listener.RewardAdListener rewardCallback;
    private com.prisatra.sdk.gamesdk.listener.FullScreenAdListener fullVideoCallback;
    private com.prisatra.sdk.gamesdk.listener.SimpleAdListener bannerCallback;
    private com.prisatra.sdk.gamesdk.listener.AdCallback splashCallback;

    /**
     * Binds the views, routes both the back and the close buttons to closeGame, and configures the
     * WebView. appContext is assigned at the end, and onCreate calls this method first, so every
     * later reader of appContext finds it set.
     */
    private void initViews() {
        errorImage = (ImageView) findViewById(R.id.error_page);
        webView = (WebView) findViewById(R.id.webView);
        bannerLayout = findViewById(R.id.bannerLayout);
        loadingView = (RelativeLayout) findViewById(R.id.loading_viewg);
        gifImage = (ImageView) findViewById(R.id.gif_image);
        titleView = (TextView) findViewById(R.id.gametitle);
        findViewById(R.id.game_center_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeGame();
            }
        });

        findViewById(R.id.image_close_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeGame();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes each load go to the network, even though the app cache is enabled
        // above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // webView加载web资源
        webView.setWebViewClient(webViewClient);
        IX5WebViewExtension ix5 = webView.getX5WebViewExtension();
        if (ix5 != null) {
            ix5.setScrollBarFadingEnabled(false);
        }
        appContext = getApplicationContext();

    }

    /**
     * Chooses what leaving does from the stored ad source. 0 or an unknown value finishes. 1 opens
     * the stored, decoded "adUrl" in HuDongActivity without finishing, and finishes only when the
     * info is bad JSON or has no adUrl. 2 shows an ad on the first exit and finishes on the next.
     * For example, with source 2 the first back press posts 42 with the stored advertiserId and
     * adType and clears the banner, and the second back press calls finish.
     */
    private void handleExit() {
        if (AdPreferences.getGameCenterAdSource(appContext) == 0) {
            finish();
        } else if (AdPreferences.getGameCenterAdSource(appContext) == 1) {
            try {
                String adInfo = AdPreferences.getGameCenterAdInfos(appContext);
                JSONObject jsonObject = new JSONObject(adInfo);
                if (!jsonObject.has("adUrl")) {
                    finish();
                    return;
                }
                String url = jsonObject.getString("adUrl");
                try {
                    url = URLDecoder.decode(url, "utf-8");
                    SdkLog.log("adUrl " + url);
                    Intent intent = new Intent(this, HuDongActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("hudongUrl", url);
                    intent.putExtra("activity", "GameActivity");
                    startActivity(intent);
                } catch (Exception e) {
                    // A decoding or launch failure is only printed, so the activity stays open and
                    // the exit does nothing.
                    e.printStackTrace();
                }
            } catch (Exception e) {
                finish();
            }
        } else if (AdPreferences.getGameCenterAdSource(appContext) == 2) {
            if (requestCount < 1) {
                requestCount++;
                try {
                    String adInfo = AdPreferences.getGameCenterAdInfos(appContext);
                    JSONObject jsonObject = new JSONObject(adInfo);
                    int advertiserId = ApiUtils.getIntOrDefault(jsonObject, "advertiserId");
                    int adType = ApiUtils.getIntOrDefault(jsonObject, "adType");
                    JsCallbackEntity entity = new JsCallbackEntity();
                    entity.adType = adType;
                    entity.advertiserId = advertiserId;
                    Message msg = MessageFactory.create(42, entity);
                    handler.sendMessage(msg);
                    if (bannerLayout != null) {
                        bannerLayout.removeAllViews();
                    }
                } catch (Exception e) {
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    public void closeGame() {
        handleExit();
    }

    /**
     * Shows the error image when there is no network. Otherwise it shows the loading view; an
     * empty url sends /init with the client credentials, host and package name, whose reply posts
     * 21 or 22 to hide the loading view. A known url just reloads the page.
     */
    public void startGame() {
        if (!ApiUtils.isNetworkAvailable(appContext)) {
            errorImage.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        SdkLog.log(" onClick " + url);
        if (TextUtils.isEmpty(url)) {
            if (ApiUtils.isNetworkAvailable(appContext)) {
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("clientId", AdPreferences.getClientId(this.appContext));
                paramMap.put("clientSecret", AdPreferences.getClientSecret(this.appContext));
                paramMap.put("host", AdPreferences.getHost(this.appContext));
                paramMap.put("packageName", this.appContext.getPackageName());

                String params = ApiUtils.encodeUrlParams(paramMap, "utf-8").toString();  // 将map转为post请求的Query string形式的字符串
                HttpRequest request = new HttpRequest(this.initCallback);
                request.setBaseUrl(SdkConfig.baseUrl).setPath("/init").setParams(params);
                SdkLog.log(SdkConfig.baseUrl + "/init");
                RequestDispatcher.getInstance().enqueue(request);
            } else {
                loadingView.setVisibility(View.GONE);
                errorImage.setVisibility(View.VISIBLE);
            }
        } else {
            webView.reload();
            errorImage.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Treats the page as failed when its title contains any of the listed error-page phrases; a
     * null title counts as not failed.
     */
    public boolean isErrorPage(String title) {
        return title != null && (title.contains("访问被拒绝")
                || title.contains("禁止访问")
                || title.contains("找不到网页")
                || title.contains("网页无法打开")
                || title.contains("Service Unavailable"));
    }

    /**
     * Once a load reaches 90 percent with an error-page title, it reloads the game URL while
     * reloadCount is below 3. After that it shows the error image, hides the loading view, and
     * sets gifImage to null.
     */
    public void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress >= 90) {
                    if (isErrorPage(webView.getTitle())) {
                        if (reloadCount < 3) {
                            webView.loadUrl(url);
                            reloadCount += 1;
                        } else {
                            errorImage.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            gifImage = null;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * initViews must run first because the following steps use the views and appContext. The
     * intent url is decoded and loaded here, or startGame runs /init when it is empty. The bridge,
     * ad slots and chrome client are then attached, the activity is added to
     * SdkConfig.activityStack, and the SDK callbacks are copied.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.P)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        initViews();
        url = this.getIntent().getStringExtra("url");
        headTitle = this.getIntent().getStringExtra("webHeadTitle");
        titleView.setText(headTitle);
        if (TextUtils.isEmpty(url)) {
            startGame();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            try {
                url = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (TextUtils.isEmpty(url)) {
                    errorImage.setVisibility(View.VISIBLE);
                } else {
                    webView.loadUrl(url);
                }
            }
        }
        addJsBridge();
        loadAdSlots();
        setupWebChromeClient();
        SdkConfig.activityStack.add(this);
        syncSdkCallbacks();
        // gifImage's background must be an AnimationDrawable, or this cast throws; message 68
        // stops the animation later.
        loadingAnimation = (AnimationDrawable) gifImage.getBackground();
        loadingAnimation.start();
    }

    /**
     * Reads ad info stored under key "1". Reward and full-video slots are built and loaded at once
     * so an ad is ready when the page asks. Banner, interaction and splash slots are only built
     * here and are loaded on demand by messages 27, 33 and 28. Nothing happens when no info is
     * stored, and adNative stays null.
     */
    private void loadAdSlots() {
        //获取保存的广告ID
        AdInfo adInfo = AdPreferences.getAdInfo(appContext, String.valueOf(1));
        if (adInfo != null) {
            adNative = TTAdSdk.getAdManager().createAdNative(this);

            // The id from getRewardVideoHorizontalId goes into the orientation-2 slot, whose
            // listener stores its ad in rewardVideoHorizontalAd.
            String reward_vertical = adInfo.getRewardVideoHorizontalId();  //reward
            String reward = adInfo.getRewardVideoVerticalId();
            if (!TextUtils.isEmpty(reward_vertical)) {
                AdSlot rewardVideoVerticalAdSlot = new AdSlot.Builder()
                        //穿山甲代码位ID
                        .setCodeId(reward_vertical)
                        //支持deeplink
                        .setSupportDeepLink(true)
                        //广告数量
                        .setAdCount(2)
                        //建议传入图片的尺寸
                        .setImageAcceptedSize(1080, 1920)
                        //激励广告奖励的名称
                        .setRewardName("金币")
                        //激励广告奖励的数量
                        .setRewardAmount(3)
                        //激励广告回调的userId
                        .setUserID("")
                        //视频方向：2-横屏
                        .setOrientation(2)
                        .setMediaExtra("media_extra")
                        .build();
                //load激励广告
                adNative.loadRewardVideoAd(rewardVideoVerticalAdSlot, new RewardVideoAdListener(2));
                rewardSlot = rewardVideoVerticalAdSlot;
            }

            if (!TextUtils.isEmpty(reward)) {
                AdSlot rewardVideoHorizontalAdSlot = new AdSlot.Builder()
                        //穿山甲代码位ID
                        .setCodeId(reward)
                        //支持deeplink
                        .setSupportDeepLink(true)
                        //广告数量
                        .setAdCount(2)
                        //建议传入图片的尺寸
                        .setImageAcceptedSize(1080, 1920)
                        //激励广告奖励的名称
                        .setRewardName("金币")
                        //激励广告奖励的数量
                        .setRewardAmount(3)
                        //激励广告回调的userId
                        .setUserID("")
                        //视频方向：1-竖屏
                        .setOrientation(1)
                        .setMediaExtra("media_extra")
                        .build();
                adNative.loadRewardVideoAd(rewardVideoHorizontalAdSlot, new RewardVideoAdListener(1));
                // This assignment runs after the orientation-2 one, so when both ids exist
                // rewardSlot ends on this orientation-1 slot.
                rewardSlot = rewardVideoHorizontalAdSlot;
            }


            String full_vertical = adInfo.getFullVideoHorizontalId(); ////full
            String full = adInfo.getFullVideoVerticalId(); ////full

            if (!TextUtils.isEmpty(full_vertical)) {
                AdSlot fullVideoVerticalAdSlot = new AdSlot.Builder()
                        .setCodeId(full_vertical) //广告代码位ID
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920) //建议传入图片的尺寸
                        .setOrientation(2)
                        .build();
                // 加载全屏视频广告
                adNative.loadFullScreenVideoAd(fullVideoVerticalAdSlot, new FullVideoAdListener(2));
                fullVideoSlot = fullVideoVerticalAdSlot;
            }

            if (!TextUtils.isEmpty(full)) {
                AdSlot fullVideoHorizontalAdSlot = new AdSlot.Builder()
                        .setCodeId(full) //广告代码位ID
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920) //建议传入图片的尺寸
                        .setOrientation(1)
                        .build();
                adNative.loadFullScreenVideoAd(fullVideoHorizontalAdSlot, new FullVideoAdListener(1));
                // As with rewards, fullVideoSlot ends on the orientation-1 slot when both
                // full-video ids exist.
                fullVideoSlot = fullVideoHorizontalAdSlot;
            }

            String banner = adInfo.getNativebannerId();  //banner
            if (!TextUtils.isEmpty(banner)) {
                bannerSlot = new AdSlot.Builder().setCodeId(banner)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(640, 50)
                        .setImageAcceptedSize(640, 50)
                        .build();
            }

            String inter = adInfo.getInterId();  //inter
            if (!TextUtils.isEmpty(inter)) {
                interactionSlot = new AdSlot.Builder().setCodeId(inter)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(350, 350)
                        .setImageAcceptedSize(600, 600)
                        .build();
            }

            String splash = adInfo.getLoadingNativeId();//splash
            if (!TextUtils.isEmpty(splash)) {
                splashSlot = new AdSlot.Builder()
                        .setCodeId(splash)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .build();
            }
        }

        AdInfo adInfo2 = AdPreferences.getAdInfo(appContext, String.valueOf(3));
        if (adInfo2 != null && TextUtils.isEmpty(adInfo2.getAppId())) {
        }

    }

    /**
     * Page scripts reach WebJsBridge through the global name "AndroidWebView".
     */
    private void addJsBridge() {
        webView.addJavascriptInterface(new WebJsBridge(this), "AndroidWebView");
    }

    /**
     * Pending messages are removed first so no queued case runs against the destroyed WebView.
     * Then every loaded express ad is destroyed and the WebView is stopped, destroyed and set to
     * null; WebView exceptions are only logged.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        for (TTNativeExpressAd ad : expressAds) {
            ad.destroy();
        }
        expressAds.clear();
        try {
            if (webView != null) {
                webView.stopLoading();
                webView.destroy();
                webView = null;
            }
        } catch (Exception ex) {
            Log.e("GameActivity", ex.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Back finishes directly while an error page, the loading view or the error image is showing.
     * Otherwise it goes through closeGame, which may show an exit ad instead of closing. The event
     * is consumed either way, and other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isErrorPage(webView.getTitle())) {
                finish();
                return true;
            }
            if (loadingView.isShown()) {
                finish();
                return true;
            }
            if (errorImage.isShown()) {
                finish();
                return true;
            }
            closeGame();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
