/*
 * Shows a centered dialog for buying a guard product for an anchor. It reads product, price and
 * anchor details from its arguments and lists payment methods to pick from. On confirm it requests
 * an order from PayService and routes the result by the selected payType, either to a native
 * payment SDK or to a WebView the dialog creates itself, whose client hands payment-app URLs to
 * the external app. isH5Pay and response_product_id are set when a web flow starts, and onResume
 * uses them to query the order once the user comes back. Confirmed payments are announced by
 * posting PayGuardSuccessEven on EventBus.
 */
package com.mm.michat.zego.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.event.ChargeResultEvent;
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
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.event.PayGuardSuccessEven;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.service.PayService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayGuardDialog extends BaseDialogFragment {
    @BindView(R.id.cir_head_man)
    CircleImageView cir_head_man;
    @BindView(R.id.cir_head_woman)
    CircleImageView cir_head_woman;
    @BindView(R.id.rb_guard)
    RoundButton rb_guard;
    @BindView(R.id.rv_pay_type)
    EasyRecyclerView rv_pay_type;
    @BindView(R.id.tv_open_type)
    TextView tv_open_type;
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    private String anchor_head;
    private String anchor_id;
    private String guard_days;
    private String open_type;
    private RecyclerArrayAdapter<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.ModeschongBean> payTypeAdapter;
    private String price;
    private OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean prices_bean;
    private String product_id;
    private String response_product_id;
    /**
     * Holds the chong_type of the selected row. The "alipay" default matches the first fallback
     * entry in initPayType, so that row starts checked.
     */
    private String payType = "alipay"; //付款方式
    /**
     * Overwritten in onCreate from the arguments, so this empty default only remains when no
     * arguments were supplied.
     */
    private String prices_id = "";
    private List<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.ModeschongBean> payTypeList = new ArrayList<>();
    PayService payService = new PayService();
    /**
     * Paired with response_product_id. Both are set when a web payment starts and cleared in
     * onResume, so the order is queried at most once per web flow.
     */
    private boolean isH5Pay = false;
    /**
     * Shared by every load through the custom WebViewClient. The WeChat web flow puts a Referer
     * here, and later loads in the same dialog reuse it.
     */
    private Map<String, String> extraHeaders = new HashMap<>();

    /**
     * iv_close dismisses without paying; rb_guard starts the order request. The clicks arrive
     * through the debouncing listeners set up in the binding class.
     */
    @OnClick({R.id.rb_guard, R.id.iv_close})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                return;
            case R.id.rb_guard:
                surePay();
                return;
            default:
                return;
        }
    }

    /**
     * Requests an order for the current anchor, product, price and payType, then picks a payment
     * path from payType and the returned PayInfo. A null PayInfo is ignored with no message.
     */
    private void surePay() {
        payService.getVipOrderInfo(anchor_id,product_id,prices_id,payType, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo payInfo) {
                if (payInfo == null){
                    return;
                }
                // "alipay" and "huabei" share one path. paymode "alipaywap" selects the web flow
                // only when the Alipay app is installed. Any other paymode treats data as a
                // base64-encoded order string for the Alipay SDK.
                if ((payType.equals("alipay")) || (payType.equals("huabei"))) {
                    if (payInfo.paymode.equals("alipaywap")) {
                        if (AppUtil.checkAliPayInstalled(mContext)) {
                            // isH5Pay and response_product_id are set before loading, so that
                            // onResume can query the order by out_trade_no when the user returns
                            // from the external app.
                            isH5Pay = true;
                            WebView webview = newH5PayWebView();
                            WebSettings settings = webview.getSettings();
                            settings.setJavaScriptEnabled(true);
                            settings.setDefaultTextEncodingName("UTF-8");
                            webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
                            webview.setWebChromeClient(new WebChromeClient());
                            WebViewClient wvc = new WebViewClient();
                            response_product_id = payInfo.out_trade_no;
                            webview.setWebViewClient(wvc);
                            webview.loadUrl(payInfo.data);
                            // Calling the client directly sends the first URL through the same
                            // routing as later redirects. If it is already an app scheme, the app
                            // is launched at once; otherwise the URL is loaded again with
                            // extraHeaders.
                            wvc.shouldOverrideUrlLoading(webview, payInfo.data);
                        } else {
                            ToastUtil.showShortToastCenter("您的手机未安装支付宝");
                        }
                    } else {
                        isH5Pay = false;
                        String alipayBody = new String(EncodeUtil.base64Decode(payInfo.data));
                        AlipayUtil.aliPay((Activity) mContext, alipayBody, new AlipayResultListener() {
                            public void payResult(String status, String result) {
                                // Only status "9000" counts as success. Every other status shows
                                // the result text returned by the SDK.
                                if ("9000".equals(status)) {
                                    EventBus.getDefault().post(new PayGuardSuccessEven(product_id, guard_days));
                                } else {
                                    ToastUtil.showShortToastCenter((Activity)mContext,result);
                                }
                            }
                        });
                    }
                } else {
                    // The SDK is initialised with the order's appid first. An empty mweb_url means
                    // a native WeChat pay request, and a non-empty one means a web payment page.
                    if ((payType.equals("wxpay")) || (payType.equals("wxpay1"))) {
                        initWxPaySdk(payInfo.appid);
                        if (StringUtil.isEmpty(payInfo.mweb_url)) {
                            isH5Pay = false;
                            WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(payInfo),
                                    new WxpayResultListener() {
                                        // Any response delivered to payResult is treated as
                                        // success. Failure, cancel and "not installed" reach the
                                        // separate callbacks, which only show a toast.
                                        @Override
                                        public void payResult(PayResp resp) {
                                            EventBus.getDefault().post(new PayGuardSuccessEven(product_id, guard_days));
                                        }

                                        public void onError(int paramInt) {
                                            ToastUtil.showShortToastCenter("支付失败");
                                        }

                                        public void onCancel() {
                                            ToastUtil.showShortToastCenter("支付取消");
                                        }

                                        public void notSupport() {
                                            ToastUtil.showShortToastCenter("没有安装微信,或版本太低");
                                        }
                                    });
                        } else {
                            isH5Pay = true;
                            WebView webview = newH5PayWebView();
                            WebSettings settings = webview.getSettings();
                            settings.setJavaScriptEnabled(true);
                            settings.setDefaultTextEncodingName("UTF-8");
                            webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
                            webview.setWebChromeClient(new WebChromeClient());
                            WebViewClient wvc = new WebViewClient();
                            // The Referer from the order is stored in extraHeaders before the
                            // load, and the client sends it with every later URL it loads.
                            extraHeaders.put("Referer", payInfo.referrer);
                            response_product_id = payInfo.out_trade_no;
                            webview.setWebViewClient(wvc);
                            webview.loadUrl(payInfo.mweb_url);
                            wvc.shouldOverrideUrlLoading(webview, payInfo.mweb_url);
                        }
                    } else if (payType.equals("wxgongzhonghao")) {
                        initWxPaySdk(payInfo.appid);
                        ShareContent shareContent = new ShareContent();
                        shareContent.content = payInfo.body;
                        shareContent.title = payInfo.title;
                        shareContent.url = payInfo.url;
                        shareContent.imageUrl = payInfo.imgurl;
                        shareContent.contentType = ContentType.WEBPAG;
                        shareContent.shareType = ShareType.WECHAT;
                        new WechatShare(getActivity(), payInfo.appid).share(shareContent, new IShareCallBack() {
                            public void onCancel() {
                            }

                            public void onComplete(Object paramAnonymousObject) {
                            }

                            public void onError(Exception paramAnonymousException) {
                            }
                        });
                        new UserService().reportShareReslut(AppConstants.SHARE_PAY, "wxfriend");
                    } else if (payType.equals("wxxiaochengxu")) {
                        initWxPaySdk(payInfo.appid);
                        WxpayUtil.wxXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(payInfo));
                    } else if (payType.equals("unionpay")) {
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Code -1 gets a generic "order failed, retry" toast; any other code shows the
                // server's message.
                if (code == -1) {
                    ToastUtil.showShortToastCenter("获取订单失败，请重试");
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });
    }

    public void initWxPaySdk(String appid) {
        PaseJsonData.initWxPaySdk(mContext, appid);
    }

    /**
     * Keys read: product_id, prices_id, anchor_id, anchor_head, guard_days, open_type, price and
     * the parcelable prices_bean. WeChat pay and WxpayUtil are initialised here with the app-wide
     * WeChat id; each order later re-initialises with its own appid.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            product_id = mBundle.getString("product_id");
            prices_id = mBundle.getString("prices_id");
            anchor_id = mBundle.getString("anchor_id");

            anchor_head = mBundle.getString("anchor_head");
            guard_days = mBundle.getString("guard_days");
            open_type = mBundle.getString("open_type");
            price = mBundle.getString("price");
            prices_bean = mBundle.getParcelable("prices_bean");
        }
        PayBlock.getInstance().initWechatPay(TLSConfiguration.WX_APP_ID);
        WxpayUtil.init(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before super.onCreateView supplies content. The
        // window is fixed at 350×399 dp, centered, with a transparent background and the scale
        // animation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = DimenUtil.dp2px(getContext(), 350);
            attributes.height = DimenUtil.dp2px(getContext(), 399);
            attributes.gravity = Gravity.CENTER;
            attributes.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_pay_guard;
    }

    /**
     * The user's own avatar and the anchor's avatar are shown side by side. The price text gets a
     * "元" suffix. prices_bean must have been passed in the arguments, because getModeschong is
     * called on it here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveUtils.showHeadIcon(UserSession.getSelfSmallHeadpho(), cir_head_man);
        LiveUtils.showHeadIcon(anchor_head, cir_head_woman);
        tv_open_type.setText(open_type);
        tv_pay_price.setText(price + "元");
        initPayType(prices_bean.getModeschong());
    }

    /**
     * Uses the server's payment methods when present. A null or empty list falls back to two
     * built-in entries, Alipay and WeChat, which carry local icon ids instead of image URLs.
     */
    private void initPayType(List<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.ModeschongBean> modeschong) {
        payTypeList.clear();
        if ((modeschong == null) || (modeschong.size() == 0)) {
            payTypeList.add(new OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.ModeschongBean("支付宝", "alipay", R.drawable.pay_icon_alipay));
            payTypeList.add(new OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.ModeschongBean("微信", "wxpay", R.drawable.pay_icon_wechat));
        } else {
            payTypeList.addAll(modeschong);
        }
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
        rv_pay_type.setLayoutManager(layoutManager);
        // Draws 0.3 dp light-grey dividers between rows only, not after the last row and not
        // around the header or footer.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#eeeeee"), DisplayUtil.dip2px(mContext, 0.3F), 0, 0);
        itemDecoration.setDrawLastItem(false);
        itemDecoration.setDrawHeaderFooter(false);
        rv_pay_type.addItemDecoration(itemDecoration);
        payTypeAdapter = new RecyclerArrayAdapter<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.ModeschongBean>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PayType(parent);
            }
        };
        payTypeAdapter.addAll(payTypeList);
        // Clicking the already-selected method does nothing. Otherwise payType changes and the
        // full refresh makes every row redraw its check box in setData.
        payTypeAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String id = payTypeList.get(position).getChong_type();
                if (payType.equals(id)){
                    return;
                }
                payType = id;
                payTypeAdapter.notifyDataSetChanged();
            }
        });
        rv_pay_type.setAdapter(payTypeAdapter);
        // With the item animator removed, the full refresh after a selection redraws rows without
        // change animations.
        rv_pay_type.setItemAnimator(null);
    }


    /**
     * Runs when the user comes back from the external payment app. If a web flow was started, it
     * queries the order by base64 of out_trade_no; a reply containing "成功" posts success and any
     * other non-empty reply is shown as a toast.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isH5Pay && !StringUtil.isEmpty(response_product_id)) {
            PayService payService = new PayService();
            payService.query_order(EncodeUtil.base64Encode2String(response_product_id.getBytes()), new ReqCallback<String>() {
                public void onFail(int paramAnonymousInt, String paramAnonymousString) {
                    ToastUtil.showShortToastCenter(paramAnonymousString);
                }

                public void onSuccess(String paramAnonymousString) {
                    if (!TextUtils.isEmpty(paramAnonymousString)) {
                        if (paramAnonymousString.contains("成功")) {
                            EventBus.getDefault().post(new PayGuardSuccessEven(product_id, guard_days));
                        } else {
                            ToastUtil.showShortToastCenter(paramAnonymousString);
                        }
                    }
                }
            });
        }
        // Cleared right after the async query starts, so a later resume does not query the same
        // order again. The callback uses only product_id and guard_days.
        response_product_id="";
        isH5Pay = false;
    }

    /**
     * Detaches the WeChat pay helper, posts ChargeResultEvent to any subscribers and destroys the
     * payment WebView if one was created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WxpayUtil.detach();
        EventBus.getDefault().post(new ChargeResultEvent());
        if (h5PayWebView != null) {
            h5PayWebView.destroy();
            h5PayWebView = null;
        }
    }

    /**
     * Row holder for one payment method. It shows the remote icon if chong_img is set, otherwise
     * the local res_id, and it is checked only when its chong_type equals the dialog's payType.
     */
    public class PayType extends BaseViewHolder<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.ModeschongBean> {

        private ImageView ivType;
        private TextView tvType;
        private SmoothHookCheckBox check_box;

        public PayType(ViewGroup parent) {
            super(parent, R.layout.item_pay_type_guard);
            ivType = $(R.id.iv_pay_type);
            check_box = $(R.id.check_box);
            tvType = $(R.id.tv_pay_type);
        }

        @Override
        public void setData(OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.ModeschongBean payType) {
            super.setData(payType);
            if (!TextUtils.isEmpty(payType.getChong_img())) {
                LiveUtils.showNormalIcon(payType.getChong_img(), ivType);
            } else {
                ivType.setImageResource(payType.getRes_id());
            }
            tvType.setText(payType.getChong_name());
            if (PayGuardDialog.this.payType.equals(payType.getChong_type())){
                check_box.setChecked(true,true);
            }else {
                check_box.setChecked(false,true);
            }
        }
    }

    /**
     * At most one instance at a time; it is replaced per order and destroyed in onDestroyView.
     */
    private WebView h5PayWebView;

    /**
     * Destroys the previous payment WebView before creating a new one, so repeated confirms do not
     * keep several pages alive.
     */
    private WebView newH5PayWebView() {
        if (h5PayWebView != null) {
            h5PayWebView.destroy();
        }
        h5PayWebView = new WebView(mContext);
        return h5PayWebView;
    }

    /**
     * Routes navigation for the payment WebView: WeChat and Alipay app URLs go to an external app,
     * and every other URL is loaded in place with extraHeaders.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        @TargetApi(23)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("shouldOverrideUrlLoading:---------" + url);
            // Only these two prefixes leave the WebView. They are opened with an ACTION_VIEW
            // intent, and a failed start, such as no matching app, shows the matching "not
            // installed" toast.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                try {
                    if (mContext != null) {
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToastCenter(url.startsWith("weixin://") ? "没有安装微信,或版本太低" : "您的手机未安装支付宝");
                }
            } else {
                view.loadUrl(url, extraHeaders);
            }
            // Returning true means the WebView never loads a URL on its own. Every navigation goes
            // through the two branches above.
            return true;
        }


        @TargetApi(23)
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        /**
         * Any certificate error cancels the load instead of continuing.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

    }
}
