package com.mm.michat.home.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class PartyFragment extends MichatBaseFragment {
    public static final String TAG = "PartyFragment";
    public static final String BUNDLE_TITLE = "title";

    private String default_Title = "在线";

    @BindView(R.id.webView)
    WebView webView;


    SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();

    /**
     * The bean is stored under BUNDLE_TITLE, and initView reads it back from that key. A fragment
     * created without this factory has no arguments, so initView would fail.
     */
    public static PartyFragment newInstance(SysParamBean.NearlistBean nearlistBean) {

        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, nearlistBean);
        PartyFragment fragment = new PartyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // This replaces the empty bean set in the field initialiser. From here on,
        // nearlistBean.url is the reference host for headersFor.
        nearlistBean = getArguments().getParcelable(BUNDLE_TITLE);
        setWebSettings(webView);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(nearlistBean.url, WebVIewSetting.userHeaders(nearlistBean.url));
    }


    /**
     * JavaScript, DOM storage, wide viewport and overview mode are switched on, and the user agent
     * comes from the app's HTTP service so the page sees the same client string.
     */
    private void setWebSettings(WebView webview) {
        WebSettings webSettings = webview.getSettings();
        webSettings.setUserAgentString(BaseHttpService.getUserAgent());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Mixed-content mode exists only from Lollipop on, hence the version check. Any failure
        // while changing these settings is only printed, and the other settings stay applied.
        try {
            webView.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Attaches user headers only when the link's host matches the host of the first page, ignoring
     * case. A link to another host, one with no host, or a missing bean gets an empty map. For
     * example, if both hosts are "a.example" the headers are sent, but "b.example" gets none.
     */
    private Map<String, String> headersFor(String url) {
        String host = Uri.parse(url).getHost();
        if (host != null && nearlistBean != null && nearlistBean.url != null
                && host.equalsIgnoreCase(Uri.parse(nearlistBean.url).getHost())) {
            return WebVIewSetting.userHeaders(url);
        }
        return new HashMap<>();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_party;
    }


    @Override
    protected void lazyFetchData() {

    }


    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("shouldOverrideUrlLoading:---------" + url);
            // UNKNOWN_TYPE means no element was tapped, as with redirects or script navigation;
            // returning false lets the WebView load those itself without extra headers.
            if (view.getHitTestResult().getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
                if (!(StringUtil.isEmpty(url))) {

                    // The link is loaded again with headers, and false also lets the WebView
                    // continue its own load of the same address.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        view.loadUrl(url, headersFor(url));
                        return false;
                    } else if (url.startsWith("goto://")) {
                        // Returning true with no other action means goto links never navigate.
                        return true;
                    } else if (url.startsWith("in://")) {//app内跳转
                        // In-app links are handed to the app's parser with the fragment's context,
                        // and the WebView does not navigate.
                        PaseJsonData.parseWebViewTag(url, getContext());
                        return true;
                    } else if (url.startsWith("web://")) {//webview加载链接
                        url = url.replace("web://", "");
                        webView.loadUrl(url, headersFor(url));
                        return true;
                    }
                }
                // An empty link or any other scheme is consumed and nothing loads.
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the request, so pages with certificate problems do not load.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            KLog.d("nicaia", "onPageFinished--------------" + url);

        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            KLog.d("nicaia", "onPageStarted--------------" + url);

        }
    }

    /**
     * Both callbacks only defer to the framework; the page title and load progress are not shown
     * anywhere.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }
    }
}
