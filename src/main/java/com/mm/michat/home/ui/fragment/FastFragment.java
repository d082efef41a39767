/*
 * Shows a centred pay dialog with a grid of items to buy, parsed from an '&'-separated key=value
 * string, and starts a payment through Alipay, WeChat Pay, a WeChat mini program or a WeChat share
 * card. The constructor parses the string into the item list, header image, title, bottom ad and
 * allowed pay types. bindView needs the context from that constructor; it builds the grid, sets
 * which pay buttons show and loads the images. A pay button sends the selected item to pay, which
 * fetches an order from PayService and either hands it to a native SDK or drives a WebView whose
 * WebViewClient passes app-scheme URLs to the system. Orders from getOrderInfo are kept so that a
 * VerifyedChargeEvent can replay them through startToPay, and EventBus registration lasts from
 * onCreateView to onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.util.DisplayMetrics;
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
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.event.ChargeResultEvent;
import com.mm.michat.common.base.ActivityTaskManager;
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
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.adapter.FastPayAdapter;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.event.VerifyedChargeEvent;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.service.PayService;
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

/**
 * The lint check is suppressed because of the two-argument constructor. When the framework
 * recreates the fragment it uses the no-arg constructor, which leaves mContext null, so bindView
 * dismisses the dialog instead of showing an empty one.
 */
@SuppressLint("ValidFragment")
public class FastFragment extends BaseCenterDialog {


    /**
     * Set by ButterKnife in bindView and released in onDestroyView, so onDestroyView relies on
     * bindView having run.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_commodity)
    EasyRecyclerView rvCommodity;
    @BindView(R.id.iv_adimg)
    ImageView ivAdimg;
    FastPayAdapter fastPayAdapter;
    @BindView(R.id.iv_titleimg)
    ImageView ivTitleimg;
    @BindView(R.id.rl_wxpay)
    RelativeLayout rlWxpay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.rl_wxxiaochengxupay)
    RelativeLayout rlWxxiaochengxupay;
    @BindView(R.id.cv_bottomweb)
    CardView cvBottomweb;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.rl_titleima)
    RelativeLayout rlTitleima;
    /**
     * Items parsed from the "data" parameter. bindView appends a synthetic "more" entry, so from
     * then on the list holds at least one element.
     */
    private List<FastModel> fastVipModelList = new ArrayList<>();
    /**
     * These four fields stay "" unless paseFastInfo decodes a non-empty data array. A missing or
     * unparsable data parameter therefore discards pay_type, ad, titleimg and ptitle as well.
     */
    private String pTitle = "";
    private String titleimage = "";
    private String ad = "";
    private String payType = "";
    /**
     * Passed to the FastPayAdapter constructor; nothing in this class changes it from 1.
     */
    private int moretype = 1;

    /**
     * Headers sent with every load that WebViewClient makes. The WeChat H5 path puts a Referer
     * here, and nothing removes it, so later loads keep the last Referer set.
     */
    Map<String, String> extraHeaders = new HashMap<String, String>();
    /**
     * Trade number of the latest H5 order, set by the H5 Alipay and H5 WeChat paths.
     */
    public String Payproductid = "";
    /**
     * Set true when an H5 flow starts and false for native Alipay; the native WeChat and other
     * paths leave it unchanged.
     */
    public boolean isH5Pay = false;
    /**
     * The last getOrderInfo result and its pay type, kept so that onEventBus can replay them.
     * Orders from getVipOrderInfo never fill these, so they are never replayed.
     */
    private PayInfo mPayData;
    private String mPayType;

    PayService payService = new PayService();
    /**
     * The selected item. bindView points it at index 0 of the list, and each item click replaces
     * it.
     */
    FastModel fastModel = new FastModel();
    /**
     * The last alipays startApp URL seen by WebViewClient. It is kept across navigations so the
     * h5Continue branch can read it later.
     */
    String aliPayPlatformapiUrl = "";
    /**
     * Only the two-argument constructor sets this; bindView and every order callback return early
     * when it is null.
     */
    Context mContext;

    public FastFragment() {

    }

    /**
     * Parsing runs here, before any view exists, so bindView can use the parsed fields directly.
     */
    public FastFragment(Context context, String strFastInfo) {
        mContext = context;
        paseFastInfo(strFastInfo);
        KLog.d("ChooseGiftCountDialog", "paseFastInfo1");
    }


