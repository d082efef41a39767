package com.mm.michat.common.base;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class WebVIewSetting {

    /**
     * Created by setWebviewSetting and null until then.
     */
    public WebViewClient adWebViewClient;
    public WebView webView;
    public WebSettings webSettings = null;

    public WebVIewSetting(WebView webView) {
        this.webView = webView;
        webSettings = webView.getSettings();
    }

    /** Whether the url names a page on the app's own API host (MiChatApplication.HOST). */
    public static boolean isAppHost(String url) {
        // The host comparison ignores case. A null url, an unset HOST, or a url with no host
        // (where Uri.getHost returns null) gives false.
        return url != null && MiChatApplication.HOST != null && MiChatApplication.HOST.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * The user's X-API-PASSWORD and X-API-USERID headers for a page on the app's own API host; no headers for a
     * page on any other host.
     */
    public static Map<String, String> userHeaders(String url) {
        // A fresh map is built on each call. For other hosts it comes back empty, so loadUrl sends
        // no extra headers.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        if (isAppHost(url)) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }
        return extraHeaders;
    }

    /**
     * type is a WebSettings cache mode such as LOAD_DEFAULT. setWebviewSetting resets the mode to
     * LOAD_DEFAULT, so call this afterwards to keep a different mode.
     */
    public void setWebCacheType( int type ){
        webSettings.setCacheMode(type);
    }

    public void setWebviewSetting() {

        webSettings.setUserAgentString(BaseHttpService.getUserAgent());

        webSettings.setJavaScriptEnabled(true);
        //设置支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 支持屏幕缩放------
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        //设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        // 允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        adWebViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                KLog.debug("onPageStarted", url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                KLog.debug("onPageFinished", url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                super.doUpdateVisitedHistory(webView, s, b);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (!StringUtil.isEmpty(url)) {
                    if (url.startsWith("http://")) {
                        webView.loadUrl(url, userHeaders(url));
                        return false;
                    } else if (url.startsWith("goto://")) {
                        return true;
                    } else if (url.startsWith("in://")) {  //接收自定义跳转URL
                        PaseJsonData.parseWebViewTag(url, WebVIewSetting.this.webView.getContext());
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                KLog.debug("onReceivedError", errorCode);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error instead of proceeding.
                handler.cancel();
                KLog.debug("onReceivedSslError", error.toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                KLog.debug("shouldInterceptRequest", url);
                // Returning null lets the WebView fetch every resource itself; this override only
                // logs the url.
                return null;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        };
        webView.setWebViewClient(adWebViewClient);
    }
}
