/*
 * Hosts a web game in a full-screen WebView and serves ads that the page asks for through a
 * JavaScript bridge. An openAd call from the page sets the wanted ad type and collects the
 * advertisers that have a slot for it. openNextAd then walks a stored JSON list from adIndex and
 * posts the first match to a main-looper Handler, which starts the matching ad SDK load or show.
 * Every load or render failure calls openNextAd again, so entries are tried in list order until
 * none remain. Results go to the page as javascript: calls and to the server as /adplaystatus and
 * /clickad posts; statuses produced before the page reports ready through openGameCallback are
 * queued and flushed then. Closing the game reads a stored ad source, refreshed by each
 * /closegameadinfo response, to choose between finishing, opening an interactive ad page, or
 * showing one ad first.
 */
package com.prisatra.sdk.gamesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.prisatra.sdk.gamesdk.a.JsCallbackEntity;
import com.prisatra.sdk.gamesdk.a.ResponseEntity;
import com.prisatra.sdk.gamesdk.net.DefaultHttpRequest;
import com.prisatra.sdk.gamesdk.net.HttpRequest;
import com.prisatra.sdk.gamesdk.net.RequestDispatcher;
import com.prisatra.sdk.gamesdk.net.ResultCallback2;
import com.prisatra.sdk.gamesdk.listener.AdCallback;
import com.prisatra.sdk.gamesdk.listener.AdLoadListener2;
import com.prisatra.sdk.gamesdk.listener.BannerAdListener;
import com.prisatra.sdk.gamesdk.listener.FullScreenAdListener;
import com.prisatra.sdk.gamesdk.listener.RewardAdListener;
import com.prisatra.sdk.gamesdk.listener.SimpleAdListener;
import com.prisatra.sdk.gamesdk.utils.CircleImageView;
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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per game launch. Its fields are shared by the Handler, the ad listener inner
 * classes and JsBridge. JsBridge writes adType, adIndex, adPending and gameInfo directly and then
 * posts to the Handler, so anything it writes must be set before its message is sent.
 */
public class GameCenterActivity extends Activity {

    /**
     * Message codes for messageHandler. 25 routes one chosen ad, 26 reports game exit, 27 to 33
     * load or show specific formats, and 34 and 35 are accepted but do nothing. 37 and 38 are
     * dropped on arrival, 40 applies a token and URL, 41 marks the game as loaded, 42 picks an ad
     * without the request throttle, and 1000 sets the loading icon. The unnamed codes 10, 22 and
     * 2000 are handled in the same switch.
     */
    private static final int MSG_OPEN_AD_25 = 25;
    private static final int MSG_LOAD_OPEN_AD_26 = 26;
    private static final int MSG_BANNER_27 = 27;
    private static final int MSG_SPLASH_28 = 28;
    private static final int MSG_TT_REWARD_AD_29 = 29;
    private static final int MSG_TT_REWARD_AD_PLAY_30 = 30;
    private static final int MSG_TT_FULL_VIDEO_AD_31 = 31;
    private static final int MSG_TT_FULL_VIDEO_AD_AD_PLAY_32 = 32;
    private static final int MSG_INTERACTION_33 = 33;
    private static final int MSG_OPEN_HD_34 = 34;
    private static final int MSG_OPEN_CP_35 = 35;
    private static final int MSG_COMPLETE_37 = 37;
    private static final int MSG_PAUSE_38 = 38;
    private static final int MSG_SET_TOKEN_40 = 40;
    private static final int MSG_FINISH_41 = 41;
    private static final int MSG_CHOOSE_AD_42 = 42;
    private static final int MSG_LOAD_IMG_1000 = 1000;
    /**
     * These three listeners and the ones below are copied from PrisatraGameSdk in
     * loadSdkListeners. Each stays null when the host app registered none, which is why every use
     * is null-checked.
     */
    private FullScreenAdListener fullScreenListener;
    private AdCallback splashListener;
    private SimpleAdListener bannerListener;

