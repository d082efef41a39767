/*
 * Shows a web page from the "web_url" argument in a bottom dialog that spans the full width and
 * 60% of the screen height. onCreate reads the URL, onCreateView shapes the window, and
 * onViewCreated configures the WebView and loads the page. A custom WebViewClient sends http and
 * https links back into the same view and hands other schemes to PaseJsonData. The flags adIsError
 * and isViewPrepare decide whether the web view stays visible after a load, and a progress bar
 * follows load progress. The help icon posts an EventBus event instead of opening anything itself.
 */
package com.mm.michat.zego.dialog;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.liveroom.event.DoSomethingEven;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AnchorChallengeDialog extends BaseDialogFragment {
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.iv_help)
    ImageView iv_help;
    @BindView(R.id.web_view)
    WebView web_view;

    /**
     * Set by onReceivedError and cleared at the start of each setWebViewInfo call; onPageFinished
     * reads it to choose between VISIBLE and GONE.
     */
    boolean adIsError = false;
    /**
     * Gates every visibility change made by the WebViewClient; while it is false, load errors
     * leave the web view as it is.
     */
    boolean isViewPrepare = false;

    private String anchor_id;
    /**
     * Page to load, read from the "web_url" argument in onCreate; it stays null when the fragment
     * has no arguments.
     */
    private String web_url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            web_url = arguments.getString("web_url");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);              // 去掉标题栏
        Window window = getDialog().getWindow();                                // this is DialogFragment's window
        if (window != null) {

            // Clears the decor view's default padding so the MATCH_PARENT width reaches the screen
            // edges.
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Example: on a 2000-pixel-tall display the dialog is (int)(2000 * 0.6) = 1200 pixels
            // high and anchored to the bottom.
            lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);

            // 去掉周围背景色 设置此项可以去除dialog的黄边
            window.setBackgroundDrawable(new ColorDrawable());

            // This second call replaces the drawable set just above, so only the transparent
            // background remains.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // View creation is left to BaseDialogFragment; this class supplies its layout id through
        // getContentLayOut.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The bound views are used only here, once the view hierarchy exists.
        initView();
    }

    private void initView() {
        setWebViewInfo();
        iv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a DoSomethingEven with the key "open_challenge_desc" on the default
                // EventBus for any subscriber to handle.
                EventBus.getDefault().post(new DoSomethingEven("open_challenge_desc"));
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setWebViewInfo() {
        // Resetting the flag first means a failure from an earlier load cannot hide this page.
        adIsError = false;
        // These headers go only with the first loadUrl below; links followed in
        // shouldOverrideUrlLoading load without them.
        final Map<String, String> extraHeaders = WebVIewSetting.userHeaders(web_url);
        // Settings failures are printed and ignored, so the page is still requested.
        try {
            web_view.getSettings().setJavaScriptEnabled(true);
            web_view.getSettings().setDomStorageEnabled(true);
            web_view.getSettings().setUseWideViewPort(true);
            web_view.getSettings().setLoadWithOverviewMode(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                web_view.getSettings().setMixedContentMode(
                        WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The page is requested here, and the user agent, cache mode and client callbacks are
        // applied afterwards in the same call.
        web_view.loadUrl(web_url, extraHeaders);
        web_view.setVisibility(View.VISIBLE);
        setWebSettings();
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the request, so a page with a certificate problem is not
                // shown.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in this same web view, and every other scheme goes to
                // PaseJsonData.parseWebViewTag with the context. Both branches return true, so the
                // WebView never handles a navigation on its own.
                if ((url.startsWith("http://")) || (url.startsWith("https://"))) {
                    if (web_view != null) {
                        web_view.loadUrl(url);
                    }
                    return true;
                } else {
                    PaseJsonData.parseWebViewTag(url,getContext() );
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The failure is recorded even when visibility is not changed, so onPageFinished
                // can still act on it.
                adIsError = true;
                if (isViewPrepare) {
                    web_view.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // Hides the bar as soon as the new page's content becomes visible, which can come
                // before progress reaches 100.
                if (progress_bar != null) {
                    progress_bar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: with isViewPrepare true, a load that hit onReceivedError ends GONE and
                // a clean load ends VISIBLE; with it false, nothing changes here.
                if (isViewPrepare) {
                    if (adIsError) {
                        web_view.setVisibility(View.GONE);
                    } else {
                        web_view.setVisibility(View.VISIBLE);
                    }
                }
                super.onPageFinished(view, url);
            }
        });

        web_view.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Applies the user agent from BaseHttpService along with cache, file access, image and
     * encoding settings; JavaScript, viewport, DOM storage and mixed-content options overlap with
     * those in setWebViewInfo.
     */
    private void setWebSettings() {
        WebSettings settings = web_view.getSettings();
        settings.setUserAgentString(BaseHttpService.getUserAgent());
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式

        try {
            web_view.getSettings().setDomStorageEnabled(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                web_view.getSettings().setMixedContentMode(
                        WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载进度条
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progress_bar != null) {
                // At 100 the bar is hidden; any lower value shows it again if it was gone, so a
                // later load brings it back.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progress_bar.getVisibility() == View.GONE) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                }

            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a view that was never bound or has already been cleared by unbind.
        if (web_view != null) {
            web_view.destroy();
        }
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.live_anchor_challenge_dialog;
    }
}
