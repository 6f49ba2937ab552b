/*
 * Shows a web page in an X5WebView with a title bar, back and forward arrows and close controls;
 * the page address comes in the "hudongUrl" extra. The address is either a plain URL or a JSON
 * object whose "adUrl" field holds a URL-encoded address, which is decoded before loading. When
 * the screen pauses and no "type" extra was given, it also finishes every activity in
 * SdkConfig.activityStack whose toString contains the "activity" extra.
 */
package com.prisatra.sdk.gamesdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisatra.sdk.gamesdk.webview.X5WebView;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;

import org.json.JSONObject;

public class HuDongActivity extends Activity {
    private X5WebView webView;
    private ImageView backButton;
    private ImageView forwardButton;
    private TextView titleView;
    private RelativeLayout container;
    private String url;
    private String type;//用于关闭游戏
    private String activityName;
    private String lastUrl;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Records the page that is currently loading, for the check in
            // shouldOverrideUrlLoading.
            lastUrl = url;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A request for the URL that just started loading is loaded directly in this view and
            // reported as handled. Any other URL gets the default handling.
            if (lastUrl != null && lastUrl.equals(url)) {
                webView.loadUrl(url);
                return true;
            }

            return super.shouldOverrideUrlLoading(webView, url);

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            // Each arrow shows its black icon when that direction is available; after following
            // one link, back turns black and forward stays plain.
            if (webView.canGoForward()) {
                forwardButton.setBackgroundResource(R.mipmap.right_black);
            } else {
                forwardButton.setBackgroundResource(R.mipmap.right);
            }
            if (webView.canGoBack()) {
                backButton.setBackgroundResource(R.mipmap.left_black);
            } else {
                backButton.setBackgroundResource(R.mipmap.left);
            }
        }
    };

    /**
     * Must run after setContentView, since it looks up views in activity_hu_dong. The title's back
     * control and the container both close the screen rather than navigate.
     */
    private void initViews() {
        webView = (X5WebView) this.findViewById(R.id.hutongbao_webView);

        View title_btn = findViewById(R.id.game_center_back);
        title_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HuDongActivity.this.finish();
            }
        });

        titleView = (TextView) this.findViewById(R.id.hutongbao_text);

        backButton = (ImageView) this.findViewById(R.id.hutongbao_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.goBack();
            }
        });

        forwardButton = (ImageView) this.findViewById(R.id.hutongbao_go);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.goForward();
            }
        });

        container = (RelativeLayout) this.findViewById(R.id.hutongbao_linear);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HuDongActivity.this.finish();
            }
        });

        webView.setWebViewClient(webViewClient);

        IX5WebViewExtension x5WebViewExtension = webView.getX5WebViewExtension();
        // The X5 extension is checked for null before the scroll-bar setting is applied.
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setScrollBarFadingEnabled(false);
        }

    }

    public void finish() {
        super.finish();

    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_hu_dong);

        this.initViews();
        // "hudongUrl" is required: without it url is null and the contains check below throws,
        // failing onCreate.
        url = this.getIntent().getStringExtra("hudongUrl");
        type = getIntent().getStringExtra("type");
        activityName = getIntent().getStringExtra("activity");
        // The whole string is parsed as JSON and its "adUrl" value is URL-decoded, so %3A%2F%2F
        // becomes "://". Any parse or decode failure leaves the page unloaded.
        if (url.contains("adUrl")) {   // 如果包含adUrl，则从JSON中取出并解码真实地址
            try {
                JSONObject json = new JSONObject(url);
                url = json.getString("adUrl");
                url = URLDecoder.decode(url, "utf-8");
                webView.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            webView.loadUrl(url);
        }

        // Set after loadUrl. The title view copies the page title on every progress update, so it
        // follows the title as loading advances.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                titleView.setText(webView.getTitle());
            }
        });

    }

    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when this screen merely goes to the background. Any
        // exception, such as a null "activity" extra making contains throw, is swallowed.
        try {
            if (TextUtils.isEmpty(type)) {
                if (SdkConfig.activityStack == null) {
                    return;
                }
                for (int i = 0; i < SdkConfig.activityStack.size(); i++) {
                    // Activity uses Object.toString, which is the class name, "@" and a hex hash,
                    // so a simple class name in the extra matches its instances.
                    if (SdkConfig.activityStack.get(i).toString().contains(activityName)) {
                        SdkConfig.activityStack.get(i).finish();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    protected void onResume() {
        super.onResume();
    }


}
