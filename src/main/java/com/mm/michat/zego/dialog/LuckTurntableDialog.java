package com.mm.michat.zego.dialog;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.share.WxLSUtil;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.LiveSendGiftEvent;
import com.mm.michat.liveroom.model.LuckPrizeEntity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LuckTurntableDialog extends BaseDialogFragment {

    @BindView(R.id.iv_help)
    ImageView iv_help;

    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    /**
     * Page loaded first, and also the host baseline that headersFor compares later navigations
     * against.
     */
    private String web_url;
    private String anchor_id;
    private String room_id;
    private Map<String, String> extraHeaders;
    private MyHandler myHandler;
    private boolean isWheel = false;

    @Override
    protected int getContentLayOut() {
        return R.layout.live_luck_turntable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            web_url = bundle.getString("web_url");
            anchor_id = bundle.getString("anchor_id");
            room_id = bundle.getString("room_id");
        }
        myHandler = new MyHandler(new WeakReference<LuckTurntableDialog>(this));
    }

    /**
     * Takes a height in dp and converts it to pixels; a zero height leaves the window unchanged.
     * In the shown code it is reached only through MyHandler.handleMessage.
     */
    private void setWebSize(int height) {
        if (height != 0) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wl.height = DimenUtil.dp2px(mContext, height);
                window.setAttributes(wl);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //去掉Dialog默认的Title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            //取消内边距
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            //设置横向全屏
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            //设置屏幕底部
            wl.gravity = Gravity.BOTTOM;
            //设置弹出动画
            wl.windowAnimations = R.style.BottomDialog_Animation;
            //设置属性
            window.setAttributes(wl);
            window.setBackgroundDrawable(new ColorDrawable());
            // This second call replaces the first, so the window ends with a transparent
            // background.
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
        int height = new SPUtil(SPUtil.SPNAME_COMMON).getInt("luck_height", 0);
        if (height == 0) {
            height = DimenUtil.dp2px(mContext, 488.0F);
        }
        android.view.ViewGroup.LayoutParams params = web_view.getLayoutParams();
        params.height = height;
        web_view.setLayoutParams(params);
        // The headers are built before the first load and reused by every later loadUrl call,
        // either directly or as a copy from headersFor.
        extraHeaders = WebVIewSetting.userHeaders(web_url);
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
        // A failure in either of these settings is only logged, so the page still loads.
        try {
            // 使用localStorage则必须打开
            web_view.getSettings().setDomStorageEnabled(true);
            //新版本的Android系统默认禁止, 开启后解决http和https混用不显示问题
            if (Build.VERSION.SDK_INT >= 21) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Both clients must be attached before loadUrl so the first page's navigations and
        // progress already pass through them.
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient());
        web_view.loadUrl(web_url, extraHeaders);

        // Tapping this view closes the dialog, which triggers the cleanup in onDestroy.
        iv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("shouldOverrideUrlLoading:---------" + url);
            if (StringUtil.isEmpty(url)) {
                return true;
            }
            if (url.contains("wx.tenpay.com")) {
                // The page stays inside this WebView; headersFor keeps the API credential headers
                // only when the host matches the start page.
                view.loadUrl(url, headersFor(url));
                return true;
            } else if (url.contains("mclient.alipay.com")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                String href = "";
                if (!StringUtil.isEmpty(href)) {
                    Uri contentUrl = Uri.parse(href);
                    intent.setData(contentUrl);
                } else {
                    Uri contentUrl = Uri.parse(url);
                    intent.setData(contentUrl);
                }
                // If no installed app handles the intent, startActivity throws and the URL falls
                // back to parseWebViewTag.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    PaseJsonData.parseWebViewTag(url, mContext);
                }
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content = Uri.parse(url);
                intent.setData(content);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    PaseJsonData.parseWebViewTag(url, mContext);
                }
                return true;
            } else if (url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content = Uri.parse(url);
                intent.setData(content);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    PaseJsonData.parseWebViewTag(url, mContext);
                }
                return true;
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // The Referer is written into the shared map before headersFor runs, so both the
                // same-host map and any stripped copy carry it.
                extraHeaders.put("Referer", url);
                view.loadUrl(url, headersFor(url));
                return true;
            } else if (url.startsWith("goto://")) {
                PaseJsonData.parseWebViewTag(url, mContext);
                return true;
            } else if (url.startsWith("in://fastpay")) {
                UserIntentManager.navToPayMoneyActivity(mContext);
            } else if (url.startsWith("in://luck_gift")) {
                giveLuckGift(url);
            } else if (url.startsWith("in://get_prize")) {
                // The flag is set before parsing, so a refresh is still posted on close even if
                // the prize data fails to parse.
                isWheel = true;
                getLuckPrize(url);
            } else if (url.startsWith("in://wheel_success")) {
                isWheel = true;
            } else if (url.startsWith("in://get_height")) {
                // The height is cached only once. The 488 dp fallback is stored first, then
                // replaced by the measured height when that is positive. measure(0, 0) passes
                // UNSPECIFIED for both dimensions, so the view reports its natural size.
                int luck_height = new SPUtil(SPUtil.SPNAME_COMMON).getInt("luck_height", 0);
                if (luck_height == 0) {
                    new SPUtil(SPUtil.SPNAME_COMMON).put("luck_height", DimenUtil.dp2px(mContext, 488.0F));
                    try {
                        view.measure(0, 0);
                        int height = view.getMeasuredHeight();
                        if (height > 0) {
                            android.view.ViewGroup.LayoutParams params = web_view.getLayoutParams();
                            params.height = height;
                            web_view.setLayoutParams(params);
                            new SPUtil(SPUtil.SPNAME_COMMON).put("luck_height", height);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (url.startsWith("in://")) {
                PaseJsonData.parseWebViewTag(url, mContext);
                return true;
            } else if (url.startsWith("web://")) {//加载网页
                extraHeaders.put("Referer", url);
                String newUrl = url.replace("web://", "");
                web_view.loadUrl(newUrl, headersFor(newUrl));
                return true;
            } else if (url.startsWith("mqqwpa://")) {
                // The intent is sent only if the given package is installed; otherwise the user
                // sees a toast.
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
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            if (progress_bar != null) {
                progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The request and error objects of this overload are read only on API 23 and above;
            // older versions just call super.
            if (Build.VERSION.SDK_INT >= 23) {
                UmengUtils.getInstance().umeng_httperror(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                WriteLogFileUtil.writeMessageLogToSD("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels that load instead of proceeding.
            handler.cancel();
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progress_bar != null) {
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progress_bar.getVisibility() == View.GONE)//开始加载网页时显示进度条
                        progress_bar.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the dialog in memory.
         */
        private WeakReference<LuckTurntableDialog> mWeakReference;

        private MyHandler(WeakReference<LuckTurntableDialog> mWeakReference) {
            this.mWeakReference = mWeakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be an Integer holding a height in dp; any other type makes this cast
            // throw.
            int height = (int) msg.obj;
            mWeakReference.get().setWebSize(height);
        }
    }

    private Map<String, String> headersFor(String url) {
        String baseHost = TextUtils.isEmpty(web_url) ? null : Uri.parse(web_url).getHost();
        String targetHost = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (baseHost != null && baseHost.equalsIgnoreCase(targetHost)) {
            return extraHeaders;
        }
        Map<String, String> headers = new HashMap<>(extraHeaders);
        headers.remove("X-API-PASSWORD");
        headers.remove("X-API-USERID");
        return headers;
    }

    private void giveLuckGift(String url) {
        try {
            String params = "";
            if (url.contains("?")) {
                params = url.substring(url.indexOf("?") + 1);
            }
            if (!TextUtils.isEmpty(params)) {
                params = EncodeUtil.urlDecode(params, "utf-8");
                String[] paramsArr = params.split("&");
                Map<String, String> paramsMap = new HashMap<>();
                for (int i = 0; i < paramsArr.length; i++) {
                    paramsMap.put(paramsArr[i].substring(0, paramsArr[i].indexOf("=")), paramsArr[i].substring(paramsArr[i].indexOf("=") + 1));
                }
                String gift_id = paramsMap.get("gift_id");
                String gift_img = paramsMap.get("gift_img");
                int gift_count = Integer.parseInt(paramsMap.get("gift_count"));
                String gift_name = paramsMap.get("gift_name");
                String my_gold = paramsMap.get("my_gold");
                SendGiftBean sendGiftBean = new SendGiftBean();
                sendGiftBean.gift_price = Long.parseLong(paramsMap.get("gift_price"));
                sendGiftBean.money = my_gold;
                // The anchor id comes from the dialog arguments, and the remaining literals are
                // passed as they stand.
                EventBus.getDefault().post(new LiveSendGiftEvent(gift_img, gift_count, gift_id, gift_name,
                        anchor_id, "0", sendGiftBean, "lucky", true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the value of the first query pair is used, and it must be a JSON array of prizes; its
     * key is ignored. For example [{"name":"A","num":2},{"name":"B","num":1}] builds "A x2，B x1"
     * after the fixed prefix. An empty or null list returns without posting, and malformed JSON is
     * caught and logged.
     */
    private void getLuckPrize(String url) {
        try {
            String params = "";
            if (url.contains("?")) {
                params = url.substring(url.indexOf("?") + 1);
            }
            if (!TextUtils.isEmpty(params)) {
                params = EncodeUtil.urlDecode(params, "utf-8");
                String[] paramsArr = params.split("&");
                Map<String, String> paramsMap = new HashMap<>();
                if (paramsArr == null || paramsArr.length == 0) {
                    return;
                }
                String content = paramsArr[0].substring(paramsArr[0].indexOf("=") + 1);
                List<LuckPrizeEntity> prizeList = new Gson().fromJson(content, new TypeToken<List<LuckPrizeEntity>>() {
                }.getType());
                if (prizeList == null || prizeList.size() == 0) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < prizeList.size(); i++) {
                    LuckPrizeEntity luckPrizeEntity = prizeList.get(i);
                    String name = luckPrizeEntity.getName();
                    int num = luckPrizeEntity.getNum();
                    sb.append(name).append(" x").append(num);
                    if (i != prizeList.size() - 1) {
                        sb.append("，");
                    }
                }
                String message = "通过幸运转盘获得了" + sb.toString();

                DoSomethingEven doSomethingEven = new DoSomethingEven("luck_gift");
                doSomethingEven.setLuck_gift_content(message);
                EventBus.getDefault().post(doSomethingEven);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A refresh event is posted only when a prize or wheel command arrived while the dialog
        // was open.
        if (isWheel) {
            EventBus.getDefault().post(new DoSomethingEven("refresh_gift"));
        }
        if (web_view != null) {
            web_view.destroy();
        }
        // WxLSUtil is detached only when its API object exists.
        if (WxLSUtil.getmIWXAPI() != null) {
            WxLSUtil.detach();
        }
    }

    private int getNavigationBarHeight() {
        Resources resources = mContext.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + height);
        return height;
    }
}