    private String gameIcon;
    private String skipType;
    private FrameLayout bannerLayout;
    private String gameUrl = null;
    private TTAdNative adNative;
    private TTRewardVideoAd rewardVideoAd = null;
    /**
     * Holds the most recently loaded reward video. Every RewardVideoListener writes it, so when
     * both orientations load, whichever finishes last is kept. The play message shows it once and
     * then clears it.
     */
    private TTRewardVideoAd pendingRewardVideoAd = null;
    /**
     * Holds the most recently loaded full-screen video, written by each FullScreenVideoListener.
     * It is shown once and then cleared by the play message.
     */
    private TTFullScreenVideoAd fullScreenVideoAd = null;
    /**
     * Advertiser ids, as integers, that have a non-empty slot id for the current adType.
     * loadAdvertiserIds rebuilds the list and openNextAd uses it only as a membership filter.
     * Duplicates are possible if the config lists an advertiser twice, and they do no harm to the
     * filter.
     */
    List<Integer> advertiserIds = new ArrayList<>();
    /**
     * Next position in the stored ad list that openNextAd will examine. Each openAd call resets it
     * to 0, and it advances past every entry examined, matched or not, so failover within one
     * request never retries an entry.
     */
    private int adIndex = 0;
    /**
     * Ad type from the latest openAd request. The values 1 to 7 map to slots as laid out in
     * loadAdvertiserIds.
     */
    private int adType;
    /**
     * Stays false until the page first calls openAd. Until then openNextAd returns at once, which
     * also turns the test button into a no-op.
     */
    private boolean adPending = false;
    /**
     * Bound to the main looper, so ad SDK loads, view changes and javascript: calls made from here
     * run on the UI thread even when the message was posted from a JsBridge or timer thread.
     * onDestroy removes every queued message before the WebView is destroyed.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Codes 37 and 38 are discarded before the switch, so posting them has no effect.
            if (msg.what == MSG_COMPLETE_37 || msg.what == MSG_PAUSE_38) {
                return;
            }
            switch (msg.what) {
                // Posted by JsBridge.openAd once adType, adIndex and adPending are set. Any
                // exception from building the advertiser list is swallowed.
                case 10:
                    try {
                        loadAdvertiserIds(adType);
                    } catch (Exception e) {

                    }
                    break;
                // Posted by openNextAd when no remaining list entry matches. It passes the page's
                // original openAd parameters, tagged with version v2, back to jsOpenHdAd.
                case 2000:
                    if (webView != null) {
                        JSONObject openParamsObject = null;
                        try {
                            openParamsObject = new JSONObject(openAdParams);
                            openParamsObject.put("version", "v2");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // With no break, control continues into the open-ad case. That case
                        // receives a null obj here, so after the throttle check it returns without
                        // routing anything.
                        webView.loadUrl("javascript:jsOpenHdAd(" + openParamsObject.toString() + ")");
                    }
                    // falls through to the open-ad handling
                case MSG_OPEN_AD_25:
                    // If ApiUtils.passesRequestThrottle returns false, the chosen ad is dropped
                    // and no failover follows.
                    if (!ApiUtils.passesRequestThrottle()) return;
                    JsCallbackEntity entity = (JsCallbackEntity) msg.obj;
                    if (entity == null){
                        return;
                    }
                    Log.i("wyumer", "MSG_OPEN_AD_25---->");
                    // Advertiser 1 maps ad types 1 to 7 onto its own load messages, where 3 and 4
                    // are reward video in orientation 1 or 2, and 5 and 6 are full-screen video in
                    // orientation 1 or 2. Any other type falls through to the next list entry. For
                    // example, an entity with advertiserId 1 and adType 4 posts the reward message
                    // with orientation 2.
                    switch (entity.advertiserId) {
                        case 1:
                            switch (entity.adType) {
                                case 1:
                                    messageHandler.sendEmptyMessage(MSG_BANNER_27);
                                    break;
                                case 2:
                                    messageHandler.sendEmptyMessage(MSG_SPLASH_28);
                                    break;
                                case 3:
                                    messageHandler.sendMessage(MessageFactory.create(MSG_TT_REWARD_AD_29, 1));
                                    break;
                                case 4:
                                    messageHandler.sendMessage(MessageFactory.create(MSG_TT_REWARD_AD_29, 2));
                                    break;
                                case 5:
                                    messageHandler.sendMessage(MessageFactory.create(MSG_TT_FULL_VIDEO_AD_31, 1));
                                    break;
                                case 6:
                                    messageHandler.sendMessage(MessageFactory.create(MSG_TT_FULL_VIDEO_AD_31, 2));
                                    break;
                                case 7:
                                    messageHandler.sendEmptyMessage(MSG_INTERACTION_33);
                                    break;
                                default:
                                    openNextAd();
                            }
                            break;
                        // Advertiser 2 supports only types 1 and 7, whose messages are empty
                        // cases. Every other combination advances to the next entry.
                        case 2:
                            switch (entity.adType) {
                                case 1:
                                    messageHandler.sendEmptyMessage(MSG_OPEN_HD_34);
                                    break;
                                case 7:
                                    messageHandler.sendEmptyMessage(MSG_OPEN_CP_35);
                                    break;
                                default:
                                    openNextAd();
                            }
                            break;
                        default:
                            openNextAd();
                    }
                    break;
                // Sent by requestCloseGameAdInfo when the game is being closed. A non-null obj
                // replaces gameInfo, and then an exit report is posted to /exitgame.
                case MSG_LOAD_OPEN_AD_26:
                    if (msg.obj != null) {
                        gameInfo = (JsCallbackEntity) msg.obj;
                    }

                    // The device's Android id is sent as the game account id, the same value
                    // initAccount gives the page.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", AdPreferences.getToken(appContext));
                    params.put("time", ApiUtils.currentTimestampString());
                    params.put("clientId", AdPreferences.getClientId(appContext));
                    params.put("gameId", String.valueOf(gameId));
                    params.put("gameAccountId", ApiUtils.getAndroidId(appContext));
                    ApiUtils.postJsonSilently(appContext, "/exitgame", params);
                    break;
                // The banner, splash and interaction slots stay null unless loadAdSlots found
                // advertiser 1 config with that id, so these loads are skipped quietly when
                // nothing is configured.
                case MSG_BANNER_27:
                    if (nativeBannerSlot != null) {
                        adNative.loadBannerExpressAd(nativeBannerSlot, new BannerExpressAdListener());
                    }
                    break;
                case MSG_SPLASH_28:
                    if (splashSlot != null) {
                        adNative.loadSplashAd(splashSlot, new SplashListener());
                    }
                    break;
                case MSG_TT_REWARD_AD_29:
                    // msg.obj must be an Integer, 1 for vertical or 2 for horizontal. Any other
                    // value starts no load but still posts the play message.
                    int rewardOrientation = (Integer) msg.obj;
                    Log.i("wyumer", "MSG_TT_REWARD_AD_29---->");
                    AdSlot adSlot;
                    if (rewardOrientation == 1) {
                        Log.i("wyumer", "TTAdConstant.VERTICAL");
                        adSlot = new AdSlot.Builder()
                                .setCodeId(rewardVideoVerticalId)
                                .setSupportDeepLink(true)
                                .setAdCount(2)
                                .setImageAcceptedSize(1080, 1920)
                                .setRewardName("金币")
                                .setRewardAmount(3)
                                .setUserID("")
                                .setOrientation(1)
                                .setMediaExtra("media_extra")
                                .build();
                        adNative.loadRewardVideoAd(adSlot, new RewardVideoListener(1));
                    } else if (rewardOrientation == 2) {
                        Log.i("wyumer", "TTAdConstant.HORIZONTAL");
                        adSlot = new AdSlot.Builder()
                                .setCodeId(rewardVideoHorizontalId)
                                .setSupportDeepLink(true)
                                .setAdCount(2)
                                .setImageAcceptedSize(1080, 1920)
                                .setRewardName("金币")
                                .setRewardAmount(3)
                                .setUserID("")
                                .setOrientation(2)
                                .setMediaExtra("media_extra")
                                .build();
                        adNative.loadRewardVideoAd(adSlot, new RewardVideoListener(2));
                    }
                    // The play message is posted right after the load starts, so it shows whatever
                    // reward ad is already held, such as one preloaded by loadAdSlots. The play
                    // handler reads the field, not the message object.
                    messageHandler.sendMessage(MessageFactory.create(MSG_TT_REWARD_AD_PLAY_30, pendingRewardVideoAd));
                    break;
                case MSG_TT_REWARD_AD_PLAY_30:

                    // When a reward ad is held, it is shown once, cleared so it is not shown
                    // twice, reported with a status built from the integers 1, 3 and 0, and that
                    // status is passed to jsOpenAdCallback.
                    if (pendingRewardVideoAd != null) {
                        pendingRewardVideoAd.showRewardVideoAd(GameCenterActivity.this);
                        pendingRewardVideoAd = null;
                        Log.i("wyumer", "......ttRewardVideoAd.showRewardVideoAd");
                        String status = ApiUtils.joinInts(1, 3, 0);
                        reportAdPlayStatus(status, 1, 3);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status", status);
                            jsonObject.put("version", "v2");
                            webView.loadUrl("javascript:jsOpenAdCallback(" + jsonObject.toString() + ")");
                        } catch (Exception e) {
                            SdkLog.log(e.getMessage() + "MSG_TT_REWARD_AD_PLAY_30--->");
                        }
                    } else {
                        // With no reward ad held, the page gets status 131 instead, and nothing is
                        // reported to the server.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status", "131");
                            jsonObject.put("version", "v2");
                            webView.loadUrl("javascript:jsOpenAdCallback(" + jsonObject.toString() + ")");
                        } catch (Exception e) {
                            SdkLog.log(e.getMessage() + "2MSG_TT_REWARD_AD_PLAY_30--->");
                        }

                    }

                    break;
                // Full-screen video uses the same orientation convention as reward video, 1
                // vertical and 2 horizontal, but each request sets no ad count or reward fields.
                case MSG_TT_FULL_VIDEO_AD_31:
                    int fullVideoOrientation = (Integer) msg.obj;
                    if (fullVideoOrientation == 1) {
                        AdSlot verticalSlot = new AdSlot.Builder()
                                .setCodeId(fullVideoVerticalId)
                                .setSupportDeepLink(true)
                                .setImageAcceptedSize(1080, 1920)
                                .setOrientation(1)
                                .build();
                        adNative.loadFullScreenVideoAd(verticalSlot, new FullScreenVideoListener(1));
                    } else if (fullVideoOrientation == 2) {
                        AdSlot horizontalSlot = new AdSlot.Builder()
                                .setCodeId(fullVideoHorizontalId)
                                .setSupportDeepLink(true)
                                .setImageAcceptedSize(1080, 1920)
                                .setOrientation(2)
                                .build();
                        adNative.loadFullScreenVideoAd(horizontalSlot, new FullScreenVideoListener(2));
                    }
                    // As with reward video, the show step runs right after the load starts and
                    // uses any ad already held.
                    messageHandler.sendMessage(MessageFactory.create(MSG_TT_FULL_VIDEO_AD_AD_PLAY_32, null));
                    break;
                // Nothing is sent to the page when no full-screen ad is held. The page hears of
                // completion only through the interaction listener set on load.
                case MSG_TT_FULL_VIDEO_AD_AD_PLAY_32:
                    if (fullScreenVideoAd != null) {
                        fullScreenVideoAd.showFullScreenVideoAd(GameCenterActivity.this);
                        fullScreenVideoAd = null;
                        String status = ApiUtils.joinInts(1, 5, 0);
                        reportAdPlayStatus(status, 1, 5);
                    }
                    break;
                // The loaded interaction ad is shown only after it renders, in bindInteractionAd.
                case MSG_INTERACTION_33:
                    if (interactionSlot != null) {
                        adNative.loadInteractionExpressAd(interactionSlot, new InteractionAdListener());
                    }
                    break;
                case MSG_OPEN_HD_34:
                    break;
                case MSG_OPEN_CP_35:
                    break;
                // Uses pendingGameInfo when set: stores its token, then loads its URL-decoded game
                // URL. If decoding throws, the raw URL is kept and still loaded by the finally
                // block.
                case MSG_SET_TOKEN_40:
                    if (pendingGameInfo != null) {
                        AdPreferences.setToken(appContext, pendingGameInfo.token);
                        gameUrl = pendingGameInfo.gameUrl;
                        try {
                            gameUrl = URLDecoder.decode(gameUrl, "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // An empty URL after decoding shows the error image and leaves the
                            // current page as it is.
                            if (TextUtils.isEmpty(gameUrl)) {
                                errorPageView.setVisibility(View.VISIBLE);
                            } else {
                                webView.loadUrl(gameUrl);
                                errorPageView.setVisibility(View.GONE);
                            }
                        }

                    }
                    break;
                // Posted by openGameCallback once the page reports it is running. The loading
                // overlay is hidden and its timer cancelled only when both exist. Then the button
                // bar matching isPortrait is shown.
                case MSG_FINISH_41:
                    if (loadingLayout != null && loadingTimer != null) {
                        progressBar.setProgress(100);
                        loadingLayout.setVisibility(View.GONE);
                        loadingTimer.cancel();
                    }
                    if (isPortrait) {
                        portraitButtons.setVisibility(View.VISIBLE);
                        landscapeButtons.setVisibility(View.GONE);
                    } else {
                        portraitButtons.setVisibility(View.GONE);
                        landscapeButtons.setVisibility(View.VISIBLE);
                    }
                    // Load statuses gathered while the page was loading are passed to
                    // jsLoadAdCallback one by one, with failures per status ignored, and the queue
                    // is cleared so each is delivered once.
                    if (pendingLoadStatuses.size() != 0) {
                        for (String status : pendingLoadStatuses) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("status", status);
                                jsonObject.put("version", "v2");
                                webView.evaluateJavascript("javascript:jsLoadAdCallback(" + jsonObject.toString() + ")", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        SdkLog.log("jsLoadAdCallback " + value);
                                    }
                                });
                            } catch (Exception ignore) {
                            }
                        }
                        pendingLoadStatuses.clear();
                    }
                    if (pendingPlayStatuses.size() != 0) {
                        for (String status : pendingPlayStatuses) {
                            // Every queued play status is reported with advertiser 1 and ad type
                            // 3, including statuses queued by the full-screen listener.
                            reportAdPlayStatus(status ,1 , 3);
                        }
                        pendingPlayStatuses.clear();
                    }
                    break;
                // Posted by handleGameClose for ad source 2. It maps the same advertiser and type
                // pairs as the open-ad case but skips the request throttle. An unknown pair does
                // nothing and does not move to a next ad.
                case MSG_CHOOSE_AD_42:
                    JsCallbackEntity data = (JsCallbackEntity) msg.obj;
                    Log.i("wyumer", data.toString() + "....");
                    if (data.advertiserId == 1) {
                        if (data.adType == 3) {
                            Log.i("wyumer", "3....");
                            messageHandler.sendMessage(MessageFactory.create(MSG_TT_REWARD_AD_29, 1));
                        } else if (data.adType == 4) {
                            Log.i("wyumer", "4....");
                            messageHandler.sendMessage(MessageFactory.create(MSG_TT_REWARD_AD_29, 2));
                        } else if (data.adType == 5) {
                            messageHandler.sendMessage(MessageFactory.create(MSG_TT_FULL_VIDEO_AD_31, 1));
                        } else if (data.adType == 6) {
                            messageHandler.sendMessage(MessageFactory.create(MSG_TT_FULL_VIDEO_AD_31, 2));
                        } else if (data.adType == 1) {
                            messageHandler.sendEmptyMessage(MSG_BANNER_27);
                        } else if (data.adType == 7) {
                            messageHandler.sendEmptyMessage(MSG_INTERACTION_33);
                        } else if (data.adType == 2) {
                            messageHandler.sendEmptyMessage(MSG_SPLASH_28);
                        }
                    } else if (data.advertiserId == 2) {
                        if (data.adType == 7) {
                            messageHandler.sendEmptyMessage(MSG_OPEN_CP_35);
                        } else if (data.adType == 1) {
                            messageHandler.sendEmptyMessage(MSG_OPEN_HD_34);
                        }
                    }
                    break;
                // Posted by downloadBitmap from its background thread. A null bitmap, meaning the
                // image could not be decoded, clears the icon.
                case MSG_LOAD_IMG_1000:
                    Bitmap pic = (Bitmap) msg.obj;
                    loadingImage.setImageBitmap(pic);
                    break;
                // Shows the error image and hides the loading overlay, each only if its view
                // exists.
                case 22:
                    if (errorPageView != null) {
                        errorPageView.setVisibility(View.VISIBLE);
                    }
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Set by openGameCallback, or by the exit message when it carries an object. While it is null,
     * reward and full-screen load errors are queued rather than reported.
     */
    private JsCallbackEntity gameInfo;
    /**
     * Defaults to portrait when openGameCallback omits isPortrait.
     */
    private boolean isPortrait = true;
    /**
     * Load statuses from cache and error callbacks, held until the game-loaded message sends them
     * to jsLoadAdCallback.
     */
    private ArrayList<String> pendingLoadStatuses = new ArrayList<>();
    /**
     * Play statuses produced before gameInfo is set, held until the game-loaded message reports
     * them.
     */
    private ArrayList<String> pendingPlayStatuses = new ArrayList<>();

