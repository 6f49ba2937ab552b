/*
 * Shows one URL from the launching intent in an embedded WebView under a toolbar title, and
 * reports one particular request back over the app-wide event bus. initData reads the intent
 * extras, sizes the title, configures the WebView and starts the load. Two inner clients then take
 * over: one keeps every navigation inside this WebView and cancels loads with certificate errors,
 * and the other fills an empty title from the page. For the "wenjuan" channel type, each resource
 * request is matched against a fixed authority-plus-path string, and a WebActionEvent carrying the
 * channel type and key is posted when it matches.
 */
package com.cyrifen.show.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.util.LogUtils;
import com.cyrifen.show.R;
import com.cyrifen.show.model.event.WebActionEvent;
import com.cyrifen.show.ui.main.BaseActivityPresenter;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.widget.LollipopFixedWebView;

import org.simple.eventbus.EventBus;

/**
 * Registered with ARouter under this path, so other code can open the screen by path and pass the
 * extras read in initData.
 */
@Route(path = "/app/WebViewActivity")
public class WebViewActivity extends BaseActivity<BaseActivityPresenter> implements ViewContracts.BaseStubView {

    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    @BindView(R.id.statuBarView)
    View statuBarView;
    @BindView(R.id.mWebView)
    LollipopFixedWebView mWebView;

    /**
     * Set from the "title" extra in initData and may become null there; while it is null or empty,
     * the page's own title is shown instead.
     */
    String title = "";
    String url = "";
    boolean isShare = false;

    /**
     * Both come from intent extras. Only the value "wenjuan" turns on request matching, and the
     * pair is copied unchanged into the posted WebActionEvent.
     */
    String channelType = "";//wenjuan 问卷
    String channelKey = "";

    /**
     * Stays -3 unless isShare is true. It then takes the "id" extra, which Bundle.getInt reports
     * as 0 when the key is absent.
     */
    int shareId = -3;

    /** The title's text size before any shrinking; read on the first fit. */
    private float baseTitleTextSizePx = -1;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_webview;
    }

    /**
     * Fills the toolbar with the page title once the WebView reports one.
     */
    private class TitleChromeClient extends WebChromeClient {
        /*=======webview页面自己的标题======*/
        @Override
        public void onReceivedTitle(WebView webView, final String s) {
            super.onReceivedTitle(webView, s);
            // A title from the intent always wins. A non-empty page title goes through
            // fitTitleText so that it shrinks by the same rule, and the null check skips the
            // update once the bound view has been cleared.
            if(TextUtils.isEmpty(title) && !TextUtils.isEmpty(s) && toolBar_title != null){
                fitTitleText(toolBar_title, s);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this,statuBarView);

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        isShare = getIntent().getBooleanExtra("isShare", false);
        channelType = getIntent().getStringExtra("channeltype");
        channelKey = getIntent().getStringExtra("channelkey");
        if(isShare){
            // getExtras() is only dereferenced when isShare is true, which requires the intent to
            // carry extras.
            shareId = getIntent().getExtras().getInt("id");
        }

        // Null is mapped to "" because fitTitleText calls text.length().
        fitTitleText(toolBar_title, title == null ? "" : title);

        WebSettings webSettings = mWebView.getSettings();
        // File, content and JavaScript access are enabled and the app cache is off. Wide viewport
        // plus overview mode scale wide pages to the screen width.
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new ResourceWebViewClient());
        mWebView.setWebChromeClient(new TitleChromeClient());
    }

    private class ResourceWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (handler != null) {
                // Cancelling stops the page load rather than proceeding past the certificate
                // error.
                handler.cancel();
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if("wenjuan".equals(channelType)){
                if (request != null && request.getUrl() != null) {
                    Uri uri = request.getUrl();
                    LogUtils.debugInfo(true, TAG, "shouldInterceptRequest A isHierarchical："+uri.isHierarchical()
                            +" isOpaque："+uri.isOpaque()+" isRelative："+uri.isRelative()+" isAbsolute："+uri.isAbsolute()
                            +" getScheme："+uri.getScheme()+" getSchemeSpecificPart："+uri.getSchemeSpecificPart()+" getEncodedSchemeSpecificPart："+uri.getEncodedSchemeSpecificPart()
                            +" getAuthority："+uri.getAuthority()+" getEncodedAuthority："+uri.getEncodedAuthority()
                            +" getUserInfo："+uri.getUserInfo()+" getEncodedUserInfo："+uri.getEncodedUserInfo()+" getHost："+uri.getHost() + " getPort："+uri.getPort()+" getPath："+uri.getPath() + " getEncodedPath："+uri.getEncodedPath()+" getQuery："+uri.getQuery()+" getEncodedQuery："+uri.getEncodedQuery()
                            +" getFragment："+uri.getFragment()+" getEncodedFragment："+uri.getEncodedFragment()+" getPathSegments："+uri.getPathSegments()+" getLastPathSegment："+uri.getLastPathSegment()+" hashCode："+uri.hashCode() +" toString："+uri.toString());

                    String authorityPath = uri.getAuthority() + uri.getPath();
                    LogUtils.debugInfo(true, TAG, "shouldInterceptRequest authorityPath："+ authorityPath +" isOk："+ "wj.qq.com/sur/collect_answer".equals(authorityPath));
                    if("wj.qq.com/sur/collect_answer".equals(authorityPath)){
                        // Posts once for every matching request, so repeated matching requests
                        // post repeated events.
                        EventBus.getDefault().post(new WebActionEvent(channelType,channelKey));
                    }
                }

                LogUtils.debugInfo(true, TAG, "shouldInterceptRequest url："+request.getUrl());

            }

            return super.shouldInterceptRequest(view, request);
        }
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Releases the WebView's resources before the activity itself is torn down.
            mWebView.destroy();
        }

        super.onDestroy();
    }

    @OnClick({R.id.toolBar_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                finish();
                break;
        }
    }

    /**
     * Shrinks the text by 1 px for each character past the 13th, always starting from the cached
     * base size. Example: with a 48 px base, a 20-character title loses 7 px (i = 13 to 19) and
     * ends at 41 px. Texts of 13 characters or fewer, including "", keep the base size.
     */
    private void fitTitleText(TextView tView, String text){
        // The base size is read only once. setTextSize changes getTextSize, so re-reading it on
        // each call would compound the shrink.
        if (baseTitleTextSizePx < 0) {
            baseTitleTextSizePx = tView.getTextSize();
        }
        float textSizePx = baseTitleTextSizePx;
        int len = text.length();
        for(int i = 0; i < len; i++){
            if(i >= 13){//从第14个字符起，每多一个字符字号缩小1像素
                textSizePx -= 1;
            }
        }
        tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        tView.setText(text);
    }



    /**
     * The view-contract callbacks below are empty in this screen.
     */
    @Override
    public void showSettings(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }
}