    /**
     * Sizes the window each time the dialog starts. For example, a 1080 px wide display gives
     * (int)(1080 * 0.85) = 918 px. The height comes from getHeight when it is positive, otherwise
     * it wraps the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        KLog.d("ChooseGiftCountDialog", "onStart");
        // Without a dialog, as when the fragment is used as a plain fragment, there is no window
        // to size.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        params.dimAmount = getDimAmount();

        params.width = (int) (dm.widthPixels * 0.85);

        params.alpha = 1.0f;
        // This overrides the getDimAmount value set a few lines above, so the dim is always 0.6.
        params.dimAmount = 0.6f;

        if (getHeight() > 0)
            params.height = getHeight();
        else
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void bindView(View v) {
        // Binding comes first so the close button and the views exist even when the dialog
        // dismisses itself below.
        unbinder = ButterKnife.bind(this, v);
        KLog.d("ChooseGiftCountDialog", "bindView");
        if (mContext == null) {
            dismiss();
            return;
        }
        // WeChat pay is registered with the built-in app id before any pay button can be clicked;
        // initWxPaySdk later switches to the app id that comes with each order.
        PayBlock.getInstance().initWechatPay(TLSConfiguration.WX_APP_ID);
        WxpayUtil.init(mContext);
        KLog.d("ChooseGiftCountDialog", "bindView2");
        GridLayoutManager gm = new GridLayoutManager(mContext, 2);
        rvCommodity.setLayoutManager(gm);
        // Gives a 12 dp gap between cells only, with no padding at the outer edges, the start
        // side, the header or the footer.
        SpaceDecoration itemDecoration = new SpaceDecoration(DimenUtil.dp2px(mContext, 12));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(false);
        itemDecoration.setPaddingHeaderFooter(false);
        rvCommodity.addItemDecoration(itemDecoration);
        fastPayAdapter = new FastPayAdapter(mContext, moretype);
        fastPayAdapter.setOnItemClickListener(new FastPayAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes fastVipModelList directly, so it also covers the trailing
                // "more" entry.
                fastModel = fastVipModelList.get(position);
            }
        });
        // Appended after parsing so the "more" cell is always last. It also keeps get(0) below
        // from throwing when the parsed list is empty; in that case the "more" entry becomes the
        // default selection.
        FastModel moreModel = new FastModel();
        moreModel.productType = "more";
        fastVipModelList.add(moreModel);
        fastPayAdapter.setDataSource(fastVipModelList);
        fastModel = fastVipModelList.get(0);
        rvCommodity.setAdapter(fastPayAdapter);


        // Matching uses contains, so a value such as "alipay,wxpay" shows both buttons, and any
        // value containing "wxpay" counts as WeChat Pay.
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
            // At least one WeChat button must show. For example, pay_type "alipay" hides both
            // WeChat buttons first, then this fallback shows Alipay and WeChat Pay and keeps the
            // mini-program button hidden.
            if (rlWxxiaochengxupay.getVisibility() != View.VISIBLE && rlWxpay.getVisibility() != View.VISIBLE) {
                rlAlipay.setVisibility(View.VISIBLE);
                rlWxpay.setVisibility(View.VISIBLE);
                rlWxxiaochengxupay.setVisibility(View.GONE);
            }
        }
        initTopImg();
        initBottomAdImg();


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        KLog.d("ChooseGiftCountDialog", "onCreateView");
        // Registered here and unregistered in onDestroyView, so VerifyedChargeEvent is only
        // received while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A ChargeResultEvent is posted on every close, whether or not a payment was made.
        EventBus.getDefault().post(new ChargeResultEvent());
        EventBus.getDefault().unregister(this);
        // Destroys the WebView from newH5PayWebView so a pending H5 pay page stops with the
        // dialog.
        if (h5PayWebView != null) {
            h5PayWebView.destroy();
            h5PayWebView = null;
        }
    }

    @OnClick({R.id.close, R.id.rl_alipay, R.id.rl_wxpay, R.id.rl_wxxiaochengxupay})
    public void onViewClicked(View view) {
        // Each pay button needs the selected item to have a non-empty pro_modes; otherwise a
        // centred toast asks the user to choose an item, and no request is sent.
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
        }
    }

    /**
     * Passes straight through to pay with no check of its own.
     */
    public void checkPay(String type, FastModel fastModel) {
        pay(type, fastModel);
    }