    /**
     * Counts close attempts under ad source 2. The first attempt shows an ad and stays open, and
     * any later attempt finishes the activity.
     */
    private int requestCount = 0;
    /**
     * Shared by all reward ads. onAdShow sets it to true and onVideoComplete sets it to false, so
     * the page gets at most one 200 callback per completed view.
     */
    private boolean shouldSendRewardCallback = true;
    /**
     * Caps automatic error-page reloads at three for the activity's whole life; it is never reset.
     */
    private int reloadCount = 0;
    private AdSlot nativeBannerSlot;
    private AdSlot interactionSlot;
    private AdSlot splashSlot;
    /**
     * Raw JSON string from the last openAd call, kept so it can be echoed back to jsOpenHdAd when
     * nothing matched.
     */
    private String openAdParams;
    private AdLoadListener2 sdkEventListener;
    private String fullVideoHorizontalId;
    private String fullVideoVerticalId;
    private ImageView refreshButton;
    private ProgressBar progressBar;
    private TextView progressText;
    private Context appContext;

    private String gameId;
    private String rewardVideoHorizontalId;
    private String rewardVideoVerticalId;
    private TTRewardVideoAd rewardVideoAdBackup = null;
    private Timer loadingTimer;
    private int loadingProgress = 0;
    private TimerTask loadingTimerTask;
    private boolean hasOpenAdRequest = false;
    private boolean isPaused = false;
    /**
     * Sent as adfrom in play-status reports: "game" after an openAd call, "closegame" after a
     * close attempt.
     */
    private String adFrom = "";
    private LinearLayout loadingLayout;
    private CircleImageView loadingImage;
    private WebView webView;
    private ImageView errorPageView;
    private ImageView backButton;
    private RewardAdListener rewardListener;
    /**
     * Every express ad loaded for banner or interaction is kept here so onDestroy can destroy it.
     */
    private List<TTNativeExpressAd> nativeExpressAds = new ArrayList<>();
    private BannerAdListener gameSdkListener;
    private LinearLayout portraitButtons;
    private LinearLayout landscapeButtons;
    private ImageView landscapeRefreshButton;
    private ImageView landscapeCloseButton;
    /**
     * Read by the token message only.
     */
    private ResponseEntity pendingGameInfo;
    /**
     * Handles the /closegameadinfo response. On HTTP 200 with a body, data.adSource decides the
     * next close behaviour. For example, data {"adSource":"1","adUrl":...} stores source 1 and the
     * whole data object, so the next handleGameClose finds adUrl. Source 0 stores an empty info
     * string. Other source values, parse errors and non-200 codes change nothing.
     */
    ResultCallback2<DefaultHttpRequest> closeGameAdCallback = new ResultCallback2<DefaultHttpRequest>() {
        @Override
        public void onResult(DefaultHttpRequest result) {
            SdkLog.log(result.code + "-----closeGameAdSDKCallback---->" + result.body);
            if (result.code == 200) {
                String body = result.body;
                SdkLog.log(body);
                if (TextUtils.isEmpty(body)) {
                    return;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        JSONObject data = jsonObject.getJSONObject("data");
                        String adSource = data.getString("adSource");
                        switch (adSource) {
                            case "0":
                                AdPreferences.setAdSource(appContext, 0);
                                AdPreferences.setAdInfos(appContext, "");

                                break;
                            case "1":
                                AdPreferences.setAdSource(appContext, 1);
                                AdPreferences.setAdInfos(appContext, data.toString());

                                break;
                            case "2":
                                AdPreferences.setAdSource(appContext, 2);
                                AdPreferences.setAdInfos(appContext, data.toString());

                                break;
                            default:
                        }
                    } catch (Exception ignore) {
                    }
                }
            } else {
                SdkLog.log(result.body + " " + result.code);
            }
        }
    };

    /**
     * Interaction ads are shown only after a successful render. A render failure moves to the next
     * list entry, and clicks and impressions are not handled.
     */
    private void bindInteractionAd(final TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                openNextAd();
            }

            // Shows the ad as an interaction popup over this activity, then reports advertiser 1,
            // type 7 as played.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ad.showInteractionExpressAd(GameCenterActivity.this);
                String status = ApiUtils.joinInts(1, 7, 0);
                reportAdPlayStatus(status ,1 , 7);
            }
        });
    }

    /**
     * Wires a loaded banner so that a successful render replaces whatever bannerLayout holds. A
     * render failure moves to the next list entry, and choosing a dislike reason empties the
     * layout.
     */
    private void bindBannerAd(TTNativeExpressAd ad) {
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
                openNextAd();
            }

            // removeAllViews runs first so a new banner never stacks on an old one.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                SdkLog.log("TTBanner onRenderSuccess ");
                bannerLayout.removeAllViews();
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.addView(view);
                String status = ApiUtils.joinInts(1, 1, 0);
                reportAdPlayStatus(status ,1 , 1);
            }
        });
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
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
     * Reads advertiser "1" config and, when present, creates the ad loader and preloads reward and
     * full-screen videos in each orientation whose id is set, so the play messages have an ad
     * ready. Banner, interaction and splash ids are only turned into slots here and are loaded on
     * demand. Without advertiser 1 config, adNative and all slots stay null.
     */
    private void loadAdSlots() {
        AdInfo adInfo = AdPreferences.getAdInfo(appContext, String.valueOf(1));
        if (adInfo != null) {
            // Bound to this activity, so loads made through it belong to this screen.
            adNative = TTAdSdk.getAdManager().createAdNative(this);

            rewardVideoHorizontalId = adInfo.getRewardVideoHorizontalId();
            rewardVideoVerticalId = adInfo.getRewardVideoVerticalId();
            AdSlot adSlot;
            // Vertical and horizontal reward loads use the same settings apart from code id and
            // orientation, and either may finish first and overwrite pendingRewardVideoAd.
            if (!TextUtils.isEmpty(rewardVideoVerticalId)) {
                adSlot = new AdSlot.Builder()
                        .setCodeId(rewardVideoVerticalId)
                        .setSupportDeepLink(true)
                        .setAdCount(2)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币")
                        .setRewardAmount(3)
                        .setUserID("")
                        .setOrientation(1)
                        .setMediaExtra("media_extra")
                        .build();
                adNative.loadRewardVideoAd(adSlot, new RewardVideoListener(1));
            }
            if (!TextUtils.isEmpty(rewardVideoHorizontalId)) {
                adSlot = new AdSlot.Builder()
                        .setCodeId(rewardVideoHorizontalId)
                        .setSupportDeepLink(true)
                        .setAdCount(2)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币")
                        .setRewardAmount(3)
                        .setUserID("")
                        .setOrientation(2)
                        .setMediaExtra("media_extra")
                        .build();
                adNative.loadRewardVideoAd(adSlot, new RewardVideoListener(2));
            }
            fullVideoHorizontalId = adInfo.getFullVideoHorizontalId();
            fullVideoVerticalId = adInfo.getFullVideoVerticalId();
            if (!TextUtils.isEmpty(fullVideoHorizontalId)) {
                AdSlot horizontalSlot = new AdSlot.Builder()
                        .setCodeId(fullVideoHorizontalId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(2)
                        .build();
                adNative.loadFullScreenVideoAd(horizontalSlot, new FullScreenVideoListener(2));
            }
            if (!TextUtils.isEmpty(fullVideoVerticalId)) {
                AdSlot verticalSlot = new AdSlot.Builder()
                        .setCodeId(fullVideoVerticalId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(1)
                        .build();
                adNative.loadFullScreenVideoAd(verticalSlot, new FullScreenVideoListener(1));
            }

            // Banner slot sized 640 by 50 for both express view and image, with one ad per
            // request.
            String nativebannerId = adInfo.getNativebannerId();
            if (!TextUtils.isEmpty(nativebannerId)) {
                nativeBannerSlot = new AdSlot.Builder()
                        .setCodeId(nativebannerId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(640, 50)
                        .setImageAcceptedSize(640, 50)
                        .build();
            }
            // Interaction slot sized 350 by 350 for the express view and 600 by 600 for images.
            String interId = adInfo.getInterId();
            if (!TextUtils.isEmpty(interId)) {
                interactionSlot = new AdSlot.Builder()
                        .setCodeId(interId)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(350, 350)
                        .setImageAcceptedSize(600, 600)
                        .build();
            }
            // The loading-native id is what the splash slot uses.
            String loadingNativeId = adInfo.getLoadingNativeId();
            if (!TextUtils.isEmpty(loadingNativeId)) {
                splashSlot = new AdSlot.Builder()
                        .setCodeId(loadingNativeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .build();
            }
        }

        AdInfo adInfo1 = AdPreferences.getAdInfo(appContext, String.valueOf(3));

        if (adInfo1 != null && TextUtils.isEmpty(adInfo1.getAppId())) {
        }

    }

    /**
     * Copies the host app's static listeners once, at creation. A listener registered in
     * PrisatraGameSdk after this activity starts is not seen, and a null static field leaves the
     * current value untouched.
     */
    private void loadSdkListeners() {
        if (PrisatraGameSdk.bannerAdListener != null) {
            gameSdkListener = PrisatraGameSdk.bannerAdListener;
        }
        if (PrisatraGameSdk.interstitialAdListener != null) {
            sdkEventListener = PrisatraGameSdk.interstitialAdListener;
        }
        if (PrisatraGameSdk.rewardVideoAdListener != null) {
            rewardListener = PrisatraGameSdk.rewardVideoAdListener;
        }
        if (PrisatraGameSdk.fullVideoAdListener != null) {
            fullScreenListener = PrisatraGameSdk.fullVideoAdListener;
        }
        if (PrisatraGameSdk.ttBannerAdListener != null) {
            bannerListener = PrisatraGameSdk.ttBannerAdListener;
        }
        if (PrisatraGameSdk.splashListener != null) {
            splashListener = PrisatraGameSdk.splashListener;
        }
    }

    /**
     * Finds every view, configures the WebView, starts the fake loading progress and binds the
     * button handlers. It must run before the intent extras are read, because onCreate's error
     * path needs errorPageView.
     */
    private void initViews() {

        errorPageView = findViewById(R.id.error_page);
        webView = (WebView) findViewById(R.id.game_webView);
        bannerLayout = findViewById(R.id.bannerLayout);
        loadingLayout = findViewById(R.id.loading_viewg);
        loadingImage = findViewById(R.id.game_loading);
        progressBar = findViewById(R.id.progressbar_1);
        progressText = findViewById(R.id.game_proce_text);
        refreshButton = findViewById(R.id.game_refresh);
        backButton = findViewById(R.id.game_back);
        landscapeRefreshButton = findViewById(R.id.button_refresh_hori);
        landscapeCloseButton = findViewById(R.id.button_close_hori);
        portraitButtons = findViewById(R.id.linear_btn);
        landscapeButtons = findViewById(R.id.linear_btn_hori);
        // JavaScript is enabled because the game and the bridge both rely on it, and DOM storage
        // lets the game keep its own local state.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        // 设置应用缓存
        settings.setAppCacheEnabled(true);
        // 设置dom缓存 本地存储
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // 最大缓存大小
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 缓存
        settings.setCacheMode(2);
        // Page navigations are routed through webViewClient, which hands them to
        // ApiUtils.openLink.
        webView.setWebViewClient(webViewClient);
        // The extension is only present on some WebView cores, so it is null-checked.
        IX5WebViewExtension x5WebViewExtension = webView.getX5WebViewExtension();
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setScrollBarFadingEnabled(false);
        }
        // Test button: asks for the next ad in the current list, which does nothing until the page
        // has called openAd.
        findViewById(R.id.testjz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNextAd();
            }
        });

        // The timer is created once per instance, and the check keeps it from being created again.
        if (loadingTimer != null || loadingTimerTask != null) {
        } else {
            loadingTimer = new Timer();
            loadingTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer thread every 40 ms, so the bar climbs one percent per
                    // tick. Tick n fires at (n-1) times 40 ms, so 99 percent shows after about 3.9
                    // s and the bar then waits for the game-loaded message to jump to 100.
                    loadingProgress += 1;
                    if (loadingProgress == 100) {
                        loadingTimer.cancel();
                    } else {
                        GameCenterActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(loadingProgress);
                                progressText.setText(loadingProgress + "%");
                                // Cancelling at 99 on the UI thread stops the bar from ever
                                // showing 100 before the game actually reports it is loaded.
                                if (loadingProgress == 99) {
                                    loadingTimer.cancel();
                                }
                            }
                        });
                    }
                }
            };
            loadingTimer.schedule(loadingTimerTask, 0, 40);
        }

        // appContext is assigned here, so nothing before this point may use it. If the network is
        // down the error image is shown, but setup still continues.
        appContext = getApplicationContext();
        if (!ApiUtils.isNetworkAvailable(appContext)) {
            errorPageView.setVisibility(View.VISIBLE);
        }

        // Each button swaps the background of its whole bar on press and restores it on release,
        // doing its action on release. Returning true consumes every touch, so no click listener
        // would also fire.
        refreshButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        portraitButtons.setBackgroundResource(R.mipmap.button_refresh);
                        break;
                    case MotionEvent.ACTION_UP:
                        reloadGame();
                        portraitButtons.setBackgroundResource(R.mipmap.button_bg);
                        break;
                }
                return true;
            }
        });

        backButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        portraitButtons.setBackgroundResource(R.mipmap.button_close);
                        break;
                    case MotionEvent.ACTION_UP:
                        handleBack();
                        portraitButtons.setBackgroundResource(R.mipmap.button_bg);
                        break;
                }
                return true;
            }
        });

        landscapeRefreshButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        landscapeButtons.setBackgroundResource(R.mipmap.button_refresh_hori);
                        break;
                    case MotionEvent.ACTION_UP:
                        reloadGame();
                        landscapeButtons.setBackgroundResource(R.mipmap.button_bg_hori);
                        break;
                }
                return true;
            }
        });

        landscapeCloseButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        landscapeButtons.setBackgroundResource(R.mipmap.button_close_hori);
                        break;
                    case MotionEvent.ACTION_UP:
                        handleBack();
                        landscapeButtons.setBackgroundResource(R.mipmap.button_bg_hori);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Decides how closing the game behaves from the stored ad source. For example, source 2 with a
     * stored advertiserId 1 and adType 3 shows a vertical reward ad on the first press, and the
     * second press finishes. Every branch also sends /closegameadinfo, whose reply updates the
     * source for next time.
     */
    private void handleGameClose() {
        adFrom = "closegame";
        // Set before the throttle check, so even a throttled press marks later reports as coming
        // from closing.
        if (!ApiUtils.passesClickThrottle()) return;
        // Source 0 means no close ad: the activity finishes at once.
        if (AdPreferences.getAdSource(appContext) == 0) {
            requestCloseGameAdInfo();
            finish();
        } else if (AdPreferences.getAdSource(appContext) == 1) {
            try {

                String adInfosJson = AdPreferences.getAdInfos(appContext);
                JSONObject adInfos = new JSONObject(adInfosJson);
                if (!adInfos.has("adUrl")) {
                    requestCloseGameAdInfo();
                    finish();
                    return;
                }
                String adUrl = adInfos.getString("adUrl");
                try {
                    requestCloseGameAdInfo();
                    adUrl = URLDecoder.decode(adUrl, "utf-8");
                    SdkLog.log("adUrl " + adUrl);
                    // FLAG_ACTIVITY_NEW_TASK is added and the caller name is passed as the
                    // "activity" extra for the ad page to read.
                    Intent intent = new Intent(GameCenterActivity.this, HuDongActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("hudongUrl", adUrl);
                    intent.putExtra("activity", "GameCenterActivity");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                requestCloseGameAdInfo();
                finish();
            }
        } else if (AdPreferences.getAdSource(appContext) == 2) {
            // requestCount caps the close ad at one per activity. Any parse failure is ignored and
            // leaves the activity open until the next press.
            if (requestCount < 1) {
                requestCount++;
                try {

                    String adInfosJson = AdPreferences.getAdInfos(appContext);
                    JSONObject adInfos = new JSONObject(adInfosJson);
                    // Missing advertiserId or adType fall back to whatever
                    // ApiUtils.getIntOrDefault returns.
                    int advertiserId = ApiUtils.getIntOrDefault(adInfos, "advertiserId");
                    int adType = ApiUtils.getIntOrDefault(adInfos, "adType");
                    JsCallbackEntity entity = new JsCallbackEntity();
                    entity.adType = adType;
                    entity.advertiserId = advertiserId;
                    messageHandler.sendMessage(MessageFactory.create(MSG_CHOOSE_AD_42, entity));
                } catch (Exception ignore) {
                }
            } else {
                requestCloseGameAdInfo();
                finish();
            }
        } else {
            requestCloseGameAdInfo();
            finish();
        }

    }

    /**
     * Exposes JsBridge to page scripts under the name AndroidWebView.
     */
    private void addJsInterface() {
        webView.addJavascriptInterface(new JsBridge(this), "AndroidWebView");
    }

    /**
     * Blocking download meant for a background thread. It sets a 6 s connect timeout and no read
     * timeout, decodes the body as a bitmap, and posts it for display. It returns the bitmap,
     * which is null on any failure or undecodable data. The stream and connection are closed in
     * finally, whether or not decoding worked.
     */
    public Bitmap downloadBitmap(String imageUrl) {
        Bitmap loadedImage = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL myFileUrl = new URL(imageUrl);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            is = conn.getInputStream();
            loadedImage = BitmapFactory.decodeStream(is);
            is.close();
            Message message = new Message();
            message.what = MSG_LOAD_IMG_1000;
            message.obj = loadedImage;
            messageHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignore) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return loadedImage;
    }

    /**
     * Back key, close button and landscape close button all end up here.
     */
    void handleBack() {
        handleGameClose();
    }

    // Collects the advertisers that have a slot id configured for the requested ad type, then opens the next ad.
    public void loadAdvertiserIds(int type) {
        // Cleared first so advertisers from an earlier ad type never leak into this request. A
        // missing config leaves the list empty and returns without calling openNextAd, so the page
        // gets no reply.
        advertiserIds.clear();
        GameAdInfo gameAdInfo = SdkConfig.gameAdInfo;
        if (gameAdInfo == null) {
            return;
        }
        if (gameAdInfo.getAdInfoList() == null) {
            return;
        }
        List<AdInfo> adInfoList = SdkConfig.gameAdInfo.getAdInfoList();
        if (adInfoList == null) {
            return;
        }
        // Keeps config order. For example, type 4 collects each advertiser whose horizontal reward
        // id is non-empty.
        for (int i = 0; i < adInfoList.size(); i++) {
            boolean hasSlot;
            switch (type) {
                case 1:
                    hasSlot = !TextUtils.isEmpty(adInfoList.get(i).getNativebannerId());
                    break;
                case 2:
                    hasSlot = !TextUtils.isEmpty(adInfoList.get(i).getLoadingNativeId());
                    break;
                case 3:
                    hasSlot = !TextUtils.isEmpty(adInfoList.get(i).getRewardVideoVerticalId());
                    break;
                case 4:
                    hasSlot = !TextUtils.isEmpty(adInfoList.get(i).getRewardVideoHorizontalId());
                    break;
                case 5:
                    hasSlot = !TextUtils.isEmpty(adInfoList.get(i).getFullVideoVerticalId());
                    break;
                case 6:
                    hasSlot = !TextUtils.isEmpty(adInfoList.get(i).getFullVideoHorizontalId());
                    break;
                case 7:
                    hasSlot = !TextUtils.isEmpty(adInfoList.get(i).getInterId());
                    break;
                default:
                    hasSlot = false;
            }
            if (hasSlot) {
                advertiserIds.add(Integer.valueOf(adInfoList.get(i).getAdvertiserId()));
            }
        }
        // An empty list still calls openNextAd, which then matches nothing and posts the no-match
        // message.
        openNextAd();
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android P and later the layout goes full screen and into the display cutout along the
        // short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        setContentView(R.layout.activity_game_center);
        // Pushed onto the SDK's activity stack, which nothing in this class ever pops.
        SdkConfig.activityStack.add(GameCenterActivity.this);

        initViews();
        gameUrl = getIntent().getStringExtra("game_url");
        gameIcon = getIntent().getStringExtra("gameIcon");
        gameId = getIntent().getStringExtra("gameId");
        skipType = getIntent().getStringExtra("skipType");
        // An empty game_url extra shows the error image and returns early, so the bridge, ad
        // slots, chrome client and listeners are never set up.
        if (TextUtils.isEmpty(gameUrl)) {
            errorPageView.setVisibility(View.VISIBLE);
            return;
        } else {
            // When decoding throws, gameUrl keeps its raw value, and finally still loads it if it
            // is non-empty.
            try {
                gameUrl = URLDecoder.decode(gameUrl, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (TextUtils.isEmpty(gameUrl)) {
                    errorPageView.setVisibility(View.VISIBLE);
                } else {
                    webView.loadUrl(gameUrl);
                }
            }

        }

        // These run after the first loadUrl call. Ad slots need appContext, which initViews set,
        // and the chrome client's reload logic needs gameUrl.
        addJsInterface();
        loadAdSlots();
        setupChromeClient();
        loadSdkListeners();
        try {
            // The icon is fetched on a new thread because downloadBitmap blocks on the network.
            if (gameIcon != null) {
                new Thread(new Runnable() {
                    public void run() {
                        downloadBitmap(gameIcon);
                    }
                }).start();
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Posts one play-status record to /adplaystatus with retries. The second argument is sent as
     * advertiserId and the third as adType. For example, a successful banner render passes 1 and 1
     * together with the status built from 1, 1 and 0.
     */
    public void reportAdPlayStatus(final String status, int type, int adframe) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("type", "adplaystatus");
        map.put("time", ApiUtils.currentTimestampString());
        map.put("appId", AdPreferences.getClientId(appContext));
        map.put("adType", String.valueOf(adframe));
        map.put("gameId", gameId);
        map.put("gameAccountId", ApiUtils.getAndroidId(appContext));
        map.put("advertiserId", String.valueOf(type));
        map.put("openAdStatus", status);
        map.put("adfrom", adFrom);
        ApiUtils.postJsonRetry(appContext, "/adplaystatus", map);
    }

    /**
     * Sent by openNextAd each time it picks an entry. It records the choice, not an actual user
     * click, and both ids are passed as the strings from the list.
     */
    public void reportAdClick(String type, String adframe) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("type", "clickad");
        map.put("time", ApiUtils.currentTimestampString());
        map.put("appId", AdPreferences.getClientId(appContext));
        map.put("gameId", gameId);
        map.put("gameAccountId", ApiUtils.getAndroidId(appContext));
        map.put("advertiserId", type);
        map.put("adType", adframe);
        ApiUtils.postJsonRetry(appContext, "/clickad", map);
    }

    /**
     * Sends the client id and token as URL-encoded parameters to /closegameadinfo through the
     * shared dispatcher. closeGameAdCallback handles the reply later, even if this activity has
     * already finished. It also posts the exit-report message.
     */
    public void requestCloseGameAdInfo() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("appId", AdPreferences.getClientId(appContext));
        requestParams.put("token", AdPreferences.getToken(appContext));
        String encodeParams = ApiUtils.encodeUrlParams(requestParams, "utf-8").toString();
        HttpRequest request = new HttpRequest(closeGameAdCallback);
        request.setBaseUrl(SdkConfig.baseUrl).setPath("/closegameadinfo").setParams(encodeParams);
        RequestDispatcher.getInstance().enqueue(request);
        messageHandler.sendEmptyMessage(MSG_LOAD_OPEN_AD_26);
    }

    /**
     * Returning true keeps the WebView from loading any navigation itself. ApiUtils.openLink gets
     * the game URL and the target and decides what to do.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            ApiUtils.openLink(GameCenterActivity.this, webView, gameUrl, url);
            return true;
        }
    };

    /**
     * Matches the page title against a fixed set of error-page phrases. The title must be
     * non-null.
     */
    public boolean isErrorPage(String urlTitle) {
        return urlTitle.contains("访问被拒绝") || urlTitle.contains("禁止访问") || urlTitle.contains("找不到网页")
                || urlTitle.contains("网页无法打开") || urlTitle.contains("Service Unavailable");
    }

    /**
     * Restarts the page and the counter the loading timer advances. The bar moves again only while
     * that timer is still running.
     */
    public void reloadGame() {
        loadingProgress = 0;
        webView.reload();
    }

    /**
     * Picks the next ad to try for the current request. It reads the chosen-ad list from
     * preferences, falling back to SdkConfig.clientSecret when that is empty, and walks it from
     * adIndex. For example, with list [{advertiserId "2", adType "3"}, {advertiserId "1", adType
     * "3"}], advertiserIds [1] and adType 3: entry 0 fails and adIndex becomes 1, entry 1 matches
     * and adIndex becomes 2. The next failure then finds nothing and posts 2000.
     */
    public void openNextAd() {
        if (!adPending) {
            return;
        }
        String adInfosJson = AdPreferences.getChooseAdInfos(appContext);
        Log.i("openAd", adInfosJson + "---->temp");
        if (TextUtils.isEmpty(adInfosJson)) {
            adInfosJson = SdkConfig.clientSecret;
        }
        try {

            JSONArray adInfos = new JSONArray(adInfosJson);
            int length = adInfos.length();

            // adIndex is advanced inside the loop, so entries skipped here are never revisited
            // until openAd resets it.
            for (int i = adIndex; i < length; i++) {
                JSONObject adinfo = (JSONObject) adInfos.get(i);
                boolean matched = false;
                for (int j = 0; j < advertiserIds.size(); j++) {
                    // An entry matches when its advertiserId string equals one of the collected
                    // ids and its numeric adType equals the requested type. A non-numeric adType
                    // throws, and the catch ends the search.
                    if (adinfo.getString("advertiserId").equals(advertiserIds.get(j) + "") && Integer.valueOf(adinfo.getString("adType")) == adType) {
                        matched = true;
                        break;
                    }
                }
                adIndex++;
                if (matched) {
                    String content;
                    // Rebuilds a small JSON object holding only adType and advertiserId, so the
                    // routed entity carries just these two fields.
                    StringBuilder log = new StringBuilder();
                    log.append("{\n");
                    log.append("\t\"adType\": \"").append(adType).append("\",\n");
                    log.append("\t\"advertiserId\": ").append(adinfo.getString("advertiserId")).append("\n}");
                    content = log.toString();

                    JSONObject openParamsObject = new JSONObject(content);
                    Log.i("openAd", content + "---->json");
                    JsCallbackEntity entity = JsCallbackEntity.fromJson(openParamsObject);
                    SdkLog.log("openAd = " + entity.toString());
                    // Routing goes through the Handler, so the SDK call happens on the main
                    // thread. The chosen entry is reported right after, whether or not the ad
                    // later loads.
                    messageHandler.sendMessage(MessageFactory.create(MSG_OPEN_AD_25, entity));
                    reportAdClick(adinfo.getString("advertiserId"), adinfo.getString("adType"));
                    return;
                }
            }
            // Reached only when no entry from adIndex to the end matched.
            Message message = new Message();
            message.what = 2000;
            messageHandler.sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("openAd", e.getMessage() + "---->sendAdStatus");
        }

    }

    /**
     * Once a load passes 90 percent, a title that looks like an error page triggers a fresh load
     * of gameUrl, at most three times over the activity's life.
     */
    public void setupChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 90) {
                    String title = webView.getTitle();
                    if (title != null && isErrorPage(title) && reloadCount < 3) {
                        webView.loadUrl(gameUrl);
                        reloadCount++;
                    }
                }
            }
        });
    }

    /**
     * Banner load results. Only the first ad of a batch is used.
     */
    class BannerExpressAdListener implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int code, String message) {
            SdkLog.log("TTBannerAdListener = " + message + "------->");
            String status = ApiUtils.joinInts(1, 1,1);
            reportAdPlayStatus(status ,1 , 1);
            SdkLog.log("TTBanner onError " + code + " " + message + " status " + status);
            // On failure the status is reported, the next list entry is tried, and the host
            // listener is told, in that order.
            openNextAd();
            if (bannerListener != null) {
                bannerListener.onFailure(code, message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.size() == 0) {
                return;
            }
            final TTNativeExpressAd mTTBannerAd = ads.get(0);
            // Tracked before rendering so onDestroy can release it even if rendering never
            // finishes.
            nativeExpressAds.add(mTTBannerAd);
            // Asks the SDK to rotate banners every 30 seconds.
            mTTBannerAd.setSlideIntervalTime(30 * 1000);
            bindBannerAd(mTTBannerAd);
            mTTBannerAd.render();
            if (bannerListener != null) {
                bannerListener.onSuccess();
            }
        }
    }

    /**
     * Interaction ad load results. A load error reports type 7 and moves on, while a successful
     * load renders, and bindInteractionAd shows it.
     */
    class InteractionAdListener implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int code, String message) {
            SdkLog.log("TTNativeExpressAdListener = " + message + "------->");
            String status = ApiUtils.joinInts(1, 7, 1);
            reportAdPlayStatus(status ,1 , 7);
            openNextAd();
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.size() == 0) {
                return;
            }
            TTNativeExpressAd mTTInteractionExpressAd = ads.get(0);
            nativeExpressAds.add(mTTInteractionExpressAd);
            mTTInteractionExpressAd.setSlideIntervalTime(30 * 1000);
            bindInteractionAd(mTTInteractionExpressAd);
            mTTInteractionExpressAd.render();
        }
    }

    /**
     * Splash results. Errors and timeouts both move to the next list entry. A successful load is
     * shown in its own activity rather than in this layout.
     */
    class SplashListener implements TTAdNative.SplashAdListener{

        @Override
        public void onError(int code, String message) {
            SdkLog.log("TTRewardVideoAdListener " + code + " --> " + message);
            String status = ApiUtils.joinInts(1, 2, 1);
            reportAdPlayStatus(status ,1 , 2);

            openNextAd();
            if (splashListener != null) {
                splashListener.onFail(code, message);
            }
        }

        /**
         * A timeout sends no status report and calls the host's onStart.
         */
        @Override
        public void onTimeout() {

            openNextAd();
            if (splashListener != null) {
                splashListener.onStart();
            }
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ad) {
            SdkLog.log(" onSplashAdLoad ");
            final TTSplashAd splashAd = ad;
            // The provider hands FullScreenAdActivity the splash view, the ad itself and layout
            // params sized to the full display in pixels, centered.
            SplashAdProvider provider = new SplashAdProvider() {
                @Override
                public View createView(Activity activity) {
                    return splashAd.getSplashView();
                }

                @Override
                public ViewGroup.LayoutParams getLayoutParams() {
                    DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dm.widthPixels, dm.heightPixels, Gravity.CENTER);
                    return layoutParams;
                }

                @Override
                public TTSplashAd getSplashAd() {
                    return splashAd;
                }
            };
            // Launched with the application context. The status report and the host's onFinish
            // follow at once, without waiting for the splash to close.
            FullScreenAdActivity.launch(appContext, provider);
            String status = ApiUtils.joinInts(1, 2, 0);
            reportAdPlayStatus(status ,1 , 2);
            if (splashListener != null) {
                splashListener.onFinish();
            }
        }
    }

    /**
     * Reward video results for one orientation. Errors are reported or queued and then passed to
     * the next list entry. A loaded ad is stored in pendingRewardVideoAd with a listener that
     * tells the page when the reward is earned.
     */
    class RewardVideoListener implements TTAdNative.RewardVideoAdListener {
        int orientation = 1;

        public RewardVideoListener(int orientationNo) {
            orientation = orientationNo;
        }
        @Override
        public void onError(int code, String message) {
            SdkLog.log("TTRewardVideoAdListener " + code + " --> " + message);
            String status = ApiUtils.joinInts(1, 3,3);
            // Before the page has reported ready, gameInfo is null, so the play status is queued.
            // The load status is queued either way.
            if (gameInfo != null) {
                reportAdPlayStatus(status, 1, 3);
            }else {
                pendingPlayStatuses.add(status);
            }
            pendingLoadStatuses.add(status);
            openNextAd();
            if (rewardListener != null) {
                rewardListener.onRewardVideoError(code, message);
            }
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            SdkLog.log("onRewardVideoAdLoad---->");
            // A later load replaces any ad still held, so an unshown older ad is dropped.
            pendingRewardVideoAd = ad;
            if (rewardListener != null) {
                rewardListener.onRewardVideoAdLoad();
            }
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    SdkLog.log("onAdShow---->");
                    shouldSendRewardCallback = true;
                    if (rewardListener != null) {
                        rewardListener.onAdShow();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    SdkLog.log("onAdVideoBarClick---->");
                    if (rewardListener != null) {
                        rewardListener.onAdVideoBarClick();
                    }
                }

                @Override
                public void onAdClose() {
                    SdkLog.log("onAdClose---->");
                    if (rewardListener != null) {
                        rewardListener.onAdClose();
                    }
                    // A close that follows onVideoComplete sends nothing, since completion already
                    // sent 200. A close without completion still sends 200, because onAdShow set
                    // the flag to true.
                    if (shouldSendRewardCallback) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("status", "200");
                            jsonObject.put("version", "v2");
                            webView.loadUrl("javascript:jsOpenAdCallback(" + jsonObject.toString() + ")");
                            Log.i("wyumer", "onAdClose----->RewardjsOpenAdCallback");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("wyumer", e.getMessage() + "onAdClose----->RewardjsOpenAdCallback");
                        }
                    }
                }

                @Override
                public void onVideoComplete() {
                    SdkLog.log("onVideoComplete---->");
                    if (rewardListener != null) {
                        rewardListener.onVideoComplete();
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("status", "200");
                        jsonObject.put("version", "v2");
                        webView.loadUrl("javascript:jsOpenAdCallback(" + jsonObject.toString() + ")");
                        // Cleared only after the callback was issued, so the close handler does
                        // not send a second 200.
                        shouldSendRewardCallback = false;
                        Log.i("wyumer", "onVideoComplete----->RewardjsOpenAdCallback");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("wyumer", e.getMessage() + "onVideoComplete------>printStackTrace");
                    }
                }

                @Override
                public void onVideoError() {
                    SdkLog.log("onVideoError---->");
                    if (rewardListener != null) {
                        rewardListener.onVideoError();
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    SdkLog.log("onRewardVerify---->");
                    if (rewardListener != null) {
                        rewardListener.onRewardVerify(rewardName);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    SdkLog.log("onSkippedVideo---->");
                    if (rewardListener != null) {
                        rewardListener.onSkippedVideo();
                    }
                }
            });
        }

        /**
         * Caching only records a load status, built from 1, 3 and 2, for the page and notifies the
         * host. Nothing is shown here.
         */
        @Override
        public void onRewardVideoCached() {
            String status = ApiUtils.joinInts(1, 3,2);
            pendingLoadStatuses.add(status);

            Log.i("ysler", "onRewardVideoCached------->1");
            if (rewardListener != null) {
                Log.i("ysler", "onRewardVideoCached------->2");

                rewardListener.onRewardVideoCached();
            }
        }
    }

    /**
     * Full-screen video results for one orientation, following the same pattern as
     * RewardVideoListener. Its hasAdShow flag is per listener instance rather than shared.
     */
    class FullScreenVideoListener implements TTAdNative.FullScreenVideoAdListener {
        int orientationNo = 1;

        /**
         * Starts true, so a close sends 200 unless onVideoComplete has already sent it.
         */
        boolean hasAdShow = true;

        public FullScreenVideoListener(int orientation) {
            orientationNo = orientation;
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            // Replaces any full-screen ad still held, whether or not it was shown.
            fullScreenVideoAd = ad;
            if (fullScreenListener != null) {
                fullScreenListener.onAdLoaded();
            }
            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    hasAdShow = true;
                    if (fullScreenListener != null) {
                        fullScreenListener.onAdShow();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    if (fullScreenListener != null) {
                        fullScreenListener.onAdVideoBarClick();
                    }
                }

                @Override
                public void onAdClose() {
                    if (fullScreenListener != null) {
                        fullScreenListener.onAdClose();
                    }
                    if (hasAdShow) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("status", "200");
                            jsonObject.put("version", "v2");
                            webView.loadUrl("javascript:jsOpenAdCallback(" + jsonObject.toString() + ")");
                            Log.i("wyumer", "onVideoComplete----->FulljsOpenAdCallback");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (fullScreenListener != null) {
                        fullScreenListener.onVideoComplete();
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("status", "200");
                        jsonObject.put("version", "v2");
                        webView.loadUrl("javascript:jsOpenAdCallback(" + jsonObject.toString() + ")");
                        Log.i("wyumer", "onVideoComplete----->FulljsOpenAdCallback");
                        hasAdShow = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    if (fullScreenListener != null) {
                        fullScreenListener.onSkippedVideo();
                    }
                }
            });
        }


        @Override
        public void onFullScreenVideoCached() {
            String status = ApiUtils.joinInts(1, 4,2);
            pendingLoadStatuses.add(status);

            if (fullScreenListener != null) {
                fullScreenListener.onFullScreenVideoCached();
            }
        }

        /**
         * The status is built with type 4, but the immediate report sends ad type 5. Queued
         * statuses are later reported with ad type 3 by the game-loaded message.
         */
        @Override
        public void onError(int code, String message) {
            SdkLog.log("TTFullVideoAdListener " + code + " --> " + message);
            String status = ApiUtils.joinInts(1, 4, 3);
            if (gameInfo != null) {
                reportAdPlayStatus(status ,1 , 5);
            } else {
                pendingPlayStatuses.add(status);
            }
            pendingLoadStatuses.add(status);
            openNextAd();
            if (fullScreenListener != null) {
                fullScreenListener.onError(code, message);
            }
        }
    }

    /**
     * The loading timer is cancelled here as well as in the game-loaded message, so it stops even
     * if the game never reports it loaded.
     */
    @Override
    public void finish() {
        super.finish();
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
    }

    /**
     * Tears down in order: pending messages first so no queued task touches the WebView, then
     * express ads, then the WebView, then super.
     */
    @Override
    protected void onDestroy() {
        messageHandler.removeCallbacksAndMessages(null);
        for (TTNativeExpressAd ad : nativeExpressAds) {
            ad.destroy();
        }
        nativeExpressAds.clear();
        try {
            if (webView != null) {
                webView.stopLoading();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            Log.e("GameActivity", e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * The back key is consumed and goes through the same close logic as the close buttons.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * isPaused makes openAd calls return early while the activity is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        isPaused = false;
    }

    /**
     * Methods the page calls on window.AndroidWebView. Work that touches views or ads is posted to
     * messageHandler, while state fields are written in place.
     */
    @SuppressLint("JavascriptInterface")
    public class JsBridge {
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        /**
         * Returns a JSON string with version v2 and the device's Android id as accountId.
         */
        @JavascriptInterface
        public String initAccount() {
            String accountId = ApiUtils.getAndroidId(appContext);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("version", "v2");
                jsonObject.put("accountId", accountId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        @JavascriptInterface
        public void jzExitGameCallback(String param) {
            SdkLog.log("jzExitGameCallback = " + param + "------->");
        }

        /**
         * Opens the given key as the URL of an interactive ad page, marked with type "1". Any
         * failure to start the activity is ignored.
         */
        @JavascriptInterface
        public void jzOpenHdAdView(String key) {
            SdkLog.log("jzOpenHdAdView = " + key);
            try {
                Intent intent = new Intent(GameCenterActivity.this, HuDongActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("hudongUrl", key);
                intent.putExtra("type", "1");
                startActivity(intent);
            } catch (Exception ignore) {
            }

        }

        /**
         * Starts a new ad request from the page. The params must hold adType as a string, for
         * example {"adType":"3"} asks for a vertical reward video.
         */
        @JavascriptInterface
        public void openAd(String params) {
            // These three fields are written before the throttle and pause checks, so a rejected
            // request still replaces the stored params and the report source.
            openAdParams = params;
            hasOpenAdRequest = true;
            adFrom = "game";
            try {
                if (!ApiUtils.passesClickThrottle()) return;
                if (isPaused) return;
                JSONObject jsonObject = new JSONObject(params);
                SdkLog.log("openAd = " + params + "----->");
                // Resets the failover position and enables openNextAd before handing off to the
                // Handler, which builds the advertiser list on the main thread.
                adIndex = 0;
                adType = Integer.valueOf(jsonObject.getString("adType"));
                adPending = true;
                Message message = new Message();
                message.what = 10;
                messageHandler.sendMessage(message);
            } catch (Exception e) {
                SdkLog.log("openAd = " + e.getMessage() + "---->Exception");
            }
        }

        /**
         * Called by the page once the game is running. It stores the game info, takes isPortrait
         * if present, and posts the game-loaded message that hides the overlay and flushes queued
         * statuses.
         */
        @JavascriptInterface
        public void openGameCallback(String params) {
            SdkLog.log("openGameCallback = " + params);
            JsCallbackEntity entity;
            try {
                JSONObject jsonObject = new JSONObject(params);
                entity = JsCallbackEntity.fromJson(jsonObject);
                gameInfo = entity;
                isPortrait = jsonObject.optBoolean("isPortrait", isPortrait);
                SdkLog.log("openGameCallback  = " + gameInfo.toString());
                // Posted before the log line below, so an exception from reading isPortrait there
                // cannot stop the game-loaded message.
                messageHandler.sendEmptyMessage(MSG_FINISH_41);
                Log.i("openGameCallback", jsonObject.getBoolean("isPortrait") + "-------->");
            } catch (Exception e) {
                Log.i("openGameCallback", e.getMessage() + "-------->");
            }
        }

    }

}
