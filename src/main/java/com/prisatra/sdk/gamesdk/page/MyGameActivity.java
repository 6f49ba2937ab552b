/*
 * Shows a web game page in an X5 WebView. The game URL comes either from the launching Intent or
 * from an /init request followed by a /verifygame request. A JavaScript object named
 * AndroidWebView lets the page read ids, open other screens, hide the loading overlay and report
 * game exits. Network results and most bridge calls become integer message codes on a main-looper
 * handler: 21, 22 and 40 drive the startup flow; 41, 26, 43, 48 and 68 react to the page; 25 or 42
 * fan out into banner, interaction, reward or full-screen ad actions. Ad outcomes go to
 * /adplaystatus, but only after a bridge call has set gameAdInfo.
 */
package com.prisatra.sdk.gamesdk.page;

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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.prisatra.sdk.gamesdk.GameCenterActivity;
import com.prisatra.sdk.gamesdk.HuDongActivity;
import com.prisatra.sdk.gamesdk.R;
import com.prisatra.sdk.gamesdk.AdPreferences;
import com.prisatra.sdk.gamesdk.ApiUtils;
import com.prisatra.sdk.gamesdk.MessageFactory;
import com.prisatra.sdk.gamesdk.SdkConfig;
import com.prisatra.sdk.gamesdk.SdkLog;
import com.prisatra.sdk.gamesdk.a.JsCallbackEntity;
import com.prisatra.sdk.gamesdk.a.ResponseEntity;
import com.prisatra.sdk.gamesdk.net.DefaultHttpRequest;
import com.prisatra.sdk.gamesdk.net.HttpRequest;
import com.prisatra.sdk.gamesdk.net.RequestDispatcher;
import com.prisatra.sdk.gamesdk.net.ResultCallback2;
import com.prisatra.sdk.gamesdk.webview.X5WebView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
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
 * Started with optional extras "url" and "webHeadTitle". A non-empty url skips the startup
 * requests and loads straight away. openMygameView launches another instance of this same
 * activity.
 */
public class MyGameActivity extends Activity {

