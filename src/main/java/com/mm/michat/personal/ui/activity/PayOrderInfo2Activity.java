/*
 * Shows one product's title, bonus text and price from the Intent, lists the payment modes that
 * product carries, and starts a payment when a mode is tapped. A tap sends the product id and mode
 * to PayService.getOrderInfo, and the returned PayInfo picks the route. The routes are the Alipay
 * SDK with a base64-decoded order string, the WeChat SDK, a WeChat share card, a mini-program
 * request, or an H5 page in a WebView that is never added to the layout. The H5 routes set isH5Pay
 * and Payproductid. When the user comes back, onResume queries that order once and clears both
 * fields. payWebView holds the single live H5 WebView, so keepPayWebView can destroy the one
 * before it.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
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
import com.mm.michat.R;
import com.mm.michat.chat.event.ChargeResultEvent;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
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
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.service.PayService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * des:订单支付页
 */
public class PayOrderInfo2Activity extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys. The caller must put a PayProductsInfo parcelable under PAYPRODUCTS_DATA,
     * because initView reads its fields with no null check.
     */
    public static String PAYPRODUCTS_DATA = "PayProductsInfo";
    public static String MONEY_DESC = "moneydesc";
    UserService userService = new UserService();
    PayService payService = new PayService();
    /**
     * initView replaces this with the parcelable from the Intent, so the instance made here only
     * lasts until then.
     */
    PayProductsInfo PayProductsInfo = new PayProductsInfo();
    String moneydesc;
    @BindView(R.id.rv_newpaytype)
    EasyRecyclerView rvNewpaytype;
    @BindView(R.id.tv_liaobi)
    TextView tv_liaobi;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_kefu)
    TextView tv_kefu;
    /**
     * The H5 branches of pay set isH5Pay and Payproductid, and onResume reads them once and resets
     * them whether or not a query ran.
     */
    public boolean isH5Pay = false;
    public String Payproductid = "";
    /**
     * Sent with every URL that the pay WebViewClient reloads. Only the H5 WeChat branch puts a
     * Referer here, and the entry stays for later loads in this activity.
     */
    Map<String, String> extraHeaders = new HashMap<>();
    RecyclerArrayAdapter<PayProductsInfo.Modeschong> modeschongAdapter;
    /**
     * Points at PayProductsInfo.modeschong after initView, so a click position indexes the same
     * list the adapter was filled from.
     */
    List<PayProductsInfo.Modeschong> payTypeList = new ArrayList<>();
    /**
     * Customer-service user id read from the system settings prefs, or empty when nothing is
     * stored.
     */
    String systemUser;
    /**
     * The WebView kept alive for the current H5 payment; it is only replaced or released through
     * keepPayWebView.
     */
    WebView payWebView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payorderinfo2;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        // Initialises WeChat pay with the default app id and binds WxpayUtil to this activity;
        // onDestroy detaches it.
        PayBlock.getInstance().initWechatPay(TLSConfiguration.WX_APP_ID);
        WxpayUtil.init(this);
        // Nothing checks this for null, and the setText calls below read its fields directly.
        PayProductsInfo = getIntent().getParcelableExtra(PAYPRODUCTS_DATA);
        moneydesc = getIntent().getStringExtra(MONEY_DESC);
        systemUser = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("systemuser", "");

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("支付方式", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        tv_kefu.setOnClickListener(this);

        tv_liaobi.setText(PayProductsInfo.maintitle);
        // An empty otherTitle leaves the bonus line blank.
        tv_send.setText(StringUtil.isEmpty(PayProductsInfo.otherTitle) ? "" : PayProductsInfo.otherTitle);
        tv_money.setText(PayProductsInfo.money);
        // With a null or empty mode list, the list is hidden and nothing on this page can start a
        // payment.
        if (PayProductsInfo.modeschong == null || PayProductsInfo.modeschong.size() <= 0) {
            rvNewpaytype.setVisibility(View.GONE);
        } else {
            rvNewpaytype.setVisibility(View.VISIBLE);
            LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
            rvNewpaytype.setLayoutManager(linearLayoutManagerWrapper);
            // A light grey divider 0.3dp thick, drawn after the last row too but not around header
            // or footer.
            DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(this, 0.3f), 0, 0);
            itemDecoration.setDrawLastItem(true);
            itemDecoration.setDrawHeaderFooter(false);
            rvNewpaytype.addItemDecoration(itemDecoration);
            modeschongAdapter = new RecyclerArrayAdapter<PayProductsInfo.Modeschong>(this) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new PayType(parent);
                }
            };
            payTypeList = PayProductsInfo.modeschong;
            modeschongAdapter.addAll(payTypeList);
            modeschongAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The tapped row's chongType picks the branch in pay; for example, a row with
                    // "wxpay" takes the WeChat SDK or WeChat H5 path.
                    checkPay(payTypeList.get(position).chongType);
                }
            });
            rvNewpaytype.setAdapter(modeschongAdapter);
            rvNewpaytype.setItemAnimator(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated ButterKnife binding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the hold on this activity that WxpayUtil.init took in initView.
        WxpayUtil.detach();
        // Passing null destroys any H5 pay WebView still held.
        keepPayWebView(null);
        // Tells EventBus subscribers that the pay page closed, whatever the payment outcome.
        EventBus.getDefault().post(new ChargeResultEvent());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_kefu:
                if(!StringUtil.isEmpty(systemUser)){
                    String url = "in://sendmsg?userid=" + systemUser;
                    PaseJsonData.parseWebViewTag(url, this);
                } else {
                    PaseJsonData.parseWebViewTag("in://sendmsg?userid=3515265", this);
                }

                break;

        }
    }

    /**
     * Entry point for a list click; it passes the mode straight to pay.
     */
    public void checkPay(final String payType) {
        pay(payType);
    }

    /**
     * Fetches an order for the current product and the chosen mode, then branches on the mode and
     * the PayInfo fields. On failure, errorNo -1 shows a generic retry message and any other error
     * shows the server's strMsg.
     */
    public void pay(final String payType) {
        payService.getOrderInfo(PayProductsInfo.productid, payType, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(final PayInfo info) {
                if ((payType.equals("alipay") || payType.equals("huabei")) && info.paymode.equals("alipaywap")) {
                    if (AppUtil.checkAliPayInstalled(PayOrderInfo2Activity.this)) {
                        isH5Pay = true;
                        WebView mWV = new WebView(PayOrderInfo2Activity.this);
                        WebSettings webSettings = mWV.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDefaultTextEncodingName("UTF-8");
                        mWV.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        mWV.setWebChromeClient(new WebChromeClient());
                        WebViewClient mMyWebClient = new WebViewClient();
                        // Stored before loading, so that onResume can query this trade number when
                        // the user returns from the pay app.
                        Payproductid = info.out_trade_no;
                        // Destroys any earlier pay WebView before this one becomes the held
                        // instance.
                        keepPayWebView(mWV);
                        mWV.setWebViewClient(mMyWebClient);
                        mWV.loadUrl(info.data);
                        // Called by hand with the start URL. An app-scheme URL is launched at
                        // once; an https URL is loaded again with extraHeaders.
                        mMyWebClient.shouldOverrideUrlLoading(mWV, info.data);
                    } else {
                        ToastUtil.showShortToastCenter("您的手机未安装支付宝");
                    }

                } else if (payType.equals("alipay") || payType.equals("huabei")) {

                    isH5Pay = false;
                    // In the SDK case info.data is base64 text, decoded with the platform default
                    // charset into the order string given to AlipayUtil.
                    String orderData = new String(EncodeUtil.base64Decode(info.data));
                    AlipayUtil.aliPay(PayOrderInfo2Activity.this, orderData, new AlipayResultListener() {
                        @Override
                        public void payResult(String payresult, String result) {
                            // Only the result text is shown; payresult is not looked at here.
                            ToastUtil.showShortToastCenter(PayOrderInfo2Activity.this, result);

                        }
                    });
                } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {
                    // Switches the WeChat SDK to the order's appid, the default one included.
                    initWxPaySdk(info.appid);
                    // An empty mweb_url means an app payment through the WeChat SDK; otherwise the
                    // H5 page at mweb_url is used.
                    if (StringUtil.isEmpty(info.mweb_url)) {
                        isH5Pay = false;
                        WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(info), new WxpayResultListener() {
                            @Override
                            public void payResult(PayResp payResp) {
                                ToastUtil.showShortToastCenter("支付成功");
                            }

                            @Override
                            public void onError(int i) {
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
                        WebView mWV = new WebView(PayOrderInfo2Activity.this);
                        WebSettings webSettings = mWV.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDefaultTextEncodingName("UTF-8");
                        mWV.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        mWV.setWebChromeClient(new WebChromeClient());
                        WebViewClient mMyWebClient = new WebViewClient();
                        // The server-supplied referrer goes into extraHeaders, so every load that
                        // the client repeats carries it.
                        extraHeaders.put("Referer", info.referrer);
                        KLog.d("wx", "重置中心addReferer3=" + info.referrer);
                        // H5 WeChat pay is launched from here
                        Payproductid = info.out_trade_no;
                        keepPayWebView(mWV);
                        mWV.setWebViewClient(mMyWebClient);
                        mWV.loadUrl(info.mweb_url);
                        mMyWebClient.shouldOverrideUrlLoading(mWV, info.mweb_url);
                    }
                } else if (payType.equals("wxgongzhonghao")) {
                    initWxPaySdk(info.appid);

                    // This mode does not pay directly. It shares the order link as a WeChat
                    // web-page card under the order's appid, and the callbacks ignore every
                    // outcome.
                    ShareContent shareContent = new ShareContent();
                    shareContent.content = info.body;
                    shareContent.title = info.title;
                    shareContent.url = info.url;
                    shareContent.imageUrl = info.imgurl;
                    shareContent.contentType = ContentType.WEBPAG;
                    shareContent.shareType = ShareType.WECHAT;
                    new WechatShare(PayOrderInfo2Activity.this, info.appid).share(shareContent, new IShareCallBack() {
                        @Override
                        public void onComplete(Object o) {
                        }

                        @Override
                        public void onError(Exception e) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else if (payType.equals("wxxiaochengxu")) {
                    initWxPaySdk(info.appid);
                    // Hands a request built from info to WxpayUtil, with no result callback
                    // attached here.
                    WxpayUtil.wxXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(info));
                } else if (payType.equals("unionpay")) {
                    // UnionPay is not handled here
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                if (errorNo == -1) {
                    ToastUtil.showShortToastCenter("获取订单失败，请重试");
                } else {
                    ToastUtil.showShortToastCenter(strMsg);
                }
            }
        });
    }

    /**
     * App-scheme links for WeChat H5 pay and Alipay leave the WebView as ACTION_VIEW intents.
     * Every other URL is loaded again in the same WebView with extraHeaders.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
            KLog.d("shouldOverrideUrlLoading:---------" + paramString);

            if ((paramString.startsWith("weixin://wap/pay?")) || (paramString.startsWith("alipays://platformapi"))) {
                Intent localIntent = new Intent();
                localIntent.setAction("android.intent.action.VIEW");
                localIntent.setData(Uri.parse(paramString));
                try {
                    startActivity(localIntent);
                } catch (Exception localException) {
                    localException.printStackTrace();
                    ToastUtil.showShortToastCenter("无法打开支付应用，请确认已安装");
                }
            } else {
                // Both paths load with extraHeaders, so a wx.tenpay.com page gets the Referer that
                // pay put there.
                if (paramString.contains("wx.tenpay.com")) {
                    paramWebView.loadUrl(paramString, extraHeaders);
                } else {
                    paramWebView.loadUrl(paramString, extraHeaders);
                }
            }
            // Returning true tells the WebView that this method handled the URL itself.
            return true;
        }

        public void onPageCommitVisible(WebView paramWebView, String paramString) {
            super.onPageCommitVisible(paramWebView, paramString);

        }

        public void onReceivedError(WebView paramWebView, WebResourceRequest paramWebResourceRequest, WebResourceError paramWebResourceError) {
            super.onReceivedError(paramWebView, paramWebResourceRequest, paramWebResourceError);

        }

        public void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
            // Any TLS certificate error cancels the load.
            paramSslErrorHandler.cancel();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // After an H5 payment, sends the base64 of the trade number to query_order and toasts the
        // server's text; a failed query shows nothing.
        if (isH5Pay) {
            if (!StringUtil.isEmpty(Payproductid)) {
                PayService payService = new PayService();
                payService.query_order(EncodeUtil.base64Encode2String(Payproductid.getBytes()), new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String paySuc) {
                        ToastUtil.showShortToastCenter(paySuc);
                    }

                    @Override
                    public void onFail(int errorNo, String strMsg) {

                    }
                });
            }
        }
        // Reset on every resume, so the query runs at most once per H5 payment and later resumes
        // do nothing.
        Payproductid = "";
        isH5Pay = false;
    }

    /**
     * Row holder for one payment mode, showing the chongImg icon and the chongName label.
     */
    public class PayType extends BaseViewHolder<PayProductsInfo.Modeschong> {
        private ImageView ivType;
        private TextView tvType;

        public PayType(ViewGroup parent) {
            super(parent, R.layout.item_paytype);
            ivType = (ImageView) $(R.id.iv_type);
            tvType = (TextView) $(R.id.tv_type);
        }

        @Override
        public void setData(PayProductsInfo.Modeschong modeschong) {
            super.setData(modeschong);
            // Icons skip the memory cache and keep the source image on disk; default_img shows
            // until the image arrives.
            Glide.with(getContext())
                    .load(modeschong.chongImg).priority(Priority.HIGH).skipMemoryCache(true).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE)      //原图来缓存文件   ALL 全部缓存
                    .placeholder(R.drawable.default_img)
                    .into(ivType);

            tvType.setText(modeschong.chongName);

        }
    }

    /**
     * Re-initialises with the given appid, or with the default one when the appid is empty.
     */
    public void initWxPaySdk(String appId) {
        PaseJsonData.initWxPaySdk(this, appId);
    }

    /**
     * Destroys the WebView held so far, if any, and holds the given one instead; null only
     * releases the current one, as onDestroy does.
     */
    private void keepPayWebView(WebView webView) {
        if (payWebView != null) {
            payWebView.destroy();
        }
        payWebView = webView;
    }
}
