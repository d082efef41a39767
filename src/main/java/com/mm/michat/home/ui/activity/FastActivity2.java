/*
 * Shows a set of purchasable products in a two-column grid, with Alipay, WeChat and WeChat
 * mini-program pay buttons, all configured from Intent extras. Tapping a product selects it, and
 * tapping a pay button asks PayService for an order before launching the matching payment flow.
 * That flow is either a native SDK call or an H5 page driven by an off-screen WebView whose client
 * hands pay links to the installed app. For H5 orders the trade number is kept in Payproductid,
 * and onResume queries it once the user comes back, posting PaySuccessEven on success. Orders that
 * first show a server dialog are resumed through VerifyedChargeEvent, using the type and PayInfo
 * stored by the last getOrderInfo call.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.event.ChargeResultEvent;
import com.mm.michat.collect.even.PaySuccessEven;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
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
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.FastPayAdapter;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.event.VerifyedChargeEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.service.PayService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//快速支付界面
public class FastActivity2 extends MichatBaseActivity {


    RecyclerArrayAdapter<FastModel> adapter;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.iv_titleimg)
    ImageView ivTitleimg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_titleima)
    RelativeLayout rlTitleima;
    @BindView(R.id.rv_commodity)
    EasyRecyclerView rvCommodity;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.rl_wxpay)
    RelativeLayout rlWxpay;
    @BindView(R.id.rl_wxxiaochengxupay)
    RelativeLayout rlWxxiaochengxupay;
    @BindView(R.id.iv_adimg)
    ImageView ivAdimg;
    @BindView(R.id.cv_bottomweb)
    CardView cvBottomweb;
    FastPayAdapter fastPayAdapter;
    private String title = "";
    private String subTitle = "";
    private String titleimage = "";
    private String pTitle = "";
    private String ad = "";
    private String content;
    private String payType = "";
    /**
     * Currently selected product, read by every pay button; it starts at the first list entry and
     * changes only when a non-"more" item is tapped.
     */
    FastModel fastModel = new FastModel();
    /**
     * Products from the "fastinfo" extra; initView appends one extra entry whose productType is
     * "more".
     */
    private List<FastModel> fastVipModelList = new ArrayList<>(); //支付商品列表
    private int moretype;
    /**
     * Shared order client for pay(); onResume creates its own instance for order queries.
     */
    PayService payService = new PayService();

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Every extra is read as passed; "more" defaults to 1, and payType may hold several
        // channel keys in one string, which initView matches with contains.
        fastVipModelList = this.getIntent().getParcelableArrayListExtra("fastinfo");
        title = this.getIntent().getStringExtra("title");
        subTitle = this.getIntent().getStringExtra("subtitle");
        pTitle = this.getIntent().getStringExtra("pTitle");
        titleimage = this.getIntent().getStringExtra("titleimage");
        ad = this.getIntent().getStringExtra("ad");
        moretype = this.getIntent().getIntExtra("more", 1);
        payType = this.getIntent().getStringExtra("payType");
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature only works before a content view is set, so the window flags are
        // applied here and not in initView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fastpay;
    }

    @Override
    protected void initView() {

        // Registers WeChat pay with the default app id; initWxPaySdk can later switch to an
        // order's own app id. WxpayUtil is bound to this activity here and detached in onDestroy.
        PayBlock.getInstance().initWechatPay(TLSConfiguration.WX_APP_ID);
        WxpayUtil.init(FastActivity2.this);
        GridLayoutManager manager = new GridLayoutManager(FastActivity2.this, 2);
        rvCommodity.setLayoutManager(manager);
        // Items get 12dp spacing between them, with no padding on the outer edges, the start side,
        // or header and footer.
        SpaceDecoration itemDecoration = new SpaceDecoration(DimenUtil.dp2px(FastActivity2.this, 12));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(false);
        itemDecoration.setPaddingHeaderFooter(false);
        rvCommodity.addItemDecoration(itemDecoration);
        fastPayAdapter = new FastPayAdapter(this,moretype);
        fastPayAdapter.setOnItemClickListener(new FastPayAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, RecyclerView.ViewHolder holder, int postion) {
                try {
                    // Taps on the appended "more" entry leave the current selection as it is; an
                    // exception here (a null productType or a bad index) is swallowed, which also
                    // keeps the previous selection.
                    if(!fastVipModelList.get(postion).productType.equals("more"))
                    fastModel = fastVipModelList.get(postion);
                }catch (Exception e){
                }
            }
        });
        // This local shadows the field: it is the "more" entry appended after the real products,
        // so it always occupies the last grid cell.
        FastModel fastModel = new FastModel();
        fastModel.productType="more";
        fastVipModelList.add(fastModel);
        fastPayAdapter.setDataSource(fastVipModelList);
        // Preselects the first product, so a pay button works without any tap. If the extra list
        // was empty, this picks the "more" entry itself.
        this.fastModel = fastVipModelList.get(0);
        rvCommodity.setAdapter(fastPayAdapter);
        // With no payType, Alipay and WeChat are shown and the mini-program is hidden. Otherwise
        // each button appears only if its key occurs in payType.
        if (StringUtil.isEmpty(payType)) {
            rlWxpay.setVisibility(View.VISIBLE);
            rlAlipay.setVisibility(View.VISIBLE);
            rlWxxiaochengxupay.setVisibility(View.GONE);
        } else {
            if (payType.contains("alipay")) {
                rlAlipay.setVisibility(View.VISIBLE);
            } else {
                rlAlipay.setVisibility(View.GONE);
            }
            if (payType.contains("wxpay")) {
                rlWxpay.setVisibility(View.VISIBLE);
            } else {
                rlWxpay.setVisibility(View.GONE);
            }
            if (payType.contains("wxxiaochengxu")) {
                rlWxxiaochengxupay.setVisibility(View.VISIBLE);
            } else {
                rlWxxiaochengxupay.setVisibility(View.GONE);
            }
            // Fallback when neither WeChat option survived. For example, payType "alipay" first
            // hides both WeChat rows, then reaches this block, which shows Alipay and WeChat pay
            // and hides the mini-program. "wxxiaochengxu" alone skips it and shows only the
            // mini-program.
            if (rlWxxiaochengxupay.getVisibility() != View.VISIBLE && rlWxpay.getVisibility() != View.VISIBLE) {
                rlAlipay.setVisibility(View.VISIBLE);
                rlWxpay.setVisibility(View.VISIBLE);
                rlWxxiaochengxupay.setVisibility(View.GONE);
            }

        }
        initTopImg();
        initBottomAdImg();
    }

    /**
     * Expects ad to be a JSON object with an "img" URL and an optional "url" to open on tap. An
     * empty string, a parse error, a missing "img" or a failed image load all hide the card.
     */
    private void initBottomAdImg() {
        if (StringUtil.isEmpty(ad)) {
            cvBottomweb.setVisibility(View.GONE);
        } else {
            cvBottomweb.setVisibility(View.VISIBLE);
            try {
                JsonParser jsonParser = new JsonParser();
                JsonObject jo = (JsonObject) jsonParser.parse(ad);
                if (jo.has("img")) {
                    String[] durl = {""};
                    durl[0] = jo.get("img").getAsString();
                    // The card is made visible before the image arrives; onLoadFailed hides it
                    // again, so a broken image never leaves an empty card.
                    Glide.with(FastActivity2.this).load(durl[0]).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            cvBottomweb.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ivAdimg.setImageBitmap(resource);
                        }
                    });
                    // The click target is attached only when "url" is present, so without it the
                    // image is shown but does nothing on tap.
                    if (jo.has("url")) {
                        String url = jo.get("url").getAsString();
                        ivAdimg.setOnClickListener(view -> {
                            PaseJsonData.parseWebViewTag(url, FastActivity2.this);
                        });
                    }
                } else {
                    cvBottomweb.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                KLog.d(e.getMessage());
                cvBottomweb.setVisibility(View.GONE);
                return;
            }

        }

    }

    /**
     * The title area is shown in both branches. The bundled drawable is used when titleimage is
     * empty and also when loading it fails, and pTitle replaces the layout's title text only when
     * it is non-empty.
     */
    private void initTopImg() {
        if (StringUtil.isEmpty(titleimage)) {
            rlTitleima.setVisibility(View.VISIBLE);
            ivTitleimg.setImageResource(R.drawable.adfastpaytest);
        } else {
            rlTitleima.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(pTitle)) {
                tvTitle.setText(pTitle);
            }
            Glide.with(FastActivity2.this).load(titleimage).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    ivTitleimg.setImageResource(R.drawable.adfastpaytest);
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ivTitleimg.setImageBitmap(resource);
                }
            });
        }
    }


    @Override
    protected void initData() {

    }

    @OnClick({R.id.close, R.id.rl_alipay, R.id.rl_wxpay, R.id.rl_wxxiaochengxupay})
    public void onViewClicked(View view) {
        // When MiChatApplication.isappcheck is "1", every button except close is gated. The call
        // returning true stops the click, and a user with no login mode is sent to registration
        // instead of paying.
        if(view.getId()!=R.id.close&&MiChatApplication.isappcheck.equals("1")){
            if(AppUtil.checkUserLoginStatus(FastActivity2.this, "ban_pay")){
                return;
            }
            if(TextUtils.isEmpty(UserSession.getUserLoginMode())){
                HomeIntentManager.navToRegisterUserActivity3(FastActivity2.this,"");
                return;
            }
        }
        switch (view.getId()) {
            case R.id.close://关闭
                this.finish();
                break;
            case R.id.rl_alipay://支付宝支付
                // An empty pro_modes is taken to mean no real product is selected, so a toast asks
                // for a selection and no order is requested. The same check repeats for each
                // channel.
                if (StringUtil.isEmpty(fastModel.pro_modes)) {
                    ToastUtil.showShortToastCenter("请选择需要购买的商品");
                    return;
                }
                checkPay("alipay", fastModel);
                break;
            case R.id.rl_wxpay://微信支付
                if (StringUtil.isEmpty(fastModel.pro_modes)) {
                    ToastUtil.showShortToastCenter("请选择需要购买的商品");
                    return;
                }
                checkPay("wxpay", fastModel);
                break;
            case R.id.rl_wxxiaochengxupay:
                if (StringUtil.isEmpty(fastModel.pro_modes)) {
                    ToastUtil.showShortToastCenter("请选择需要购买的商品");
                    return;
                }
                checkPay("wxxiaochengxu", fastModel);
                break;
            default:
                break;
        }
    }

    /**
     * Set to true by the H5 branches before their page is loaded, and to false by the Alipay SDK
     * branch; onResume reads it to decide whether to query the order.
     */
    public boolean isH5Pay = false; //当前支付方式是否为H5支付

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the user returns from the external pay app or page. The stored trade number is
        // Base64-encoded for query_order, and a reply containing "成功" posts PaySuccessEven; any
        // non-empty reply is shown as a toast.
        if (isH5Pay && !StringUtil.isEmpty(Payproductid)) {
            PayService payService = new PayService();
            payService.query_order(EncodeUtil.base64Encode2String(Payproductid.getBytes()), new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        if (result.contains("成功")) {
                            EventBus.getDefault().post(new PaySuccessEven());
                        }
                        ToastUtil.showShortToastCenter(result);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                }
            });
        }
        // Both flags are cleared whatever the outcome, so each H5 order is queried at most once,
        // on the first resume after it was launched.
        Payproductid = "";
        isH5Pay = false;

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The registration lets onEventBus receive VerifyedChargeEvent; it is undone in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WxpayUtil.detach();
        // ChargeResultEvent is posted whenever this screen is destroyed, paid or not, so
        // subscribers learn the pay screen has closed.
        EventBus.getDefault().post(new ChargeResultEvent());
        EventBus.getDefault().unregister(this);
        // Destroys the hidden WebView created by newH5PayWebView and drops the reference.
        if (h5PayWebView != null) {
            h5PayWebView.destroy();
            h5PayWebView = null;
        }

    }

    public void checkPay(String payType, FastModel fastModel) {



            // Forwards straight to pay without any further checks.
            pay(payType, fastModel);

    }

    /**
     * pro_modes "2" takes the getVipOrderInfo route, which also sends pricesid and handles the
     * result inline. Any other value uses getOrderInfo, which may show a dialog first and then
     * pays through startToPay. The try only covers exceptions raised while the request is being
     * built.
     */
    public void pay(String payType, FastModel fastModel) {
        try {

            if (fastModel.pro_modes.equals("2")) {
                payService.getVipOrderInfo(fastModel.productid, fastModel.pricesid, payType, new ReqCallback<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo payInfo) {
                        // "huabei" is handled exactly like "alipay". The server's paymode then
                        // decides between the H5 page and the SDK order string.
                        if (payType.equals("alipay") || payType.equals("huabei")) {
                            if (payInfo.paymode.equals("alipaywap")) {
                                if (AppUtil.checkAliPayInstalled(FastActivity2.this)) {//是否安装了支付宝客户端

                                    // In the H5 case the page runs in a new WebView that is never
                                    // added to the layout; its client launches the Alipay app. The
                                    // order's out_trade_no is saved to Payproductid for the query
                                    // in onResume.
                                    isH5Pay = true;
                                    WebView webView = newH5PayWebView();
                                    WebSettings settings = webView.getSettings();
                                    settings.setJavaScriptEnabled(true);
                                    settings.setDefaultTextEncodingName("UTF-8");

                                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                    webView.setWebChromeClient(new WebChromeClient());
                                    WebViewClient client = new WebViewClient();
                                    /**
                                     *设置拦截的过程接口
                                     **/
                                    Payproductid = payInfo.out_trade_no;
                                    webView.setWebViewClient(client);

                                    webView.loadUrl(payInfo.data);
                                    client.shouldOverrideUrlLoading(webView, payInfo.data);
                                } else {
                                    ToastUtil.showShortToastCenter("您的手机未安装支付宝");
                                }
                            } else {


                                isH5Pay = false;
                                // The SDK path expects payInfo.data to be a Base64-encoded order
                                // string. It is decoded and passed to AlipayUtil; only status
                                // "9000" posts PaySuccessEven, while the description is always
                                // toasted.
                                String data = new String(EncodeUtil.base64Decode(payInfo.data));
                                AlipayUtil.aliPay(FastActivity2.this, data, new AlipayResultListener() {
                                    @Override
                                    public void payResult(String statusCode, String desc) {
                                        if ("9000".equals(statusCode)) {
                                            EventBus.getDefault().post(new PaySuccessEven());
                                        }
                                        ToastUtil.showShortToastCenter(FastActivity2.this, desc);

                                    }
                                });
                            }
                        } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {
                            // Registers the order's app id, or the default one from initView when
                            // it is empty.
                            initWxPaySdk(payInfo.appid);
                            // An empty mweb_url means a native SDK payment built from payInfo.
                            // Otherwise the H5 page at mweb_url is opened in the hidden WebView.
                            if (StringUtil.isEmpty(payInfo.mweb_url)) {
                                WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(payInfo), new WxpayResultListener() {

                                    @Override
                                    public void payResult(PayResp payResp) {
                                        ToastUtil.showShortToastCenter("支付成功");
                                        EventBus.getDefault().post(new PaySuccessEven());

                                    }

                                    @Override
                                    public void onError(int errorCode) {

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
                                WebSettings settings = webView.getSettings();
                                settings.setJavaScriptEnabled(true);
                                settings.setDefaultTextEncodingName("UTF-8");

                                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                webView.setWebChromeClient(new WebChromeClient());
                                WebViewClient client = new WebViewClient();
                                /**
                                 *设置拦截的过程接口
                                 **/
                                extraHeaders.put("Referer", payInfo.referrer);
                                Payproductid = payInfo.out_trade_no;
                                webView.setWebViewClient(client);

                                // This first load carries no extra headers. The Referer stored in
                                // extraHeaders just before is sent on the reload that the
                                // following shouldOverrideUrlLoading call performs.
                                webView.loadUrl(payInfo.mweb_url);
                                client.shouldOverrideUrlLoading(webView, payInfo.mweb_url);

                            }


                        } else if (payType.equals("wxgongzhonghao")) {
                            // For this channel the order is delivered as a web page shared to
                            // WeChat with the order's app id. The share report is sent right after
                            // the share starts, not from its callbacks.
                            initWxPaySdk(payInfo.appid);
                            ShareContent content = new ShareContent();
                            content.content = payInfo.body;
                            content.title = payInfo.title;
                            content.url = payInfo.url;
                            content.imageUrl = payInfo.imgurl;
                            content.contentType = ContentType.WEBPAG;
                            content.shareType = ShareType.WECHAT;
                            WechatShare wechatShare = new WechatShare(FastActivity2.this, payInfo.appid);
                            wechatShare.share(content, new IShareCallBack() {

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
                            UserService userService = new UserService();
                            userService.reportShareReslut(AppConstants.SHARE_PAY, "wxfriend");

                        } else if (payType.equals("wxxiaochengxu")) {
                            initWxPaySdk(payInfo.appid);
                            // Mini-program payment needs only the request built from payInfo; no
                            // result callback is registered, so success here is not posted from
                            // this screen.
                            WxpayUtil.wxXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(payInfo));
                        } else if (payType.equals("unionpay")) {
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // errCode -1 gets a generic retry message; any other code shows the
                        // server's own message.
                        if (errCode == -1) {
                            ToastUtil.showShortToastCenter("获取订单失败，请重试");
                        } else {
                            ToastUtil.showShortToastCenter(errMsg);
                        }
                    }
                });
            } else {
                payService.getOrderInfo(fastModel.productid, payType, new ReqCallback<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo payInfo) {
                        // Type and order are stored before the dialog check so that onEventBus can
                        // resume this exact order later. Only this non-VIP route stores them.
                        mPayType = payType;
                        mPayData = payInfo;
                        // A non-null dailog shows a server dialog instead of paying now; the
                        // payment continues only if a VerifyedChargeEvent arrives.
                        if (payInfo != null && payInfo.dailog != null) {
                            UserIntentManager.navToDialogActivityWithXiaoMiShu(FastActivity2.this, payInfo.dailog);
                        } else {
                            startToPay(0, payType, payInfo);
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
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("支付异常");
        }
    }

    /**
     * Last order from getOrderInfo and its channel, both kept for startToPay(1, ...) in
     * onEventBus.
     */
    private PayInfo mPayData;
    private String mPayType;

    /**
     * isHuabei is 0 for a first attempt and 1 when resumed from VerifyedChargeEvent. With 1,
     * Payproductid is set only when it is empty, so onResume queries the resumed order too.
     */
    private void startToPay(int isHuabei, String payType, PayInfo payInfo) {
        try {
            if (TextUtils.equals(payType, "alipay") || TextUtils.equals(payType, "huabei")) {
                // Same channel routing as the inline VIP handler in pay(), except for how
                // Payproductid is set and that no share report is sent.
                if (payInfo.paymode.equals("alipaywap")) {
                    if (AppUtil.checkAliPayInstalled(FastActivity2.this)) {//是否安装了支付宝客户端

                        isH5Pay = true;
                        WebView webView = newH5PayWebView();
                        WebSettings settings = webView.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setDefaultTextEncodingName("UTF-8");

                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webView.setWebChromeClient(new WebChromeClient());
                        WebViewClient client = new WebViewClient();
                        /**
                         *设置拦截的过程接口
                         **/
                        if (isHuabei == 0 || StringUtil.isEmpty(Payproductid)) {
                            Payproductid = payInfo.out_trade_no;
                        }
                        webView.setWebViewClient(client);

                        webView.loadUrl(payInfo.data);
                        // Sends the starting Alipay URL through the client's routing at once, as
                        // in pay().
                        client.shouldOverrideUrlLoading(webView, payInfo.data);
                    } else {
                        ToastUtil.showShortToastCenter("您的手机未安装支付宝");
                    }
                } else {


                    isH5Pay = false;
                    String data = new String(EncodeUtil.base64Decode(payInfo.data));
                    AlipayUtil.aliPay(FastActivity2.this, data, new AlipayResultListener() {
                        @Override
                        public void payResult(String statusCode, String desc) {
                            if ("9000".equals(statusCode)) {
                                EventBus.getDefault().post(new PaySuccessEven());
                            }
                            ToastUtil.showShortToastCenter(FastActivity2.this, desc);

                        }
                    });
                }
            } else if (TextUtils.equals(payType, "wxpay") || TextUtils.equals(payType, "wxpay1")) {
                // Same app id switch as in pay(). A missing appid registers the default again.
                initWxPaySdk(payInfo.appid);
                if (StringUtil.isEmpty(payInfo.mweb_url)) {
                    WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(payInfo), new WxpayResultListener() {

                        @Override
                        public void payResult(PayResp payResp) {
                            ToastUtil.showShortToastCenter("支付成功");
                            EventBus.getDefault().post(new PaySuccessEven());


                        }

                        @Override
                        public void onError(int errorCode) {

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
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setDefaultTextEncodingName("UTF-8");

                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.setWebChromeClient(new WebChromeClient());
                    WebViewClient client = new WebViewClient();
                    /**
                     *设置拦截的过程接口
                     **/
                    extraHeaders.put("Referer", payInfo.referrer);
                    // With isHuabei 1 and a trade number already pending, that first order stays
                    // the one queried in onResume, and the resumed order's own number is not
                    // stored.
                    if (isHuabei == 0 || StringUtil.isEmpty(Payproductid)) {
                        Payproductid = payInfo.out_trade_no;
                    }
                    webView.setWebViewClient(client);

                    webView.loadUrl(payInfo.mweb_url);
                    client.shouldOverrideUrlLoading(webView, payInfo.mweb_url);

                }
            } else if (TextUtils.equals(payType, "wxgongzhonghao")) {
                // Unlike the VIP route, this share is not reported to UserService.
                initWxPaySdk(payInfo.appid);
                ShareContent content = new ShareContent();
                content.content = payInfo.body;
                content.title = payInfo.title;
                content.url = payInfo.url;
                content.imageUrl = payInfo.imgurl;
                content.contentType = ContentType.WEBPAG;
                content.shareType = ShareType.WECHAT;
                WechatShare wechatShare = new WechatShare(FastActivity2.this, payInfo.appid);
                wechatShare.share(content, new IShareCallBack() {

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

            } else if (TextUtils.equals(payType, "wxxiaochengxu")) {
                initWxPaySdk(payInfo.appid);
                WxpayUtil.wxXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(payInfo));
            } else if (TextUtils.equals(payType, "unionpay")) {
            }
        } catch (Exception e) {
            // Launch failures are only logged; the user sees no toast here.
            KLog.e("拉起支付失败");
        }
    }

    /**
     * Trade number of the pending H5 order; it is empty when nothing needs querying, and onResume
     * clears it after one use.
     */
    public String Payproductid = "";
    /**
     * Shared by all orders and sent with every URL the client reloads. Each WeChat H5 order
     * overwrites its Referer entry.
     */
    Map<String, String> extraHeaders = new HashMap<>();
    private WebView h5PayWebView;

    /**
     * Keeps at most one hidden pay WebView alive by destroying the previous one before creating
     * its replacement.
     */
    private WebView newH5PayWebView() {
        if (h5PayWebView != null) {
            h5PayWebView.destroy();
        }
        h5PayWebView = new WebView(FastActivity2.this);
        return h5PayWebView;
    }

    /**
     * 设置WebViewClient
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("shouldOverrideUrlLoading:---------" + url);
            // The Alipay startApp link is stored so the later h5Continue page can reopen it. The
            // intent built here is never started.
            if (url.startsWith("alipays://platformapi/startApp")) {
                Intent intent = new Intent();
                aliPayPlatformapiUrl = url;
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
            }
            // When Alipay's H5 continue page is reached, the stored startApp link is launched in
            // its place; if it cannot be started, a toast says Alipay is missing.
            if (url.startsWith("https://mclient.alipay.com/h5Continue.htm?")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(aliPayPlatformapiUrl));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showShortToastCenter("您的手机未安装支付宝");
                }
            }
            if (url.contains("wx.tenpay.com")) {

                view.loadUrl(url, extraHeaders);
            }
            // If no app handles the link, a toast tells the user and nothing else happens.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showShortToastCenter(url.startsWith("weixin://") ? "没有安装微信,或版本太低" : "您的手机未安装支付宝");
                }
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
            // Any SSL error cancels the load, so a page with a bad certificate is never shown.
            handler.cancel();
        }


    }


    /**
     * Re-registers the WeChat SDK with the app id, or with the one set in initView when it is empty.
     */
    public void initWxPaySdk(String appid) {
        PaseJsonData.initWxPaySdk(FastActivity2.this, appid);
    }

    /**
     * Last alipays startApp URL seen by the client; it starts empty and is read by the h5Continue
     * branch.
     */
    String aliPayPlatformapiUrl = "";

    @Subscribe(threadMode = ThreadMode.MAIN)    //在ui线程执行
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VerifyedChargeEvent event) {
        // isDestroyed exists only from API 17, so the finishing check runs just on API 18 and
        // above. Older devices skip the check and go straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Resumes only an order stored by the getOrderInfo route; passing 1 keeps an already
        // pending H5 trade number, as described on startToPay.
        if (mPayData != null && !TextUtils.isEmpty(mPayType)) {
            startToPay(1, mPayType, mPayData);
        }
    }
}
