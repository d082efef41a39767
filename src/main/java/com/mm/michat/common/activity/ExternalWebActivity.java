/*
 * Shows a web page in a WebView with its own title row, loading the intent's URI with extra HTTP
 * headers that paseUrlParam builds from an encrypted ShanaiSign query parameter. Link navigations
 * reach the inner WebViewClient, which rebuilds those headers and then reloads the URL itself,
 * hands it to an external app through an intent, or passes it to PaseJsonData. The inner
 * WebChromeClient drives the title text and progress bar and opens an image chooser. The chooser's
 * result comes back through onActivityResult or the permission callbacks to whichever upload
 * callback is pending. EventBus events reload the page, report a matched share, and carry a login
 * code through a token exchange, a user-info fetch and a server upload. The load flag loadingisok
 * is set by page-start and main-frame-error callbacks and read by the close button and title
 * logic.
 */
package com.mm.michat.common.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.ReloadWebviewEvent;
import com.mm.michat.common.event.ShareEvent;
import com.mm.michat.common.share.WxLSUtil;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.event.WxCodeEvent;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExternalWebActivity extends MichatBaseActivity {

    @BindView(R.id.iv_title_close)
    ImageView ivTitleClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_reghttitle)
    TextView tvReghttitle;
    @BindView(R.id.iv_title_goback)
    ImageView ivTitleGoback;
    @BindView(R.id.iv_reload)
    ImageView ivReload;
    @BindView(R.id.rl_webview_title)
    RelativeLayout rlWebviewTitle;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.webview_progress)
    ProgressBar webviewprogress;

    /**
     * getIntentData overwrites these defaults, and getStringExtra gives null for a missing extra,
     * so title, uri and righttitle can be null from then on.
     */
    private String title = "";
    private String uri;
    private String righttitle = "";
    private String righturl = "";
    /**
     * Headers sent with every loadUrl in this class; paseUrlParam clears and refills them for each
     * URL so that headers from one page never carry over to the next.
     */
    Map<String, String> extraHeaders;

    /**
     * False after a main-frame load error and true again at the next onPageStarted; while false
     * the close icon is not re-shown and page titles are ignored.
     */
    private boolean loadingisok = true;
    /**
     * Maps each page URL to the last title received for it; it only grows while the activity
     * lives.
     */
    Map<String, String> urlandtitle;
    /**
     * Share time from the latest "add" ShareEvent; a later "success" counts only if it carries the
     * same share time.
     */
    private String shareWxfriendstatus = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void getIntentData() {
        // Extra keys are case-sensitive: the address is read from "URI", the others from
        // lower-case keys.
        title = getIntent().getStringExtra("title");
        uri = getIntent().getStringExtra("URI");
        righttitle = getIntent().getStringExtra("righttitle");
        righturl = getIntent().getStringExtra("righturl");
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the EventBus subscription made in onCreate, then destroys the WebView;
        // WxLSUtil.detach runs only when an API instance is held.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        webView.destroy();
        if (WxLSUtil.getmIWXAPI() != null) {
            WxLSUtil.detach();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟页面统计函数: 参数页面名称
        MobclickAgent.onPageStart(title);
        //友盟页面统计函数
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面统计函数: 参数页面名称
        MobclickAgent.onPageEnd(title);
        //友盟页面统计函数
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);

        // Both maps must exist before the first paseUrlParam call below, because it begins with
        // extraHeaders.clear().
        extraHeaders = new HashMap<>();
        urlandtitle = new HashMap<>();
        ivTitleGoback.setVisibility(View.VISIBLE);
        // A fresh WebView has no history, so canGoBack() is false here: setLeftclose hides the
        // close icon, and setRighttitle shows the right title only when righttitle is non-null and
        // righturl is non-empty.
        setLeftclose(webView.canGoBack());
        if (!StringUtil.isEmpty(righttitle)) {
            tvReghttitle.setText(righttitle);
            setRighttitle(webView.canGoBack());

        } else {
            tvReghttitle.setVisibility(View.GONE);
        }
        // Checked after the branch above, so a right title with no righturl stays hidden even
        // though its text was set.
        if (StringUtil.isEmpty(righturl)) {
            tvReghttitle.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("");
        }


        // Settings and both clients are installed before the first loadUrl, so the initial page
        // already runs with JavaScript and these callbacks.
        setWebSettings(webView);
        // 路由跳转
        webView.setWebViewClient(new WebViewClient());
        //面板元素JS事件交互
        webView.setWebChromeClient(new WebChromeClient());

        if (!StringUtil.isEmpty(uri)) {
            if (uri.contains("web://")) {
                uri = uri.replace("web://", "");
            }
            // Headers are parsed before loadUrl so the very first request already carries them.
            paseUrlParam(uri);
            webView.loadUrl(uri, extraHeaders);
        }
    }

    private void setWebSettings(WebView webview) {
        // The user agent comes from BaseHttpService, so web requests identify themselves the same
        // way as the app's own HTTP calls.
        WebSettings settings = webview.getSettings();

        //设置userAgent  后台统计用来分析
        settings.setUserAgentString(BaseHttpService.getUserAgent());

        //允许JavaScript等可脚本活动
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
        settings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题

        // 默认缓存模式:
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //允许文件访问
        settings.setAllowFileAccess(true);
        //允许执行js弹出窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        //开启本地DOM存储
        try {
            // setMixedContentMode exists only from API 21, hence the version check; the try block
            // keeps a settings failure from stopping initView.
            settings.setDomStorageEnabled(true);
            //https和http混合请求
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration here pairs with the unregister in onDestroy; the three @Subscribe methods
        // below are then called on the main thread.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.iv_title_close, R.id.iv_title_goback, R.id.tv_reghttitle, R.id.iv_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {       // 点击返回
            case R.id.iv_title_close:
                // Close always leaves the activity, whatever history the WebView holds.
                finish();
                break;
            case R.id.iv_title_goback:
                // Go-back walks the WebView history first and only finishes the activity when no
                // history is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tv_reghttitle:
                if (!StringUtil.isEmpty(righturl)) {
                    // The stripped form is stored back in righturl, so later clicks reuse it;
                    // headers are rebuilt for it before the load.
                    righturl = righturl.replace("web://", "");
                    paseUrlParam(righturl);
                    webView.loadUrl(righturl, extraHeaders);
                }
                break;
            case R.id.iv_reload:
                webView.reload();
                break;

        }

    }

    /**
     * 收到刷新事件时重新加载页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadEvent(ReloadWebviewEvent event) {
        // Guards against an event arriving when no WebView is bound.
        if (event != null && webView != null) {
            webView.reload();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commonEven(ShareEvent event) {
        if (event != null) {
            if (event.getType().equals("add")) {
                if (!StringUtil.isEmpty(event.getSharetime())) {
                    shareWxfriendstatus = event.getSharetime();
                }
            } else {
                //分享成功
                if (event.getType().equals("success")) {
                    if (!StringUtil.isEmpty(event.getSharetime()) && event.getSharetime().equals(shareWxfriendstatus)) {
                        UserService userService = new UserService();
                        userService.setUserTask(UserSession.getUserid(), "8", "client", new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                            }
                        });
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent event) {
        if (event != null) {
            //获取到微信的code, 换取token
            getWxAccessToken(event.getCode());
        }
    }

    private void getWxAccessToken(String code) {
        //提现的微信
        String wxtixianappid = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("wxtixianappid", TLSConfiguration.WX_PAYAPP_ID);
        String wxtixianappsecret = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("wxtixianappsecret", TLSConfiguration.WX_PAYAPP_SECRET);

        if (StringUtil.isEmpty(wxtixianappid) || StringUtil.isEmpty(wxtixianappsecret)) {
            return;
        }

        ThirdLoginService thirdLoginService = new ThirdLoginService();
        thirdLoginService.getWxAccessToken(code, wxtixianappid, wxtixianappsecret, new ReqCallback<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo openInfo) {
                // A null openInfo on success ends the chain silently; only onFail shows the
                // bind-failure toast.
                if (openInfo != null) {
                    //获取用户信息
                    getWxUserInfo(openInfo);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                showShortToast("微信绑定失败");
            }
        });

    }


    private void getWxUserInfo(final WxOpenInfo openInfo) {
        // Uses openid and accessToken from the token step to fetch the nickname, then uploads all
        // three to the server.
        ThirdLoginService thirdLoginService = new ThirdLoginService();
        thirdLoginService.getWxUserinfo(openInfo.openid, openInfo.accessToken, new ReqCallback<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo wxUserInfo) {
                //上传用户的信息到服务器
                UserService userService = new UserService();
                userService.setUserExchangeInfo(openInfo.openid, openInfo.accessToken, wxUserInfo.nickname, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Reloading lets the page show the new binding that the server now holds.
                        webView.reload();

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // errCode -1 is treated as a network failure with a fixed message; any
                        // other code shows the server's own message.
                        if (errCode == -1) {
                            ToastUtil.showShortToastCenter("网络连接失败，请重试");
                        } else {
                            ToastUtil.showShortToastCenter(errMsg);
                        }
                    }
                });
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                showShortToast("微信绑定失败");
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only calls super; setIntent is not called and nothing reloads, so extras of a new intent
        // are ignored and the current page stays.
        super.onNewIntent(intent);
    }

    /**
     * 参数解析  自定义参数，用来自定义头部信息
     */
    private void paseUrlParam(String url) {
        // Builds extraHeaders for one URL. It takes the text after the first "?" (a "?" at index 0
        // is skipped), finds the ShanaiSign pair (the last one wins), and decrypts its value with
        // AesUtils2. The plain text is read as "&"-separated key=value pairs: needuserid and
        // needpwd add the two fixed headers, and any other non-empty pair becomes a header as it
        // stands. For example, a plain text of "needuserid=true&lang=zh" on the app host gives
        // X-API-USERID plus lang: zh. Any exception is logged, and headers added before it are
        // kept.
        try {
            extraHeaders.clear();
            // the user's id and password go only to a page on the app's own API host
            boolean appHost = WebVIewSetting.isAppHost(url.replace("web://", "").replace("gogo://", ""));
            //有参数
            if (url.indexOf("?") > 0) {
                // Only index 1 of the split is used, so anything after a second "?" is dropped.
                String[] qusyUrl = url.split("\\?");
                if (qusyUrl.length > 1) {
                    String query = qusyUrl[1];
                    KLog.d("webviewtest", "query= " + query);
                    //用&分隔
                    String allEncryption = "";
                    String KEY = "";
                    String[] split = query.split("&");
                    for (String splitpar : split) {
                        // A pair without "=" gives a one-element array, so the length check below
                        // keeps param[1] from going out of bounds.
                        String[] param = splitpar.split("=");
                        String key = param[0];
                        if (!StringUtil.isEmpty(key) && key.equals("ShanaiSign")) {
                            if (param.length > 1) {
                                allEncryption = param[1];
                                KEY = key;
                            }
                        }
                    }

                    if (!StringUtil.isEmpty(allEncryption) && !StringUtil.isEmpty(KEY) && KEY.equals("ShanaiSign")) {

                        //解密
                        String decrypt = AesUtils2.decrypt(allEncryption, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                        KLog.d("webviewtest", "AllUrlParam= " + decrypt);

                        if (!StringUtil.isEmpty(decrypt)) {
                            String[] params = decrypt.split("&");
                            for (String param : params) {
                                // split("=") keeps only the text between the first and second "=",
                                // so a pair "a=b=c" gives key a and value b.
                                String[] paramsplit = param.split("=");
                                String value = "";
                                String paramkey = paramsplit[0];
                                if (paramsplit.length > 1) {
                                    value = paramsplit[1];
                                }
                                if (!StringUtil.isEmpty(paramkey) && paramkey.equals("needuserid")) {
                                    if (!StringUtil.isEmpty(value) && value.equals("true") && appHost) {
                                        extraHeaders.put("X-API-USERID", UserSession.getUserid());
                                    }
                                } else if (!StringUtil.isEmpty(paramkey) && paramkey.equals("needpwd")) {
                                    if (!StringUtil.isEmpty(value) && value.equals("true") && appHost) {
                                        extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
                                    }
                                } else {
                                    if (!StringUtil.isEmpty(paramkey) && !StringUtil.isEmpty(value)) {
                                        extraHeaders.put(paramkey, value);
                                    }
                                }

                            }

                        }

                    }

                }
            }

        } catch (Exception e) {
            KLog.e("webviewtest", "error= " + e.getMessage());
        }
    }


    /**
     * Decides for each navigation whether the WebView loads it itself, and tracks page start,
     * visibility and errors for the title-row buttons.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            KLog.d("webviewtest", "shouldOverrideUrlLoading:---------request url = " + request.getUrl());
            if (request.getRequestHeaders() != null) {
                KLog.d("webviewtest", "shouldOverrideUrlLoading:---------request Headers = " + request.getRequestHeaders().size());
            }
            // The default request-based implementation forwards the URL string to the String
            // overload below, so navigations on newer platforms also pass through paseUrlParam and
            // the routing there.
            return super.shouldOverrideUrlLoading(view, request);
        }

        //重写加载页面的event:
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("webviewtest", "shouldOverrideUrlLoading:---------" + url);
            // Headers are rebuilt first so every loadUrl branch below sends the headers of this
            // exact URL.
            paseUrlParam(url);
            if (!StringUtil.isEmpty(url)) {
                // The two host checks use contains and come before the http/https branch, so those
                // https pages take their own paths. The method returns true in every case, so the
                // WebView never navigates on its own, and an empty URL is simply dropped.
                if (url.contains("wx.tenpay.com")) {
                    //扔去加载支付的页面
                    view.loadUrl(url, extraHeaders);
                } else if (url.contains("mclient.alipay.com")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    String back_url_android = "";
                    if (!StringUtil.isEmpty(back_url_android))
                        intent.setData(Uri.parse(back_url_android));
                    else
                        intent.setData(Uri.parse(url));
                    // If no installed activity handles the URL, startActivity throws and
                    // PaseJsonData gets the URL instead; the same fallback is used in the next two
                    // branches.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        PaseJsonData.parseWebViewTag(url, ExternalWebActivity.this);
                    }
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        PaseJsonData.parseWebViewTag(url, ExternalWebActivity.this);
                    }
                    return true;
                } else if (url.startsWith("alipays://platformapi")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        PaseJsonData.parseWebViewTag(url, ExternalWebActivity.this);
                    }
                    return true;
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Plain web links are reloaded by hand so that they carry extraHeaders, which
                    // a default navigation would not send.
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else if (url.startsWith("goto://")) {
                    PaseJsonData.parseWebViewTag(url, ExternalWebActivity.this);
                    return true;
                } else if (url.startsWith("in://")) {
                    PaseJsonData.parseWebViewTag(url, ExternalWebActivity.this);
                    return true;
                } else if (url.startsWith("web://")) {
                    // The headers were parsed from the URL with its prefix, but paseUrlParam
                    // strips the prefix before its host check, so the result matches the stripped
                    // URL loaded here.
                    String parseUri = url.replace("web://", "");
                    webView.loadUrl(parseUri, extraHeaders);
                    return true;
                } else if (url.startsWith("gogo://")) {
                    String parseUri = url.replace("gogo://", "");
                    webView.loadUrl(parseUri, extraHeaders);
                    return true;
                } else if (url.startsWith("mqqwpa://")) {
                    // Opens the link only if that package is installed; unlike the branches above,
                    // startActivity is not inside a try.
                    if (AppUtil.isInstallApp(ExternalWebActivity.this, "com.tencent.mobileqq")) {
                        //url是qq的网址
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        showShortToast("本机未安装QQ应用");
                    }
                } else {
                    // Any other scheme, such as a custom app scheme, goes to PaseJsonData.
                    PaseJsonData.parseWebViewTag(url, ExternalWebActivity.this);
                }
            }

            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only logs; the progress bar is hidden by onProgressChanged and onPageCommitVisible.
            KLog.d("onPageFinished--------------" + url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            // Once the new page is about to be drawn, the history is known, so the right title and
            // close icon are updated here.
            super.onPageCommitVisible(view, url);
            setRighttitle(view.canGoBack());
            setLeftclose(view.canGoBack());
            webviewprogress.setVisibility(View.GONE);
            KLog.d("onPageCommitVisible");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a failed main-frame load switches the close icon to the reload icon; failed
            // images or scripts are only logged.
            if (request.isForMainFrame()) {
                loadingisok = false;
                ivTitleClose.setVisibility(View.GONE);
                ivReload.setVisibility(View.VISIBLE);
            }
            // The failure is reported to analytics and written to the log file only on API 23 and
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                UmengUtils.getInstance().umeng_httperror(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                WriteLogFileUtil.writeMessageLogToSD("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            KLog.d("onReceivedError");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            KLog.d("webviewtest", "onPageStarted--------------" + url);

            //重新加载改变标记和UI
            loadingisok = true;
            ivReload.setVisibility(View.GONE);

        }

        //证书错误时不继续加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();


        }
    }

    public void setLeftclose(boolean canGoBack) {
        // When history exists but the last main-frame load failed, visibility is left unchanged,
        // so the reload icon that onReceivedError showed is not covered by the close icon.
        if (canGoBack) {
            if (loadingisok)
                ivTitleClose.setVisibility(View.VISIBLE);
        } else {
            ivTitleClose.setVisibility(View.GONE);
        }
    }

    public void setRighttitle(boolean canGoBack) {
        // The right title belongs only to the first page: it is hidden once there is history and
        // shown again after going back to the start, if righttitle and righturl are set.
        if (canGoBack) {
            tvReghttitle.setVisibility(View.GONE);
        } else {
            if (righttitle != null && !StringUtil.isEmpty(righturl)) {
                tvReghttitle.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Keeps the title row and progress bar in step with the page and owns the image-upload chooser
     * for file inputs.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        //载入title
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The current URL was just mapped to this title, so whichever entry the loop ends on,
            // the label ends up showing the received title.
            if (loadingisok) {//载入地址和title匹配
                urlandtitle.put(view.getUrl(), title);
                if (urlandtitle.size() > 0) {
                    for (Map.Entry<String, String> entry : urlandtitle.entrySet()) {
                        if (view.getUrl().equals(entry.getKey())) {
                            tvTitle.setText(entry.getValue());
                        } else {
                            tvTitle.setText(title);
                        }
                    }
                } else {
                    tvTitle.setText(title);
                }

            }
        }


        //载入进度条
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress values below 100 show the bar and set it (for example, 40 gives a bar at
            // 40); 100 hides it.
            if (newProgress == 100) {
                webviewprogress.setVisibility(View.GONE);
            } else {
                if (webviewprogress.getVisibility() == View.GONE)
                    webviewprogress.setVisibility(View.VISIBLE);
                webviewprogress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @RequiresApi(api = 21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true means the app now owns filePathCallback and must call onReceiveValue
            // on it once, which onActivityResult or onPermissionsDenied does.
            openFileChooser5(filePathCallback, fileChooserParams.getAcceptTypes());
            return true;
        }

        //5.0++
        public void openFileChooser5(ValueCallback<Uri[]> uploadMsg, String[] acceptTypes) {

            File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }
            File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            imageUri = Uri.fromFile(file);

            final List<Intent> cameraIntents = new ArrayList<>();
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final PackageManager packageManager = getPackageManager();
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent i = new Intent(captureIntent);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                i.setPackage(packageName);
                i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cameraIntents.add(i);
            }
            mUploadCallbackAboveL = uploadMsg;
            Intent wb_i = new Intent(Intent.ACTION_GET_CONTENT);
            wb_i.addCategory(Intent.CATEGORY_OPENABLE);
            wb_i.setType("image/*");
            Intent chooserIntent = Intent.createChooser(wb_i, "选择图片");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
            wb_chooserIntent = chooserIntent;
            // The camera permission is asked for only when a camera app can fill the chooser.
            if (captureIntent.resolveActivity(getPackageManager()) == null
                    || EasyPermissions.hasPermissions(ExternalWebActivity.this, Manifest.permission.CAMERA)) {
                startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
            } else {
                EasyPermissions.requestPermissions(ExternalWebActivity.this, "此功能需要访问您的相机设备", 1000, Manifest.permission.CAMERA);
            }
        }


        /**
         * Plain methods, not overrides of the public WebChromeClient API; all three forms end in
         * the two-argument version below.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // Same flow as openFileChooser5, but for a single-Uri callback, with request code 2
            // and permission code 1001.
            File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }
            File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            imageUri = Uri.fromFile(file);

            final List<Intent> cameraIntents = new ArrayList<>();
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final PackageManager packageManager = getPackageManager();
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent i = new Intent(captureIntent);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                i.setPackage(packageName);
                i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cameraIntents.add(i);
            }
            mUploadMessage = uploadMsg;
            Intent wb_i = new Intent(Intent.ACTION_GET_CONTENT);
            wb_i.addCategory(Intent.CATEGORY_OPENABLE);
            wb_i.setType("image/*");
            Intent wb_chooserIntent = Intent.createChooser(wb_i, "选择图片");
            // The local variable hides the activity field, so the chooser is stored explicitly for
            // onPermissionsGranted.
            ExternalWebActivity.this.wb_chooserIntent = wb_chooserIntent;
            wb_chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
            // The camera permission is asked for only when a camera app can fill the chooser.
            if (captureIntent.resolveActivity(getPackageManager()) == null
                    || EasyPermissions.hasPermissions(ExternalWebActivity.this, Manifest.permission.CAMERA)) {
                startActivityForResult(wb_chooserIntent, FILECHOOSER_RESULTCODE);
            } else {
                EasyPermissions.requestPermissions(ExternalWebActivity.this, "此功能需要访问您的相机设备", 1001, Manifest.permission.CAMERA);
            }
        }

        @SuppressWarnings("static-access")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // The capture argument is not used further.
            openFileChooser(uploadMsg, acceptType);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history when it can; with no history it calls finish()
        // and still passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键
            if (webView.canGoBack()) {  //表示按返回键 时的操作
                webView.goBack();   //后退
                return true;    //已处理
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request codes tell onActivityResult which callback to answer: 2 for the single-Uri one and 5
     * for the Uri-array one; permission codes 1001 and 1000 pair with them.
     */
    public static final int FILECHOOSER_RESULTCODE = 2;
    public static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 5;

    /**
     * Camera output target from the latest chooser; used when the result intent has no data.
     */
    private Uri imageUri;
    //下面两个回调,mUploadMessage老版，mUploadCallbackAboveL新版
    public ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Kept so the chooser can be started after the camera permission is granted.
     */
    private Intent wb_chooserIntent;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK answers both pending callbacks with null and clears
        // them, so the page can open a chooser again.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case FILECHOOSER_RESULTCODE:
                    if (null == mUploadMessage) {
                        return;
                    }
                    // A null data intent means a camera app wrote to imageUri, so that file is
                    // returned.
                    Uri result = resultCode != RESULT_OK ? null : data == null ? imageUri : data.getData();
                    mUploadMessage.onReceiveValue(result);
                    // Cleared after one call because each ValueCallback must receive exactly one
                    // value.
                    mUploadMessage = null;
                    break;
                case FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5:
                    onActivityResultAboveL(data);
                    break;
                default:
                    break;
            }
        } else {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(Intent data) {
        Uri[] results = null;
        //针对图库选取多张图片,包含拍照或录制的状况下，获取返回过来的data的方法
        if (data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        if (data != null && data.getData() != null) {
            results = new Uri[]{data.getData()};
        }
        //拍照返回
        if (results == null && imageUri != null) {
            results = new Uri[]{imageUri};
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts the stored chooser with the request code that matches the callback type that
        // asked for the permission.
        if (requestCode == 1000) {
            startActivityForResult(wb_chooserIntent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
        } else if (requestCode == 1001) {
            startActivityForResult(wb_chooserIntent, FILECHOOSER_RESULTCODE);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied permission answers the pending callback with null, so the page's file input is
        // not left waiting.
        if (requestCode == 1000 && mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        } else if (requestCode == 1001 && mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }
}
