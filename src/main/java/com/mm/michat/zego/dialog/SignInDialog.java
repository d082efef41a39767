/*
 * Shows a centered dialog that holds a WebView, loads a web page with the user's id and password
 * sent as request headers, and decides where each link the page follows should go. onCreate reads
 * the page address. onCreateView sizes the window. onViewCreated sets the WebView height and then
 * calls initView, which configures the WebView and starts the load. The nested WebViewClient
 * reloads web links in place with headers picked by headersFor, opens payment and app schemes in
 * outside activities, and passes other schemes to PaseJsonData.parseWebViewTag. On resume, any
 * order number held in the static PaseJsonData.out_trade_no is queried once to see whether it was
 * paid.
 */
package com.mm.michat.zego.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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

@SuppressLint("SetJavaScriptEnabled")
public class SignInDialog extends BaseDialogFragment {

    /**
     * Address of the page loaded into the WebView. headersFor compares each link's host with this
     * host to decide which requests get the full header map.
     */
    private String web_url;

    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    private Map<String, String> extraHeaders;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the dialog has no arguments, web_url stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            web_url = bundle.getString("web_url");
            web_url = "http://web.app.example/clientpage/sign_in.php";
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is the screen width less DimenUtil.dp2px(50). For example, a 1080 px wide
            // screen where dp2px returns 150 gives a 930 px wide dialog.
            params.width = getContext().getResources().getDisplayMetrics().widthPixels - DimenUtil.dp2px(getContext(), 50.0F); // 设置宽度
            params.gravity = Gravity.CENTER;
            params.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //背景透明
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.live_activity_dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 支付返回后查询订单状态
        final String out_trade_no = PaseJsonData.out_trade_no;
        if (!TextUtils.isEmpty(out_trade_no)) {
            checkFirstPunch(out_trade_no);
            PaseJsonData.out_trade_no = "";
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            WindowManager manager = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
            int height = manager.getDefaultDisplay().getHeight();
            // The WebView is given 65% of the display height. For example, 1920 px times 0.65 is
            // 1248.0, which DecimalFormat("0") turns into "1248", and parseInt reads that as 1248.
            double h = height * 0.65;
            DecimalFormat df = new DecimalFormat("0");
            int hei = Integer.parseInt(df.format(h));
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) web_view
                    .getLayoutParams();
            // 获取屏幕高度，并计算出65%的高度
            para.height = hei;
            web_view.setLayoutParams(para);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
    }

    private void initView() {
        extraHeaders = new HashMap<>();
        // These credential headers go only to requests whose host matches web_url's host;
        // headersFor gives other hosts only the Referer.
        extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
        extraHeaders.put("X-API-USERID", UserSession.getUserid());
        WebSettings webSettings = web_view.getSettings();
        webSettings.setUserAgentString(BaseHttpService.getUserAgent());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        try {
            web_view.getSettings().setDomStorageEnabled(true);
            // 允许https页面加载http资源
            if (Build.VERSION.SDK_INT >= 21) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both clients are the nested classes below, so navigation, errors and progress are
        // handled with access to this dialog's fields.
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient());
        // The first load always carries the full header map, because web_url's host matches
        // itself.
        web_view.loadUrl(web_url, extraHeaders);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Base64-encodes the order number and asks PayService for its status. A pay_first_success
     * event is posted on EventBus only when the reply text exactly equals the success string. Any
     * other reply and any failure are dropped without notice.
     */
    private void checkFirstPunch(String out_trade_no) {
        PayService payService = new PayService();
        String out_trade_no_base64 = EncodeUtil.base64Encode2String(out_trade_no.getBytes());
        payService.query_order(out_trade_no_base64, new ReqCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                if ("支付成功".equals(msg)) {
                    EventBus.getDefault().post(new DoSomethingEven("pay_first_success"));
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // web_view is null if view binding never ran, for example when the dialog is destroyed
        // before its view is created.
        if (null != web_view) {
            web_view.destroy();
        }
        // The WeChat helper is detached only when it holds an API instance.
        if (WxLSUtil.getmIWXAPI() != null) {
            WxLSUtil.detach();
        }
    }

    /**
     * Chooses the headers for a load. A URL on the same host as web_url, with letter case ignored,
     * gets extraHeaders itself (the shared map, not a copy). Any other host gets a new map holding
     * only the current Referer, if one exists. A URL with no host, or a null web_url, falls into
     * the second case. For example, a link to another domain receives the Referer but not
     * X-API-USERID or X-API-PASSWORD.
     */
    private Map<String, String> headersFor(String url) {
        String host = Uri.parse(url).getHost();
        String baseHost = web_url != null ? Uri.parse(web_url).getHost() : null;
        if (host != null && host.equalsIgnoreCase(baseHost)) {
            return extraHeaders;
        }
        Map<String, String> headers = new HashMap<>();
        String referer = extraHeaders.get("Referer");
        if (referer != null) {
            headers.put("Referer", referer);
        }
        return headers;
    }

    /**
     * Handles every navigation the page tries. No link is left for the WebView to load by itself.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            KLog.d("shouldOverrideUrlLoading:---------" + url);
            if (StringUtil.isEmpty(url)) {
                return true;
            }
            // The order of these checks matters. The tenpay and alipay web URLs are matched by
            // substring before the general http/https branch, so loading them does not update the
            // Referer.
            if (url.contains("wx.tenpay.com")) {
                view.loadUrl(url, headersFor(url));
            } else if (url.contains("mclient.alipay.com")) {
                // Alipay web checkout pages are sent to an outside VIEW activity. If startActivity
                // throws, for example because no app can handle the URL, parseWebViewTag gets the
                // URL instead.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                if (!StringUtil.isEmpty("")) {
                    Uri content_url = Uri.parse("");
                    intent.setData(content_url);
                } else {
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                }
                try {
                    if(mContext != null){
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    PaseJsonData.parseWebViewTag(url, mContext);
                }
            } else if (url.startsWith("weixin://wap/pay?")) {
                // WeChat pay deep links go to the WeChat app through a VIEW intent, with the same
                // parseWebViewTag fallback if the start fails.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    if(mContext != null){
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    PaseJsonData.parseWebViewTag(url, mContext);
                }
            } else if (url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    if(mContext != null){
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    PaseJsonData.parseWebViewTag(url, mContext);
                }
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // The Referer is recorded before headersFor runs, so each link becomes its own
                // Referer. The value stays in extraHeaders for later loads to the page's own host.
                extraHeaders.put("Referer", url);
                view.loadUrl(url, headersFor(url));
            } else if (url.startsWith("goto://")) {
                PaseJsonData.parseWebViewTag(url, mContext);
            } else if (url.startsWith("in://")) {
                PaseJsonData.parseWebViewTag(url, mContext);
            } else if (url.startsWith("web://")) {
                extraHeaders.put("Referer", url);
                String newUrl = url.replace("web://", "");
                web_view.loadUrl(newUrl, headersFor(newUrl));
            } else if (url.startsWith("mqqwpa://")) {
                // QQ links open only when the QQ package is installed. Otherwise a toast is shown
                // and nothing loads.
                if (AppUtil.isInstallApp(mContext, "com.tencent.mobileqq")) {
                    if(mContext != null){
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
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

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            KLog.d("onPageCommitVisible");

            // progress_bar is checked because the callback can arrive after the views are unbound.
            if (progress_bar != null) {
                progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // On any certificate error the load is cancelled, never continued.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // WebResourceError.getDescription needs API 23. Below that, the failure is only
            // written to KLog and is not reported to Umeng or to the log file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                UmengUtils.getInstance().umeng_httperror(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                WriteLogFileUtil.writeMessageLogToSD("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            KLog.d("onReceivedError");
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
            if (null != progress_bar) {
                // The bar hides at 100 and reappears on any lower value, so a new navigation shows
                // it again after an earlier page finished.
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
}
