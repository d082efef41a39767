/*
 * A dialog fragment that shows a two-column grid of products, with a trailing "more" tile, and
 * starts a payment for the selected product through Alipay, WeChat Pay, a WeChat mini-program or a
 * WeChat share. onCreate reads the products and display settings from the arguments. initView
 * builds the grid, decides which pay buttons to show and loads the top and bottom images. A pay
 * tap goes through pay(), which asks PayService for an order and then either starts an SDK payment
 * or loads an H5 page in a WebView whose WebViewClient sends app schemes to external activities.
 * H5 flows set isH5Pay and Payproductid so onResume can query the order once the user returns, and
 * a VerifyedChargeEvent replays the last non-VIP order through startToPay.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.event.ChargeResultEvent;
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
import com.mm.michat.home.adapter.FastPayAdapter;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.event.VerifyedChargeEvent;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.service.PayService;
import com.mm.michat.personal.service.UserService;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FastPayDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_titleimg)
    ImageView ivTitleimg;
    @BindView(R.id.rl_titleima)
    RelativeLayout rlTitleima;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.rl_wxpay)
    RelativeLayout rlWxpay;
    @BindView(R.id.rv_commodity)
    EasyRecyclerView rvCommodity;
    @BindView(R.id.iv_adimg)
    ImageView ivAdimg;
    @BindView(R.id.cv_bottomweb)
    CardView cvBottomweb;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_wxxiaochengxupay)
    RelativeLayout rlWxxiaochengxupay;


    RecyclerArrayAdapter<FastModel> adapter;
    /**
     * Grid adapter built in initView with moretype; it reports taps back through the listener that
     * updates fastModel.
     */
    FastPayAdapter fastPayAdapter;
    /**
     * Filled from the "dialog" argument in onCreate; it is not read anywhere else in this class.
     */
    public CommonHintBean commonHintBean;

    /**
     * Passed to the FastPayAdapter constructor; onCreate reads it with a default of 1 when the
     * "more" key is absent.
     */
    private int moretype;//更多按钮的类型
    private String title = "";
    private String subTitle = "";
    private String titleimage = "";
    private String pTitle = "";
    private String ad = "";
    /**
     * Treated as a list of tokens matched with contains(), so a token that is a substring of
     * another also matches; for example "wxpay1" also turns on the wxpay button.
     */
    private String payType = "";//哪几种支付  wxpay,alipay


    /**
     * The product a pay button acts on. It starts empty, initView replaces it with the first list
     * entry, and item taps replace it with any entry except the "more" tile.
     */
    FastModel fastModel = new FastModel();
    /**
     * Replaced by the "fastinfo" argument in onCreate; initView appends the "more" sentinel, so
     * with n products, positions 0 to n-1 are products and position n is the sentinel.
     */
    private List<FastModel> fastVipModelList = new ArrayList<>();


    /**
     * Shared by pay() for both order requests; onResume makes its own instance for the order
     * query.
     */
    PayService payService = new PayService();

    @Override
    protected int getContentLayOut() {
        return R.layout.activity_fastpay;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString returns null for a missing key, so any of these strings can end up null
        // rather than the empty-string default; a missing "fastinfo" likewise leaves the list
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fastVipModelList = bundle.getParcelableArrayList("fastinfo");
            commonHintBean = bundle.getParcelable("dialog");
            title = bundle.getString("title");
            subTitle = bundle.getString("subtitle");
            pTitle = bundle.getString("pTitle");
            titleimage = bundle.getString("titleimage");
            ad = bundle.getString("ad");
            moretype = bundle.getInt("more", 1);
            payType = bundle.getString("payType");//wxpay,alipay
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // 设置样式
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//一定要再setContentView之前调用
        // The decor padding is removed and the width set to MATCH_PARENT so the dialog spans the
        // screen width, centred vertically with wrap-content height; the transparent background
        // means only the inflated layout is drawn.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;  //动画的使用
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Paired with the unregister in onDestroy; onEventBus only receives VerifyedChargeEvent
        // while this registration is active.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        banCancel();
        initView();

    }

    private void initView() {
        // Starts with the default WeChat app id. initWxPaySdk registers again whenever an order
        // carries a non-empty id.
        PayBlock.getInstance().initWechatPay(TLSConfiguration.WX_APP_ID);
        // Paired with WxpayUtil.detach() in onDestroy.
        WxpayUtil.init(mContext);

        // Two columns with 12dp gaps between cells; the edge, start and header/footer padding
        // flags are off, so the spacing falls only between items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rvCommodity.setLayoutManager(gridLayoutManager);
        SpaceDecoration spaceDecoration = new SpaceDecoration(DimenUtil.dp2px(mContext, 12f));
        spaceDecoration.setPaddingEdgeSide(false);
        spaceDecoration.setPaddingStart(false);
        spaceDecoration.setPaddingHeaderFooter(false);
        rvCommodity.addItemDecoration(spaceDecoration);
        fastPayAdapter = new FastPayAdapter(mContext, moretype);
        fastPayAdapter.setOnItemClickListener(new FastPayAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps on the "more" tile leave the current selection as it is. Any exception
                // here, such as a null productType, is swallowed and also leaves the selection
                // unchanged.
                try {
                    if (!fastVipModelList.get(position).productType.equals("more")) {
                        fastModel = fastVipModelList.get(position);
                    }
                } catch (Exception e) {

                }
            }
        });

        // This local shadows the fastModel field; it is only the sentinel tile appended after the
        // real products.
        FastModel fastModel = new FastModel();
        fastModel.productType = "more";
        fastVipModelList.add(fastModel);
        fastPayAdapter.setDataSource(fastVipModelList);
        // The first entry is selected by default; when the argument list is empty, entry 0 is the
        // sentinel itself.
        this.fastModel = fastVipModelList.get(0);
        rvCommodity.setAdapter(fastPayAdapter);
        //payType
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
            if (rlWxxiaochengxupay.getVisibility() != View.VISIBLE) {
                if (rlWxpay.getVisibility() != View.VISIBLE) {
                    rlAlipay.setVisibility(View.VISIBLE);
                    rlWxpay.setVisibility(View.VISIBLE);
                    rlWxxiaochengxupay.setVisibility(View.GONE);
                }
            }

        }


        initTopImg();
        initBottomAdImg();
    }

    /**
     * ad is a JSON object string with a required "img" URL and an optional "url". The card is
     * hidden when ad is empty, when "img" is absent, when parsing or the cast to JsonObject fails
     * (for example, for a JSON array), or when the image fails to load.
     */
    private void initBottomAdImg() {
        if (StringUtil.isEmpty(ad)) {
            cvBottomweb.setVisibility(View.GONE);
        } else {
            {
                // The card is shown before the asynchronous image load, and onLoadFailed hides it
                // again if the load fails.
                cvBottomweb.setVisibility(View.VISIBLE);
                try {
                    JsonObject onject = (JsonObject) new JsonParser().parse(ad);
                    if (!onject.has("img")) {
                        cvBottomweb.setVisibility(View.GONE);
                        return;
                    }
                    String imgUrl = onject.get("img").getAsString();
                    Glide.with(mContext)
                            .load(imgUrl)
                            .asBitmap()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    cvBottomweb.setVisibility(View.GONE);
                                }

                                @Override
                                public void onResourceReady(Bitmap croppedImage, GlideAnimation<? super Bitmap> glideAnimation) {
                                    ivAdimg.setImageBitmap(croppedImage);
                                }
                            });
                    // Without a "url" key the image has no click action; with one, a tap hands the
                    // URL to PaseJsonData.parseWebViewTag.
                    if (onject.has("url")) {
                        String url = onject.get("url").getAsString();
                        ivAdimg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PaseJsonData.parseWebViewTag(url, mContext);
                            }
                        });
                    }
                } catch (Exception ex) {
                    KLog.d(ex.getMessage());
                    cvBottomweb.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * The header is visible in both branches. An empty titleimage uses the bundled drawable.
     * Otherwise the URL is loaded and the same drawable is the fallback if the load fails. pTitle
     * replaces the title text only when it is non-empty, and only in the URL branch.
     */
    private void initTopImg() {
        if (StringUtil.isEmpty(titleimage)) {
            rlTitleima.setVisibility(View.VISIBLE);
            ivTitleimg.setImageResource(R.drawable.adfastpaytest);
        } else {

            {
                rlTitleima.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(pTitle)) {
                    tvTitle.setText(pTitle);
                }
                Glide.with(mContext)
                        .load(titleimage)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                ivTitleimg.setImageResource(R.drawable.adfastpaytest);
                            }

                            @Override
                            public void onResourceReady(Bitmap croppedImage, GlideAnimation<? super Bitmap> glideAnimation) {
                                ivTitleimg.setImageBitmap(croppedImage);
                            }
                        });


            }

        }

    }

    /**
     * Each pay button first requires the selected product to have a non-empty pro_modes and
     * otherwise shows a toast asking the user to choose a product. It then passes its own token:
     * "alipay", "wxpay" or "wxxiaochengxu".
     */
    @OnClick({R.id.close, R.id.rl_alipay, R.id.rl_wxpay, R.id.rl_wxxiaochengxupay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.rl_alipay:
                if (StringUtil.isEmpty(fastModel.pro_modes)) {
                    ToastUtil.showShortToastCenter("请选择需要购买的商品");

                } else {
                    checkPay("alipay", fastModel);
                }
                break;
            case R.id.rl_wxpay:
                if (StringUtil.isEmpty(fastModel.pro_modes)) {
                    ToastUtil.showShortToastCenter("请选择需要购买的商品");

                } else {
                    checkPay("wxpay", fastModel);
                }
                break;
            case R.id.rl_wxxiaochengxupay:
                if (StringUtil.isEmpty(fastModel.pro_modes)) {
                    ToastUtil.showShortToastCenter("请选择需要购买的商品");

                } else {
                    checkPay("wxxiaochengxu", fastModel);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes straight through to pay() with no check of its own.
     */
    public void checkPay(String payType, FastModel fastModel) {
        pay(payType, fastModel);

    }

    /**
     * Runs after an H5 payment has sent the user to an external app. The order id is
     * base64-encoded and queried, any non-empty reply is shown as a toast, and failures are
     * silent. The state is cleared on every resume, so each H5 order is queried at most once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isH5Pay && !StringUtil.isEmpty(Payproductid)) {
            PayService payService = new PayService();
            payService.query_order(EncodeUtil.base64Encode2String(Payproductid.getBytes()), new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        ToastUtil.showShortToastCenter(result);
                    }
                }

                @Override
                public void onFail(int errcode, String errmsg) {
                }
            });
        }
        Payproductid = "";
        isH5Pay = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every destroy posts ChargeResultEvent to other subscribers, whether or not a payment
        // took place, and the H5 WebView is destroyed along with the dialog.
        WxpayUtil.detach();
        EventBus.getDefault().post(new ChargeResultEvent());
        EventBus.getDefault().unregister(this);
        if (h5PayWebView != null) {
            h5PayWebView.destroy();
            h5PayWebView = null;
        }
    }

    /**
     * When pro_modes is "2", the order comes from getVipOrderInfo with productid and pricesid and
     * is handled inline. Otherwise getOrderInfo is used and the result goes through startToPay.
     * The surrounding try only covers exceptions raised while the request is being issued, such as
     * a null pro_modes, which end in a generic failure toast; the callbacks run later, outside it.
     */
    public void pay(String payType, FastModel fastModel) {
        try {
            if (fastModel.pro_modes.equals("2")) {
                payService.getVipOrderInfo(fastModel.productid, fastModel.pricesid, payType, new ReqCallback<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo result) {

                        PayInfo payInfo = result;
                        if (payType.equals("alipay") || payType.equals("huabei")) {
                            // paymode "alipaywap" selects the H5 flow, which needs the Alipay app
                            // installed because the page hands off to it. Any other paymode is an
                            // SDK payment.
                            if (payInfo.paymode.equals("alipaywap")) {//H5 包支付
                                if (AppUtil.checkAliPayInstalled(mContext)) {
                                    isH5Pay = true;
                                    // The WebView here is the inner WebViewClient class, not the
                                    // platform one. The direct shouldOverrideUrlLoading call sends
                                    // the first URL through the same routing as later navigations:
                                    // an app-scheme URL opens an external activity, and any other
                                    // URL is loaded again with extraHeaders.
                                    WebView webView = newH5PayWebView();
                                    WebSettings webSettings = webView.getSettings();
                                    webSettings.setJavaScriptEnabled(true);
                                    webSettings.setDefaultTextEncodingName("UTF-8");
                                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                    webView.setWebChromeClient(new WebChromeClient());
                                    WebViewClient webViewClient = new WebViewClient();
                                    // Recorded so that onResume can query this order when the user
                                    // comes back from Alipay.
                                    Payproductid = payInfo.out_trade_no;
                                    webView.setWebViewClient(webViewClient);
                                    webView.loadUrl(payInfo.data);
                                    webViewClient.shouldOverrideUrlLoading(webView, payInfo.data);

                                } else {
                                    ToastUtil.showShortToastCenter("您的手机未安装支付宝");
                                }
                            }
                            // sdk支付
                            else {
                                isH5Pay = false;
                                // The order string arrives base64-encoded; new String(byte[])
                                // decodes the bytes with the platform default charset.
                                String payData = new String(EncodeUtil.base64Decode(payInfo.data));
                                AlipayUtil.aliPay((Activity) mContext, payData, new AlipayResultListener() {//支付宝支付
                                    @Override
                                    public void payResult(String resultInfo, String resultStatus) {
                                        ToastUtil.showShortToastCenter((Activity) mContext, resultStatus);

                                    }
                                });
                            }


                        } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {//微信
                            // The WeChat SDK is registered with the appid from this order before
                            // use. An empty mweb_url means a native SDK payment; otherwise the H5
                            // page is loaded.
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
                                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                webView.setWebChromeClient(new WebChromeClient());
                                WebViewClient webViewClient = new WebViewClient();
                                // The Referer header stays in the shared map and goes with every
                                // later load through the WebViewClient, until the next WeChat H5
                                // order replaces it.
                                extraHeaders.put("Referer", payInfo.referrer);
                                Payproductid = payInfo.out_trade_no;
                                webView.setWebViewClient(webViewClient);
                                webView.loadUrl(payInfo.mweb_url);
                                webViewClient.shouldOverrideUrlLoading(webView, payInfo.mweb_url);
                            }


                        }
                        else if(payType.equals("wxgongzhonghao"))
                        {
                            // Shares a web-page card built from the order's body, title, url and
                            // imgurl to WeChat. All share callbacks are empty.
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
                                public void onComplete(Object response) {

                                }

                                @Override
                                public void onError(Exception e) {

                                }

                                @Override
                                public void onCancel() {

                                }

                            });
                            // The share report is sent right after share() is called, without
                            // waiting for any callback, so it does not depend on the share's
                            // outcome.
                            UserService userService = new UserService();
                            userService.reportShareReslut(AppConstants.SHARE_PAY, "wxfriend");

                        }else if (payType.equals("wxxiaochengxu"))//微信小程序
                        {
                            initWxPaySdk(payInfo.appid);
                            // The mini-program request is built from the order through
                            // PayInfo.getwxXiaochengxuPayReq.
                            WxpayUtil.wxXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(payInfo));


                        }
                        else if (payType.equals("unionpay")) {

                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        // An errcode of -1 gets a generic "failed to get the order, please retry"
                        // toast; any other code shows the server's message.
                        if (errcode == -1) {
                            ToastUtil.showShortToastCenter("获取订单失败，请重试");
                        } else {
                            ToastUtil.showShortToastCenter(errmsg);
                        }
                    }
                });
            } else {
                payService.getOrderInfo(fastModel.productid, payType, new ReqCallback<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo result) {
                        // Returns early when mContext is null, since every later step needs a
                        // context.
                        if (mContext == null) {
                            return;
                        }
                        // The order is stored before the dailog check, so if a dialog is shown
                        // instead of paying, a later VerifyedChargeEvent can still replay this
                        // same order.
                        mPayType = payType;
                        mPayData = result;
                        if (result != null) {
                            if (result.dailog != null) {
                                UserIntentManager.navToDialogActivityWithXiaoMiShu(mContext, result.dailog);
                                return;
                            }
                        }
                        startToPay(0, payType, result);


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

    // source 0: first launch, 1: replay; both record the order id for the H5 order query in onResume
    private void startToPay(int source, String payType, PayInfo result) {
        try {
            PayInfo payInfo = result;
            if (payType.equals("alipay") || payType.equals("huabei")) {
                if (payInfo.paymode.equals("alipaywap")) {//H5 包支付
                    if (AppUtil.checkAliPayInstalled(mContext)) {
                        isH5Pay = true;
                        WebView webView = newH5PayWebView();
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDefaultTextEncodingName("UTF-8");
                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webView.setWebChromeClient(new WebChromeClient());
                        WebViewClient webViewClient = new WebViewClient();
                        // A first launch and a replay both record the id that onResume will query.
                        if (source == 0 || source == 1) {
                            Payproductid = payInfo.out_trade_no;
                        }
                        webView.setWebViewClient(webViewClient);
                        webView.loadUrl(payInfo.data);
                        webViewClient.shouldOverrideUrlLoading(webView, payInfo.data);


                    } else {
                        ToastUtil.showShortToastCenter("您的手机未安装支付宝");
                    }
                }
                // sdk支付
                else {
                    // An SDK payment clears isH5Pay, so onResume skips the order query for it.
                    isH5Pay = false;
                    String payData = new String(EncodeUtil.base64Decode(payInfo.data));
                    AlipayUtil.aliPay((Activity) mContext, payData, new AlipayResultListener() {//支付宝支付
                        @Override
                        public void payResult(String resultInfo, String resultStatus) {
                            ToastUtil.showShortToastCenter((Activity) mContext, resultStatus);

                        }
                    });
                }


            } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {//微信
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
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.setWebChromeClient(new WebChromeClient());
                    WebViewClient webViewClient = new WebViewClient();
                    extraHeaders.put("Referer", payInfo.referrer);
                    if (source == 0 || source == 1) {
                        Payproductid = payInfo.out_trade_no;
                    }
                    webView.setWebViewClient(webViewClient);
                    webView.loadUrl(payInfo.mweb_url);
                    webViewClient.shouldOverrideUrlLoading(webView, payInfo.mweb_url);
                }


            }else if(payType.equals("wxgongzhonghao"))
            {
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
                    public void onComplete(Object response) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onCancel() {

                    }

                });

            }else if (payType.equals("wxxiaochengxu"))//微信小程序
            {
                initWxPaySdk(payInfo.appid);
                WxpayUtil.wxXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(payInfo));


            }
            else if (payType.equals("unionpay")) {

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Set just before an H5 flow starts and cleared by onResume; together with Payproductid, it
     * decides whether onResume queries an order.
     */
    public boolean isH5Pay = false;
    public String Payproductid = "";
    /**
     * Sent as headers on every load the WebViewClient makes itself; it only ever holds the Referer
     * from a WeChat H5 order.
     */
    Map<String, String> extraHeaders = new HashMap<>();
    /**
     * Holds the most recent alipays startApp URL that the WebViewClient has seen.
     */
    String aliPayPlatformapiUrl = "";

    private WebView h5PayWebView;

    /**
     * Keeps at most one H5 WebView alive: the previous one is destroyed before it is replaced, and
     * the last one is destroyed in onDestroy.
     */
    private WebView newH5PayWebView() {
        if (h5PayWebView != null) {
            h5PayWebView.destroy();
        }
        h5PayWebView = new WebView(mContext);
        return h5PayWebView;
    }

    /**
     * This inner class shadows android.webkit.WebViewClient, so the unqualified WebViewClient in
     * pay() and startToPay() refers to it. Being non-static, it can call the fragment's
     * startActivity.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            KLog.d("shouldOverrideUrlLoading:" + "---------" + url);
            if (url.startsWith("alipays://platformapi/startApp")) {
                Intent intent = new Intent();
                aliPayPlatformapiUrl = url;
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
            }
            if (url.startsWith("https://mclient.alipay.com/h5Continue.htm?")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(aliPayPlatformapiUrl);
                intent.setData(uri);

            }

            if (url.contains("wx.tenpay.com")) {
                view.loadUrl(url, extraHeaders);
            }
            // App schemes go to an external activity. When no app handles the scheme, a toast
            // tells the user.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi"))
            {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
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
            // Any certificate error cancels the load instead of going on.
            handler.cancel();
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

    }


    /**
     * The last non-VIP order and its pay type. They are never cleared here, so each
     * VerifyedChargeEvent replays the same order; VIP orders never set them.
     */
    private PayInfo mPayData;
    private String mPayType;

    /**
     * Delivered on the main thread. On API 18 and above, the event is ignored while the fragment
     * is detached or hidden; on API 17 that check is skipped. The replay passes source 1 and needs
     * a stored order and pay type.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(VerifyedChargeEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }


        if (mPayData == null || TextUtils.isEmpty(mPayType)) {
            return;
        }

        startToPay(1, mPayType, mPayData);
    }


    /**
     * Called before each WeChat flow so the SDK uses the appid returned with that order rather
     * than the default one registered in initView.
     */
    public void initWxPaySdk(String appid) {
        PaseJsonData.initWxPaySdk(mContext, appid);
    }
}
