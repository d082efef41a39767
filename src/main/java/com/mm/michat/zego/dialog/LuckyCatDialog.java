/*
 * Shows a web page in a bottom dialog as tall as the screen and turns the page's custom-scheme
 * links into app actions. The page URL comes from the "web_url" argument. onCreateView sizes the
 * window and records its pixel height, then onViewCreated runs initView, which sends that height
 * as request headers and loads the page. The inner WebViewClient intercepts each navigation and
 * acts on the URL prefix: it closes the dialog, reloads the page, clears the cache, opens other
 * screens, or decodes lucky-cat data into an EventBus event. The first load and later navigations
 * share extraHeaders, and headersFor decides which hosts get the map whole.
 */
package com.mm.michat.zego.dialog;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.share.WxLSUtil;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.utils.NetUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.bean.LuckyCatMoneyBean;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LuckyCatDialog extends BaseDialogFragment {
    /**
     * Screen height in pixels, set in onCreateView before initView reads it for the size headers;
     * it stays 0 if the dialog has no window.
     */
    private int height;
    /**
     * Start page from the "web_url" argument. initView loads it and expects it to be set, and the
     * back-key check compares the current URL against it.
     */
    private String web_url;

    /**
     * Makes the first onResume skip reloading, since initView has just loaded the page.
     */
    private boolean isFirst = true;
    private String isflush = "1";//是否在回到该页面时自动刷新	0：不刷新 1:刷新 前端面传给原生端
    /**
     * Headers sent with page loads. They are built from the start URL, extended with the height
     * values, and given a Referer on each intercepted web link.
     */
    private Map<String, String> extraHeaders;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            web_url = args.getString("web_url");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (web_view != null) {
            //1 刷新
            if (!isFirst && isflush.equals("1")) {
                web_view.reload();
            }
        }
        isFirst = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full display height in pixels, so the bottom-anchored window covers the screen.
            height = getContext().getResources().getDisplayMetrics().heightPixels;
            lp.height = height;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back on the start page closes the whole dialog after a 500 ms delay through
                    // mHandler; the key event is consumed so nothing else handles it.
                    if (TextUtils.equals(web_view.getUrl(), web_url)) {
                        mHandler.sendEmptyMessageDelayed(1, 500);
                        return true;
                    } else {//否则,按正常逻辑执行,比如退出
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.live_lucky_cat_dialog;
    }

    private void initView() {
        // The map comes from WebVIewSetting for the start URL and is then changed here and in
        // shouldOverrideUrlLoading.
        extraHeaders = WebVIewSetting.userHeaders(web_url);
        extraHeaders.put("heightPx", "" + height); // h5 px单位的 webView高度
        extraHeaders.put("heightDp", "" + DimenUtil.px2dp(getContext(), height)); // h5 dp单位的 webView高度
        WebSettings webSettings1 = web_view.getSettings();
        webSettings1.setUserAgentString(BaseHttpService.getUserAgent());
        webSettings1.setJavaScriptEnabled(true);
        webSettings1.setUseWideViewPort(true);
        webSettings1.setLoadWithOverviewMode(true);
        webSettings1.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings1.setAllowFileAccess(true);
        webSettings1.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings1.setLoadsImagesAutomatically(true); // 加载图片
        webSettings1.setDefaultTextEncodingName("utf-8");
        try {
            web_view.getSettings().setDomStorageEnabled(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                web_view.getSettings().setMixedContentMode(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient());
        web_view.setBackgroundColor(0); // 设置背景色
        web_view.getBackground().setAlpha(0); // 设置地址背景透明
        if (web_url.contains("isflush") && web_url.contains("?")) {
            String params_str = web_url.substring(web_url.indexOf("?") + 1);
            String[] split = params_str.split("&");
            for (String param : split) {
                if (param.startsWith("isflush")) {
                    isflush = param.replace("isflush=", "");
                }
            }
        }
        web_view.loadUrl(web_url, extraHeaders);
    }

    /**
     * Routes each link the page opens. Every branch returns true, so the WebView never navigates
     * by itself and all loads go through loadUrl with the chosen headers.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // SSL errors cancel the load instead of continuing it.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            KLog.d("shouldOverrideUrlLoading:---------" + url);
            if (StringUtil.isEmpty(url))
                return true;
            // The three control schemes are checked before the network test, so they still work
            // offline; every later branch shows a toast instead when there is no network.
            if (url.startsWith("close://")) {
                EventBus.getDefault().post(new DoSomethingEven("close_luckycat_dialog"));
                return true;
            } else if (url.startsWith("clearcache://")) {
                clearCache();
                return true;
            } else if (url.startsWith("wbreload://")) {
                wbReload();
                return true;
            } else if (!NetUtils.isNetworkAvailable(getContext())) {
                ToastUtil.showShortToastCenter("网络连接失败");
                return true;
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // web 跳转一个标签时,需要带上请求头信息
                extraHeaders.put("Referer", url);
                // Referer is written into the shared map first, so headersFor passes it on to both
                // same-host and other-host loads.
                view.loadUrl(url, headersFor(url));
                return true;
            } else if (url.startsWith("goto://")) { // 跳转web Activity 或其他
                PaseJsonData.parseWebViewTag(url, mContext);
                return true;
            } else if (url.startsWith("in://luckycatdialog")) {
                getLuckyCat(url);
                return true;
            } else if (url.startsWith("in://")) {
                PaseJsonData.parseWebViewTag(url, mContext);
                return true;
            } else if (url.startsWith("web://")) {
                extraHeaders.put("Referer", url);
                url = url.replace("web://", "");
                web_view.loadUrl(url, headersFor(url));
                return true;
            } else if (url.startsWith("mqqwpa://")) {
                // Opens the link externally only when the named package is installed; this branch
                // then falls through to the final return true.
                if (AppUtil.isInstallApp(mContext, "com.tencent.mobileqq")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    ToastUtil.showShortToastCenter("本机未安装QQ应用");
                }
            } else {
                PaseJsonData.parseWebViewTag(url, mContext);
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            KLog.d("onPageFinished--------------" + url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            KLog.d("onPageCommitVisible");
            // Hides the bar once the new page is first drawn, which can happen before progress
            // reaches 100.
            if (progress_bar != null) {
                progress_bar.setVisibility(View.GONE);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Reporting runs only from API 23, the level of this overload. It sends the failed
            // URL, the error description and the user id to UmengUtils and to the SD log file.
            if (Build.VERSION.SDK_INT >= 23) {
                UmengUtils.getInstance().umeng_httperror(request.getUrl().toString(),
                        error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                WriteLogFileUtil.writeMessageLogToSD("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid()
                        + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            KLog.d("onReceivedError");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            KLog.d("onPageStarted--------------" + url);
        }
    }

    /**
     * Tracks load progress: the bar hides at 100 and reappears for any lower value if it was
     * hidden, so each new load shows it again.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progress_bar != null) {
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    if (progress_bar.getVisibility() == View.GONE) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Main-thread handler. Message 1, posted by the back key, cancels the dialog only if it still
     * exists, so a delayed message arriving after the dialog is gone does nothing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (getDialog() != null)
                        getDialog().cancel();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    private Map<String, String> headersFor(String url) {
        String host = Uri.parse(url).getHost();
        String baseHost = web_url == null ? null : Uri.parse(web_url).getHost();
        if (host != null && host.equalsIgnoreCase(baseHost)) {
            return extraHeaders;
        }
        Map<String, String> headers = new HashMap<>(extraHeaders);
        headers.remove("X-API-PASSWORD");
        headers.remove("X-API-USERID");
        return headers;
    }

    public void clearCache() {
        if (web_view != null) {
            web_view.clearCache(true);
        }
    }

    public void wbReload() {
        if (web_view != null) {
            web_view.reload();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the WebView when the dialog closes; onDestroy runs the same teardown.
        if (web_view != null) {
            web_view.removeAllViews();
            web_view.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (web_view != null) {
            web_view.removeAllViews();
            web_view.destroy();
        }
        // Detaches WxLSUtil only when it holds an API instance.
        if (WxLSUtil.getmIWXAPI() != null) {
            WxLSUtil.detach();
        }
    }

    /**
     * 解析 h5 传来的福袋数据并发送事件
     *
     * @param url 形如 in://luckycatdialog?data=加密数据
     */
    private void getLuckyCat(String url) {
        try {
            String paramStr = "";
            if (url.contains("?")) {
                paramStr = url.substring(url.indexOf("?") + 1);
            }
            // Returns quietly when there is no query or no "=", so malformed links post no event.
            if (TextUtils.isEmpty(paramStr))
                return;
            if (!paramStr.contains("=")) {//必须是 data= h5和app统一数据格式
                return;
            }
            // Removing "data=" leaves the cipher text. It is decrypted with
            // MiChatApplication.TUSER and TLSConfiguration.MICHAT_APP_ID, then URL-decoded as
            // UTF-8 into JSON.
            String content = AesUtils2.decrypt(paramStr.replace("data=", ""),
                    MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            content = EncodeUtil.urlDecode(content, "utf-8");
            Gson gson = new Gson();
            LuckyCatMoneyBean bean = gson.fromJson(content, LuckyCatMoneyBean.class);
            // The event carries the bean's list and money to subscribers of
            // "send_luckycat_message". Any decrypt, decode or parse failure lands in the catch and
            // posts nothing.
            DoSomethingEven doSomethingEven = new DoSomethingEven("send_luckycat_message", bean.getLuckyCatBeanList(), bean.getMoney());
            EventBus.getDefault().post(doSomethingEven);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
