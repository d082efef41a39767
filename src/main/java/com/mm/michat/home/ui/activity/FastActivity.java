/*
 * Full-screen quick-purchase screen: it shows up to three products passed in the "fastinfo" extra,
 * lets the user choose one product and one payment method, and asks PayService for an order that
 * is then sent to Alipay, WeChat app pay, a WeChat mini-program, a WeChat share, or a hidden
 * WebView for H5 pay URLs. The fields paymode and fastModel hold the current choice. mPayType and
 * mPayData keep the last ordinary order so that a VerifyedChargeEvent can replay it. isH5Pay and
 * Payproductid are set when an H5 flow starts, and onResume reads them to query the order and then
 * clears them.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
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
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.event.VerifyedChargeEvent;
import com.mm.michat.home.ui.widget.MyRadioGroup;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.service.PayService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FastActivity extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Both default to empty; getIntentData replaces them with the extras, which are null when the
     * extras are absent.
     */
    private String title = "";
    private String subTitle = "";
    /**
     * 1 sends the "more" button to the pay-money screen, 0 to the VIP screen; any other value
     * makes the button do nothing.
     */
    private int moretype;
    /**
     * Product last chosen by getPayInfo; it stays unchanged when no product radio button matches.
     */
    FastModel fastModel = new FastModel();
    private List<FastModel> fastVipModelList = new ArrayList<>();
    PayService payService = new PayService();
    /**
     * True from the start of an H5 payment until the next onResume, which queries that order once
     * and resets the flag.
     */
    public boolean isH5Pay = false;
    /**
     * out_trade_no of the H5 order; onResume sends it base64-encoded to query_order.
     */
    public String Payproductid = "";
    /**
     * Sent with every non-scheme URL that the inner WebViewClient loads; the H5 WeChat path stores
     * the order's Referer here.
     */
    Map<String, String> extraHeaders = new HashMap<String, String>();
    private String jsonData;
    private String content;
    /**
     * Last result from getOrderInfo and the channel it was requested for; onEventBus replays them
     * with startToPay(1, ...).
     */
    private String mPayType;
    private PayInfo mPayData;
    /**
     * Payment channel string ("alipay", "wxpay" or "wxxiaochengxu") that the radio listeners and
     * getPayMode both write.
     */
    private String paymode;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_price3)
    TextView tvPrice3;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.tv_desc3)
    TextView tvDesc3;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.rg_chanpin)
    MyRadioGroup rgChanpin;
    @BindView(R.id.rb_vip1)
    RadioButton rbVip1;
    @BindView(R.id.rb_vip2)
    RadioButton rbVip2;
    @BindView(R.id.rb_vip3)
    RadioButton rbVip3;
    @BindView(R.id.rg_zhifufangshi)
    RadioGroup rgZhifufangshi;
    @BindView(R.id.rb_commitpay)
    RoundButton rbCommitpay;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_wxxiaochengxupay)
    RadioButton rbWxxiaochengxupay;
    @BindView(R.id.rb_wxpay)
    RadioButton rbWxpay;
    @BindView(R.id.layout_vip1)
    RelativeLayout layoutVip1;
    @BindView(R.id.layout_vip2)
    RelativeLayout layoutVip2;
    @BindView(R.id.layout_vip3)
    RelativeLayout layoutVip3;
    @BindView(R.id.more)
    RoundButton more;
    @BindView(R.id.ib_close)
    ImageButton ibClose;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fastvip;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle bundle) {
        // Full screen with no title bar; requestWindowFeature has to run before the content view
        // is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        fastVipModelList = getIntent().getParcelableArrayListExtra("fastinfo");
        title = getIntent().getStringExtra("title");
        subTitle = getIntent().getStringExtra("subtitle");
        // The default of 1 makes the "more" button open the pay-money screen when the extra is
        // missing.
        moretype = getIntent().getIntExtra("more", 1);
    }


    @Override
    protected void initView() {
        // Registers the default WeChat app id. initWxPaySdk registers each order's id again, or
        // this default when the order has none.
        PayBlock.getInstance().initWechatPay(TLSConfiguration.WX_APP_ID);
        // Paired with WxpayUtil.detach() in onDestroy.
        WxpayUtil.init(this);
        ibClose.setOnClickListener(this);
        rbCommitpay.setOnClickListener(this);
        more.setOnClickListener(this);
        // These listeners keep paymode current; getPayMode reads the group again at commit.
        rbAlipay.setOnCheckedChangeListener(this);
        rbWxpay.setOnCheckedChangeListener(this);
        rbWxxiaochengxupay.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        // The user is back from an H5 page or the app it opened, so the server is asked for the
        // order status and its reply is shown as a toast; a failed query is ignored.
        if (isH5Pay && !StringUtil.isEmpty(Payproductid)) {
            PayService payService = new PayService();
            payService.query_order(EncodeUtil.base64Encode2String(Payproductid.getBytes()), new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtil.showShortToastCenter(result);
                }

                @Override
                public void onFail(int errCode, String errMsg) {

                }
            });
        }
        // Cleared on every resume, so each H5 launch is queried at most once.
        Payproductid = "";
        isH5Pay = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(title);
        tvTitle2.setText(subTitle);
        setdata(fastVipModelList);
    }

    /**
     * Fills up to three fixed slots in list order; entries after index 2 are not shown, and a null
     * or empty list leaves every slot as the layout set it.
     */
    private void setdata(List<FastModel> fastModelList) {

        if (fastModelList == null || fastModelList.size() == 0) {
            return;
        }
        for (int i = 0; i < fastModelList.size(); i++) {
            if (i == 0) {
                layoutVip1.setVisibility(View.VISIBLE);
                tvName.setText(fastModelList.get(0).name);
                tvPrice.setText(fastModelList.get(0).price);
                tvDesc.setText(fastModelList.get(0).desc);
                // Only the first product decides which payment buttons show, and only when it has
                // exactly one pay mode (size 1 passes both tests). For example, pay_modes
                // ["wxpay"] hides Alipay and shows WeChat; with two modes both buttons stay as
                // laid out. INVISIBLE keeps the button's space in the row.
                if (fastModelList.get(0).pay_modes.size() > 0 && fastModelList.get(0).pay_modes.size() < 2) {
                    if (fastModelList.get(0).pay_modes.get(0).type.equals("alipay")) {
                        rbAlipay.setVisibility(View.VISIBLE);
                        rbWxpay.setVisibility(View.INVISIBLE);
                    } else if (fastModelList.get(0).pay_modes.get(0).type.equals("wxpay")) {
                        rbAlipay.setVisibility(View.INVISIBLE);
                        rbWxpay.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (i == 1) {
                layoutVip2.setVisibility(View.VISIBLE);
                tvName2.setText(fastModelList.get(1).name);
                tvPrice2.setText(fastModelList.get(1).price);
                tvDesc2.setText(fastModelList.get(1).desc);
            }
            if (i == 2) {
                layoutVip3.setVisibility(View.VISIBLE);
                tvName3.setText(fastModelList.get(2).name);
                tvPrice3.setText(fastModelList.get(2).price);
                tvDesc3.setText(fastModelList.get(2).desc);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after the base onCreate; registration here is undone in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WxpayUtil.detach();
        // Posted on every destroy, whatever the payment outcome, before this activity unregisters.
        EventBus.getDefault().post(new ChargeResultEvent());
        EventBus.getDefault().unregister(this);
        // Frees the hidden payment WebView if one was created.
        if (h5PayWebView != null) {
            h5PayWebView.destroy();
            h5PayWebView = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                this.finish();
                break;
            case R.id.rb_commitpay:
                // Payment method and product are read from the radio groups at the moment of the
                // tap, not from earlier listener state alone.
                paymode = getPayMode();
                fastModel = getPayInfo();
                checkPay(paymode, fastModel);
                break;
            case R.id.more:
                // Both screens replace this one, so the activity finishes after navigating.
                if (moretype == 1) {
                    UserIntentManager.navToPayMoneyActivity(FastActivity.this);
                    FastActivity.this.finish();
                } else if (moretype == 0) {
                    UserIntentManager.navToVipActivity(FastActivity.this);
                    FastActivity.this.finish();
                }
                break;
        }

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is not read, so the last button whose state changed sets paymode; getPayMode
        // overrides this when a button in the group is checked.
        switch (buttonView.getId()) {
            case R.id.rb_alipay:
                paymode = "alipay";
                break;
            case R.id.rb_wxpay:
                paymode = "wxpay";
                break;
            case R.id.rb_wxxiaochengxupay:
                paymode = "wxxiaochengxu";
                break;
        }
    }

    /**
     * Maps the checked payment button to its channel string; with no button checked (id -1) the
     * previous paymode is returned, which starts as null.
     */
    public String getPayMode() {
        switch (rgZhifufangshi.getCheckedRadioButtonId()) {
            case R.id.rb_alipay:
                paymode = "alipay";

                break;
            case R.id.rb_wxpay:
                paymode = "wxpay";

                break;
            case R.id.rb_wxxiaochengxupay:
                paymode = "wxxiaochengxu";

                break;
        }
        return paymode;
    }

    /**
     * Maps the checked product button to index 0, 1 or 2 of fastVipModelList; with no match the
     * previous fastModel is returned, which starts as an empty FastModel.
     */
    FastModel getPayInfo() {

        switch (rgChanpin.getCheckedRadioButtonId()) {
            case R.id.rb_vip1:
                fastModel = fastVipModelList.get(0);
                break;
            case R.id.rb_vip2:
                fastModel = fastVipModelList.get(1);
                break;
            case R.id.rb_vip3:
                fastModel = fastVipModelList.get(2);
                break;
        }

        return fastModel;
    }


    /**
     * Forwards straight to pay with the same arguments.
     */
    public void checkPay(String chanel, FastModel fastModel) {
        pay(chanel, fastModel);
    }


    /**
     * pro_modes "2" marks a VIP or super-VIP product, ordered with productid and pricesid and paid
     * directly for alipay and wxpay only; other products go through getOrderInfo and startToPay.
     * The catch covers only exceptions thrown while pay itself runs, such as a null pro_modes.
     */
    public void pay(final String payType, FastModel fastModel) {
        try {
            if (fastModel.pro_modes.equals("2")) {
                //快速开通会员或超级会员
                payService.getVipOrderInfo(fastModel.productid, fastModel.pricesid, payType, new ReqCallback<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo result) {

                        if (payType.equals("alipay")) {
                            String orderData = result.data;
                            // The order string arrives base64-encoded and is decoded before it
                            // goes to the Alipay SDK.
                            orderData = new String(EncodeUtil.base64Decode(orderData));
                            AlipayUtil.aliPay(FastActivity.this, orderData, new AlipayResultListener() {

                                @Override
                                public void payResult(String resultStatus, String resultInfo) {
                                    ToastUtil.showShortToastCenter(FastActivity.this, resultInfo);
                                }
                            });

                        } else if (payType.equals("wxpay")) {
                            // Registers the order's WeChat app id before any WeChat call.
                            initWxPaySdk(result.appid);
                            // An empty mweb_url means native app pay; otherwise the H5 URL is
                            // opened in the hidden WebView.
                            if (StringUtil.isEmpty(result.mweb_url)) {
                                WxpayUtil.weixinPay(result.getWeixinPayReq(result), new WxpayResultListener() {
                                    @Override
                                    public void payResult(PayResp payData) {
                                        ToastUtil.showShortToastCenter("支付成功");
                                    }

                                    @Override
                                    public void onError(int error_code) {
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
                                final WebView webView = newH5PayWebView();
                                WebSettings webSettings = webView.getSettings();
                                webSettings.setJavaScriptEnabled(true);
                                webSettings.setDefaultTextEncodingName("UTF-8");
                                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                webView.setWebChromeClient(new WebChromeClient());
                                WebViewClient mWebViewClient = new WebViewClient();
                                // This path is not replayed by onEventBus, and Payproductid is
                                // overwritten here unconditionally.
                                extraHeaders.put("Referer", result.referrer);
                                Payproductid = result.out_trade_no;
                                webView.setWebViewClient(mWebViewClient);
                                webView.loadUrl(result.mweb_url);
                                mWebViewClient.shouldOverrideUrlLoading(webView, result.mweb_url);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ToastUtil.showShortToastCenter(errMsg);
                    }
                });
            } else {
                payService.getOrderInfo(fastModel.productid, payType, new ReqCallback<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo result) {
                        // Stored before the branch below, so a deferred payment can be replayed
                        // when VerifyedChargeEvent arrives.
                        mPayType = payType;
                        mPayData = result;

                        // A dailog object means the server wants a dialog shown first; the payment
                        // waits for the event instead of starting now.
                        if (result != null && result.dailog != null) {
                            UserIntentManager.navToDialogActivityWithXiaoMiShu(FastActivity.this, result.dailog);
                        } else {
                            startToPay(0, payType, result);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                        // -1 gets a fixed retry message; other codes show the server's text.
                        if (errCode == -1) {
                            ToastUtil.showShortToastCenter("获取订单失败，请重试");
                        } else {
                            ToastUtil.showShortToastCenter(errMsg);
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("支付异常");
        }
    }

    /**
     * type 0 is the first attempt from pay(). type 1 is the replay from onEventBus and sets
     * Payproductid only when it is empty.
     */
    private void startToPay(int type, String payType, PayInfo result) {
        // Alipay and huabei share one flow; paymode "alipaywap" means data is a page URL, and any
        // other value means data is a base64 SDK order string.
        if (payType.equals("alipay") || payType.equals("huabei")) {
            if (!result.paymode.equals("alipaywap")) {
                isH5Pay = false;
                String orderData = result.data;
                orderData = new String(EncodeUtil.base64Decode(orderData));
                AlipayUtil.aliPay(FastActivity.this, orderData, new AlipayResultListener() {

                    @Override
                    public void payResult(String resultStatus, String resultInfo) {
                        ToastUtil.showShortToastCenter(FastActivity.this, resultInfo);
                    }
                });
            } else {
                // The wap page is only loaded when the Alipay app is installed; otherwise the user
                // gets a toast and no order is tracked.
                if (AppUtil.checkAliPayInstalled(FastActivity.this)) {
                    isH5Pay = true;
                    final WebView webView = newH5PayWebView();
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDefaultTextEncodingName("UTF-8");
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.setWebChromeClient(new WebChromeClient());
                    WebViewClient mWebViewClient = new WebViewClient();
                    // A replay keeps the first order's number unless it was cleared. For example,
                    // attempt 0 sets "A"; replay 1 with out_trade_no "B" keeps "A" until onResume
                    // empties it, after which a replay stores "B".
                    if (type == 0 || StringUtil.isEmpty(Payproductid)) {
                        Payproductid = result.out_trade_no;
                    }
                    webView.setWebViewClient(mWebViewClient);
                    webView.loadUrl(result.data);
                    mWebViewClient.shouldOverrideUrlLoading(webView, result.data);
                } else {
                    ToastUtil.showShortToastCenter("您的手机未安装支付宝");
                }
            }
        } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {
            initWxPaySdk(result.appid);
            if (StringUtil.isEmpty(result.mweb_url)) {
                isH5Pay = false;
                WxpayUtil.weixinPay(result.getWeixinPayReq(result), new WxpayResultListener() {
                    @Override
                    public void payResult(PayResp payData) {
                        ToastUtil.showShortToastCenter("支付成功");

                    }

                    @Override
                    public void onError(int error_code) {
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
                final WebView webView = newH5PayWebView();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDefaultTextEncodingName("UTF-8");
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.setWebChromeClient(new WebChromeClient());
                WebViewClient mWebViewClient = new WebViewClient();
                // Referer for the H5 WeChat page, applied when the client reloads the URL with
                // extraHeaders.
                extraHeaders.put("Referer", result.referrer);
                if (type == 0 || StringUtil.isEmpty(Payproductid)) {
                    Payproductid = result.out_trade_no;
                }
                webView.setWebViewClient(mWebViewClient);
                webView.loadUrl(result.mweb_url);
                mWebViewClient.shouldOverrideUrlLoading(webView, result.mweb_url);
            }
        } else if (payType.equals("wxgongzhonghao")) {
            initWxPaySdk(result.appid);
            ShareContent shareContent = new ShareContent();
            shareContent.content = result.body;
            shareContent.title = result.title;
            shareContent.url = result.url;
            shareContent.imageUrl = result.imgurl;
            shareContent.contentType = ContentType.WEBPAG;
            shareContent.shareType = ShareType.WECHAT;
            new WechatShare(this, result.appid).share(shareContent, new IShareCallBack() {
                @Override
                public void onComplete(Object msg) {
                }

                @Override
                public void onError(Exception error) {
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (payType.equals("wxxiaochengxu")) {
            // Opens the WeChat mini-program with the request built from the order.
            initWxPaySdk(result.appid);
            WxpayUtil.wxXiaochengxuPay(result.getwxXiaochengxuPayReq(result));
        } else if (payType.equals("unionpay")) {
        }
    }

    /**
     * 微信支付初始化
     * @param appid
     */
    public void initWxPaySdk(String appid) {
        PaseJsonData.initWxPaySdk(this, appid);
    }


    /**
     * One off-screen WebView for H5 payments; the shown code never adds it to the layout, and
     * onDestroy destroys it.
     */
    private WebView h5PayWebView;

    /**
     * The previous WebView is destroyed before a new one replaces it, so at most one exists at a
     * time.
     */
    private WebView newH5PayWebView() {
        if (h5PayWebView != null) {
            h5PayWebView.destroy();
        }
        h5PayWebView = new WebView(FastActivity.this);
        return h5PayWebView;
    }

    /**
     * This inner class shadows android.webkit.WebViewClient, so an unqualified WebViewClient
     * inside the activity means this class.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        public WebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("shouldOverrideUrlLoading:---------" + url);
            // WebView cannot load these payment schemes, so they are opened as ACTION_VIEW
            // intents. When no app handles the intent, a toast tells the user.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showShortToastCenter(url.startsWith("weixin://") ? "没有安装微信,或版本太低" : "您的手机未安装支付宝");
                }
            } else {

                view.loadUrl(url, extraHeaders);
            }
            // The url is handled above in both branches, so WebView does not load it itself.
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling stops the page load on any certificate error.
            handler.cancel(); // 拒绝无效证书

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);

        }
    }


    /**
     * Runs on the main thread and replays the last ordinary order with type 1; VIP orders from
     * getVipOrderInfo are never stored, so they are not replayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VerifyedChargeEvent event) {

        // isDestroyed needs API 17; this check runs only from API 18.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;

            }
        }

        // mPayData is never cleared, so every later event starts the same order again.
        if (mPayData != null && !TextUtils.isEmpty(mPayType)) {
            startToPay(1, mPayType, mPayData);
        }
    }

}
