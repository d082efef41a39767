/*
 * Shows a centered purchase dialog that lists products in a two-column grid and lets the user pay
 * for the selected one through Alipay, WeChat app pay, a WeChat mini-program or an H5 page.
 * onCreate reads the products, title texts, ad JSON and allowed channels from the arguments, and
 * initView builds the grid, picks the first product, sets which pay rows are visible and loads the
 * header and ad images. A pay-row click passes the selected FastModel to pay(), which requests an
 * order from PayService and dispatches on the channel string and the returned PayInfo. H5 payments
 * run in a detached WebView whose WebViewClient hands app URLs to other apps; isH5Pay and
 * Payproductid carry the order number to onResume, which queries the order once when the user
 * comes back.
 */
package com.mm.michat.chat.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mm.michat.collect.even.PaySuccessEven;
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
import com.mm.michat.home.adapter.FastPayAdapter;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.service.PayService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FastPayDialogFragment extends BaseDialogFragment {
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.rv_commodity)
    EasyRecyclerView rvCommodity;
    @BindView(R.id.iv_titleimg)
    ImageView ivTitleimg;
    @BindView(R.id.iv_adimg)
    ImageView ivAdimg;
    RecyclerArrayAdapter<FastModel> adapter;
    private String content;
    private String jsonData;
    private int moretype;
    private String paymode;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_titleima)
    RelativeLayout rlTitleima;
    @BindView(R.id.cv_bottomweb)
    CardView cvBottomweb;
    @BindView(R.id.rl_wxpay)
    RelativeLayout rlWxpay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    /**
     * Adapter for the grid; it gets moretype, so the argument "more" controls how it renders the
     * trailing "more" entry.
     */
    FastPayAdapter fastPayAdapter;
    private String title = "";
    private String subTitle = "";
    private String titleimage = "";
    private String pTitle = "";
    /**
     * JSON text for the bottom ad card: "img" is required for the card to stay visible, and "url"
     * is optional and makes the image clickable.
     */
    private String ad = "";
    /**
     * Channels to offer, matched by substring in initView, so one string can enable several rows;
     * empty or missing means the default Alipay plus WeChat app rows.
     */
    private String payType = "";
    @BindView(R.id.rl_wxxiaochengxupay)
    RelativeLayout rlWxxiaochengxupay;

    /**
     * The product that the pay buttons act on. initView replaces this placeholder with the first
     * list entry, and item clicks replace it again.
     */
    FastModel fastModel = new FastModel();
    /**
     * Replaced by the "fastinfo" argument list in onCreate; initView appends a sentinel entry with
     * productType "more" to it, so positions match the adapter's rows.
     */
    private List<FastModel> fastVipModelList = new ArrayList<>();
    PayService payService = new PayService();

    /**
     * Layout that the base dialog inflates; the ButterKnife ids bound above must exist in it.
     */
    @Override
    protected int getContentLayOut() {
        return R.layout.activity_fastpay;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All values are read once here, before any view exists. "fastinfo" has to be supplied,
        // because initView appends to this list and reads index 0 without a null check.
        Bundle bundle = getArguments();
        if (bundle!=null){
            fastVipModelList = bundle.getParcelableArrayList("fastinfo");
            title = bundle.getString("title");
            subTitle = bundle.getString("subtitle");
            pTitle = bundle.getString("pTitle");
            titleimage = bundle.getString("titleimage");
            ad = bundle.getString("ad");
            // Defaults to 1 when absent; the value is only passed to FastPayAdapter.
            moretype = bundle.getInt("more",1);
            payType = bundle.getString("payType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Runs before the base class returns the content view, so the dialog window is created
        // without a title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Zero decor padding plus MATCH_PARENT width let the layout span the full screen
            // width, while WRAP_CONTENT height and CENTER gravity keep it a centered card that
            // opens with the scale animation.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable());
            // The transparent background leaves only the inflated layout visible, with no default
            // dialog frame behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        banCancel();
        initView();
    }

    private void initView() {
        // Registers WeChat pay with the default app id at startup; each WeChat channel in pay()
        // registers again through initWxPaySdk with the app id the order response carries.
        PayBlock.getInstance().initWechatPay(TLSConfiguration.WX_APP_ID);
        WxpayUtil.init(mContext);
        // Two columns with 12dp spacing between cells but no padding on the outer edges, at the
        // start, or around headers and footers.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        rvCommodity.setLayoutManager(manager);
        SpaceDecoration itemDecoration = new SpaceDecoration(DimenUtil.dp2px(mContext, 12));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(false);
        itemDecoration.setPaddingHeaderFooter(false);
        rvCommodity.addItemDecoration(itemDecoration);
        fastPayAdapter = new FastPayAdapter(mContext,moretype);
        // A click on the sentinel "more" entry leaves the selection unchanged, while any other row
        // becomes the product to pay for. Any exception here, such as a null productType, is
        // swallowed, and the earlier selection is kept.
        fastPayAdapter.setOnItemClickListener(new FastPayAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                try {
                    if (fastVipModelList.get(position).productType.equals("more")){
                    }else{
                        fastModel = fastVipModelList.get(position);
                    }
                } catch (Exception e) {
                }
            }
        });
        // This local shadows the field of the same name; it only builds the sentinel, and the
        // field is set through this.fastModel below.
        FastModel fastModel = new FastModel();
        fastModel.productType = "more";
        // The sentinel is appended after the server products, so it is always the last grid cell,
        // and every earlier position indexes a real product.
        fastVipModelList.add(fastModel);
        fastPayAdapter.setDataSource(fastVipModelList);
        // Preselects the first product so a pay row works without a prior tap; if "fastinfo" was
        // empty, index 0 is the sentinel itself.
        this.fastModel = fastVipModelList.get(0);
        rvCommodity.setAdapter(fastPayAdapter);
        // With no payType, the WeChat app and Alipay rows are shown and the mini-program row is
        // hidden. Otherwise each row is shown only if payType contains its channel name; for
        // example "alipay,wxxiaochengxu" shows Alipay and the mini-program but hides WeChat app
        // pay.
        if (StringUtil.isEmpty(payType)){
            rlWxpay.setVisibility(View.VISIBLE);
            rlAlipay.setVisibility(View.VISIBLE);
            rlWxxiaochengxupay.setVisibility(View.GONE);
        }else{
            if (payType.contains("alipay")){
                rlAlipay.setVisibility(View.VISIBLE);
            }else{
                rlAlipay.setVisibility(View.GONE);
            }
            if (payType.contains("wxpay")){
                rlWxpay.setVisibility(View.VISIBLE);
            }else{
                rlWxpay.setVisibility(View.GONE);
            }
            if (payType.contains("wxxiaochengxu")){
                rlWxxiaochengxupay.setVisibility(View.VISIBLE);
            }else{
                rlWxxiaochengxupay.setVisibility(View.GONE);
            }
            // A payType that enables no WeChat row at all, such as just "alipay", falls back to
            // the default pair: Alipay and WeChat app visible, mini-program hidden.
            if (rlWxxiaochengxupay.getVisibility() != View.VISIBLE && rlWxpay.getVisibility() != View.VISIBLE){
                rlAlipay.setVisibility(View.VISIBLE);
                rlWxpay.setVisibility(View.VISIBLE);
                rlWxxiaochengxupay.setVisibility(View.GONE);
            }
        }
        // Both image loaders read the argument fields set in onCreate, so they must run after
        // onCreate.
        initTopImg();
        initBottomAdImg();
    }

    //初始化广告图
    private void initBottomAdImg() {
        // An empty ad hides the card. Otherwise the card is shown at once and hidden again if the
        // JSON lacks "img", cannot be parsed, or the image fails to load.
        if (StringUtil.isEmpty(ad)){
            cvBottomweb.setVisibility(View.GONE);
        }else{
            cvBottomweb.setVisibility(View.VISIBLE);
            try {
                // The cast throws when ad parses to an array or a primitive instead of an object;
                // the catch below then hides the card.
                JsonObject adJson = (JsonObject) new JsonParser().parse(ad);
                if (!adJson.has("img")) {
                    cvBottomweb.setVisibility(View.GONE);
                    return;
                }
                String img =adJson.get("img").getAsString();
                // Loads the image as a bitmap into a custom target, so the code decides what
                // happens on failure instead of leaving an empty ImageView in a visible card.
                Glide.with(mContext)
                        .load(img)
                        .asBitmap()
                        .animate(android.R.anim.fade_in)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                // The views are checked for null because the callback arrives
                                // asynchronously, after this method has returned.
                                if (cvBottomweb != null) {
                                    cvBottomweb.setVisibility(View.GONE);
                                }
                            }
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (ivAdimg != null && resource != null) {
                                    ivAdimg.setImageBitmap(resource);
                                }
                            }
                        });
                // Without "url" the image is shown but has no click action; with it, a tap passes
                // the string to PaseJsonData.parseWebViewTag.
                if (adJson.has("url")){
                    String url =adJson.get("url").getAsString();
                    ivAdimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PaseJsonData.parseWebViewTag(url,mContext);
                        }
                    });
                }
            } catch (Exception e) {
                KLog.d(e.getMessage());
                cvBottomweb.setVisibility(View.GONE);
            }
        }
    }

    //初始化标题图
    private void initTopImg() {
        // The title area is made visible in both branches. With no titleimage the bundled
        // adfastpaytest drawable is used and the layout's own title text stays; otherwise pTitle,
        // if non-empty, replaces the text and the remote image is loaded.
        if (StringUtil.isEmpty(titleimage)){
            rlTitleima.setVisibility(View.VISIBLE);
            ivTitleimg.setImageResource(R.drawable.adfastpaytest);
        }else{
            rlTitleima.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(pTitle)){
                tvTitle.setText(pTitle);
            }
            Glide.with(mContext)
                    .load(titleimage)
                    .asBitmap()
                    .animate(android.R.anim.fade_in)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            if ( ivTitleimg != null) {
                                // A failed remote load falls back to the same bundled drawable
                                // that the empty-URL branch uses.
                                ivTitleimg.setImageResource(R.drawable.adfastpaytest);
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (ivTitleimg != null && resource != null) {
                                ivTitleimg.setImageBitmap(resource);
                            }
                        }
                    });
        }

    }

    @OnClick({R.id.close, R.id.rl_alipay, R.id.rl_wxpay,R.id.rl_wxxiaochengxupay})
    public void onViewClicked(View view) {
        // Every pay row first checks that the selected product has a non-empty pro_modes, which
        // pay() uses to choose the order API. The channel string passed on is the one pay()
        // dispatches on.
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.rl_alipay://支付宝支付
                if (StringUtil.isEmpty(fastModel.pro_modes)) {
                    ToastUtil.showShortToastCenter("请选择需要购买的商品");
                    return;
                }
                checkPay("alipay",fastModel);
                break;
            case R.id.rl_wxpay://微信支付
                if (StringUtil.isEmpty(fastModel.pro_modes)) {
                    ToastUtil.showShortToastCenter("请选择需要购买的商品");
                    return;
                }
                checkPay("wxpay",fastModel);
                break;
            case R.id.rl_wxxiaochengxupay://微信支付小程序
                if (StringUtil.isEmpty(fastModel.pro_modes)) {
                    ToastUtil.showShortToastCenter("请选择需要购买的商品");
                    return;
                }
                checkPay("wxxiaochengxu",fastModel);
                break;
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // For an H5 payment the user finishes in another app or page and then returns here. The
        // order number is base64-encoded and queried; a non-empty reply is toasted, and one
        // containing the success text also posts PaySuccessEven. A failed query shows nothing.
        if (isH5Pay && !StringUtil.isEmpty(Payproductid)) {
            PayService service = new PayService();
            service.query_order(EncodeUtil.base64Encode2String(Payproductid.getBytes()), new ReqCallback<String>() {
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
                public void onFail(int errorCode, String msg) {

                }
            });
        }
        // Cleared whatever the outcome, so each H5 payment is queried at most once, on the first
        // resume after it started.
        Payproductid = "";
        isH5Pay = false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances WxpayUtil.init from initView and releases the last H5 WebView, if there is one.
        WxpayUtil.detach();
        if (h5PayWebView != null) {
            h5PayWebView.destroy();
            h5PayWebView = null;
        }
    }

    /**
     * Passes the request straight to pay(); pay() itself does not check pro_modes, so the callers
     * must.
     */
    public void checkPay( String payType,FastModel model){
            // 去充值
            pay(payType,model);
    }

    /**
     * Products whose pro_modes is "2" request an order through getVipOrderInfo, with both
     * productid and pricesid; all others use getOrderInfo with productid only. The payType
     * captured by the callbacks picks the channel. A synchronous exception, such as a null
     * pro_modes, ends in a generic failure toast.
     */
    public void pay(String payType,FastModel model) {
        try {
            if (model.pro_modes.equals("2")) {
                payService.getVipOrderInfo(model.productid, model.pricesid, payType, new ReqCallback<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo payInfo) {
                        // For Alipay and huabei, the paymode "alipaywap" means payInfo.data is a
                        // page URL to open in the H5 WebView; any other paymode means data is a
                        // base64 order string handed to the Alipay SDK.
                        if (payType.equals("alipay") || payType.equals("huabei")) {
                            if (payInfo.paymode.equals("alipaywap")) {
                                if (AppUtil.checkAliPayInstalled(mContext)) {
                                    // Marking the payment as H5 and saving out_trade_no lets
                                    // onResume query this order after the user returns.
                                    isH5Pay = true;
                                    // Any earlier H5 WebView is destroyed, so only one payment
                                    // page is live at a time.
                                    WebView webView = newH5PayWebView();
                                    WebSettings webSettings = webView.getSettings();
                                    webSettings.setJavaScriptEnabled(true);
                                    webSettings.setDefaultTextEncodingName("UTF-8");
                                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
                                    webView.setWebChromeClient(new WebChromeClient());
                                    WebViewClient client = new WebViewClient();
                                    Payproductid = payInfo.out_trade_no;
                                    webView.setWebViewClient(client);
                                    webView.loadUrl(payInfo.data);
                                    // The client's handler also runs on the start URL itself, so
                                    // the scheme check and the header-bearing load in
                                    // WebViewClient apply from the first request.
                                    client.shouldOverrideUrlLoading(webView, payInfo.data);
                                } else {
                                    ToastUtil.showShortToastCenter("您的手机未安装支付宝");
                                }
                            } else {
                                isH5Pay = false;
                                // The decoded bytes become the order string passed to the Alipay
                                // SDK; isH5Pay is false here because the SDK reports the result
                                // directly.
                                String orderInfo = new String(EncodeUtil.base64Decode(payInfo.data));
                                AlipayUtil.aliPay((Activity) mContext, orderInfo, new AlipayResultListener() {
                                    @Override
                                    public void payResult(String resultStatus, String resultInfo) {
                                        // Only the result status "9000" posts PaySuccessEven;
                                        // resultInfo is toasted in every case.
                                        if ("9000".equals(resultStatus)) {
                                            EventBus.getDefault().post(new PaySuccessEven());
                                            ToastUtil.showShortToastCenter((Activity) mContext, resultInfo);
                                        } else {
                                            ToastUtil.showShortToastCenter((Activity) mContext, resultInfo);
                                        }
                                    }
                                });
                            }
                        } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {
                            // WeChat is registered with the app id from this order. An empty
                            // mweb_url means an in-app payment request built from payInfo;
                            // otherwise the mweb_url page is opened in the H5 WebView.
                            initWxPaySdk(payInfo.appid);
                            if (StringUtil.isEmpty(payInfo.mweb_url)) {
                                WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(payInfo), new WxpayResultListener() {
                                    @Override
                                    public void payResult(PayResp payResp) {
                                        // In the VIP path, a WeChat app success both toasts and
                                        // posts PaySuccessEven, so listeners can refresh; errors,
                                        // cancels and missing WeChat only toast.
                                        ToastUtil.showShortToastCenter("支付成功");
                                        EventBus.getDefault().post(new PaySuccessEven());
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
                                WebView webView = newH5PayWebView();
                                WebSettings webSettings = webView.getSettings();
                                webSettings.setJavaScriptEnabled(true);
                                webSettings.setDefaultTextEncodingName("UTF-8");
                                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
                                webView.setWebChromeClient(new WebChromeClient());
                                WebViewClient client = new WebViewClient();
                                // The Referer goes into the shared header map that WebViewClient
                                // sends with every load it makes, so it also applies to redirects
                                // after this page. It stays in the map for later payments until
                                // overwritten.
                                extraHeaders.put("Referer", payInfo.referrer);
                                Payproductid = payInfo.out_trade_no;
                                webView.setWebViewClient(client);
                                webView.loadUrl(payInfo.mweb_url);
                                client.shouldOverrideUrlLoading(webView, payInfo.mweb_url);
                            }

                        } else if (payType.equals("wxgongzhonghao")) { //微信公众号
                            // This channel shares a web page (body, title, url, imgurl) to WeChat
                            // rather than starting a payment; its callbacks are empty, so it never
                            // posts PaySuccessEven and does not set isH5Pay.
                            initWxPaySdk(payInfo.appid);
                            ShareContent shareContent = new ShareContent();
                            shareContent.content = payInfo.body;
                            shareContent.title = payInfo.title;
                            shareContent.url = payInfo.url;
                            shareContent.imageUrl = payInfo.imgurl;
                            shareContent.contentType = ContentType.WEBPAG;
                            shareContent.shareType = ShareType.WECHAT;
                            new WechatShare((Activity) mContext, payInfo.appid).share(shareContent, new IShareCallBack() {
                                @Override
                                public void onError(Exception e) {
                                }

                                @Override
                                public void onComplete(Object object) {
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }else if (payType.equals("wxxiaochengxu")){ //微信支付小程序
                            initWxPaySdk(payInfo.appid);
                            // The mini-program request is built from payInfo and has no result
                            // listener here, so this path neither toasts a result nor posts
                            // PaySuccessEven.
                            WxpayUtil.wxXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(payInfo));
                        }  else if (payType.equals("unionpay")) { //银联支付
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        // An error code of -1 gets a generic "get order failed, retry" toast; any
                        // other code shows the server's message as it is.
                        if (errcode == -1) {
                            ToastUtil.showShortToastCenter("获取订单失败，请重试");
                        } else {
                            ToastUtil.showShortToastCenter(errmsg);
                        }
                    }
                });
            } else {
                // Same dispatch as the VIP branch, with two differences: the Alipay SDK result and
                // the WeChat app success only toast and post no PaySuccessEven. H5 payments still
                // post it through the onResume query.
                payService.getOrderInfo(model.productid, payType, new ReqCallback<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo payInfo) {
                        if (payType.equals("alipay") || payType.equals("huabei")) {
                            if (payInfo.paymode.equals("alipaywap")) {
                                if (AppUtil.checkAliPayInstalled(mContext)) {
                                    isH5Pay = true;
                                    WebView webView = newH5PayWebView();
                                    WebSettings webSettings = webView.getSettings();
                                    webSettings.setJavaScriptEnabled(true);
                                    webSettings.setDefaultTextEncodingName("UTF-8");
                                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
                                    webView.setWebChromeClient(new WebChromeClient());
                                    WebViewClient client = new WebViewClient();
                                    Payproductid = payInfo.out_trade_no;
                                    webView.setWebViewClient(client);
                                    webView.loadUrl(payInfo.data);
                                    client.shouldOverrideUrlLoading(webView, payInfo.data);
                                } else {
                                    ToastUtil.showShortToastCenter("您的手机未安装支付宝");
                                }
                            } else {
                                isH5Pay = false;
                                String orderInfo = new String(EncodeUtil.base64Decode(payInfo.data));
                                AlipayUtil.aliPay((Activity) mContext, orderInfo, new AlipayResultListener() {
                                    @Override
                                    public void payResult(String resultStatus, String resultInfo) {
                                        ToastUtil.showShortToastCenter((Activity) mContext, resultInfo);
                                    }
                                });
                            }
                        } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {
                            initWxPaySdk(payInfo.appid);
                            if (StringUtil.isEmpty(payInfo.mweb_url)) {
                                WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(payInfo), new WxpayResultListener() {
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
                                WebView webView = newH5PayWebView();
                                WebSettings webSettings = webView.getSettings();
                                webSettings.setJavaScriptEnabled(true);
                                webSettings.setDefaultTextEncodingName("UTF-8");
                                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
                                webView.setWebChromeClient(new WebChromeClient());
                                WebViewClient client = new WebViewClient();
                                extraHeaders.put("Referer", payInfo.referrer);
                                Payproductid = payInfo.out_trade_no;
                                webView.setWebViewClient(client);
                                webView.loadUrl(payInfo.mweb_url);
                                client.shouldOverrideUrlLoading(webView, payInfo.mweb_url);
                            }

                        } else if (payType.equals("wxgongzhonghao")) { //微信公众号
                            initWxPaySdk(payInfo.appid);
                            ShareContent shareContent = new ShareContent();
                            shareContent.content = payInfo.body;
                            shareContent.title = payInfo.title;
                            shareContent.url = payInfo.url;
                            shareContent.imageUrl = payInfo.imgurl;
                            shareContent.contentType = ContentType.WEBPAG;
                            shareContent.shareType = ShareType.WECHAT;
                            new WechatShare((Activity) mContext, payInfo.appid).share(shareContent, new IShareCallBack() {
                                @Override
                                public void onError(Exception e) {
                                }

                                @Override
                                public void onComplete(Object object) {
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }else if (payType.equals("wxxiaochengxu")){ //微信支付小程序
                            initWxPaySdk(payInfo.appid);
                            WxpayUtil.wxXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(payInfo));
                        } else if (payType.equals("unionpay")) { //银联支付
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (errcode == -1) {
                            ToastUtil.showShortToastCenter("获取订单失败，请重试");
                        } else {
                            ToastUtil.showShortToastCenter(errmsg);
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
     * The SDK is re-registered with the appid the server gives, or with the default one registered
     * in initView when it is empty.
     */
    public void initWxPaySdk(String appid) {
        PaseJsonData.initWxPaySdk(mContext, appid);
    }

    /**
     * The WebView is built from mContext and is not added to any layout here; it only drives the
     * payment page's navigation until a redirect leaves for an app.
     */
    private WebView newH5PayWebView() {
        if (h5PayWebView != null) {
            h5PayWebView.destroy();
        }
        h5PayWebView = new WebView(mContext);
        return h5PayWebView;
    }
    String aliPayPlatformapiUrl = "";
    /**
     * Set by the H5 branches of pay() and read then cleared by onResume; both are public fields.
     */
    public boolean isH5Pay = false;
    public String Payproductid = "";
    private WebView h5PayWebView;
    /**
     * Headers for every load made in WebViewClient; the WeChat H5 branches put the server's
     * Referer here.
     */
    Map<String ,String> extraHeaders = new HashMap<>();

    /**
     * Handles every navigation of the H5 payment WebView. URLs with the WeChat or Alipay app
     * schemes are sent to the system as ACTION_VIEW intents, and all others are loaded again with
     * extraHeaders. Returning true keeps the WebView from loading anything without those headers.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("shouldOverrideUrlLoading:---------" + url);
            // Records the Alipay launch URL in aliPayPlatformapiUrl; the app itself is started by
            // the scheme check further down.
            if (url.startsWith("alipays://platformapi/startApp")) {
                Intent intent = new Intent();
                aliPayPlatformapiUrl = url;
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(aliPayPlatformapiUrl));
            }
            if (url.startsWith("https://mclient.alipay.com/h5Continue.htm?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(aliPayPlatformapiUrl));
            }

            //微信支付页面需带上 Referer 请求头加载
            if (url.contains("wx.tenpay.com")) {
                view.loadUrl(url, extraHeaders);
            }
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
                // Each http(s) step of the payment flow is loaded again by hand so extraHeaders,
                // including any Referer, is sent with it.
                view.loadUrl(url, extraHeaders);
            }
            // Always true, so WebView never follows a URL on its own; each navigation passes
            // through the branches above.
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request, so the payment page stops instead of
            // loading.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }
}
