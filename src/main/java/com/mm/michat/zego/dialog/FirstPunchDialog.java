/*
 * Shows a first-recharge offer web page inside a dialog and follows the payments it starts.
 * onCreate reads the page address from the "web_url" argument, and onViewCreated sizes the WebView
 * to 65% of the display height. initView then configures the WebView and loads the page with
 * headers built by headersFor. The WebViewClient decides every navigation itself: web links reload
 * in place with a Referer, app-scheme and payment links leave through intents, and the rest go to
 * PaseJsonData.parseWebViewTag. On resume, a pending order number held in PaseJsonData is queried,
 * and a confirmed payment posts "pay_first_success" on the EventBus.
 */
package com.mm.michat.zego.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.share.WxLSUtil;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.PayService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 首冲网页弹窗
 */
public class FirstPunchDialog extends BaseDialogFragment {


    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    /**
     * Headers kept across loads. The WebViewClient stores a Referer here on each in-place
     * navigation, so every later load carries the most recent one.
     */
    private Map<String, String> extraHeaders;
    private String web_url;

    @Override
    protected int getContentLayOut() {
        return R.layout.live_first_punch_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            web_url = bundle.getString("web_url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is the screen width less 50dp, converted to pixels by DimenUtil, which
            // leaves a margin on each side once centered. The height is left at the window's
            // default.
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels - DimenUtil.dp2px(getContext(),50);
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // PaseJsonData.out_trade_no is a static value shared with other code and is cleared after
        // one query. Example: "abc" is queried once, the field becomes "", and the next onResume
        // skips the query.
        String out_trade_no = PaseJsonData.out_trade_no;
        if (!TextUtils.isEmpty(out_trade_no)) {
            checkFirstPunch(out_trade_no);
            PaseJsonData.out_trade_no = "";
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // Example: a 2000-pixel display gives 1300.0, which the "0" pattern formats as "1300"
            // and parses to 1300. A 1999-pixel display gives about 1299.35, which formats as
            // "1299".
            double height = wm.getDefaultDisplay().getHeight() * 0.65;
            DecimalFormat df = new DecimalFormat("0");
            String xSize = df.format(height);
            int height_size = Integer.parseInt(xSize);
            // The cast assumes the WebView's parent is a RelativeLayout. Any failure in this block
            // is caught, the layout's own height is kept, and initView still runs.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) web_view.getLayoutParams();
            lp.height = height_size;
            web_view.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();

    }


    private void initView() {
        // A new map each time the view is created, so a Referer stored for an earlier view does
        // not carry over.
        extraHeaders = new HashMap<>();
        final WebSettings settings = web_view.getSettings();
        settings.setUserAgentString(BaseHttpService.getUserAgent());
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);//打开webview自适应屏幕功能
        settings.setLoadWithOverviewMode(true);//打开webview自适应屏幕功能
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Guarded separately so that a failure in these settings does not stop the clients and the
        // page load below.
        try {
            web_view.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets an https page load http resources; this setting and its constant exist only
                // from Lollipop.
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//https请求混合http请求
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient());
        web_view.loadUrl(web_url, headersFor(web_url));
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 查询首冲是否成功
     */
    private void checkFirstPunch(String out_trade_no) {
        // The order number is sent base64-encoded through PayService.query_order. Only a result
        // equal to "支付成功" posts the event, and failures are ignored.
        new PayService().query_order(EncodeUtil.base64Encode2String(out_trade_no.getBytes()), new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if ("支付成功".equals(result)) {
                    EventBus.getDefault().post(new DoSomethingEven("pay_first_success"));
                }
            }

            @Override
            public void onFail(int error, String msg) {

            }
        });
    }

    /** extraHeaders, with the user's id and password only for a page on the app's own API host. */
    private Map<String, String> headersFor(String url) {
        // extraHeaders is copied first, so the user headers for this url win on any key clash and
        // are never written into the stored map.
        Map<String, String> headers = new HashMap<>(extraHeaders);
        headers.putAll(WebVIewSetting.userHeaders(url));
        return headers;
    }

    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("shouldOverrideUrlLoading:---------"+url);
            if (!StringUtil.isEmpty(url)) {
                // Pages on this payment host load in place with headers, but the stored Referer is
                // not updated.
                if (url.contains("wx.tenpay.com")) {
                    view.loadUrl(url, headersFor(url));
                    return true;
                } else if (url.contains("mclient.alipay.com")) {
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_VIEW);
                    // With appUrl empty, the intent carries url itself. If no app handles it,
                    // startActivity throws and the link goes to parseWebViewTag instead.
                    String appUrl = "";
                    if (!StringUtil.isEmpty(appUrl)) {
                        intent2.setData(Uri.parse(appUrl));
                    } else {
                        intent2.setData(Uri.parse(url));
                    }
                    try {
                        if (mContext != null)
                            mContext.startActivity(intent2);
                    } catch (Exception e) {
                        PaseJsonData.parseWebViewTag(url, mContext);
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        if (mContext != null)
                            mContext.startActivity(intent);
                    } catch (Exception e) {
                        PaseJsonData.parseWebViewTag(url, mContext);
                    }
                } else if (url.startsWith("alipays://platformapi")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        if (mContext != null)
                            mContext.startActivity(intent);
                    } catch (Exception e) {
                        PaseJsonData.parseWebViewTag(url, mContext);
                    }
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // The Referer is stored before loading, so this load and every later one sends
                    // this page as the Referer.
                    extraHeaders.put("Referer", url);
                    view.loadUrl(url, headersFor(url));
                } else if (url.startsWith("goto://")) {
                    PaseJsonData.parseWebViewTag(url, mContext);
                } else if (url.startsWith("in://")) {
                    PaseJsonData.parseWebViewTag(url, mContext);
                } else if (url.startsWith("web://")) {
                    extraHeaders.put("Referer", url);
                    String webUrl = url.replace("web://", "");
                    web_view.loadUrl(webUrl, headersFor(webUrl));
                } else if (url.startsWith("mqqwpa://")) {
                    // Opens the chat link only when that package is installed; otherwise a toast
                    // says the app is missing.
                    if (AppUtil.isInstallApp(mContext, "com.tencent.mobileqq")) {
                        if (mContext != null)
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else {
                        ToastUtil.showShortToastCenter("本机未安装QQ应用");
                    }
                } else {
                    // Any other non-empty link goes to parseWebViewTag, and an empty url is
                    // dropped.
                    PaseJsonData.parseWebViewTag(url, mContext);
                }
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
            KLog.d( "onPageCommitVisible");
            // Hides the spinner as soon as the page first draws, which can happen before progress
            // reaches 100.
            if (progress_bar != null) {
                progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // WebResourceError.getDescription exists only from API 23, so below that the error is
            // only logged through KLog. From API 23 on, the failing address, the description and
            // the user id go to the Umeng report and to WriteLogFileUtil.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                UmengUtils.getInstance().umeng_httperror(request.getUrl().toString(),
                        error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                WriteLogFileUtil.writeMessageLogToSD("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            KLog.d( "onReceivedError");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            KLog.d("onPageStarted--------------" + url);
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progress_bar != null) {
                // Hidden at 100 and shown again for any lower value, so a new load brings the bar
                // back.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    if (progress_bar.getVisibility() == View.GONE)
                        progress_bar.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the WebView when the fragment is destroyed. WxLSUtil is detached only when its API
        // object exists.
        if (web_view != null) {
            web_view.destroy();
        }
        if (WxLSUtil.getmIWXAPI() != null) {
            WxLSUtil.detach();
        }
    }
}
