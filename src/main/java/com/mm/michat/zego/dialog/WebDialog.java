package com.mm.michat.zego.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.Toast;

import butterknife.BindView;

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
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间webdialog
 */
public class WebDialog extends BaseDialogFragment {

    @Override
    protected int getContentLayOut() {
        return R.layout.live_web_dialog;
    }

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.web_view)
    WebView web_view;
    /**
     * Page to show, read from the "web_url" argument in onCreate. It is also the base for the
     * same-host check in headersFor and for the back-key check against the current URL.
     */
    private String web_url;
    /**
     * Screen height in pixels, set in onCreateView before initView reads it for the height
     * headers.
     */
    private int height;
    /**
     * Lets onResume skip the first resume, because initView already loads the page at that point.
     */
    private boolean isFirst = true;

    private String frame_close = "0";//判断android内 用户点击返回键和web内用户点击关闭后是都关闭。1不关闭 ；  0关闭
    private String close_tip = "";//提示内容
    private int counting_down = 0;//倒计时间  到此处设置的时长后恢复可关闭
    private Timer refreshTimer = null;
    /**
     * Taken from the isflush query parameter of web_url; any value other than "1" turns off the
     * reload in onResume.
     */
    private String isflush = "1";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            web_url = bundle.getString("web_url");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != web_view && !isFirst && isflush.equals("1")) {//不是第一次才重新刷新  屏蔽onresume的刷新
            web_view.reload();
        }
        isFirst = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is created, so it runs
        // first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full screen height, so the bottom-anchored window covers the whole display; the
            // value is kept for the height headers.
            height = getContext().getResources().getDisplayMetrics().heightPixels;
            lp.height = height;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            // Color 0 is fully transparent, so with the WebView's own transparent background only
            // the page content shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // With frame_close "1" the key is always consumed, and a toast appears only when a
                // tip is set. Otherwise, if the WebView still shows the start URL, the dialog is
                // cancelled after 500 ms through message 1. On any other page the listener returns
                // false and leaves the key to the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (frame_close.equals("1")) {
                        if (!StringUtil.isEmpty(close_tip)){
                            mHandler.sendEmptyMessage(3);
                        }
                        return true;//true表示全屏监听不也不让收起
                    } else if (web_url.equals(web_view.getUrl())) {
                        mHandler.sendEmptyMessageDelayed(1, 500);
                        return true;
                    }
                }
                return false;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private Map<String, String> extraHeaders;

    private void initView() {
        // Base headers come from WebVIewSetting for this URL; the two height values let the page
        // size itself to the device.
        extraHeaders = WebVIewSetting.userHeaders(web_url);
        extraHeaders.put("heightPx", height + "");//设备高度  单位px
        extraHeaders.put("heightDp", DimenUtil.px2dp(getContext(), height) + "");//设备高度  单位dp

        WebSettings settings = web_view.getSettings();
        settings.setUserAgentString(BaseHttpService.getUserAgent());
        settings.setJavaScriptEnabled(true);
        //内容整个展示 适配屏幕功能

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        /*是否允许脚本弹窗*/
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        try {
            web_view.getSettings().setDomStorageEnabled(true);
            // Mixed content mode exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= 21) {
                web_view.getSettings().setMixedContentMode(
                        WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//https的网页，里面套了http的图片，默认是不加载的
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The inner client classes below replace the platform defaults, so all navigation and
        // progress go through this dialog.
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient());
        web_view.setBackgroundColor(0); // 设置背景色
        web_view.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255

        // Reads isflush from the query. For example, "...?id=7&isflush=0" splits into "id=7" and
        // "isflush=0", leaving isflush as "0". With no such parameter it stays "1".
        if (web_url.contains("isflush") && web_url.contains("?")) {
            String p = web_url.substring(web_url.indexOf("?") + 1);
            String[] params = p.split("&");
            for (String param : params) {
                if (param.startsWith("isflush")) {
                    isflush = param.replace("isflush=", "");
                }
            }
        }
        web_view.loadUrl(web_url, extraHeaders);
    }

    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("shouldOverrideUrlLoading:---------" + url);
            try {
                if (!StringUtil.isEmpty(url)) {
                    if (url.startsWith("close://")) {
                        if (frame_close.equals("0")) {
                            EventBus.getDefault().post(new DoSomethingEven("close_web_dialog"));
                        } else {
                            if (!StringUtil.isEmpty(close_tip)){
                                mHandler.sendEmptyMessage(3);
                            }
                        }
                        return true;
                    } else if (url.startsWith("clearcache://")) {
                        clearCache();
                        return true;
                    } else if (url.startsWith("wbreload://")) {
                        wbReload();
                        return true;
                    } else if (url.startsWith("canclose://")) {
                        String configData = url.replace("canclose://", "");
                        String[] pas = configData.split("&");
                        for (String p : pas) {
                            if (p.startsWith("frame_close")) {
                                frame_close = p.replace("frame_close=", "");
                            }
                            if (p.startsWith("close_tip")) {
                                String text = p.replace("close_tip=", "");
                                close_tip = EncodeUtil.urlDecode(text);
                            }
                            if (p.startsWith("counting_down")) {
                                String text = p.replace("counting_down=", "");
                                // Each counting_down entry restarts the timer. An empty or zero
                                // value only cancels a running countdown and leaves frame_close as
                                // it was set.
                                counting_down = StringUtil.isEmpty(text) ? 0 : (Integer.parseInt(text) * 1000);
                                //开始计时
                                startRefreshTimer();
                            }
                        }
                        return true;
                    } else if (!NetUtils.isNetworkAvailable(getContext())) {
                        ToastUtil.showShortToastCenter("网络连接失败");
                        return true;
                    } else if (url.startsWith("http://") || url.startsWith("https://")) {//与网络有关
                        // Referer is stored in the shared map, so it is also sent with later loads
                        // until another navigation overwrites it.
                        extraHeaders.put("Referer", url);
                        view.loadUrl(url, headersFor(url));
                        return true;
                    } else if (url.startsWith("goto://")) {
                        PaseJsonData.parseWebViewTag(url, mContext);
                        return true;
                    } else if (url.startsWith("in://jsmsg")) {
                        decodeMsg(url);
                        return true;
                    } else if (url.startsWith("in://")) {
                        PaseJsonData.parseWebViewTag(url, mContext);
                        return true;
                    } else if (url.startsWith("web://")) {
                        extraHeaders.put("Referer", url);
                        String u = url.replace("web://", "");
                        web_view.loadUrl(u, headersFor(u));
                        return true;
                    } else if (url.startsWith("mqqwpa://")) {
                        // Opens the link in another app only when the package checked here is
                        // installed; otherwise a toast is shown.
                        if (AppUtil.isInstallApp(mContext, "com.tencent.mobileqq")) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } else {
                            ToastUtil.showShortToastCenter("本机未安装QQ应用");
                        }
                        return true;
                    }
                    // Unmatched schemes fall through to the shared tag parser.
                    PaseJsonData.parseWebViewTag(url, mContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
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
            // The bar is null-checked because it may already be unbound when a callback arrives.
            // This hides it once the new page is first drawn, before progress reaches 100.
            if (null!=progress_bar){
                 progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The request and error details are read for logging only from API 23. Below that, the
            // error goes only to KLog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                UmengUtils.getInstance().umeng_httperror(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                WriteLogFileUtil.writeMessageLogToSD("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            KLog.d("onReceivedError");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load on any certificate error instead of proceeding.
            handler.cancel();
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
            // Shows the bar again whenever a later load is below 100, so reloads and navigations
            // also show progress.
            if (progress_bar != null) {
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

    /**
     * Picks the headers for a load. A URL whose host equals web_url's host, ignoring case, gets
     * the shared map itself. Any other host, or a missing host, gets a copy without X-API-PASSWORD
     * and X-API-USERID. For example, with base host "a", target host "A" shares the map and target
     * host "b" gets the copy.
     */
    private Map<String, String> headersFor(String url) {
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(web_url).getHost();
        if (host != null && baseHost != null && host.equalsIgnoreCase(baseHost)) {
            return extraHeaders;
        }
        Map<String, String> headers = new HashMap<>(extraHeaders);
        headers.remove("X-API-PASSWORD");
        headers.remove("X-API-USERID");
        return headers;
    }

    //清除页面缓存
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
        // Child views are removed before destroy so the WebView is released as the dialog goes
        // away.
        if (null != web_view) {
            web_view.removeAllViews();
            web_view.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here keeps its task from messaging the handler after the
        // fragment is gone.
        stopRefreshTimer();
        if (null != web_view) {
            web_view.removeAllViews();
            web_view.destroy();
        }
        // Detaches WxLSUtil only when it holds an instance.
        if (WxLSUtil.getmIWXAPI() != null) {
            WxLSUtil.detach();
        }
    }

    /**
     * Bound to the main looper so Timer-thread callbacks and delayed actions run on the UI thread.
     * Message 1 cancels the dialog, message 2 allows closing again and message 3 shows close_tip.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1: {
                    if (getDialog() != null) {
                        getDialog().cancel();
                    }
                }
                break;
                case 2:{
                    frame_close="0";
                }
                break;
                case 3:{
                    Toast.makeText(getContext(),close_tip,Toast.LENGTH_SHORT).show();
                }
                break;
                default:
                    super.handleMessage(message);
                    break;
            }
        }
    };


    private void decodeMsg(String url) {
        try {
            String configData = "";
            if (url.contains("?")) {
                configData = url.substring(url.indexOf("?") + 1);
            }
            if (TextUtils.isEmpty(configData)) {
                return;
            }
            if (!configData.contains("=")) {
                return;
            } else {
                // replace removes every "data=" in the string, not only the leading one.
                String jsonData = configData.replace("data=", "");
                String decode = AesUtils2.decrypt(jsonData, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                decode = EncodeUtil.urlDecode(decode, "utf-8");
                if (TextUtils.isEmpty(decode)) {
                    return;
                } else {
                    DoSomethingEven even = new DoSomethingEven("js_msg");
                    even.setJs_json(decode);
                    EventBus.getDefault().post(even);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //倒计时结束后恢复可关闭
    public void startRefreshTimer() {
        stopRefreshTimer();
        refreshTimer = new Timer();
        if (counting_down == 0) {
            return;
        }
        // The local copy lets the task cancel its own Timer even if refreshTimer has been replaced
        // by then.
        final Timer timer = refreshTimer;
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                    // Posted to mHandler so frame_close is reset on the main thread, where it is
                    // read.
                    mHandler.sendEmptyMessage(2);
                timer.cancel();
            }
        }, counting_down);
    }

    public void stopRefreshTimer() {
        try {
            if (refreshTimer != null) {
                // purge drops cancelled tasks, and clearing the field makes a later stop do
                // nothing.
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
