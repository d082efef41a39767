/*
 * Shows a web page in a bottom dialog that covers 60% of the screen height. The page comes from
 * the "web_url" argument and loads with extra headers from WebVIewSetting.userHeaders. onCreate
 * reads the URL, onCreateView shapes the window, and onViewCreated calls initView, which registers
 * with EventBus, configures the WebView and starts the load. The inner WebViewClient handles every
 * navigation itself: web links reload in the same view with headers built by headersFor, and
 * custom schemes go to PaseJsonData, EventBus or an external app. onDestroy unregisters from
 * EventBus, destroys the WebView and detaches WxLSUtil.
 */
package com.mm.michat.zego.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.share.WxLSUtil;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间周星排行榜
 */
public class WeekStarDialog extends BaseDialogFragment {
    /**
     * WeekStarDialog_ViewBinding fills these fields and sets them back to null in unbind, which is
     * why the callbacks below check progress_bar and web_view for null.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.iv_help)
    ImageView iv_help;
    @BindView(R.id.web_view)
    WebView web_view;
    /**
     * Read from the "web_url" argument and null when no arguments were given; headersFor also uses
     * it as the base whose host and scheme it compares against.
     */
    private String web_url;
    /**
     * Created in initView and needed before any navigation, because shouldOverrideUrlLoading
     * writes a Referer into it and headersFor copies it.
     */
    private Map<String, String> extraHeaders;


    /**
     * Reloads the page when a BlindDateSomeEven whose what is "refresh_red_web" arrives on the
     * main thread and ignores other events; a null getWhat() throws inside the try and is only
     * printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final BlindDateSomeEven blindDateSomeEven) {
        if (blindDateSomeEven == null)
            return;
        try {
            if (blindDateSomeEven.getWhat().equals("refresh_red_web")) {
                if (web_view != null) {
                    web_view.reload();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.live_anchor_week_star;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            web_url = bundle.getString("web_url");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreateView inflates the content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is 60% of the screen height in pixels, truncated, so a 1920 px screen gives
            // 1152.
            attributes.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            attributes.gravity = Gravity.BOTTOM;
            attributes.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(attributes);
            // The transparent drawable set second replaces this one, so only the layout's own
            // background shows.
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Registration happens here, once the view exists, and is undone in onDestroy; onEventBus
        // receives events only between the two.
        EventBus.getDefault().register(this);

        //添加请求额外请求头
        extraHeaders = WebVIewSetting.userHeaders(web_url);
        WebSettings webSettings = web_view.getSettings();

        //让WebView支持 Javascript
        webSettings.setUserAgentString(BaseHttpService.getUserAgent());
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode lays the page out at its viewport width and zooms out
        // to fit the dialog.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // These two settings sit inside a try so that a failure only prints the stack trace and
        // the load still goes ahead; mixed content mode exists only from Lollipop, hence the
        // version check.
        try {
            web_view.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        //webView添加监听器
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient());
        // The first load sends extraHeaders unfiltered; later navigations get their headers from
        // headersFor.
        web_view.loadUrl(web_url, extraHeaders);
        // Tapping the help icon closes the dialog.
        iv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Copies extraHeaders and removes X-API-PASSWORD and X-API-USERID unless the target has the
     * same host as web_url (ignoring case) and does not go from https to another scheme. For a
     * base on host H over https, a target on H over https keeps both headers, a target on H over
     * http loses them, and a target on another host loses them. A null web_url, or one without a
     * host, always loses them, and the shared map is never changed.
     */
    private Map<String, String> headersFor(String url) {
        Map<String, String> headers = new HashMap<>(extraHeaders);
        Uri base = web_url == null ? null : Uri.parse(web_url);
        Uri target = Uri.parse(url);
        // A target with no host fails the equalsIgnoreCase test, so its credentials are removed as
        // well.
        if (base == null || base.getHost() == null
                || !base.getHost().equalsIgnoreCase(target.getHost())
                || ("https".equalsIgnoreCase(base.getScheme()) && !"https".equalsIgnoreCase(target.getScheme()))) {
            headers.remove("X-API-PASSWORD");
            headers.remove("X-API-USERID");
        }
        return headers;
    }

    /**
     * Unregisters from EventBus, frees the WebView and, when WxLSUtil holds an API object,
     * detaches it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (web_view != null) {
            web_view.destroy();
        }
        if (WxLSUtil.getmIWXAPI() != null){
            WxLSUtil.detach();
        }
    }


    /**
     * Routes each navigation by its URL prefix instead of letting the WebView load it itself.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        //        (定向分发)：点击链接后分发到各个App应用内指定的页面
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("shouldOverrideUrlLoading:---------" + url);
            // Every path returns true, including an empty URL and the mqqwpa branch, which falls
            // through to the end, so the WebView never navigates on its own.
            if (!StringUtil.isEmpty(url)) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // The Referer goes into the shared extraHeaders map, so it also carries into
                    // every later headersFor copy.
                    extraHeaders.put("Referer", url);
                    view.loadUrl(url, headersFor(url));
                    return true;
                } else if (url.startsWith("goto://")) {
                    PaseJsonData.parseWebViewTag(url, mContext);
                    return true;
                } else if (url.startsWith("in://")) {
                    if (url.contains("in://link_reward")) {
                        EventBus.getDefault().post(new BlindDateSomeEven("received_mic_envelopes"));
                    } else {
                        PaseJsonData.parseWebViewTag(url, mContext);
                    }
                    return true;
                } else if (url.startsWith("web://")) {
                    extraHeaders.put("Referer", url);
                    String replace = url.replace("web://", "");
                    web_view.loadUrl(replace, headersFor(replace));
                    return true;
                } else if (url.startsWith("mqqwpa://")) {
                    // mqqwpa links open in an external app through an ACTION_VIEW intent only when
                    // the package checked here is installed; otherwise a short centered toast is
                    // shown.
                    boolean qqInstalled = AppUtil.isInstallApp(mContext, "com.tencent.mobileqq");
                    if (qqInstalled) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        ToastUtil.showShortToastCenter("本机未安装QQ应用");
                    }
                } else {
                    // Any other scheme is also passed to PaseJsonData.parseWebViewTag.
                    PaseJsonData.parseWebViewTag(url, mContext);
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            KLog.d("onPageFinished--------------" + url);
            // Calls the page's showMsg JavaScript function after every finished load, reloads
            // included, which relies on JavaScript being enabled in initView.
            view.loadUrl("javascript:showMsg()");
        }

        /**
         * Hides the progress bar as soon as the new page's content becomes visible, which can be
         * before loading fully ends.
         */
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            KLog.d("onPageCommitVisible");
            if (progress_bar != null) {
                progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The failure is reported only from Android M up; in every case it is also logged with
            // KLog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The failing URL, the error description and the current user id go both to
                // UmengUtils and to the log file written by WriteLogFileUtil.
                UmengUtils.getInstance().umeng_httperror(
                        request.getUrl().toString(),
                        error.getDescription().toString(),
                        "WEBACTIVITY访问失败" + "-" + "错误的userid=" + UserSession.getUserid());
                WriteLogFileUtil.writeMessageLogToSD(
                        "WEBACTIVITY访问失败",
                        "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            KLog.d("onReceivedError");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            KLog.d("onPageStarted--------------" + url);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels that load instead of proceeding.
            handler.cancel();
        }
    }

    /**
     * Drives the progress bar from the page's load progress.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progress_bar != null) {
                // At 100 the bar is hidden; any lower value shows it again if it was hidden, so a
                // reload or a new navigation brings it back.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progress_bar.getVisibility() == View.GONE) {
                        progress_bar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
