package com.mm.michat.common.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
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
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.ReloadWebviewEvent;
import com.mm.michat.common.event.ShareEvent;
import com.mm.michat.common.share.WxLSUtil;
import com.mm.michat.common.utils.ToolsUtil;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.event.WxCodeEvent;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.activity.verifynew.AnchorAuthResultActivity;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.ClipboardManagerUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends MichatBaseActivity {

    /**
     * Shown in the header and also used as the page name passed to MobclickAgent in onResume and
     * onPause.
     */
    private String title = "";
    /**
     * righttitle and righturl drive the right-hand header button together: it is hidden when
     * either one is empty, and a tap loads righturl in this same WebView.
     */
    private String righttitle = "";
    private String righturl = "";

    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_reghttitle)
    TextView tvReghttitle;
    @BindView(R.id.iv_reload)
    ImageView ivReload;
    @BindView(R.id.iv_title_goback)
    ImageView ivTitleGoback;
    @BindView(R.id.iv_title_close)
    ImageView ivTitleClose;
    @BindView(R.id.webview_progress)
    ProgressBar webviewprogress;

    @BindView(R.id.rl_webview_title)
    RelativeLayout rlWebviewTitle;

    private String uri;

    /**
     * Set to false by a main-frame load error and back to true when any page starts loading. While
     * it is false, the close icon stays hidden and received titles are ignored.
     */
    private boolean loadingisok = true;
    /**
     * Share time carried by the last "add" ShareEvent. A later "success" event is counted only
     * when its time matches this value.
     */
    private String shareWxfriendstatus = "";
    /**
     * Makes the first onResume skip the reload. It is set back to true before the file chooser or
     * permission result returns, so that resume does not reload the page and lose the pending
     * upload.
     */
    private boolean isFirst = true;
    /**
     * Defaults to "1", which makes every later resume reload the page. Any other value taken from
     * an "isflush=" query parameter turns that reload off.
     */
    private String isflush = "1";

    @Override
    protected void getIntentData() {
        title = getIntent().getStringExtra("title");
        uri = getIntent().getStringExtra("URI");
        righttitle = getIntent().getStringExtra("righttitle");
        righturl = getIntent().getStringExtra("righturl");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        webView.destroy();
        if (WxLSUtil.getmIWXAPI() != null) {
            WxLSUtil.detach();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(title);
        MobclickAgent.onResume(this);
        // Example: on open, isFirst is true and nothing reloads. After the user comes back from
        // another screen, isFirst is false and the page reloads if isflush is "1".
        if (webView != null && !isFirst) {
            if (isflush.equals("1")) {
                webView.reload();
            }
        }
        isFirst = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);

        // Both maps are created here, before paseUrlParam first uses them. Any navigation that
        // happens before initView would find them null.
        extraHeaders = new HashMap<>();
        urlandtitle = new HashMap<>();

        ivTitleGoback.setVisibility(View.VISIBLE);
        // A fresh WebView has no history, so canGoBack() is false at this point: the close icon is
        // hidden and the right button may be shown.
        setLeftclose(webView.canGoBack());

        if (!StringUtil.isEmpty(righttitle)) {
            tvReghttitle.setText(righttitle);
            setRighttitle(webView.canGoBack());
        } else {
            tvReghttitle.setVisibility(View.GONE);
        }
        // An empty righturl hides the button even when a right title was given, because a tap
        // would have nothing to load.
        if (StringUtil.isEmpty(righturl)) {
            tvReghttitle.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            // The header starts empty and is filled later by onReceivedTitle from the page.
            tvTitle.setText("");
        }
        ToolsUtils.setFakeBoldText(tvTitle);
        setWebSettings(webView);
        webView.setWebViewClient(new WebViewClient());

        webView.setWebChromeClient(new WebChromeClient());

        // Without a URI nothing is loaded and the WebView stays blank.
        if (StringUtil.isEmpty(uri)) {
            return;
        }
        if (uri.contains("web://")) {
            uri = uri.replace("web://", "");
        }
        // The delete-history icon appears only on pages whose address contains this marker, and
        // deleteBill backs it.
        if (uri.contains("get_bill_list")) {
            iv_delete.setVisibility(View.VISIBLE);
        }
        if (uri.contains("isflush")) {
            if (uri.contains("?")) {
                String conditionStr = uri.substring(uri.indexOf("?") + 1);
                String[] strs = conditionStr.split("&");
                for (String temp : strs) {
                    if (temp.startsWith("isflush")) {
                        isflush = temp.replace("isflush=", "");
                    }
                }
            }
        }
        // The headers must be built for this exact URL before the first request, so that request
        // carries them.
        paseUrlParam(uri);
        webView.loadUrl(uri, extraHeaders);
    }

    /**
     * Any exception while applying the settings is written to the log file and swallowed, and the
     * page still loads with whatever settings were applied before it.
     */
    private void setWebSettings(WebView webView) {
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setUserAgentString(BaseHttpService.getUserAgent());
            webSettings.setJavaScriptEnabled(true);//设置支持javascript
            webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
            webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
            webSettings.setAllowFileAccess(true);//设置可以访问文件
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过Js打开新窗口
            webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
            webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
            webView.getSettings().setDomStorageEnabled(true);
            // MIXED_CONTENT_ALWAYS_ALLOW exists only from API 21, so older devices keep the
            // default mixed-content rule.
            if (Build.VERSION.SDK_INT >= 21) {
                // 设置混合模式：HTTP/HTTPS都支持
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("WebActivity注释",e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The EventBus subscription has to stay active for the activity's whole life so that the
        // @Subscribe methods below receive reload, share and code events.
        EventBus.getDefault().register(this);
    }

    /**
     * The back icon steps back in history and finishes only when there is none. The close icon
     * always finishes, the reload icon reloads the current page, and the delete icon asks for
     * confirmation before it calls deleteBill.
     */
    @OnClick({R.id.iv_title_goback, R.id.iv_title_close, R.id.tv_reghttitle, R.id.iv_reload,R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                LiveUtils.showTipsDialog(getSupportFragmentManager(), "本操作将删除当前所有的历史账单记录，删除后账单记录将从列表移除并无法找回", "删除", "取消", new CenterTipsDialog.OnClickListener() {

                    @Override
                    public void onSure() {
                        deleteBill();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.iv_title_goback:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_title_close:
                finish();
                break;
            case R.id.tv_reghttitle:
                if (!StringUtil.isEmpty(righturl)) {
                    // The stripped form is stored back into the field, so later taps reuse it.
                    // Headers are rebuilt for it before loading.
                    righturl = righturl.replace("web://", "");
                    paseUrlParam(righturl);
                    webView.loadUrl(righturl, extraHeaders);
                }
                break;
            case R.id.iv_reload:
                webView.reload();
                break;

            default:
                break;
        }
    }

    /**
     * On success it shows a toast and reloads, so the list drops the deleted records. Failures are
     * ignored and the page stays as it was.
     */
    private void deleteBill() {
        new UserService().deleteBill(new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("删除成功");
                if (WebActivity.this.webView != null){
                    WebActivity.this.webView.reload();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadEvent(ReloadWebviewEvent reloadWebviewEvent) {
        if (reloadWebviewEvent == null) {
            return;
        }
        if (this.webView == null) {
            return;
        }
        this.webView.reload();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commonEven(ShareEvent shareEvent) {
        if (shareEvent == null) {
            return;
        }
        if (shareEvent.getType().equals("add")) {
            if (!StringUtil.isEmpty(shareEvent.getSharetime())) {
                shareWxfriendstatus = shareEvent.getSharetime();
            }
        } else if (shareEvent.getType().equals("success")) {
            if (!StringUtil.isEmpty(shareEvent.getSharetime())) {
                if (shareEvent.getSharetime().equals(shareWxfriendstatus)) {
                    new UserService().setUserTask(UserSession.getUserid(), "8", "client"
                            , new ReqCallback<String>() {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent wxCodeEvent) {
        if (wxCodeEvent == null) {
            return;
        }
        String code = wxCodeEvent.getCode();
        getWxAccessToken(code);
    }

    /**
     * The app id and secret come from the system-settings preferences and fall back to
     * TLSConfiguration constants. If either is empty, the code is dropped silently.
     */
    private void getWxAccessToken(String code) {
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        String appid = spUtil.getString("wxtixianappid", TLSConfiguration.WX_PAYAPP_ID);
        String appsecret = spUtil.getString("wxtixianappsecret", TLSConfiguration.WX_PAYAPP_SECRET);

        if (StringUtil.isEmpty(appid)) {
            return;
        }
        if (StringUtil.isEmpty(appsecret)) {
            return;
        }

        // Step one of the chain exchanges the code for an openid and an access token. A null
        // result stops the chain without a message, and a failed call shows a toast.
        new ThirdLoginService().getWxAccessToken(code, appid
                , appsecret, new ReqCallback<WxOpenInfo>() {
                    @Override
                    public void onSuccess(WxOpenInfo wxOpenInfo) {
                        if (wxOpenInfo == null) {
                            return;
                        }
                        getWxUserInfo(wxOpenInfo);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        showShortToast("微信绑定失败");
                    }
                });
    }

    /**
     * Step two fetches the user's nickname with that openid and token, then sends all three to
     * setUserExchangeInfo. A successful save reloads the page so it shows the bound account.
     */
    private void getWxUserInfo(WxOpenInfo openInfo) {
        new ThirdLoginService().getWxUserinfo(openInfo.openid, openInfo.accessToken
                , new ReqCallback<WxUserInfo>() {
                    @Override
                    public void onSuccess(WxUserInfo wxUserInfo) {
                        new UserService().setUserExchangeInfo(openInfo.openid, openInfo.accessToken
                                , wxUserInfo.nickname, new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        webView.reload();
                                    }

                                    @Override
                                    public void onFail(int errCode, String errMsg) {
                                        // errCode -1 is shown as a network failure. Any other code
                                        // shows the server's own message.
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
        // Only calls super: the new intent's extras are not read, and the current page stays
        // loaded.
        super.onNewIntent(intent);
    }

    /**
     * extraHeaders is passed with every loadUrl call and is cleared and refilled for each URL.
     * urlandtitle maps a page URL to the last title received for it.
     */
    Map<String, String> extraHeaders;
    Map<String, String> urlandtitle;

    private boolean isAppHost(String url) {
        if (StringUtil.isEmpty(uri) || StringUtil.isEmpty(url)) {
            return false;
        }
        return WebVIewSetting.isAppHost(url.replace("web://", "").replace("gogo://", ""));
    }

    /**
     * Starts from empty headers and adds the user id and password headers for app hosts. If the
     * query has a "ShanaiSign" parameter, its value is decrypted with AesUtils2 and each decrypted
     * pair becomes another header. Any exception is logged and swallowed, which leaves the headers
     * built up to that point.
     */
    private void paseUrlParam(String url) {
        try {
            extraHeaders.clear();
            if (isAppHost(url)) {
                extraHeaders.put("X-API-USERID", UserSession.getUserid());
                extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            }
            // indexOf > 0 skips a URL that begins with "?". Only the text between the first and
            // second "?" is treated as the query.
            if (url.indexOf("?") > 0) {
                String[] urlStrArray = url.split("\\?");
                if (urlStrArray.length > 1) {
                    String query = urlStrArray[1];
                    KLog.d("webviewtest", "query= " + query);
                    String signValue = "";
                    String keyValue = "";
                    String[] querystrArray = query.split("&");
                    // If "ShanaiSign" appears more than once, the last occurrence that has a value
                    // wins.
                    for (String tempstr : querystrArray) {
                        // Example: "a=b=c" splits into ["a","b","c"], so only "b" is taken as the
                        // value. The decrypted pairs below are split the same way.
                        String[] tempArray = tempstr.split("=");
                        String tempSign = tempArray[0];
                        KLog.d("webviewtest", "tempSign= " + tempSign);
                        if (!StringUtil.isEmpty(tempSign) && tempSign.equals("ShanaiSign")) {
                            if (tempArray.length > 1) {
                                signValue = tempArray[1];
                                keyValue = tempSign;
                            }
                        }
                    }
                    KLog.d("webviewtest", "signValue= " + signValue);
                    if (!StringUtil.isEmpty(signValue) && !StringUtil.isEmpty(keyValue) && keyValue.equals("ShanaiSign")) {
                        String AllUrlParam = AesUtils2.decrypt(signValue, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                        KLog.d("webviewtest", "AllUrlParam= " + AllUrlParam);
                        if (!StringUtil.isEmpty(AllUrlParam)) {
                            // Example: the decrypted text "needuserid=1&token=abc&x=" adds only
                            // the header token: abc. The two flag keys are skipped, and "x" is
                            // dropped because its value is empty.
                            String[] allstrArray = AllUrlParam.split("&");
                            for (String tempstr : allstrArray) {
                                String[] tempArray = tempstr.split("=");
                                String tempSign = tempArray[0];
                                String keyvalue = "";
                                if (tempArray.length > 1) {
                                    keyvalue = tempArray[1];
                                }
                                if (!StringUtil.isEmpty(tempSign) && tempSign.equals("needuserid")) {
                                    continue;
                                }
                                if (!StringUtil.isEmpty(tempSign) && tempSign.equals("needpwd")) {
                                    continue;
                                }

                                if (!StringUtil.isEmpty(tempSign) && !StringUtil.isEmpty(keyvalue)) {
                                    extraHeaders.put(tempSign, keyvalue);
                                    KLog.d("webviewtest", "key= " + tempSign);
                                    KLog.d("webviewtest", "value= " + keyvalue);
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
     * shouldOverrideUrlLoading returns true on every path, so the WebView never navigates by
     * itself. Every link either reloads through loadUrl with headers rebuilt for it or is handled
     * here.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, final String url) {

            KLog.d("webviewtest", "shouldOverrideUrlLoading:---------" + url);
            // The headers are rebuilt before the scheme is checked, so each branch that calls
            // loadUrl sends the headers for this url.
            paseUrlParam(url);
            if (StringUtil.isEmpty(url)) {
                return true;
            }
            // Links to this payment host stay inside the WebView and are loaded with the current
            // headers.
            if (url.contains("wx.tenpay.com")) {
                webView.loadUrl(url, extraHeaders);
            } else if (url.contains("mclient.alipay.com")) {
                // The url is handed to an external app with ACTION_VIEW. If no activity can take
                // it, startActivity throws and the url goes to PaseJsonData.parseWebViewTag
                // instead.
                Intent ali = new Intent();
                String orderInfo = "";
                ali.setAction(Intent.ACTION_VIEW);
                if (!StringUtil.isEmpty(orderInfo)) {
                    Uri orderInfoUri = Uri.parse(orderInfo);
                    ali.setData(orderInfoUri);
                } else {
                    Uri orderInfoUri = Uri.parse(url);
                    ali.setData(orderInfoUri);
                }

                try {
                    startActivity(ali);
                } catch (Exception e) {
                    PaseJsonData.parseWebViewTag(url, WebActivity.this);
                }
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {
                Intent wechat = new Intent();
                wechat.setAction(Intent.ACTION_VIEW);
                wechat.setData(Uri.parse(url));
                try {
                    startActivity(wechat);
                } catch (Exception ex) {
                    PaseJsonData.parseWebViewTag(url, WebActivity.this);
                }
                return true;
            } else if (url.startsWith("alipays://platformapi")) {
                Intent ails = new Intent();
                ails.setAction(Intent.ACTION_VIEW);
                ails.setData(Uri.parse(url));
                try {
                    startActivity(ails);
                } catch (Exception ex) {
                    PaseJsonData.parseWebViewTag(url, WebActivity.this);
                }
                return true;
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                webView.loadUrl(url, extraHeaders);
            } else if (url.startsWith("goto://")) {
                PaseJsonData.parseWebViewTag(url, WebActivity.this);
            }
            else if (url.startsWith("in://")) {
                // The Boolean result from tag parsing decides below whether the activity closes.
                // AnchorAuthResultActivity.index is chosen from the start uri, not from this link:
                // 1 for lamp_protocol and 0 for anchor_protocol.
                Boolean flag = PaseJsonData.parseWebViewTag(url, WebActivity.this);
                if (uri.contains("lamp_protocol")) {
                    AnchorAuthResultActivity.index = 1;
                } else if (uri.contains("anchor_protocol")) {
                    AnchorAuthResultActivity.index = 0;
                }
                // The three verification links match by prefix and applystartlive matches only
                // exactly. For these links the activity logs the url and finishes when
                // parseWebViewTag returned true.
                if (url.startsWith("in://faceverify") || url.startsWith("in://verifyfacename")
                        || url.startsWith("in://verifycardname") || url.equals("in://applystartlive")) {
                    WriteLogFileUtil.writeMessageLogToSD("相亲接口", "去认证数据：" + url);
                    if (flag) {
                        finish();
                    }
                }
            } else if (url.startsWith("web://")) {
                // The headers were built from the unstripped url, but isAppHost strips the same
                // prefixes, so they match the address actually loaded.
                String newStr = url.replace("web://", "");
                WebActivity.this.webView.loadUrl(newStr, extraHeaders);
            } else if (url.startsWith("gogo://")) {
                String newStr = url.replace("gogo://", "");
                WebActivity.this.webView.loadUrl(newStr, extraHeaders);
            } else if (url.startsWith("copy://")) {
                try {
                    String newStr = url.replace("copy://", "");
                    newStr = new String(newStr.getBytes(), "UTF-8");
                    newStr = URLDecoder.decode(newStr, "utf-8");
                    String[] copystrs = newStr.split("&");
                    String copystr = "";
                    String content = "";
                    String submit = "";
                    String cancel = "";
                    if (copystrs.length > 0) {
                        copystr = copystrs[0];
                        for (int i = 0; i < copystrs.length; i++) {
                            String[] tempstr = copystrs[i].split("=");
                            if (copystrs[i].contains("content")) {
                                content = tempstr[1];
                            } else if (copystrs[i].contains("submit")) {
                                submit = tempstr[1];
                            } else if (copystrs[i].contains("cancel")) {
                                cancel = tempstr[1];
                            }
                        }
                        ClipboardManagerUtils.copy(WebActivity.this, copystr + "");
                        LiveUtils.showTipsDialog(getSupportFragmentManager(), content + "", submit + "", cancel + "", new CenterTipsDialog.OnClickListener() {
                            @Override
                            public void onSure() {
                                // Confirming launches the package named here if it is installed.
                                // Otherwise the dialog simply closes.
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("down://")) {
                try {
                    String newStr = url.replace("down://", "");
                    newStr = new String(newStr.getBytes(), "UTF-8");
                    newStr = URLDecoder.decode(newStr, "utf-8");
                    String[] downStrs = newStr.split("&");
                    String content = "";
                    String submit = "";
                    String cancel = "";
                    if (downStrs.length > 0) {
                        String pic = downStrs[0];
                        String fileName = pic.substring(pic.lastIndexOf("/") + 1);
                        for (int i = 0; i < downStrs.length; i++) {
                            String[] tempstr = downStrs[i].split("=");
                            if (downStrs[i].contains("content")) {
                                content = tempstr[1];
                            } else if (downStrs[i].contains("submit")) {
                                submit = tempstr[1];
                            } else if (downStrs[i].contains("cancel")) {
                                cancel = tempstr[1];
                            }
                        }
                        LiveUtils.showTipsDialog(getSupportFragmentManager(), content + "", submit + "", cancel + "", new CenterTipsDialog.OnClickListener() {
                            @Override
                            public void onSure() {
                                // Fetching and saving run on a new thread so that work stays off
                                // the main thread. An IOException only prints its trace and the
                                // user gets no message.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ToolsUtil.saveImageToGallery(WebActivity.this, ToolsUtil.getFile(pic), fileName);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("finish://")) {
                WebActivity.this.finish();
            } else if (url.startsWith("mqqwpa://")) {
                if (AppUtil.isInstallApp(WebActivity.this, "com.tencent.mobileqq")) {
                    WebActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    showShortToast("本机未安装QQ应用");
                }
            } else {
                PaseJsonData.parseWebViewTag(url, WebActivity.this);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            KLog.d("onPageFinished--------------" + url);
        }

        /**
         * The history state is read once the new page is visible. With back history, the right
         * button hides and the close icon shows, provided the last main-frame load did not fail.
         * The progress bar is hidden here as well.
         */
        @Override
        public void onPageCommitVisible(WebView webView, String url) {
            super.onPageCommitVisible(webView, url);
            setRighttitle(webView.canGoBack());
            setLeftclose(webView.canGoBack());

            webviewprogress.setVisibility(View.GONE);
            KLog.d("onPageCommitVisible");
        }

        /**
         * Only main-frame errors change the header, swapping the close icon for the reload icon.
         * Errors from sub-resources leave the UI alone.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                loadingisok = false;
                ivTitleClose.setVisibility(View.GONE);
                ivReload.setVisibility(View.VISIBLE);
            }
            // On API 23+ every error, sub-resources included, is reported to Umeng and written to
            // the log file together with the user id.
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                UmengUtils.getInstance().umeng_httperror(request.getUrl().toString(), error.getDescription().toString(),
                        "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());

                WriteLogFileUtil.writeMessageLogToSD("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() +
                        " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            KLog.d("onReceivedError");
        }

        /**
         * Each new load resets loadingisok and hides the reload icon, so a retry starts with a
         * clean header.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            KLog.d("webviewtest", "onPageStarted--------------" + url);
            loadingisok = true;
            ivReload.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    /**
     * true means there is history. In that case the close icon shows only if the last main-frame
     * load succeeded; false always hides it.
     */
    public void setLeftclose(boolean isfalse) {
        if (isfalse) {
            if (loadingisok) {
                ivTitleClose.setVisibility(View.VISIBLE);
            }
        } else {
            ivTitleClose.setVisibility(View.GONE);
        }
    }

    /**
     * The right button belongs only to the first page: any back history hides it. With no history
     * it is shown only when both righttitle and righturl are set, and otherwise its visibility is
     * left unchanged.
     */
    public void setRighttitle(boolean isfalse) {
        if (isfalse) {
            tvReghttitle.setVisibility(View.GONE);
        } else {
            if (righttitle != null && !StringUtil.isEmpty(righturl)) {
                tvReghttitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Its file chooser methods store their callback and chooser intent in the activity's fields,
     * and onActivityResult or the permission callbacks later complete them.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {

        /**设置此方法，获取h5网页中的title**/
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Titles are ignored while loadingisok is false, so an error page's title never
            // replaces the header.
            if (loadingisok) {
                urlandtitle.put(view.getUrl(), title);
                if (urlandtitle.size() > 0) {
                    // Every entry other than the current URL sets the received title, while the
                    // current URL's own entry skips titles starting with "web". Example: on the
                    // very first page with the title "webpage", only one entry exists and the
                    // header is unchanged. After another page has been visited, the same title is
                    // shown through the other entries.
                    for (Map.Entry<String, String> entry : urlandtitle.entrySet()) {
                        if (view.getUrl().equals(entry.getKey())) {
                            if (!entry.getValue().startsWith("web")) {
                                tvTitle.setText(entry.getValue());
                            }
                        } else {
                            tvTitle.setText(title);
                        }
                    }
                } else {
                    tvTitle.setText(title);
                }
            }

        }

        @Override
        public void onProgressChanged(WebView view, int i) {
            if (i == 100) {
                webviewprogress.setVisibility(View.GONE);
            } else {
                if (webviewprogress.getVisibility() == View.GONE) {
                    webviewprogress.setVisibility(View.VISIBLE);
                }
                webviewprogress.setProgress(i);
            }
            super.onProgressChanged(view, i);
        }

        /**
         * Returning true means the app owns filePathCallback and must deliver exactly one value to
         * it. That value is delivered later in onActivityResultAboveL, onActivityResult or
         * onPermissionsDenied.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            openFileChooser5(filePathCallback,fileChooserParams.getAcceptTypes());
            return true;
        }

    //js上传文件的<input type="file" name="fileField" id="fileField" />事件捕获
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The capture argument is dropped, and all three forms end in the two-argument version.
        openFileChooser(uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                , "MyApp");

        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // One copy of the capture intent is made for each camera activity found. Each copy is
        // pinned to its component so the chooser lists it separately, and each writes to imageUri.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(i);
        }

        // The callback and the chooser are kept in fields so onActivityResult,
        // onPermissionsGranted or onPermissionsDenied can finish this request later.
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = Intent.createChooser(i, "选择图片");//自定义选择器
        wb_chooserIntent = chooserIntent;
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        // The camera permission is asked for only when a camera app can fill the chooser.
        if (captureIntent.resolveActivity(getPackageManager()) == null
                || EasyPermissions.hasPermissions(WebActivity.this, Manifest.permission.CAMERA)) {
            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
        } else {
            // Request code 1001 tells the permission callbacks to use the FILECHOOSER_RESULTCODE
            // flow and the mUploadMessage callback.
            EasyPermissions.requestPermissions(WebActivity.this, "此功能需要访问您的相机设备", 1001, Manifest.permission.CAMERA);
        }
    }

    // For Android 5.0+
    public void openFileChooser5(ValueCallback<Uri[]> uploadMsg, String[] acceptType) {
        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                , "MyApp");

        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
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
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = Intent.createChooser(i, "选择图片");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        wb_chooserIntent = chooserIntent;
        // The camera permission is asked for only when a camera app can fill the chooser.
        if (captureIntent.resolveActivity(getPackageManager()) == null
                || EasyPermissions.hasPermissions(WebActivity.this, Manifest.permission.CAMERA)) {
            startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
        } else {
            EasyPermissions.requestPermissions(WebActivity.this, "此功能需要访问您的相机设备", 1000, Manifest.permission.CAMERA);
        }
    }
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Back steps through the WebView history and consumes the key. With no history it finishes
        // and still passes the key to super.
        if (keyCoder == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCoder, event);
    }


    /**
     * Each chooser request sets one of these two callbacks. It is nulled after it has received a
     * value, so each page request gets exactly one answer.
     */
    public ValueCallback<Uri> mUploadMessage;//5.0以下接值
    private ValueCallback<Uri[]> mUploadCallbackAboveL;//5.0 + 接值
    /**
     * These are activity request codes for the chooser. The permission request codes 1000 and 1001
     * are a separate set used only by EasyPermissions.
     */
    public final static int FILECHOOSER_RESULTCODE = 2;
    public static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 5;
    /**
     * The chooser is stored so it can be started after the camera permission is granted. imageUri
     * is where a camera app writes its photo.
     */
    private Intent wb_chooserIntent;
    private Uri imageUri;

    /**
     * RESULT_OK results are routed by request code. Any other result delivers null to whichever
     * callback is pending, so the page's file input can be used again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Back from the page's own file chooser: the next resume keeps the page and its upload.
        isFirst = true;
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case FILECHOOSER_RESULTCODE:
                    if (null == mUploadMessage)
                        return;
                    // without returned data the camera output file is used
                    Uri result = resultCode != Activity.RESULT_OK ? null
                            : intent == null ? imageUri : intent.getData();
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                    break;
                case FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5:
                    onActivityResultAboveL(intent);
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

    /**
     * The later sources override the earlier ones: ClipData items first, then the data string,
     * then getData(), and the camera file only if nothing else was found. Example: a single
     * gallery pick yields [its Uri], while a camera shot that returns no data yields [imageUri].
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(Intent intent) {
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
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
        if (intent != null && intent.getData() != null) {
            results = new Uri[]{intent.getData()};
        }
        if (results == null && imageUri != null) {
            results = new Uri[]{imageUri};
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * isFirst is reset so the resume after the permission dialog does not reload the page. The
     * request code picks which chooser flow to start with the stored intent.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        isFirst = true;
        if (requestCode == 1000) {
            startActivityForResult(wb_chooserIntent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
        } else if (requestCode == 1001) {
            startActivityForResult(wb_chooserIntent, FILECHOOSER_RESULTCODE);
        }
    }

    /**
     * Null is delivered to the matching callback so the WebView is released and the file input
     * works again. No chooser is shown.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        isFirst = true;
        if (requestCode == 1000 && mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        } else if (requestCode == 1001 && mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

}
