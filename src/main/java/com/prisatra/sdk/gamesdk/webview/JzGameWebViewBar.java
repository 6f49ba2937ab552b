/*
 * Layout that hosts a game-centre web page in an X5WebView, with a loading animation and an error
 * page. startGame either loads a given URL directly or sends an init request; the init reply gives
 * a game entity whose URL is loaded, after which a verify request runs. Network callbacks and most
 * JavaScript bridge calls pass their work to a main-looper Handler as numbered messages, and that
 * Handler changes views and starts activities. The OPENGAMEWEB and CLOSELOADGIFVIEW messages reach
 * a shared tail that hides the loading view and reports a loaded event the first time only.
 */
package com.prisatra.sdk.gamesdk.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.prisatra.sdk.gamesdk.GameAdInfo;
import com.prisatra.sdk.gamesdk.GameCenterActivity;
import com.prisatra.sdk.gamesdk.HuDongActivity;
import com.prisatra.sdk.gamesdk.R;
import com.prisatra.sdk.gamesdk.AdPreferences;
import com.prisatra.sdk.gamesdk.ApiUtils;
import com.prisatra.sdk.gamesdk.MessageFactory;
import com.prisatra.sdk.gamesdk.SdkConfig;
import com.prisatra.sdk.gamesdk.SdkLog;
import com.prisatra.sdk.gamesdk.a.ResponseEntity;
import com.prisatra.sdk.gamesdk.net.DefaultHttpRequest;
import com.prisatra.sdk.gamesdk.net.HttpRequest;
import com.prisatra.sdk.gamesdk.net.RequestDispatcher;
import com.prisatra.sdk.gamesdk.net.ResultCallback2;
import com.prisatra.sdk.gamesdk.page.MyGameActivity;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JzGameWebViewBar extends LinearLayout {
    private RelativeLayout loadingView;
    private AnimationDrawable loadingAnim;
    private ImageView gifImage;
    private X5WebView webView;
    private Context context;
    private ImageView errorView;
    private RelativeLayout realLoading;
    private Activity activity;
    private View rootView;
    /**
     * gameUrl, gameIcon and gameId are filled in by the jzShowGameView bridge call and read when
     * the DOWLOADEGAME message starts the game activity.
     */
    private String gameUrl;
    private String gameIcon;
    private String gameId;
    /**
     * Cleared after the handler's shared tail reports the loaded event, so that event is sent at
     * most once per view.
     */
    private boolean firstLoad = true;
    /**
     * The entity from the init reply; its token is saved again when verification succeeds.
     */
    private ResponseEntity gameInfo;
    /**
     * Supplies the credentials for initSdk and verifyGame; it stays null until startGame runs, so
     * neither request may be built before then.
     */
    private GameAdInfo adInfo;

    /**
     * Each constructor stores the context and inflates the layout at once, so the views exist
     * before startGame is called.
     */
    public JzGameWebViewBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public JzGameWebViewBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public JzGameWebViewBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Sends the token, client id, game id, game type and device id to /verifygame; verifyCallback
     * turns the reply into a VERIFYGAMESU or VERIFYGAMEFAIL message.
     */
    private void verifyGame(ResponseEntity responseEntity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", responseEntity.token);
        params.put("clientId", adInfo.getClientId());
        params.put("gameId", String.valueOf(responseEntity.gameId));
        params.put("gameType", String.valueOf(responseEntity.gameType));
        params.put("GameAccountId", ApiUtils.getAndroidId(context));
        ApiUtils.encodeUrlParams(params, "utf-8").toString();
        HttpRequest request = new HttpRequest(verifyCallback);
        request.withBaseUrl(SdkConfig.baseUrl).withPath("/verifygame").withParams(params);
        RequestDispatcher.getInstance().enqueue(request);
    }

    /**
     * Sends the client credentials, host and package name to /init; initCallback then decides
     * whether the game loads or the error page shows.
     */
    private void initSdk() {
        HashMap<String, String> params = new HashMap<>();
        params.put("clientId", adInfo.getClientId());
        params.put("clientSecret", adInfo.getClientSecret());
        params.put("host", adInfo.getHost());
        params.put("packageName", context.getPackageName());
        ApiUtils.encodeUrlParams(params, "utf-8").toString();
        HttpRequest request = new HttpRequest(initCallback);
        request.withBaseUrl(SdkConfig.baseUrl).withPath("/init").withParams(params);
        SdkLog.log(SdkConfig.baseUrl+"/init");
        RequestDispatcher.getInstance().enqueue(request);
    }

    /**
     * Touches no views itself; it only posts handler messages, so every view change runs on the
     * main looper.
     */
    ResultCallback2<DefaultHttpRequest> initCallback = new ResultCallback2<DefaultHttpRequest>() {
        @Override
        public void onResult(DefaultHttpRequest message) {
       // Only code 200 with a non-empty body that parses as JSON reaches LOADGAME; every other
       // outcome, including an exception from parsing, posts INITGAMEFAIL.
       if (message.code == 200){
           String result =message.message;
           SdkLog.log(result);
           if (TextUtils.isEmpty(result)){
               handler.sendEmptyMessage(INITGAMEFAIL);
               return;
           }
           try {
               JSONObject jsonObject = new JSONObject(result);
               // The parsed entity travels to the LOADGAME case in msg.obj.
               Message msg =MessageFactory.obtain(LOADGAME,ResponseEntity.parse(context,jsonObject));
               handler.sendMessage(msg);
           }catch (Exception e){
               handler.sendEmptyMessage(INITGAMEFAIL);
           }
       }else {
           SdkLog.log(message.message + " " + message.code);
           handler.sendEmptyMessage(INITGAMEFAIL);
       }
        }
    };

    /**
     * Built like initCallback, but on success it posts VERIFYGAMESU with a simply parsed entity;
     * an exception while parsing is caught and posts nothing.
     */
    ResultCallback2<DefaultHttpRequest> verifyCallback = new ResultCallback2<DefaultHttpRequest>() {
        @Override
        public void onResult(DefaultHttpRequest message) {
            if (message.code==200){
                String result =message.message;
                if (TextUtils.isEmpty(result)){
                    handler.sendEmptyMessage(VERIFYGAMEFAIL);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Message msg =  MessageFactory.obtain(VERIFYGAMESU,ResponseEntity.parseSimple(jsonObject));
                    handler.sendMessage(msg);
                }catch (Exception e){

                }
            }else {
                handler.sendEmptyMessage(VERIFYGAMEFAIL);
            }
        }
    };

    /**
     * Exposes a JsBridge to page scripts under the name AndroidWebView; each load case calls this
     * again, registering a new bridge under the same name.
     */
    private void addJsBridge() {
        webView.addJavascriptInterface(new JsBridge(activity), "AndroidWebView");
    }

    /**
     * Exceptions from inflating or binding are caught here, leaving the layout as far as it had
     * got.
     */
    public void initView() {
        try {
            rootView = LayoutInflater.from(context).inflate(R.layout.jz_game_center, null);
            addView(rootView);
            bindViews(rootView);
        } catch (Exception e) {

        }
    }

    /**
     * Finds the web view, error page, loading container and animation image, starts the loading
     * animation, and shows the error page at once if the network is unavailable.
     */
    public void bindViews(View rootView) {
        webView = (X5WebView) rootView.findViewById(R.id.jz_game_webView);
        errorView = rootView.findViewById(R.id.jz_game_error_page);
        // Tapping the error page retries the init request and switches back to the loading view;
        // startGame must already have set adInfo so the retry can build its params.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                initSdk();
                loadingView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
            }
        });
        realLoading = rootView.findViewById(R.id.real_loading);
        loadingView = (RelativeLayout) rootView.findViewById(R.id.jz_game_loading_viewg);
        errorView = rootView.findViewById(R.id.jz_game_error_page);
        gifImage = rootView.findViewById(R.id.jz_game_gif_image);
        IX5WebViewExtension ix5 = webView.getX5WebViewExtension();
        // The animation image's background is cast to AnimationDrawable; if the cast fails, the
        // exception is caught in initView and binding stops here.
        loadingAnim = (AnimationDrawable) gifImage.getBackground();
        loadingAnim.start();
        // Scrollbar fading is turned off only when the X5 extension is present.
        if (null != ix5) {
            ix5.setScrollBarFadingEnabled(false);
        }
        /**
         * 判断网络是否可用
         */
        if (!ApiUtils.isNetworkAvailable(context)) {
            errorView.setVisibility(VISIBLE);
        }

    }

    /**
     * Stores the credentials and reports the loading event. An empty url runs the init request;
     * otherwise LOADGAMESU loads the given url with no init or verification.
     */
    public void startGame(GameAdInfo adInfo, String url) {
        this.adInfo = adInfo;
        reportEvent("/gamecenterloading");
        if (TextUtils.isEmpty(url)){
            initSdk();
        }else {
            Message msg =MessageFactory.obtain(LOADGAMESU,url);
            handler.sendMessage(msg);
        }

    }

    /**
     * Posts the app id, device id and a fixed game id to the given event path through
     * ApiUtils.postJsonRequest.
     */
    public void reportEvent(String event) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", AdPreferences.getClientId(context));
        params.put("gameAccountId", ApiUtils.getAndroidId(context));
        params.put("gameId", "1004");
        ApiUtils.postJsonRequest(context, event, params);
    }

    /**
     * Installs a chrome client whose progress callback does nothing; like addJsBridge, each load
     * case runs it again.
     */
    public void setChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
            }
        });
    }

    /**
     * True when the html contains any of several access-denied, not-found or service-unavailable
     * phrases; matching is case-sensitive, and a null html throws.
     */
    public boolean isErrorPage(String html) {
        return html.contains("访问被拒绝") || html.contains("禁止访问")
                || html.contains("找不到网页") || html.contains("网页无法打开") || html.contains("Service Unavailable");
    }

    /**
     * Handler message codes; each case in handleMessage depends on these values being distinct
     * from one another.
     */
    private final static int LOADGAME = 21;
    private final static int INITGAMEFAIL = 22;
    private final static int VERIFYGAMESU = 23;
    private final static int VERIFYGAMEFAIL = 24;
    private final static int DOWLOADEGAME = 48;
    private final static int LOADGAMESU = 230;
    private final static int OPENGAMEWEB = 108;
    private final static int CLOSELOADGIFVIEW = 501;
    /**
     * Bound to the main looper because bridge methods run on a background thread and network
     * replies may arrive off the main thread; view changes happen only here.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Most cases return at once; only OPENGAMEWEB and CLOSELOADGIFVIEW break out to the
            // tail below that hides the loading view.
            switch (msg.what) {
                case LOADGAME:
                    ResponseEntity responseEntity = (ResponseEntity) msg.obj;
                    // An entity code of 0 means success: the game URL loads, the token is stored,
                    // the bridge and chrome client are attached, and verification starts. Any
                    // other code is sent on as INITGAMEFAIL.
                    if (responseEntity.code == 0) {
                        gameInfo = responseEntity;
                        webView.loadUrl(responseEntity.gameUrl);
                        SdkLog.log(responseEntity.gameUrl + "--->gameUrl");
                        AdPreferences.setToken(context,gameInfo.token);
                        addJsBridge();
                        setChromeClient();
                        verifyGame(responseEntity);
                        SdkLog.log(responseEntity.toString());
                    } else {
                        handler.sendEmptyMessage(INITGAMEFAIL);
                    }
                    return;
                // Swaps the loading view for the error page, where a tap retries initSdk.
                case INITGAMEFAIL:
                    loadingView.setVisibility(GONE);
                    errorView.setVisibility(VISIBLE);
                    return;
                // Saves the token from the init entity again; the verify reply carried in msg.obj
                // is not read.
                case VERIFYGAMESU:
                    if (gameInfo!=null){
                        AdPreferences.setToken(context,gameInfo.token);
                    }
                    return;
                case VERIFYGAMEFAIL:
                    return;
                // Starts the game activity in a new task with the url, icon and id captured by
                // jzShowGameView, plus skipType 1.
                case DOWLOADEGAME:
                    Intent gameIntent = new Intent(activity, GameCenterActivity.class);
                    gameIntent.putExtra("game_url", gameUrl);
                    gameIntent.putExtra("gameIcon", gameIcon);
                    gameIntent.putExtra("skipType", "1");
                    gameIntent.putExtra("gameId", gameId);
                    gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(gameIntent);
                    return;
                // Direct-URL path from startGame: it loads the page and attaches the bridge, but
                // stores no token and runs no verification.
                case LOADGAMESU:
                  String url = (String) msg.obj;
                  webView.loadUrl(url);
                    addJsBridge();
                    setChromeClient();

                    return;
                case OPENGAMEWEB:
                    // Expects JSON with title and url strings. Bad JSON or a missing key is
                    // caught, so no activity starts, yet the break still leads into the tail
                    // below.
                    try {
                        String paramsJson = (String) msg.obj;
                        JSONObject jsonObject = new JSONObject(paramsJson);
                        String title = jsonObject.getString("title");
                        String pageUrl = jsonObject.getString("url");
                        Intent pageIntent = new Intent();
                        pageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pageIntent.putExtra("url", pageUrl);
                        pageIntent.putExtra("webHeadTitle", title);
                        pageIntent.setClass(context, MyGameActivity.class);
                        context.startActivity(pageIntent);
                    } catch (Exception e) {

                    }
                    break;
                case CLOSELOADGIFVIEW:
                    break;
                default:
                    return;
            }
            // 仅在打开我的游戏页或关闭加载动画后隐藏加载视图
            try {
                // The first pass reports the loaded event. Every pass stops the animation, shows
                // the web view and hides the error and loading views. gifImage is cleared, but
                // loadingAnim is still stopped on later passes.
                if (firstLoad) {
                    reportEvent("/gamecenterloaded");
                    firstLoad = false;
                }
                loadingAnim.stop();
                webView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                gifImage = null;
            } catch (Exception e) {

            }

        }
    };


    /**
     * Methods exposed to page scripts. Those that change views post handler messages rather than
     * touching the views from the bridge thread.
     */
    @SuppressLint("JavascriptInterface")
    public class JsBridge {
        /**
         * Holds the activity passed in by addJsBridge; the methods below read the outer view's
         * context instead.
         */
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        /**
         * Returns the device's Android id to the page.
         */
        @JavascriptInterface
        public String JzOpenISplashAdListener() {
            return ApiUtils.getAndroidId(JzGameWebViewBar.this.context);
        }

        /**
         * Posts CLOSELOADGIFVIEW, which reaches the handler's tail and hides the loading view.
         */
        @JavascriptInterface
        public void closeLoadingView() {
            try {
                handler.sendEmptyMessage(CLOSELOADGIFVIEW);
            } catch (Exception e) {

            }
        }

        /**
         * Returns JSON with a version tag and the device's Android id as accountId; a
         * JSONException only leaves fields out, and the object's text is still returned.
         */
        @JavascriptInterface
        public String initAccount() {
            String accountId = ApiUtils.getAndroidId(JzGameWebViewBar.this.context);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("version", "v2");
                jsonObject.put("accountId", accountId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("sampleuser", jsonObject.toString() + "----->jsonObject");
            return jsonObject.toString();
        }

        /**
         * Builds JSON text by hand from the host, the stored token, the device id and a version,
         * then parses it once as a check. A value that contains a double quote makes the parse
         * throw, and the method returns null.
         */
        @JavascriptInterface
        public String jzGetUuid() {
            try {
                new HashMap<String, String>();
                String jsonStr = "";
                jsonStr += "\"appid\":\"" + SdkConfig.host + "\",";
                jsonStr += "\"token\":\"" + AdPreferences.getToken(JzGameWebViewBar.this.context) + "\",";
                jsonStr += "\"accountId\":\"" + ApiUtils.getAndroidId(JzGameWebViewBar.this.context) + "\",";
                jsonStr += "\"version\":\"" + "v2.3.0" + "\"";
                jsonStr = "{" + jsonStr + "}";
                new JSONObject(jsonStr);


                return jsonStr;
            } catch (Exception e) {

            }
            return null;
        }


        /**
         * Starts the interactive ad activity straight from the bridge thread, with the given url
         * and type 1; any exception, including one from an unset activity, is caught, so the page
         * gets no signal of the failure.
         */
        @JavascriptInterface
        public void jzOpenHdAdView(String hdUrl) {
            SdkLog.log("openGameCallback = " + hdUrl);
            try {
                Intent intent = new Intent(activity, HuDongActivity.class);
                intent.putExtra("hudongUrl", hdUrl);
                intent.putExtra("type", "1");
                JzGameWebViewBar.this.context.startActivity(intent);
            } catch (Exception e) {
            }
        }

        /**
         * Reads gameUrl, gameIcon and gameId into the outer fields, then posts DOWLOADEGAME. A
         * missing key throws before the post, so the fields may be left partly updated.
         */
        @JavascriptInterface
        public void jzShowGameView(String url) {
            try {
                JSONObject jsonObject = new JSONObject(url);
                gameUrl = jsonObject.getString("gameUrl");
                gameIcon = jsonObject.getString("gameIcon");
                gameId = jsonObject.getString("gameId");
                handler.sendEmptyMessage(DOWLOADEGAME);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Passes the raw JSON text to the OPENGAMEWEB case, which parses it on the main thread.
         */
        @JavascriptInterface
        public void openMygameView(String url) {
            try {
                Message msg = MessageFactory.obtain(OPENGAMEWEB, url);
                handler.sendMessage(msg);
            } catch (Exception e) {

            }
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The activity used as the Intent source for the game and interactive ad screens and passed to
     * the bridge; set it before any load case runs, because addJsBridge reads it then.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
