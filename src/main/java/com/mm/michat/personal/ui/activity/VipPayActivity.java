/*
 * Shows the card for one VIP price and lets the user pick a payment channel. It then asks
 * PayService for an order and passes that order to the Alipay SDK, the WeChat Pay SDK, a WeChat
 * share, a WeChat mini-program launch or an offscreen H5 payment page. initView reads the product
 * and price beans from the intent extras and builds one of two controls: the fixed Alipay/WeChat
 * buttons or a list of channels sent by the server. Button clicks and list taps both go through
 * checkPay into pay, whose callback branches on the channel and on the order's paymode or
 * mweb_url. An H5 payment sets isH5Pay and Payproductid, so that onResume queries the order status
 * once when the user comes back, then clears both.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Html;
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
import com.mm.michat.collect.utils.ToolsUtils;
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
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.entity.VipPricesBean;
import com.mm.michat.personal.entity.VipProductsBean;
import com.mm.michat.personal.service.PayService;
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

public class VipPayActivity extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Keys of the intent extras: VIP_PRICES carries a VipPricesBean and VIP_PRODUCTS a
     * VipProductsBean. initView and pay dereference both beans, so both extras are required.
     */
    public static String VIP_PRICES = "vip_prices";
    public static String VIP_PRODUCTS = "vip_products";
    @BindView(R.id.iv_vipimg)
    ImageView ivVipimg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tv_namenext)
    TextView tvNamenext;
    @BindView(R.id.tv_hint)
    TextView tvHint;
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

    /**
     * The field has the same name as its type, so inside this class VipProductsBean refers to this
     * instance and not to the class.
     */
    private VipProductsBean VipProductsBean;
    private VipPricesBean vipPricesBean;

    PayService payService = new PayService();

    /**
     * Set to true by pay only when it opens an H5 payment page, and read and reset to false by
     * onResume.
     */
    public boolean isH5Pay = false;

    /**
     * out_trade_no of the H5 order now in progress. An empty string means onResume has nothing to
     * query.
     */
    public String Payproductid = "";

    public TextView tvTilte;

    RecyclerArrayAdapter<PayProductsInfo.Modeschong> modeschongAdapter;

    /**
     * initView replaces this list with the bean's own list, so a position from onItemClick indexes
     * the same rows the adapter shows.
     */
    List<PayProductsInfo.Modeschong> payTypeList = new ArrayList<>();
    public String tilte;


    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void getIntentData() {
        // getParcelableExtra returns null when the extra is absent.
        VipProductsBean = getIntent().getParcelableExtra(VIP_PRODUCTS);
        vipPricesBean = getIntent().getParcelableExtra(VIP_PRICES);
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("支付方式", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        // Registers WeChat Pay with the default app id before any order exists. pay may later
        // switch it to an order's own appid through initWxPaySdk.
        PayBlock.getInstance().initWechatPay(TLSConfiguration.WX_APP_ID);
        WxpayUtil.init(this);
        stvZhifubao.setOnClickListener(this);
        stvWeixin.setOnClickListener(this);
        stvYinhangka.setOnClickListener(this);
        Glide.with(this).load(vipPricesBean.url).priority(Priority.HIGH).placeholder(R.drawable.default_img).into(ivVipimg);
        if (!StringUtil.isEmpty(vipPricesBean.name)) {
            tvName.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            // Color.parseColor throws IllegalArgumentException on a malformed color string, so
            // name_color must be valid whenever name is non-empty.
            tvName.setTextColor(Color.parseColor(vipPricesBean.name_color));
            tvName.setText(vipPricesBean.name);
        }
        if (!StringUtil.isEmpty(vipPricesBean.title)) {
            // title holds HTML markup, which Html.fromHtml turns into styled text.
            tvTitle.setText(Html.fromHtml(vipPricesBean.title));
        }

        tvNamenext.setText(VipProductsBean.name_next);
        tvHint.setText(VipProductsBean.hint);
        // The bank card button stays hidden whatever modes contains.
        stvYinhangka.setVisibility(View.GONE);
        // Each mode missing from modes hides its button; for example, modes without "wxpay" leaves
        // only the Alipay button.
        if (!vipPricesBean.modes.contains("alipay")) {
            stvZhifubao.setVisibility(View.GONE);
        }
        if (!vipPricesBean.modes.contains("wxpay")) {
            stvWeixin.setVisibility(View.GONE);
        }

        //使用新版本的支付类型
        if (null != vipPricesBean.modeschong && vipPricesBean.modeschong.size() > 0) {

            // A non-empty modeschong list replaces the fixed buttons with the server's channel
            // list. A null or empty list falls back to the buttons filtered above.
            llOldpaytype.setVisibility(View.GONE);
            rvNewpaytype.setVisibility(View.VISIBLE);
            LinearLayoutManagerWrapper wrapper
                    = new LinearLayoutManagerWrapper(this);
            rvNewpaytype.setLayoutManager(wrapper);
            // Divider is 0.3dp high in #e5e5e5, with no left or right padding.
            DividerDecoration decoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(this, 0.3f), 0, 0);//color and height
            // A divider is also drawn under the last row, but none around the header or footer.
            decoration.setDrawLastItem(true);
            decoration.setDrawHeaderFooter(false);
            rvNewpaytype.addItemDecoration(decoration);
            modeschongAdapter = new RecyclerArrayAdapter<PayProductsInfo.Modeschong>(this) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new PayType(parent);
                }
            };
            payTypeList = vipPricesBean.modeschong;
            modeschongAdapter.addAll(payTypeList);
            modeschongAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The row's chongType goes straight to pay; for example, "huabei" takes the
                    // Alipay branch there.
                    checkPay(payTypeList.get(position).chongType);
                }
            });
            rvNewpaytype.setAdapter(modeschongAdapter);
            // With no item animator, rows show up without change animations.
            rvNewpaytype.setItemAnimator(null);
        } else {
            llOldpaytype.setVisibility(View.VISIBLE);
            rvNewpaytype.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_viporderinfo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated VipPayActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the WeChat result handler and destroying the payment WebView releases what
        // this activity holds onto.
        WxpayUtil.detach();
        destroyPayWebView();
        // ChargeResultEvent is posted whenever the page closes, whatever the payment outcome, so
        // subscribers can refresh.
        EventBus.getDefault().post(new ChargeResultEvent());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stv_weixin:
                checkPay("wxpay");
                break;
            case R.id.stv_zhifubao:
                checkPay("alipay");
                break;
            case R.id.stv_yinhangka:
                pay("unionpay");
                break;
        }
    }

    /**
     * 支付
     */
    public void checkPay(String payType) {
        // Forwards to pay without any extra checks.
        pay(payType);
    }


    /**
     * 支付
     */
    public void pay(final String chongType) {
        // The server builds the order from the product id, price id and channel; the callback runs
        // with the resulting PayInfo.
        payService.getVipOrderInfo(VipProductsBean.productid, vipPricesBean.priceid, chongType, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(final PayInfo info) {

                // "alipay" and "huabei" share the Alipay handling.
                if (chongType.equals("alipay") || chongType.equals("huabei")) {
                    // With paymode "alipaywap", info.data is the URL of a payment page. With any
                    // other paymode, it is a base64-encoded order string for the SDK.
                    if (info.paymode.equals("alipaywap")) { //网页支付
                        if (AppUtil.checkAliPayInstalled(VipPayActivity.this)) {
                            isH5Pay = true;
                            WebView webView = newH5PayWebView();
                            WebSettings webSettings = webView.getSettings();
                            // 设置支持javascript脚本
                            webSettings.setJavaScriptEnabled(true);
                            webSettings.setDefaultTextEncodingName("UTF-8");
                            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            webView.setWebChromeClient(new WebChromeClient());
                            WebViewClient webViewClient = new WebViewClient();
                            // Stored so onResume can query this order once the user returns.
                            Payproductid = info.out_trade_no;
                            webView.setWebViewClient(webViewClient);
                            webView.loadUrl(info.data);
                            webViewClient.shouldOverrideUrlLoading(webView, info.data);
                        } else {
                            ToastUtil.showShortToastCenter("您的手机未安装支付宝");
                        }
                    } else {
                        isH5Pay = false;
                        // The decoded order string goes to the Alipay SDK, and resultInfo from its
                        // callback is shown as a toast.
                        String alipayInfo = new String(EncodeUtil.base64Decode(info.data));
                        AlipayUtil.aliPay(VipPayActivity.this, alipayInfo, new AlipayResultListener() {

                            @Override
                            public void payResult(String resultCode, String resultInfo) {
                                ToastUtil.showShortToastCenter(VipPayActivity.this, resultInfo);
                            }
                        });
                    }
                } else if (chongType.equals("wxpay") || chongType.equals("wxpay1")) {

                    // Switches the WeChat SDK to the app id returned with this order, the
                    // default one included.
                    initWxPaySdk(info.appid);

                    // An empty mweb_url means native payment through the WeChat SDK with a request
                    // built from info. Otherwise the order is paid on the H5 page at mweb_url.
                    if (StringUtil.isEmpty(info.mweb_url)) {
                        isH5Pay = false;
                        WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(info), new WxpayResultListener() {
                            @Override
                            public void payResult(PayResp payResp) {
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

                        WebView webView = newH5PayWebView();
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDefaultTextEncodingName("UTF-8");
                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webView.setWebChromeClient(new WebChromeClient());
                        WebViewClient webViewClient = new WebViewClient();
                        // The first loadUrl below sends no headers. The direct
                        // shouldOverrideUrlLoading call after it reloads the page with this
                        // Referer.
                        extraHeaders.put("Referer", info.referrer);
                        Payproductid = info.out_trade_no;
                        webView.setWebViewClient(webViewClient);
                        webView.loadUrl(info.mweb_url);
                        webViewClient.shouldOverrideUrlLoading(webView, info.mweb_url);

                    }


                } else if (chongType.equals("wxgongzhonghao")) {

                    initWxPaySdk(info.appid);

                    // A "wxgongzhonghao" order is paid by sharing its web page to WeChat, using
                    // the order's body, title, url and imgurl. The share result is ignored.
                    ShareContent shareContent = new ShareContent();
                    shareContent.content = info.body;
                    shareContent.title = info.title;
                    shareContent.url = info.url;
                    shareContent.imageUrl = info.imgurl;
                    shareContent.contentType = ContentType.WEBPAG;
                    shareContent.shareType = ShareType.WECHAT;
                    new WechatShare(VipPayActivity.this, info.appid).share(shareContent, new IShareCallBack() {
                        @Override
                        public void onComplete(Object bundle) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });

                } else if (chongType.equals("wxxiaochengxu")) {

                    initWxPaySdk(info.appid);

                    // Launches a WeChat mini-program with a request built from the order.
                    WxpayUtil.wxXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(info));

                } else if (chongType.equals("unionpay")) {

                }


            }

            @Override
            public void onFail(int errno, String message) {
                // errno -1 gets a generic retry message; any other error shows the server's
                // message.
                if (errno == -1) {
                    ToastUtil.showShortToastCenter("获取订单失败，请重试");
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });
    }

    /**
     * View holder for one channel row, showing its icon and name.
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
            // The icon bypasses the memory cache, but the source image is cached on disk.
            Glide.with(getContext()).load(data.chongImg)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)//控制内存缓存
                    .crossFade()//动画
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)//磁盘缓存策略相关
                    .placeholder(R.drawable.shanlian_default)
                    .into(ivType);
            tvType.setText(data.chongName);
        }
    }

    /**
     * Offscreen web view of the current H5 payment, if any.
     */
    private WebView payWebView;

    /** A new WebView for an H5 payment; the previous one is destroyed. */
    private WebView newH5PayWebView() {
        // Destroying the old view first keeps at most one payment WebView alive.
        destroyPayWebView();
        payWebView = new WebView(VipPayActivity.this);
        return payWebView;
    }

    private void destroyPayWebView() {
        if (payWebView != null) {
            payWebView.destroy();
            payWebView = null;
        }
    }

    public void initWxPaySdk(String appId) {
        PaseJsonData.initWxPaySdk(this, appId);
    }

    /**
     * Headers passed to every loadUrl issued by WebViewClient. The WeChat H5 branch puts Referer
     * here before it loads.
     */
    Map<String, String> extraHeaders = new HashMap<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the payment app resumes this activity. The order id is sent
        // base64-encoded, the server's message is shown on success, and a failure is ignored.
        if (isH5Pay && !StringUtil.isEmpty(Payproductid)) {
            PayService payService = new PayService();
            payService.query_order(EncodeUtil.base64Encode2String(Payproductid.getBytes()), new ReqCallback<String>() {

                @Override
                public void onSuccess(String message) {
                    ToastUtil.showShortToastCenter(message);
                }

                @Override
                public void onFail(int errno, String message) {

                }
            });
        }
        // Cleared on every resume, so each H5 order is queried at most once, and later resumes do
        // nothing until the next H5 payment.
        Payproductid = "";
        isH5Pay = false;
    }

    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("shouldOverrideUrlLoading:---------" + url);

            // WebView cannot load these schemes itself, so they are opened with a VIEW intent.
            // startActivity throws when no app handles the intent; the exception is caught and a
            // toast tells the user.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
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
            // Returning true tells WebView that the app handled this navigation itself.
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView abort the load rather than continue past the
            // certificate error.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

}