    /**
     * pro_modes "2" asks getVipOrderInfo with both productid and pricesid and pays inside its
     * callback. Any other mode asks getOrderInfo with productid only, stores the result and may
     * show a dialog before paying.
     */
    public void pay(final String payType, final FastModel fastModel) {
        try {
            // Callers in this class make sure pro_modes is non-empty. A null value reaching this
            // point raises an exception that the outer catch turns into a toast.
            if (fastModel.pro_modes.equals("2")) {
                payService.getVipOrderInfo(fastModel.productid, fastModel.pricesid, payType, new ReqCallback<PayInfo>() {

                    @Override
                    public void onSuccess(final PayInfo data) {
                        // Returns without paying when the dialog was built without a context.
                        if (mContext == null) {
                            return;
                        }
                        if (payType.equals("alipay") || payType.equals("huabei")) {
                            // data.data holds a base64 order string for the native Alipay SDK, or
                            // a page URL when paymode is "alipaywap".
                            if (!data.paymode.equals("alipaywap")) {
                                isH5Pay = false;
                                String orderInfo = new String(EncodeUtil.base64Decode(data.data));
                                // The SDK is started on the topmost activity from
                                // ActivityTaskManager, and its result status is only shown as a
                                // toast.
                                AlipayUtil.aliPay(ActivityTaskManager.getInstance().getLastActivity(), orderInfo, new AlipayResultListener() {
                                    @Override
                                    public void payResult(String resultInfo, String status) {
                                        ToastUtil.showShortToastCenter(status);
                                    }
                                });
                            } else {
                                // The H5 page hands off to the alipays scheme, so this path
                                // requires the Alipay app to be installed.
                                if (AppUtil.checkAliPayInstalled(mContext)) {
                                    isH5Pay = true;
                                    // The WebView is never added to the layout; it only loads the
                                    // pay page so that WebViewClient can catch the app-scheme
                                    // redirect.
                                    WebView webpagecontent = newH5PayWebView();
                                    WebSettings webSettings = webpagecontent.getSettings();
                                    webSettings.setJavaScriptEnabled(true);
                                    webSettings.setDefaultTextEncodingName("UTF-8");
                                    webpagecontent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                    webpagecontent.setWebChromeClient(new WebChromeClient());
                                    WebViewClient webViewClientWebViewClient = new WebViewClient();
                                    Payproductid = data.out_trade_no;
                                    webpagecontent.setWebViewClient(webViewClientWebViewClient);
                                    webpagecontent.loadUrl(data.data);
                                    // Calling shouldOverrideUrlLoading directly runs the URL
                                    // through the client's routing at once. An app-scheme URL goes
                                    // to the system, and any other URL is loaded again with
                                    // extraHeaders.
                                    webViewClientWebViewClient.shouldOverrideUrlLoading(webpagecontent, data.data);
                                } else {
                                    ToastUtil.showShortToastCenter("您的手机未安装支付宝");
                                }

                            }
                        } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {
                            // Registers the app id that came with the order before either WeChat
                            // flow starts.
                            initWxPaySdk(data.appid);
                            // An empty mweb_url means a native SDK order; otherwise the order is
                            // an H5 page opened in the WebView.
                            if (StringUtil.isEmpty(data.mweb_url)) {
                                WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(data), new WxpayResultListener() {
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
                                WebView webpagecontent = newH5PayWebView();
                                WebSettings webSettings = webpagecontent.getSettings();
                                webSettings.setJavaScriptEnabled(true);
                                webSettings.setDefaultTextEncodingName("UTF-8");
                                webpagecontent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                webpagecontent.setWebChromeClient(new WebChromeClient());
                                WebViewClient webViewClientWebViewClient = new WebViewClient();
                                KLog.d("wx", "data.referrer" + data.referrer);
                                // Stored before loading so that every load routed through
                                // WebViewClient carries this Referer; the plain loadUrl call below
                                // sends no extra headers.
                                extraHeaders.put("Referer", data.referrer);
                                Payproductid = data.out_trade_no;
                                webpagecontent.setWebViewClient(webViewClientWebViewClient);
                                webpagecontent.loadUrl(data.mweb_url);
                                webViewClientWebViewClient.shouldOverrideUrlLoading(webpagecontent, data.mweb_url);
                            }
                        } else if (payType.equals("wxgongzhonghao")) {
                            initWxPaySdk(data.appid);
                            // Instead of paying directly, this shares a web-page card to WeChat
                            // built from the order's body, title, url and image. The share
                            // callbacks are empty, so no result is reported back.
                            ShareContent sc = new ShareContent();
                            sc.content = data.body;
                            sc.title = data.title;
                            sc.url = data.url;
                            sc.imageUrl = data.imgurl;
                            sc.contentType = ContentType.WEBPAG;
                            sc.shareType = ShareType.WECHAT;
                            Activity activity = ActivityTaskManager.getInstance().getLastActivity();
                            WechatShare shareAction = new WechatShare(activity, data.appid);
                            shareAction.share(sc, new IShareCallBack() {
                                @Override
                                public void onComplete(Object data) {
                                }

                                @Override
                                public void onError(Exception e) {
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else if (payType.equals("wxxiaochengxu")) {
                            initWxPaySdk(data.appid);
                            // Builds a mini-program request from the order and hands it to
                            // WxpayUtil; nothing in this class receives a result.
                            WxpayUtil.wxXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(data));
                        } else if (payType.equals("unionpay")) {
                        }
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        // An errCode of -1 gets a generic retry message; any other code shows the
                        // server's message.
                        if (errCode == -1) {
                            ToastUtil.showShortToastCenter("获取订单失败，请重试");
                        } else {
                            ToastUtil.showShortToastCenter(msg);

                        }
                    }
                });
            } else {
                payService.getOrderInfo(fastModel.productid, payType, new ReqCallback<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo data) {
                        if (mContext == null) {
                            return;
                        }
                        // Stored before the branch so that, if a dialog is shown instead,
                        // onEventBus can replay the same order later.
                        mPayType = payType;
                        mPayData = data;
                        // A non-null dailog sends the user to a dialog activity, and payment waits
                        // until a VerifyedChargeEvent triggers onEventBus.
                        if (data != null && data.dailog != null) {
                            UserIntentManager.navToDialogActivityWithXiaoMiShu(mContext, data.dailog);
                        } else {
                            startToPay(0, payType, data);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        if (errCode == -1) {
                            ToastUtil.showShortToastCenter("获取订单失败，请重试");
                        } else {
                            ToastUtil.showShortToastCenter(msg);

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
     * source 0 is a fresh order from pay(); 1 is a replay from onEventBus. A replay takes
     * out_trade_no only when no Payproductid is set, so onResume queries the replayed order too.
     */
    private void startToPay(int source, String payType, PayInfo data) {
        // Runs the same branches as the getVipOrderInfo callback, except that it checks for a null
        // activity before the native Alipay SDK and follows the Payproductid rule described above.
        try {
            if (payType.equals("alipay") || payType.equals("huabei")) {
                if (!data.paymode.equals("alipaywap")) {
                    isH5Pay = false;
                    String orderInfo = new String(EncodeUtil.base64Decode(data.data));
                    Activity activity = ActivityTaskManager.getInstance().getLastActivity();
                    // With no activity on the task stack, the native Alipay payment is skipped
                    // without any message.
                    if (activity != null) {
                        AlipayUtil.aliPay(activity, orderInfo, new AlipayResultListener() {
                            @Override
                            public void payResult(String resultInfo, String status) {
                                ToastUtil.showShortToastCenter(status);
                            }
                        });
                    }
                } else {
                    if (AppUtil.checkAliPayInstalled(mContext)) {
                        isH5Pay = true;
                        WebView webpagecontent = newH5PayWebView();
                        WebSettings webSettings = webpagecontent.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDefaultTextEncodingName("UTF-8");
                        webpagecontent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webpagecontent.setWebChromeClient(new WebChromeClient());
                        WebViewClient webViewClientWebViewClient = new WebViewClient();
                        // For example, if a replay arrives while Payproductid already holds "A"
                        // from an earlier order, "A" is kept; a fresh order always overwrites it.
                        if (source == 0 || StringUtil.isEmpty(Payproductid)) {
                            Payproductid = data.out_trade_no;
                        }
                        webpagecontent.setWebViewClient(webViewClientWebViewClient);
                        webpagecontent.loadUrl(data.data);
                        webViewClientWebViewClient.shouldOverrideUrlLoading(webpagecontent, data.data);
                    } else {
                        ToastUtil.showShortToastCenter("您的手机未安装支付宝");
                    }

                }
            } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {
                {
                    initWxPaySdk(data.appid);
                    if (StringUtil.isEmpty(data.mweb_url)) {
                        WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(data), new WxpayResultListener() {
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
                        WebView webpagecontent = newH5PayWebView();
                        WebSettings webSettings = webpagecontent.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDefaultTextEncodingName("UTF-8");
                        webpagecontent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webpagecontent.setWebChromeClient(new WebChromeClient());
                        WebViewClient webViewClientWebViewClient = new WebViewClient();
                        KLog.d("wx", "data.referrer2" + data.referrer);
                        extraHeaders.put("Referer", data.referrer);
                        // Same rule as the Alipay H5 path: a replay does not replace a trade
                        // number that is already set.
                        if (source == 0 || StringUtil.isEmpty(Payproductid)) {
                            Payproductid = data.out_trade_no;
                        }
                        webpagecontent.setWebViewClient(webViewClientWebViewClient);
                        webpagecontent.loadUrl(data.mweb_url);
                        webViewClientWebViewClient.shouldOverrideUrlLoading(webpagecontent, data.mweb_url);
                    }
                }
            } else if (payType.equals("wxgongzhonghao")) {
                {
                    initWxPaySdk(data.appid);
                    ShareContent sc = new ShareContent();
                    sc.content = data.body;
                    sc.title = data.title;
                    sc.url = data.url;
                    sc.imageUrl = data.imgurl;
                    sc.contentType = ContentType.WEBPAG;
                    sc.shareType = ShareType.WECHAT;
                    Activity activity = ActivityTaskManager.getInstance().getLastActivity();
                    WechatShare shareAction = new WechatShare(activity, data.appid);
                    shareAction.share(sc, new IShareCallBack() {
                        @Override
                        public void onComplete(Object data) {
                        }

                        @Override
                        public void onError(Exception e) {
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            } else if (payType.equals("wxxiaochengxu")) {
                {
                    initWxPaySdk(data.appid);
                    WxpayUtil.wxXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(data));
                }
            } else if (payType.equals("unionpay")) {
            }
        } catch (Exception e) {
            // Any exception while starting a payment, such as a null data from getOrderInfo, ends
            // in a generic failure toast.
            e.printStackTrace();
            ToastUtil.showShortToastCenter("支付异常");
        }

    }

    private WebView h5PayWebView;

    /**
     * Destroys the previous pay WebView before creating a new one, so at most one is alive;
     * onDestroyView destroys the last one.
     */
    private WebView newH5PayWebView() {
        if (h5PayWebView != null) {
            h5PayWebView.destroy();
        }
        h5PayWebView = new WebView(mContext);
        return h5PayWebView;
    }

    /**
     * This inner class reuses the name of android.webkit.WebViewClient, so each "new
     * WebViewClient()" in this file creates this subclass and not the platform class.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            KLog.d("shouldOverrideUrlLoading:---------" + url);
            // The startApp URL is remembered so the later h5Continue page can refer back to it.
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

            // A wx.tenpay.com URL is loaded with extraHeaders here and then reaches the final else
            // branch, which loads it again with the same headers.
            if (url.contains("wx.tenpay.com")) {
                view.loadUrl(url, extraHeaders);
            }
            // App schemes go to the system through ACTION_VIEW. If no app handles them, a toast
            // tells the user and the page stays as it is.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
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
            // Returning true for every URL stops the WebView from navigating on its own, so every
            // load comes from an explicit loadUrl call in this method.
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView webView, String s) {
            super.onPageCommitVisible(webView, s);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels the load, so the pay page does not open.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view,
                                    WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VerifyedChargeEvent event) {
        // The detached or hidden check only runs on API 18 and above; on older devices the stored
        // order is replayed every time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }
        // Replays the stored order with source 1, so an existing Payproductid is kept.
        if (mPayData != null && !TextUtils.isEmpty(mPayType)) {
            startToPay(1, mPayType, mPayData);
        }
    }

    public void initWxPaySdk(String appid) {
        // Skipped when the dialog has no context, so the order's app id is not registered.
        if (mContext != null) {
            PaseJsonData.initWxPaySdk(mContext, appid);
        }
    }

    //底部广告栏
    private void initBottomAdImg() {
        // ad must be raw JSON such as {"img":"...","url":"..."}. Unlike data, it is not
        // URL-decoded, and since the string is split on '&', the JSON cannot contain that
        // character.
        if (StringUtil.isEmpty(ad)){
            cvBottomweb.setVisibility(View.GONE);
        }else{
            cvBottomweb.setVisibility(View.VISIBLE);
            try {
                String img = "";
                JsonParser parser = new JsonParser();
                // A value that is JSON but not an object fails this cast, and the catch below
                // hides the card.
                JsonObject object = (JsonObject) parser.parse(ad);
                if (object.has("img")){
                    img = object.get("img").getAsString();
                }else{
                    cvBottomweb.setVisibility(View.GONE);
                    return;
                }

                // The load is asynchronous: the card stays visible until the image arrives, and a
                // failed load hides it then.
                Glide.with(this)
                        .load(img)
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
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                ivAdimg.setImageBitmap(resource);
                            }
                        });
                // "url" is optional; without it the ad image shows but does nothing when tapped.
                if (object.has("url")){
                    final String url = object.get("url").getAsString();
                    ivAdimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PaseJsonData.parseWebViewTag(url,mContext);
                        }
                    });
                }
            }catch (Exception e){
                KLog.d(e.getMessage());
                cvBottomweb.setVisibility(View.GONE);
            }


        }
    }


    //初始化头部图片
    private void initTopImg() {
        // The header row shows in both branches; the default drawable stands in when no titleimg
        // is given or the remote image fails to load.
        if (StringUtil.isEmpty(titleimage)){
            rlTitleima.setVisibility(View.VISIBLE);
            ivTitleimg.setImageResource(R.drawable.adfastpaytest);
        }else{
            rlTitleima.setVisibility(View.VISIBLE);
            // ptitle only replaces the layout's title when titleimg is also set; with no titleimg
            // the title is left as it is.
            if (!StringUtil.isEmpty(pTitle)){
                tvTitle.setText(pTitle);
            }
            Glide.with(this)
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
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ivTitleimg.setImageBitmap(resource);
                        }
                    });
        }
    }

    private void paseFastInfo(String strFastInfo) {
        // Locals shadow the fields so that the fields change only after the item list decodes.
        String pTitle = "";
        String titleimage = "";
        String strFast = "";
        String ad = "";
        String payType = "";
        String title = "";
        String mtitle = "";
        if (!StringUtil.isEmpty(strFastInfo)) {
            // Each part is split at its first '=', so "a=b=c" gives key "a" and value "b=c". A
            // duplicate key keeps its last value, and only "data" is URL-decoded. For example,
            // "pay_type=wxpay&data=%5B...%5D" yields payType "wxpay" and a decoded JSON array.
            String[] str = strFastInfo.split("&");
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < str.length; i++) {
                // A pair without '=' is skipped.
                if (str[i].indexOf("=") < 0) {
                    continue;
                }
                String key = str[i].substring(0, str[i].indexOf("="));

                String value = str[i].substring(str[i].indexOf("=") + 1, str[i].length());
                map.put(key, value);
            }
            if (map.containsKey("pay_type")) {
                payType = map.get("pay_type");
            }
            if (map.containsKey("ad")) {
                ad = map.get("ad");
            }
            if (map.containsKey("titleimg")) {
                titleimage = map.get("titleimg");
            }
            if (map.containsKey("ptitle")) {
                pTitle = map.get("ptitle");
            }
            if (map.containsKey("data")) {
                strFast = EncodeUtil.urlDecode(map.get("data"));
            }
            if (map.containsKey("title")) {
                title = map.get("title");
            }
            if (map.containsKey("mtitle")) {
                mtitle = map.get("mtitle");
            }
            // Without a non-empty data value, nothing is stored and the list stays empty.
            if (!StringUtil.isEmpty(strFast)) {
                try {
                    Gson gson = new Gson();
                    JsonElement fastVipSubResponseJson = new JsonParser().parse(strFast);
                    if (fastVipSubResponseJson != null) {
                        // getAsJsonArray throws when data is not an array; the catch then leaves
                        // the list and the four fields unchanged.
                        fastVipModelList = gson.fromJson(fastVipSubResponseJson.getAsJsonArray(),
                                new TypeToken<List<FastModel>>() {
                                }.getType());
                        this.pTitle = pTitle;
                        this.titleimage = titleimage;
                        this.ad = ad;
                        this.payType = payType;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getLayoutRes() {
        // The layout inflated for this dialog; its ids must match the BindView and OnClick ids
        // above.
        return R.layout.fragment_fastpay;
    }
}
