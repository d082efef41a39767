/*
 * Shows the payment-method screen for one product passed in the launching Intent. When the user
 * picks a method, it asks PayService for an order and hands the returned PayInfo to the Alipay
 * SDK, the WeChat SDK, a WeChat share, a mini-program launch or a hidden WebView. initView builds
 * either the fixed Alipay/WeChat rows or a list of modeschong entries, and both lead through
 * checkPay and pay into startToPay. pay keeps the last type and order so a VerifyedChargeEvent can
 * resume them. Web payments set isH5Pay and Payproductid so that the next onResume queries that
 * order once and then clears both.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.chat.event.ChargeResultEvent;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.pay.PayBlock;
import com.mm.michat.common.pay.interfaces.AlipayResultListener;
import com.mm.michat.common.pay.interfaces.WxpayResultListener;
import com.mm.michat.common.pay.util.AlipayUtil;
import com.mm.michat.common.pay.util.WxpayUtil;
import com.mm.michat.common.share.ShareContent;
import com.mm.michat.common.share.impl.WechatShare;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.IShareCallBack;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.event.VerifyedChargeEvent;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.service.PayService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：支付方式页面
 */
public class PayOrderInfoActivity extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys. Callers must put a PayProductsInfo parcelable under PAYPRODUCTS_DATA and
     * a description string under MONEY_DESC, because initView dereferences both without null
     * checks.
     */
    public static String MONEY_DESC = "moneydesc", PAYPRODUCTS_DATA = "PayProductsInfo";
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.line2)
    LinearLayout line2;
    @BindView(R.id.layout_title2)
    LinearLayout layoutTitle2;
    @BindView(R.id.iv_icmoney)
    ImageView ivIcmoney;
    @BindView(R.id.moneydesc)
    TextView tvMoneydesc;
    @BindView(R.id.stv_zhifubao)
    SuperTextView stvZhifubao;
    @BindView(R.id.stv_weixin)
    SuperTextView stvWeixin;
    @BindView(R.id.stv_yinhangka)
    SuperTextView stvYinhangka;
    @BindView(R.id.ll_oldpaytype)
    LinearLayout llOldpaytype;
    @BindView(R.id.rv_newpaytype)
    EasyRecyclerView rvNewpaytype;


    UserService userService = new UserService();
    PayService payService = new PayService();
    String moneydesc;
    /**
     * Replaced in initView by the parcelable from the Intent, so this default instance is only
     * seen before that point.
     */
    PayProductsInfo PayProductsInfo = new PayProductsInfo();
    /**
     * True once a web payment page has been started in a WebView. onResume reads it to decide
     * whether to query the order and then always resets it to false.
     */
    public boolean isH5Pay = false;
    /**
     * Order number (out_trade_no) of the current web payment. onResume base64-encodes its bytes
     * for query_order and then empties it.
     */
    public String Payproductid = "";
    /**
     * Headers sent with every URL the WebViewClient loads. Only the Referer from a WeChat web
     * order is put here, and it stays for later loads until a new order overwrites it.
     */
    Map<String, String> extraHeaders = new HashMap<>();

    /**
     * Last order returned by pay, with its payment type kept in mPayType. Both are saved so
     * onEventBus can resume the same order after verification instead of requesting a new one.
     */
    private PayInfo mPayData;
    private String mPayType;
    /**
     * The single WebView kept alive for a web payment. keepPayWebView destroys the previous one
     * before holding a new one.
     */
    WebView payWebView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payorderinfo;
    }


    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        //微信支付注册
        PayBlock.getInstance().initWechatPay(TLSConfiguration.WX_APP_ID);
        // Registers this activity with WxpayUtil; onDestroy calls WxpayUtil.detach to undo it.
        WxpayUtil.init(this);

        // Both extras are required: a missing PayProductsInfo fails at the Glide load below, and a
        // missing description fails at the replace call.
        PayProductsInfo = getIntent().getParcelableExtra(PAYPRODUCTS_DATA);
        moneydesc = getIntent().getStringExtra(MONEY_DESC);

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("支付方式", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        stvZhifubao.setOnClickListener(this);
        stvWeixin.setOnClickListener(this);
        stvYinhangka.setOnClickListener(this);

        Glide.with(this)
                .load(PayProductsInfo.url)
                .priority(Priority.HIGH)
                .placeholder(R.drawable.shanlian_default)
                .into(ivIcmoney);


        // Each entry of title2.line1 becomes a TextView appended to line1, with colour c, text t
        // and size s in sp. Color.parseColor throws if c is not a colour string it accepts. line2
        // is built the same way below.
        for (int i = 0; i < PayProductsInfo.title2.line1.size(); i++) {
            TextView textView = new TextView(this);
            textView.setTextColor(Color.parseColor(PayProductsInfo.title2.line1.get(i).c));
            textView.setText(PayProductsInfo.title2.line1.get(i).t);
            textView.setTextSize(PayProductsInfo.title2.line1.get(i).s);
            line1.addView(textView, i);
        }

        for (int i = 0; i < PayProductsInfo.title2.line2.size(); i++) {
            TextView textView = new TextView(this);
            textView.setTextColor(Color.parseColor(PayProductsInfo.title2.line2.get(i).c));
            textView.setText(PayProductsInfo.title2.line2.get(i).t);
            textView.setTextSize(PayProductsInfo.title2.line2.get(i).s);
            line2.addView(textView, i);
        }
        // The description carries literal backslash-n pairs; replacing them with real newlines
        // lets one extra span several lines, e.g. "a\\nb" shows as "a" and "b" on two lines.
        tvMoneydesc.setText(moneydesc.replace("\\n", "\n"));//显示多行
        // The bank card row is always hidden. The Alipay and WeChat rows stay visible only when
        // modes contains "alipay" or "wxpay" respectively.
        stvYinhangka.setVisibility(View.GONE);
        if (!PayProductsInfo.modes.contains("alipay")) {
            stvZhifubao.setVisibility(View.GONE);
        }

        if (!PayProductsInfo.modes.contains("wxpay")) {
            stvWeixin.setVisibility(View.GONE);
        }

        // A non-empty modeschong list replaces the fixed rows with a list in rvNewpaytype. A null
        // or empty list keeps the fixed rows and hides the list.
        if (PayProductsInfo.modeschong != null && PayProductsInfo.modeschong.size() > 0) {
            llOldpaytype.setVisibility(View.GONE);
            rvNewpaytype.setVisibility(View.VISIBLE);

            LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
            rvNewpaytype.setLayoutManager(linearLayoutManagerWrapper);
            DividerDecoration divider = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(this, 0.3f), 0, 0);

            divider.setDrawLastItem(true);
            divider.setDrawHeaderFooter(false);
            rvNewpaytype.addItemDecoration(divider);

            // Every list row uses the PayType holder, which shows the entry's image and name.
            modeschongAdapter = new RecyclerArrayAdapter<PayProductsInfo.Modeschong>(this) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new PayType(parent);
                }
            };


            // payTypeList is the same list the adapter was filled from, so a clicked position maps
            // straight to its entry. That entry's chongType becomes the payment type passed to
            // checkPay.
            payTypeList = PayProductsInfo.modeschong;
            modeschongAdapter.addAll(payTypeList);

            modeschongAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    checkPay(payTypeList.get(position).chongType);
                }
            });


            rvNewpaytype.setAdapter(modeschongAdapter);

            rvNewpaytype.setItemAnimator(null);
        } else {
            llOldpaytype.setVisibility(View.VISIBLE);
            rvNewpaytype.setVisibility(View.GONE);
        }

    }

    /**
     * Entries shown in the list; it stays empty when the fixed rows are used.
     */
    List<PayProductsInfo.Modeschong> payTypeList = new ArrayList<>();

    RecyclerArrayAdapter<PayProductsInfo.Modeschong> modeschongAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views and registers this object so
        // onEventBus receives VerifyedChargeEvent; onDestroy unregisters it.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the WxpayUtil registration and destroys any payment WebView. It posts
        // ChargeResultEvent on every close, whether or not a payment was made, before
        // unregistering.
        WxpayUtil.detach();
        keepPayWebView(null);
        EventBus.getDefault().post(new ChargeResultEvent());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.stv_zhifubao:
                checkPay("alipay");
                break;

            case R.id.stv_weixin:
                checkPay("wxpay");
                break;
        }
    }

    /**
     * Only forwards to pay. Both the fixed rows and the list rows go through here.
     */
    public void checkPay(String type) {
        pay(type);
    }


    /**
     * Saves the type and order before anything else so a later VerifyedChargeEvent can resume
     * them. A non-null dailog opens a dialog instead of paying; otherwise startToPay runs with
     * triggerFrom 0. A null order reaches startToPay and ends in its catch. On failure, errCode -1
     * shows a generic retry message and any other code shows the server's message.
     */
    public void pay(String type) {
        payService.getOrderInfo(PayProductsInfo.productid, type, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo paydata) {
                mPayType = type;
                mPayData = paydata;
                if (paydata != null && paydata.dailog != null) {
                    UserIntentManager.navToDialogActivityWithXiaoMiShu(PayOrderInfoActivity.this, paydata.dailog);
                } else {
                    startToPay(0, type, paydata);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("获取订单失败，请重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    /**
     * triggerFrom 首次下单发起传0，验证事件后重新发起传1（此时订单号为空才记录）
     */
    private void startToPay(int triggerFrom, String type, PayInfo paydata) {
        // triggerFrom is 0 on the first launch and 1 when resuming after verification. A resume
        // records out_trade_no only when none is set, so onResume queries the resumed order. Any
        // exception, such as a null order, is logged and a retry message is shown.
        try {
            // "alipay" and "huabei" share the Alipay path. Paymode "alipaywap" means the order is
            // a web page loaded in a WebView. Any other paymode means data is a base64 order
            // string that is decoded and given to the Alipay SDK.
            if (type.equals("alipay") || type.equals("huabei")) {
                if (paydata.paymode.equals("alipaywap")) {
                    //判断是否安装的支付宝
                    if (AppUtil.checkAliPayInstalled(this)) {
                        // When the Alipay app is missing, nothing is loaded and isH5Pay keeps its
                        // earlier value.
                        isH5Pay = true;
                        WebView mWebView = new WebView(this);
                        WebSettings webSettings = mWebView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDefaultTextEncodingName("UTF-8");
                        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        mWebView.setWebChromeClient(new WebChromeClient());
                        WebViewClient mWebViewClient = new WebViewClient();
                        if (triggerFrom == 0 || StringUtil.isEmpty(Payproductid)) {
                            Payproductid = paydata.out_trade_no;
                        }
                        // Swapping in the new WebView first destroys the one from any earlier
                        // attempt and keeps this one referenced while the payment page runs.
                        keepPayWebView(mWebView);
                        mWebView.setWebViewClient(mWebViewClient);
                        mWebView.loadUrl(paydata.data);
                        mWebViewClient.shouldOverrideUrlLoading(mWebView, paydata.data);
                    } else {
                        ToastUtil.showShortToastCenter("您的手机未安装支付宝");
                    }
                } else {
                    isH5Pay = false;
                    // The in-app SDK path leaves isH5Pay false, so onResume does not query this
                    // order. The listener only toasts the message the SDK returns.
                    AlipayUtil.aliPay(this, new String(EncodeUtil.base64Decode(paydata.data)), new AlipayResultListener() {
                        @Override
                        public void payResult(String resultStatus, String resultMsg) {
                            ToastUtil.showShortToastCenter(PayOrderInfoActivity.this, resultMsg);
                        }
                    });
                }
            } else if (type.equals("wxpay") || type.equals("wxpay1")) {
                //指定微信appid;
                initWxPaySdk(paydata.appid);
                // "wxpay" and "wxpay1" share this path. An empty mweb_url means a native SDK
                // request built from paydata; otherwise the mweb_url page is opened in a WebView
                // with a Referer header.
                if (StringUtil.isEmpty(paydata.mweb_url)) {
                    isH5Pay = false;
                    WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(paydata), new WxpayResultListener() {
                        @Override
                        public void payResult(PayResp resp) {
                            ToastUtil.showShortToastCenter("支付成功");
                        }

                        @Override
                        public void onError(int errCode) {
                            ToastUtil.showShortToastCenter("支付失败");
                        }

                        @Override
                        public void onCancel() {
                            ToastUtil.showShortToastCenter("支付取消");
                        }

                        @Override
                        public void notSupport() {
                            ToastUtil.showShortToastCenter("没有安装微信,或版本太低");
                        }
                    });

                } else {
                    isH5Pay = true;
                    WebView mWebView = new WebView(this);
                    WebSettings webSettings = mWebView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDefaultTextEncodingName("UTF-8");
                    mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    mWebView.setWebChromeClient(new WebChromeClient());
                    WebViewClient mWebViewClient = new WebViewClient();
                    // Puts the order's Referer into the shared extraHeaders, replacing any earlier
                    // value. The client then sends it with every URL it loads.
                    extraHeaders.put("Referer", paydata.referrer);
                    KLog.d("wx", "重置中心addReferer3=" + paydata.referrer);

                    if (triggerFrom == 0 || StringUtil.isEmpty(Payproductid)) {
                        Payproductid = paydata.out_trade_no;
                    }

                    keepPayWebView(mWebView);
                    mWebView.setWebViewClient(mWebViewClient);
                    mWebView.loadUrl(paydata.mweb_url);
                    mWebViewClient.shouldOverrideUrlLoading(mWebView, paydata.mweb_url);
                }
            } else if (type.equals("wxgongzhonghao")) {
                //指定微信appid;
                initWxPaySdk(paydata.appid);
                // The order is shared to WeChat as a web page under the order's appid. The
                // callbacks are empty, so no result is shown here.
                ShareContent shareContent = new ShareContent();
                shareContent.content = paydata.body;
                shareContent.title = paydata.title;
                shareContent.url = paydata.url;
                shareContent.imageUrl = paydata.imgurl;

                shareContent.contentType = ContentType.WEBPAG;
                shareContent.shareType = ShareType.WECHAT;
                WechatShare action = new WechatShare(this, paydata.appid);
                action.share(shareContent, new IShareCallBack() {

                    @Override
                    public void onComplete(Object response) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else if (type.equals("wxxiaochengxu")) {
                //指定微信appid;
                initWxPaySdk(paydata.appid);
                // Launches the WeChat mini-program request built from paydata. No result handling
                // happens in this activity.
                WxpayUtil.wxXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(paydata));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("获取订单失败，请重试");
        }
    }

    /**
     * Resumes the saved order with triggerFrom 1 after verification. It does nothing when no order
     * or type has been saved. On API 18 and above it also does nothing once the activity is
     * finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VerifyedChargeEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        //验证通过后用上次的订单继续支付
        if (mPayData != null && !TextUtils.isEmpty(mPayType)) {
            startToPay(1, mPayType, mPayData);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from a payment app or page. Only a web
        // payment with an order number queries the server, and the reply text is toasted while
        // failures are ignored. Both flags are reset unconditionally afterwards, so each web
        // payment is queried at most once.
        if (isH5Pay) {
            if (!StringUtil.isEmpty(Payproductid)) {
                new PayService().query_order(EncodeUtil.base64Encode2String(Payproductid.getBytes()), new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String respinfo) {
                        ToastUtil.showShortToastCenter(respinfo);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
            }
        }

        Payproductid = "";
        isH5Pay = false;
    }

    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("shouldOverrideUrlLoading:---------" + url);
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showShortToastCenter(url.startsWith("weixin://") ? "没有安装微信,或版本太低" : "您的手机未安装支付宝");
                }
            } else if (url.contains("wx.tenpay.com")) {
                view.loadUrl(url, extraHeaders);
            } else {
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request, so the page does not load.
            handler.cancel();
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

    }

    /**
     * Re-registers WeChat pay with the app id, or with the default one when it is empty.
     */
    public void initWxPaySdk(String WxAppId) {
        PaseJsonData.initWxPaySdk(this, WxAppId);
    }

    /**
     * Destroys the WebView held so far, if any, then holds the given one. Passing null, as
     * onDestroy does, just releases the current view.
     */
    private void keepPayWebView(WebView webView) {
        if (payWebView != null) {
            payWebView.destroy();
        }
        payWebView = webView;
    }

    /**
     * Row holder for one modeschong entry, showing chongImg as the icon and chongName as the
     * label.
     */
    public class PayType extends BaseViewHolder<PayProductsInfo.Modeschong> {
        private ImageView ivType;
        private TextView tvType;

        public PayType(ViewGroup parent) {
            super(parent, R.layout.item_paytype);
            ivType = $(R.id.iv_type);
            tvType = $(R.id.tv_type);
        }

        @Override
        public void setData(PayProductsInfo.Modeschong data) {
            super.setData(data);

            // The memory cache is skipped while the original download is cached on disk. This
            // means icons are re-read from disk rather than memory when rows rebind.
            Glide.with(getContext())
                    .load(data.chongImg)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.shanlian_default)
                    .into(ivType);
            tvType.setText(data.chongName);
        }
    }
}