    /**
     * Application context, assigned in bindViews. Preferences, network checks and reports all read
     * it, so none of them may run before bindViews.
     */
    private Context context;
    private X5WebView webView;
    private ImageView errorPage;
    private ImageView loadingImage;
    private RelativeLayout loadingView;
    private FrameLayout bannerLayout;
    private TextView gameTitleView;
    private String webHeadTitle;
    /**
     * Current game page address, taken from the Intent or from gameInfo in case 40 and URL-decoded
     * before loading. loadGame treats an empty value as "not initialised yet" and starts /init
     * rather than reloading. webViewClient passes it to openLink as the current page.
     */
    private String url = null;
    /**
     * Last entity from openGameCallback or from exit message 26. reportAdPlayStatus sends nothing
     * while this is null and otherwise reports its gameId.
     */
    private JsCallbackEntity gameAdInfo;
    private TTAdNative adLoader;
    /**
     * Messages 29 and 31 choose between each pair of video ads by an orientation value. Value 1
     * prefers the primary ad and value 2 prefers the other one; each falls back to the remaining
     * ad when its first choice is null.
     */
    private TTRewardVideoAd rewardVideoAd = null;
    private TTRewardVideoAd primaryRewardVideoAd = null;
    private TTFullScreenVideoAd fullScreenVideoAd;
    private TTFullScreenVideoAd primaryFullScreenVideoAd;
    /**
     * Every banner and interaction ad that loads is appended here, so onDestroy can destroy each
     * of them.
     */
    private List<TTNativeExpressAd> nativeExpressAds = new ArrayList<>();
    /**
     * Messages 27 and 33 do nothing while their slot is null.
     */
    private AdSlot bannerAdSlot;
    private AdSlot interactionAdSlot;
    /**
     * Both lists are drained and cleared by message 41. Each JS status goes to the page's
     * jsLoadAdCallback as {"status": value}. Each play status is reported with advertiser 1 and ad
     * type 3.
     */
    private ArrayList<String> pendingJsStatuses = new ArrayList<>();
    private ArrayList<String> pendingAdPlayStatuses = new ArrayList<>();
    private int retryCount = 0;
    /**
     * Handles the /init response. Only HTTP 200 with a non-empty body that parses into a
     * ResponseEntity produces message 21, which carries that entity as obj. A non-200 code, an
     * empty body or any parse exception posts 22 instead, which shows the error page and hides the
     * loading view.
     */
    ResultCallback2<DefaultHttpRequest> initCallback = new ResultCallback2<DefaultHttpRequest>() {
        @Override
        public void onResult(DefaultHttpRequest response) {
            if (response.code == 200) {//请求成功
                String body = response.body;
                SdkLog.log("initGameSDKCallback " + body);
                if (!TextUtils.isEmpty(body)) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        ResponseEntity gameInfo = ResponseEntity.parse(context, jsonObject);
                        Message message = MessageFactory.create(21, gameInfo);
                        handler.sendMessage(message);
                    } catch (Exception ex) {
                        SdkLog.log("initGameSDKCallback " + ex.getMessage() + ".......error");
                        handler.sendEmptyMessage(22);
                    }
                } else {
                    handler.sendEmptyMessage(22);
                }
            } else {
                SdkLog.log(response.body + " " + response.code);
                handler.sendEmptyMessage(22);
            }
        }
    };
    /**
     * Stored only when message 21 sees response code 0. Case 40 later reads its token and gameUrl
     * from here.
     */
    private ResponseEntity gameInfo;
    private boolean gameLoading = false;
    private boolean gameReady = true;
    private String gameUrl;
    private String gameIcon;
    private String gameId;
    HashMap<Integer, Integer> codeMap = new HashMap<>();
    List<Integer> pendingMessages = new ArrayList<>();
    List<Integer> handledMessages = new ArrayList<>();
    private AnimationDrawable loadingAnimation;
    /**
     * Bound to the main looper, so every case can touch views no matter which thread posted the
     * message. Posting also orders the work, for example the exit report in 26 always runs before
     * the reload in 43.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 21: {
                    // This local shadows the field of the same name and is copied into it only
                    // when code is 0.
                    ResponseEntity gameInfo = (ResponseEntity) msg.obj;
                    if (errorPage != null)
                        errorPage.setVisibility(View.GONE);
                    if (loadingView != null)
                        loadingView.setVisibility(View.GONE);
                    // Code 0 starts verifyGame, whose callback later posts 40 (load the game) or
                    // 22 (error). Any other code goes straight to 22.
                    if (gameInfo.code == 0) {
                        MyGameActivity.this.gameInfo = gameInfo;
                        verifyGame(gameInfo);
                        SdkLog.log(gameInfo.toString());
                    } else {
                        handler.sendEmptyMessage(22);
                    }
                    break;
                }
                case 48:
                    // Reads gameUrl, gameIcon and gameId, which jzShowGameView writes before it
                    // posts 48. Those fields must be set before the message is sent, or the game
                    // center gets stale values.
                    Intent intent = new Intent(MyGameActivity.this, GameCenterActivity.class);
                    intent.putExtra("game_url", gameUrl);
                    intent.putExtra("gameIcon", gameIcon);
                    intent.putExtra("gameId", gameId);
                    startActivity(intent);
                    break;
                case 22:
                    if (errorPage != null)
                        errorPage.setVisibility(View.VISIBLE);
                    if (loadingView != null)
                        loadingView.setVisibility(View.GONE);
                    break;
                case 68:
                    // Stops the loading animation and swaps the overlay for the WebView. Any
                    // exception is swallowed, such as a NullPointerException when the animation or
                    // a view has not been assigned yet.
                    try {
                        loadingAnimation.stop();
                        webView.setVisibility(View.VISIBLE);
                        errorPage.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        // Only drops the field reference; the image view stays in the layout.
                        loadingImage = null;
                    } catch (Exception e) {
                    }
                    break;
                case 40:
                    // The token is saved before loading so that jzGetUuid and the exit report read
                    // the value for this game session.
                    if (gameInfo != null && webView != null) {
                        AdPreferences.setToken(context, gameInfo.token);
                        url = gameInfo.gameUrl;
                        try {
                            url = URLDecoder.decode(url, "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (TextUtils.isEmpty(url)) {
                                errorPage.setVisibility(View.VISIBLE);
                                return;
                            }
                        } finally {
                            if (TextUtils.isEmpty(url)) {
                                errorPage.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        webView.loadUrl(url);
                        errorPage.setVisibility(View.GONE);
                    }
                    break;
                case 41:
                    // Sent by openGameCallback once gameAdInfo is set, so queued statuses are
                    // flushed only after the page has reported its game.
                    if (pendingJsStatuses.size() != 0) {
                        for (String status : pendingJsStatuses) {
                            try {
                                JSONObject statusObject = new JSONObject();
                                statusObject.put("status", status);
                                // Calls the page-level function jsLoadAdCallback with the JSON
                                // object as its argument. The value the page returns is only
                                // logged.
                                webView.evaluateJavascript("javascript:jsLoadAdCallback(" + statusObject.toString() + ")", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        SdkLog.log("jsLoadAdCallback " + value);
                                    }
                                });
                            } catch (Exception ex) {
                            }
                        }
                        pendingJsStatuses.clear();
                    }
                    if (pendingAdPlayStatuses.size() != 0) {
                        for (String status : pendingAdPlayStatuses) {
                            reportAdPlayStatus(status, 1, 3);
                        }
                        pendingAdPlayStatuses.clear();
                    }
                    break;
                case 43:
                    // Reloads the game by loading the saved url again. Message 26 sends this right
                    // after the exit report.
                    gameReady = true;
                    webView.loadUrl(url);
                    gameLoading = false;
                    break;
                case 25: {
                    // When ApiUtils.passesRequestThrottle returns false, the request is dropped.
                    // Advertiser 1 maps ad type 3 or 4 to reward message 29 with preference 1 or
                    // 2, type 5 or 6 to full-screen message 31 with preference 1 or 2, type 1 to
                    // banner 27, type 7 to interaction 33 and type 2 to 28. Advertiser 2 maps type
                    // 7 to 35 and type 1 to 34. Any other combination is ignored.
                    if (!ApiUtils.passesRequestThrottle()) {
                        break;
                    }
                    final JsCallbackEntity adInfo = (JsCallbackEntity) msg.obj;
                    if (adInfo.advertiserId == 1) {
                        if (adInfo.adType == 3) {
                            handler.sendMessage(MessageFactory.create(29, 1));
                        } else if (adInfo.adType == 4) {
                            handler.sendMessage(MessageFactory.create(29, 2));
                        } else if (adInfo.adType == 5) {
                            handler.sendMessage(MessageFactory.create(31, 1));
                        } else if (adInfo.adType == 6) {
                            handler.sendMessage(MessageFactory.create(31, 2));
                        } else if (adInfo.adType == 1) {
                            handler.sendEmptyMessage(27);
                        } else if (adInfo.adType == 7) {
                            handler.sendEmptyMessage(33);
                        } else if (adInfo.adType == 2) {
                            handler.sendEmptyMessage(28);
                        }
                    } else if (adInfo.advertiserId == 2) {
                        if (adInfo.adType == 7) {
                            handler.sendEmptyMessage(35);
                        } else if (adInfo.adType == 1) {
                            handler.sendEmptyMessage(34);
                        }
                    }
                    break;
                }
                case 26: {
                    // Keeps the exit entity as gameAdInfo, so later ad reports carry its gameId.
                    final JsCallbackEntity adInfo = (JsCallbackEntity) msg.obj;
                    gameAdInfo = adInfo;
                    HashMap<String, String> exitReportMap = new HashMap<>();
                    exitReportMap.put("token", AdPreferences.getToken(context));
                    exitReportMap.put("time", ApiUtils.currentTimestampString());
                    exitReportMap.put("clientId", AdPreferences.getClientId(context));
                    exitReportMap.put("gameId", String.valueOf(adInfo.gameId));
                    exitReportMap.put("gameAccountId", adInfo.gameAccountId);
                    // Sends token, timestamp, clientId, gameId and the page's gameAccountId to
                    // /exitgame. Then message 43 reloads the game page.
                    ApiUtils.postJsonSilently(context, "/exitgame", exitReportMap);
                    handler.sendEmptyMessage(43);
                    break;
                }
                case 27:
                    // The load result arrives in BannerAdListener, which renders the ad;
                    // setupBannerAd then places it in bannerLayout.
                    if (bannerAdSlot != null) {
                        adLoader.loadBannerExpressAd(bannerAdSlot, new BannerAdListener());
                    }
                    break;
                case 30:
                    break;
                case 29:
                    // Unboxes the Integer that MessageFactory.create(29, n) put into obj. For
                    // example, ad type 4 arrives as 2 and prefers rewardVideoAd over
                    // primaryRewardVideoAd.
                    int rewardOrientation = (int) msg.obj;
                    if (rewardOrientation == 2) {
                        if (rewardVideoAd != null) {
                            Message adMsg = MessageFactory.create(30, rewardVideoAd);
                            handler.sendMessage(adMsg);
                        } else if (primaryRewardVideoAd != null) {
                            Message adMsg = MessageFactory.create(30, primaryRewardVideoAd);
                            handler.sendMessage(adMsg);
                        }
                    } else if (rewardOrientation == 1) {
                        if (primaryRewardVideoAd != null) {
                            Message adMsg = MessageFactory.create(30, primaryRewardVideoAd);
                            handler.sendMessage(adMsg);
                        } else if (rewardVideoAd != null) {
                            Message adMsg = MessageFactory.create(30, rewardVideoAd);
                            handler.sendMessage(adMsg);
                        }
                    }
                    break;
                case 31:
                    // Same preference rule as 29, applied to the full-screen pair and sending 32
                    // with the chosen ad.
                    int fullVideoOrientation = (int) msg.obj;
                    if (fullVideoOrientation == 2) {
                        if (fullScreenVideoAd != null) {
                            Message adMsg = MessageFactory.create(32, fullScreenVideoAd);
                            handler.sendMessage(adMsg);
                        } else if (primaryFullScreenVideoAd != null) {
                            Message adMsg = MessageFactory.create(32, primaryFullScreenVideoAd);
                            handler.sendMessage(adMsg);
                        }
                    } else if (fullVideoOrientation == 1) {
                        if (primaryFullScreenVideoAd != null) {
                            Message adMsg = MessageFactory.create(32, primaryFullScreenVideoAd);
                            handler.sendMessage(adMsg);
                        } else if (fullScreenVideoAd != null) {
                            Message adMsg = MessageFactory.create(32, fullScreenVideoAd);
                            handler.sendMessage(adMsg);
                        }
                    }
                    break;
                case 32:
                    // This local shadows the field. The ad is shown on this activity, and status
                    // joinInts(1, 5, 0) is reported for advertiser 1, type 5 right at the show
                    // call rather than from an ad callback.
                    TTFullScreenVideoAd fullScreenVideoAd = (TTFullScreenVideoAd) msg.obj;
                    if (fullScreenVideoAd != null) {
                        fullScreenVideoAd.showFullScreenVideoAd(MyGameActivity.this);
                        String reportNativeAdStatus = ApiUtils.joinInts(1, 5, 0);
                        reportAdPlayStatus(reportNativeAdStatus, 1, 5);
                    }
                    break;
                case 33:
                    // The load result arrives in InteractionAdListener, and the ad is shown once
                    // it renders.
                    if (interactionAdSlot != null) {
                        adLoader.loadInteractionExpressAd(interactionAdSlot, new InteractionAdListener());
                    }
                    break;
                case 38:
                    break;
                case 37:
                    break;
                case 28:
                    break;
                case 42: {
                    if (!ApiUtils.passesRequestThrottle()) {
                        break;
                    }
                    // Uses the same throttle check and the same advertiser and ad-type mapping as
                    // message 25.
                    final JsCallbackEntity adInfo = (JsCallbackEntity) msg.obj;
                    if (adInfo.advertiserId == 1) {
                        if (adInfo.adType == 3) {
                            Message adMsg = MessageFactory.create(29, 1);
                            handler.sendMessage(adMsg);
                        } else if (adInfo.adType == 4) {
                            Message adMsg = MessageFactory.create(29, 2);
                            handler.sendMessage(adMsg);
                        } else if (adInfo.adType == 5) {
                            Message adMsg = MessageFactory.create(31, 1);
                            handler.sendMessage(adMsg);
                        } else if (adInfo.adType == 6) {
                            Message adMsg = MessageFactory.create(31, 2);
                            handler.sendMessage(adMsg);
                        } else if (adInfo.adType == 1) {
                            handler.sendEmptyMessage(27);
                        } else if (adInfo.adType == 7) {
                            handler.sendEmptyMessage(33);
                        } else if (adInfo.adType == 2) {
                            handler.sendEmptyMessage(28);
                        }
                    } else if (adInfo.advertiserId == 2) {
                        if (adInfo.adType == 7) {
                            handler.sendEmptyMessage(35);
                        } else if (adInfo.adType == 1) {
                            handler.sendEmptyMessage(34);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Sends token, clientId, gameId, gameType and the Android ID (as GameAccountId) as a
     * form-encoded body to /verifygame. Success needs both HTTP 200 and a body code of 0. An
     * unreadable body leaves code at -1, which leads to message 22.
     */
    private void verifyGame(ResponseEntity gameInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("token", gameInfo.token);
        map.put("clientId", AdPreferences.getClientId(context));
        map.put("gameId", String.valueOf(gameInfo.gameId));
        map.put("gameType", String.valueOf(gameInfo.gameType));
        map.put("GameAccountId", ApiUtils.getAndroidId(context));

        String requestData = ApiUtils.encodeUrlParams(map, "utf-8").toString();
        HttpRequest verifygameRequest = new HttpRequest(new ResultCallback2<DefaultHttpRequest>() {
            @Override
            public void onResult(DefaultHttpRequest response) {
                int code = -1;
                try {
                    code = ResponseEntity.parseSimple(new JSONObject(response.body)).code;
                } catch (Exception e) {
                }
                if (response.code != 200 || code != 0) {
                    handler.sendEmptyMessage(22);
                } else {
                    SdkLog.log("verifyNoneNetGame " + response.body);
                    handler.sendEmptyMessage(40);
                }
            }
        });

        verifygameRequest.setBaseUrl(SdkConfig.baseUrl).setPath("/verifygame").setBody(requestData);
        RequestDispatcher.getInstance().enqueue(verifygameRequest);
    }

    /**
     * Reports joinInts(1, 1, 1) for banner type 1 when loading fails. When ads load, only the
     * first one is used: it is tracked for destruction, set to rotate every 30 * 1000 = 30000 ms,
     * wired up and rendered. The render outcome arrives in setupBannerAd's listener.
     */
    class BannerAdListener implements TTAdNative.NativeExpressAdListener {

        @Override
        public void onError(int code, String message) {
            SdkLog.log("TTBannerAdListener = " + message + "------->");
            String status = ApiUtils.joinInts(1, 1, 1);
            reportAdPlayStatus(status, 1, 1);
            SdkLog.log("TTBanner onError " + code + " " + message + " status " + status);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.size() == 0) {
                return;
            }
            TTNativeExpressAd mTTAd = ads.get(0);
            nativeExpressAds.add(mTTAd);
            mTTAd.setSlideIntervalTime(30 * 1000);
            setupBannerAd(mTTAd);
            mTTAd.render();
        }
    }

    /**
     * On render success, any earlier banner is replaced by the new view and joinInts(1, 1, 0) is
     * reported, so the last value is 0 here and 1 in the load-error path. Choosing a dislike
     * option removes the banner views.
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
     * Follows the same pattern as BannerAdListener for interaction ads, reported as ad type 7. A
     * load error reports joinInts(1, 7, 1).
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
            TTNativeExpressAd mTTAd = ads.get(0);
            nativeExpressAds.add(mTTAd);
            mTTAd.setSlideIntervalTime(30 * 1000);
            setupInteractionAd(mTTAd);
            mTTAd.render();
        }
    }

    /**
     * The ad is shown as soon as rendering succeeds, and joinInts(1, 7, 0) is reported. A render
     * failure is not reported.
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
                ad.showInteractionExpressAd(MyGameActivity.this);
                String status = ApiUtils.joinInts(1, 7, 0);
                reportAdPlayStatus(status, 1, 7);
            }
        });
    }

    /**
     * Every navigation inside the WebView goes to ApiUtils.openLink along with the current game
     * url. Returning true stops the WebView from loading the new address itself.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            ApiUtils.openLink(MyGameActivity.this, webView, MyGameActivity.this.url, url);
            return true;
        }
    };

    /**
     * Must run after setContentView, because it looks up the layout views and assigns context.
     * Both header buttons end in onBackClick. With no network the error page is shown, but WebView
     * setup still continues.
     */
    private void bindViews() {
        errorPage = this.findViewById(R.id.my_error_page);
        webView = this.findViewById(R.id.my_webView);
        bannerLayout = this.findViewById(R.id.my_bannerLayout);
        loadingView = this.findViewById(R.id.my_loading_viewg);
        loadingImage = this.findViewById(R.id.my_gif_image);
        gameTitleView = findViewById(R.id.my_gametitle);

        this.findViewById(R.id.my_game_center_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        this.findViewById(R.id.my_image_close_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });

        context = this.getApplicationContext();
        if (!ApiUtils.isNetworkAvailable(context)) {
            errorPage.setVisibility(View.VISIBLE);
        }

        // JavaScript must be on for the bridge and for jsLoadAdCallback. LOAD_NO_CACHE makes each
        // load fetch from the network instead of the cache.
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
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(webViewClient);

        IX5WebViewExtension webViewExtension = webView.getX5WebViewExtension();
        if (null != webViewExtension) {
            webViewExtension.setScrollBarFadingEnabled(false);
        }
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Page scripts reach the bridge as window.AndroidWebView, calling its annotated methods by
     * name.
     */
    private void addJsBridge() {
        JsBridge jsBridge = new JsBridge(MyGameActivity.this);
        webView.addJavascriptInterface(jsBridge, "AndroidWebView");
    }

    /**
     * Bridge methods are called from the WebView's JavaScript thread, not the UI thread. That is
     * why view changes and activity flow are handed to handler instead of done inline.
     */
    @SuppressLint("JavascriptInterface")
    public class JsBridge {

        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String JzOpenISplashAdListener() {
            String accountId = ApiUtils.getAndroidId(MyGameActivity.this.context);
            return accountId;
        }

        @JavascriptInterface
        public void closeLoadingView() {
            try {
                handler.sendEmptyMessage(68);
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void openGameCallback(String message) {
            SdkLog.log("openGameCallback = " + message);
            try {
                JSONObject object = new JSONObject(message);
                JsCallbackEntity adInfo = JsCallbackEntity.fromJson(object);
                gameAdInfo = adInfo;
                SdkLog.log("openGameCallback  = " + gameAdInfo.toString());
                handler.sendEmptyMessage(41);
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void jzOpenHdAdView(String url) {
            SdkLog.log("openGameCallback = " + url);
            try {
                Intent intent = new Intent(MyGameActivity.this, HuDongActivity.class);
                intent.putExtra("hudongUrl", url);
                intent.putExtra("type", "1");
                startActivity(intent);
            } catch (Exception e) {
            }

        }

        @JavascriptInterface
        public void jzExitGameCallback(String message) {
            SdkLog.log("jzExitGameCallback = " + message + "------->");
            if (!ApiUtils.passesClickThrottle()) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    bannerLayout.removeAllViews();
                }
            });
            try {
                JSONObject object = new JSONObject(message);
                JsCallbackEntity adInfo = JsCallbackEntity.fromJson(object);
                SdkLog.log("jzExitGameCallback = " + adInfo.toString());
                handler.sendMessage(MessageFactory.create(26, adInfo));
            } catch (Exception e) {
                SdkLog.log("jzExitGameCallback = " + "error----" + "->" + e.getMessage());
            }

            try {
                JSONObject object = new JSONObject(message);
                JsCallbackEntity adInfo = JsCallbackEntity.fromJson(object);
                SdkLog.log("jzExitGameCallback = " + adInfo.toString());
                handler.sendMessage(MessageFactory.create(26, adInfo));
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public String initAccount() {
            String accountId = ApiUtils.getAndroidId(MyGameActivity.this.context);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("version", "v2");
                jsonObject.put("accountId", accountId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("GameBridge", jsonObject.toString() + "----->jsonObject");
            return jsonObject.toString();
        }

        @JavascriptInterface
        public String jzGetUuid() {
            try {
                String json = "{";
                HashMap<String, String> dataList = new HashMap<>();
                String appid_data = "\"appid\":\"" + AdPreferences.getClientId(MyGameActivity.this.context) + "\",";
                json = json + appid_data;
                String token_data = "\"token\":\"" + AdPreferences.getToken(MyGameActivity.this.context) + "\",";
                json = json + token_data;
                String accountId_data = "\"accountId\":\"" + ApiUtils.getAndroidId(MyGameActivity.this.context) + "\",";
                json = json + accountId_data;
                String version_data = "\"version\":\"" + "v2.3.0" + "\"";
                json = json + version_data;
                json = json + "}";
                JSONObject jsonObject = new JSONObject(json);
                return jsonObject.toString();
            } catch (Exception e) {
                return null;
            }

        }

        @JavascriptInterface
        public void jzShowGameView(String gameInfo) {
            try {
                JSONObject jsonObject = new JSONObject(gameInfo.toString());
                gameUrl = jsonObject.getString("gameUrl");
                gameIcon = jsonObject.getString("gameIcon");
                gameId = jsonObject.getString("gameId");
                handler.sendEmptyMessage(48);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openMygameView(String myGameInfo) {
            try {
                JSONObject jsonObject = new JSONObject(myGameInfo);
                String title = jsonObject.getString("title");
                String gameurl = jsonObject.getString("url");
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", gameurl);
                intent.putExtra("webHeadTitle", title);
                intent.setClass(MyGameActivity.this.context, MyGameActivity.class);
                MyGameActivity.this.context.startActivity(intent);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Does nothing until gameAdInfo is set. gameAccountId is always the Android ID, not the page's
     * value. For example, a rendered banner sends openAdStatus joinInts(1, 1, 0), advertiserId "1"
     * and adType "1" to /adplaystatus through the retrying post.
     */
    public void reportAdPlayStatus(String status, int advertiserId, int adType) {
        if (gameAdInfo != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "adplaystatus");
            map.put("time", ApiUtils.currentTimestampString());
            map.put("clientId", AdPreferences.getClientId(context));
            map.put("adType", String.valueOf(adType));
            map.put("gameId", String.valueOf(gameAdInfo.gameId));
            map.put("gameAccountId", ApiUtils.getAndroidId(context));
            map.put("advertiserId", String.valueOf(advertiserId));
            map.put("openAdStatus", status);
            ApiUtils.postJsonRetry(context, "/adplaystatus", map);
        }
    }

    /**
     * True when the title contains any of the listed error-page phrases, including "Service
     * Unavailable". A null title returns false.
     */
    public boolean isBlockedPage(String title) {
        return title != null && (title.contains("访问被拒绝") || title.contains("禁止访问") || title.contains("找不到网页") || title.contains("网页无法打开") || title.contains("Service Unavailable"));
    }

    /**
     * With no network, shows the error page and stops. An empty url starts the /init request with
     * clientId, clientSecret, host and package name; initCallback then drives 21, verifyGame and
     * 40. A non-empty url just reloads the current page and hides both overlays.
     */
    public void loadGame() {
        if (!ApiUtils.isNetworkAvailable(context)) {
            errorPage.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        SdkLog.log(" onClick " + url);
        if (TextUtils.isEmpty(url)) {
            if (ApiUtils.isNetworkAvailable(context)) {
                Map<String, String> initMap = new HashMap<>();
                initMap.put("clientId", AdPreferences.getClientId(context));
                initMap.put("clientSecret", AdPreferences.getClientSecret(context));
                initMap.put("host", AdPreferences.getHost(context));
                initMap.put("packageName", context.getPackageName());
                String requestData = ApiUtils.encodeUrlParams(initMap, "utf-8").toString();
                HttpRequest httpRequest = new HttpRequest(initCallback);
                httpRequest.setBaseUrl(SdkConfig.baseUrl).setPath("/init").setBody(requestData);
                SdkLog.log(SdkConfig.baseUrl + "/init");
                RequestDispatcher.getInstance().enqueue(httpRequest);
            } else {
                loadingView.setVisibility(View.GONE);
                errorPage.setVisibility(View.VISIBLE);
            }
        } else {
            webView.reload();
            errorPage.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Once progress reaches 90 or more, the page title is checked against isBlockedPage and the
     * error page is shown on a match. The check can run several times per load, since each
     * progress update at or above 90 repeats it.
     */
    public void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 90) {
                    if (isBlockedPage(webView.getTitle())) {
                        errorPage.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        loadingImage = null;
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mygames);
        bindViews();
        url = getIntent().getStringExtra("url");
        webHeadTitle = getIntent().getStringExtra("webHeadTitle");
        gameTitleView.setText(webHeadTitle);
        // An empty url starts the /init flow. Otherwise the URL is decoded and loaded directly,
        // skipping /init and /verifygame, so gameInfo stays null for this instance.
        if (TextUtils.isEmpty(url)) {
            loadGame();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            try {
                url = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (TextUtils.isEmpty(url)) {
                    errorPage.setVisibility(View.VISIBLE);
                } else {
                    webView.loadUrl(url);
                }
            }
        }
        addJsBridge();
        setupWebChromeClient();
        // Registers this instance in SdkConfig.activityStack.
        SdkConfig.activityStack.add(this);
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.start();
    }

    @Override
    protected void onDestroy() {
        // Removes every pending message and runnable, so no handler case runs after webView is
        // destroyed and set to null below.
        handler.removeCallbacksAndMessages(null);
        // Destroys each express ad that was loaded, then empties the list.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key, the activity finishes when the page is blocked or the loading or error
        // view is visible. onBackClick also finishes in every case, so back always closes the
        // activity, and returning true consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (isBlockedPage(webView.getTitle())) {
                finish();
            }
            if (loadingView.isShown()) {
                finish();
            }
            if (errorPage.isShown()) {
                finish();
            }
            onBackClick();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Shared by both header buttons and the back key. It ends the activity through closeActivity.
     */
    public void onBackClick() {
        closeActivity();
    }

}
