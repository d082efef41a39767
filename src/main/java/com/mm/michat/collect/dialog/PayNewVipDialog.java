/*
 * Bottom-sheet checkout that shows the price passed in its arguments and lists payment modes.
 * Tapping a mode requests an order from PayService for that mode, and the reply picks the flow:
 * the Alipay SDK, the WeChat app SDK, an offscreen WebView for H5 pay, a WeChat share of a web
 * page, or a mini-program request. The SDK flows post BlindDateSomeEven("open_diamonds") on
 * EventBus when they report success. The H5 flows set isH5Pay and response_product_id, and the
 * next onResume, when the user returns from the external app, queries that order and then resets
 * both fields.
 */
package com.mm.michat.collect.dialog;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.collect.bean.NewVipListBean;
import com.mm.michat.collect.even.BlindDateSomeEven;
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
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.service.PayService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayNewVipDialog extends BaseDialogFragment {

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    @BindView(R.id.rv_pay_type)
    EasyRecyclerView rv_pay_type;


    //支付的type
    private String payType = "alipay";

    /**
     * product_id, prices_id and price come from the arguments. The two ids go unchanged into every
     * getNewVipOrderInfo call, and price is only displayed.
     */
    private String prices_id = "";
    private String product_id;
    private String price;
    private RecyclerArrayAdapter<NewVipListBean.PayMode> payTypeAdapter;
    //    支付类型得数组
    private List<NewVipListBean.PayMode> payTypeList = new ArrayList<>();

    PayService payService = new PayService();
    /**
     * True only from the launch of an H5 flow until the next onResume, which reads it and clears
     * it.
     */
    private boolean isH5Pay = false;
    /**
     * Headers that WebViewClient.shouldOverrideUrlLoading sends with each URL it loads in the
     * WebView. Only the WeChat H5 branch puts a value here, the Referer.
     */
    private Map<String, String> extraHeaders = new HashMap<>();

    /**
     * out_trade_no of the H5 order in progress. onResume sends it, base64-encoded, to query_order
     * and then empties it, so each H5 launch gets at most one query.
     */
    private String response_product_id;//查询支付结果是否成功

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_pay_new_vip;
    }

    /**
     * If "mode" is absent, payTypeList becomes null; initPayType replaces it with a default list.
     * WeChat pay is set up here with the default app id, and initWxPaySdk sets it up again
     * for every order, with the default app id when the order carries none.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            product_id = bundle.getString("product_id");
            prices_id = bundle.getString("prices_id");
            price = bundle.getString("price");
            payTypeList = bundle.getParcelableArrayList("mode");
        }

        //微信支付的初始化
        PayBlock.getInstance().initWechatPay(TLSConfiguration.WX_APP_ID);
        WxpayUtil.init(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //去掉dialog的标题，需要在setContentView()之前
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        if (window != null) {
            //去掉dialog默认的padding
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            //宽度铺满屏幕，高度自适应
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //设置dialog显示的位置
            lp.gravity = Gravity.BOTTOM;
            //设置dialog进入、退出的动画
            lp.windowAnimations = R.style.BottomDialog_Animation;

            window.setAttributes(lp);

            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The price argument is shown as given, after a ¥ sign, with no formatting.
        tv_pay_price.setText("¥" + price);

        initPayType();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 初始化支付方式
     */
    private void initPayType() {
        // The arguments may have no "mode" list, which leaves this field null, so a list is made
        // before it is used.
        if (payTypeList == null) {
            payTypeList = new ArrayList<>();
        }

        // An empty server list falls back to WeChat and Alipay. These entries carry local drawable
        // ids, which PayType shows when a mode has no img URL.
        if (payTypeList.size() == 0) {
            payTypeList.add(new NewVipListBean.PayMode("微信", "wxpay", R.drawable.pay_icon_wechat));
            payTypeList.add(new NewVipListBean.PayMode("支付宝", "alipay", R.drawable.pay_icon_alipay));
        }

        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(mContext);
        rv_pay_type.setLayoutManager(linearLayoutManagerWrapper);
        // The divider is 0.3dp, converted to pixels for the screen density, and is drawn between
        // rows only, not after the last row or around header and footer.
        DividerDecoration dd = new DividerDecoration(Color.parseColor("#eeeeee"), DisplayUtil.dip2px(mContext, 0.3f), 0, 0);
        dd.setDrawLastItem(false);
        dd.setDrawHeaderFooter(false);
        rv_pay_type.addItemDecoration(dd);
        payTypeAdapter = new RecyclerArrayAdapter<NewVipListBean.PayMode>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PayType(parent);
            }
        };

        payTypeAdapter.addAll(payTypeList);
        payTypeAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions line up with payTypeList because the adapter was filled from this same
                // list by addAll and gets no other items. Each tap starts an order request at
                // once, with no separate confirm step.
                payType = payTypeList.get(position).getType();
                surePay();
            }
        });
        rv_pay_type.setAdapter(payTypeAdapter);
        rv_pay_type.setItemAnimator(null);
    }

    public class PayType extends BaseViewHolder<NewVipListBean.PayMode> {
        private ImageView ivType = $(R.id.iv_pay_type);
        private TextView tvType = $(R.id.tv_pay_type);
        private LinearLayout ll_base = $(R.id.ll_base);

        public PayType(ViewGroup parent) {
            super(parent, R.layout.item_pay_type_new_vip);
        }

        @Override
        public void setData(NewVipListBean.PayMode data) {
            super.setData(data);
            // A non-empty img URL is loaded remotely. Otherwise the local res_id is used, which is
            // set for the fallback entries.
            if (!TextUtils.isEmpty(data.getImg())) {
                LiveUtils.showNormalIcon(data.getImg(), ivType);
            } else {
                ivType.setImageResource(data.getRes_id());
            }


            // Only type "alipay" gets the Alipay background. Every other type, including "huabei",
            // gets the WeChat background and a full-width space appended to its name.
            if ("alipay".equals(data.getType())) {
                ll_base.setBackgroundResource(R.drawable.bg_pay_ali);
                tvType.setText(data.getMode_name());
            } else {
                ll_base.setBackgroundResource(R.drawable.bg_pay_wx);
                tvType.setText(data.getMode_name() + "　");
            }
        }
    }

    /**
     * 确认支付
     */
    private void surePay() {

        // Every branch below reads different fields of the PayInfo reply, chosen by the payType
        // that was tapped.
        payService.getNewVipOrderInfo(product_id, prices_id, payType, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo data) {

                // A null reply ends the attempt with no toast and no event.
                if (data == null) {
                    return;
                }

                // "alipay" and "huabei" both go through Alipay. The reply's paymode decides
                // between the H5 page ("alipaywap") and the SDK order string.
                if (payType.equals("alipay") || payType.equals("huabei")) {// 支付宝
                    if (data.paymode.equals("alipaywap")) { // 是个H5的支付
                        if (AppUtil.checkAliPayInstalled(mContext)) {
                            isH5Pay = true;
                            WebView webView = newH5PayWebView();
                            WebSettings webSettings = webView.getSettings();
                            webSettings.setJavaScriptEnabled(true);
                            webSettings.setDefaultTextEncodingName("UTF-8");
                            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            webView.setWebChromeClient(new WebChromeClient());
                            WebViewClient webViewClient = new WebViewClient();
                            // Saved so that onResume can ask the server whether this order was
                            // paid once the user comes back.
                            response_product_id = data.out_trade_no;
                            webView.setWebViewClient(webViewClient);
                            webView.loadUrl(data.data);
                            // Calling the client directly sends the same URL through its routing
                            // as well: a payment scheme opens the external app, and any other URL
                            // is loaded again, with extraHeaders.
                            webViewClient.shouldOverrideUrlLoading(webView, data.data);
                        } else {
                            ToastUtil.showShortToastCenter("您的手机未安装支付宝");
                        }
                    } else {// 不是H5
                        isH5Pay = false;
                        // 解码得到 支付宝的 orderInfo
                        final String orderInfo = new String(EncodeUtil.base64Decode(data.data));
                        // The cast needs mContext to be an Activity; any other context throws
                        // ClassCastException at this point.
                        AlipayUtil.aliPay((android.app.Activity) mContext, orderInfo, new AlipayResultListener() {
                            @Override
                            public void payResult(String resultCode, String resultMessage) {
                                // Only result code "9000" posts the success event. Any other code
                                // shows the SDK's resultMessage.
                                if ("9000".equals(resultCode)) {
                                    EventBus.getDefault().post(new BlindDateSomeEven("open_diamonds"));
                                } else {
                                    ToastUtil.showShortToastCenter((Activity) mContext, resultMessage);
                                }
                            }
                        });
                    }
                } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {// 微信
                    // The WeChat SDK is set up with the appid from this order before it is used,
                    // because each order may carry its own appid.
                    initWxPaySdk(data.appid);
                    // An empty mweb_url means WeChat app pay, with the request built from this
                    // order. Otherwise the order is paid through the H5 page.
                    if (StringUtil.isEmpty(data.mweb_url)) {//微信的App支付
                        isH5Pay = false;
                        WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(data), new WxpayResultListener() {
                            @Override
                            public void payResult(PayResp payResp) {
                                EventBus.getDefault().post(new BlindDateSomeEven("open_diamonds"));
                            }


                            @Override

                            public void onError(int code) {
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
                    } else {//微信的H5支付
                        isH5Pay = true;
                        WebView webView = newH5PayWebView();
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDefaultTextEncodingName("UTF-8");
                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webView.setWebChromeClient(new WebChromeClient());
                        WebViewClient webViewClient = new WebViewClient();
                        // loadUrl(data.mweb_url) below sends no extra headers. The Referer goes
                        // only with URLs loaded by WebViewClient.shouldOverrideUrlLoading,
                        // including the direct call after it.
                        extraHeaders.put("Referer", data.referrer);
                        response_product_id = data.out_trade_no;
                        webView.setWebViewClient(webViewClient);
                        webView.loadUrl(data.mweb_url);
                        webViewClient.shouldOverrideUrlLoading(webView, data.mweb_url);
                    }
                } else if (payType.equals("wxgongzhonghao")) {
                    initWxPaySdk(data.appid);
                    ShareContent content = new ShareContent();
                    content.content = data.body;
                    content.title = data.title;
                    content.url = data.url;
                    content.imageUrl = data.imgurl;
                    content.contentType = ContentType.WEBPAG;
                    content.shareType = ShareType.WECHAT;
                    WechatShare share = new WechatShare(getActivity(), data.appid);
                    share.share(content, new IShareCallBack() {
                        @Override
                        public void onComplete(Object data) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                } else if (payType.equals("wxxiaochengxu")) {
                    // The mini-program request is only sent. No result from it is handled in this
                    // class.
                    initWxPaySdk(data.appid);
                    WxpayUtil.wxXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(data));
                } else if (payType.equals("unionpay")) {

                }
            }

            @Override
            public void onFail(int errcode, String error) {
                // Error code -1 gets a fixed retry message. Any other code shows the error text
                // the server returned.
                if (errcode == -1) {
                    ToastUtil.showShortToastCenter("获取订单失败，请重试");
                } else {
                    ToastUtil.showShortToastCenter(error);
                }
            }
        });
    }

    //初始化 第三方支付的 SDK
    public void initWxPaySdk(String appid) {
        PaseJsonData.initWxPaySdk(mContext, appid);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isH5Pay && !StringUtil.isEmpty(response_product_id)) {
            PayService payService = new PayService();
            // The trade number's bytes, in the default charset, are base64-encoded before they are
            // sent.
            payService.query_order(EncodeUtil.base64Encode2String(response_product_id.getBytes()), new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // An empty reply is ignored. A reply containing "成功" posts the success event,
                    // and any other text is shown as a toast.
                    if (!TextUtils.isEmpty(data)) {
                        if (data.contains("成功")) {
                            EventBus.getDefault().post(new BlindDateSomeEven("open_diamonds"));
                        } else {
                            ToastUtil.showShortToastCenter(data);
                        }
                    }
                }

                @Override
                public void onFail(int errcode, String error) {
                    ToastUtil.showShortToastCenter(error);
                }
            });
        }
        // Both fields are reset whether or not a query was sent, so coming back to the screen a
        // second time does not query again.
        response_product_id = "";
        isH5Pay = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WeChat pay helper is detached, and any H5 page that is still open is destroyed along
        // with the dialog's view.
        WxpayUtil.detach();
        destroyPayWebView();
    }

    /**
     * Offscreen web view of the current H5 payment, if any.
     */
    private WebView payWebView;

    /** A new WebView for an H5 payment; the previous one is destroyed. */
    private WebView newH5PayWebView() {
        // The previous H5 WebView is destroyed first, so this dialog holds at most one offscreen
        // WebView.
        destroyPayWebView();
        payWebView = new WebView(mContext);
        return payWebView;
    }

    private void destroyPayWebView() {
        if (payWebView != null) {
            payWebView.destroy();
            payWebView = null;
        }
    }

    /**
     * 自定义WebViewClient，用于处理多种支付情况
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("shouldOverrideUrlLoading:" + "---------" + url);
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) { // 判断是否为支付宝或微信的支付链接
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    // With no context, the link is dropped and no toast is shown.
                    if (mContext != null) {
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToastCenter(url.startsWith("weixin://") ? "没有安装微信,或版本太低" : "您的手机未安装支付宝");
                }
            } else {
                // Any other URL is loaded in this same WebView with extraHeaders. Returning true
                // stops the WebView from loading it a second time on its own.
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
            // Every SSL error cancels the load, so a page with a bad certificate never reaches its
            // payment link.
            handler.cancel();
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }
}
