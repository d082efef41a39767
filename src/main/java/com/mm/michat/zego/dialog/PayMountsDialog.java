/*
 * Shows a bottom-sheet dialog for paying for a mount product, lets the user pick a payment method
 * and then places the order. Fragment arguments supply the product node id, an optional recipient
 * id and the price entry, whose method list fills a selectable list or, when that list is empty,
 * two fixed Alipay/WeChat rows. Confirming sends the order through LiveForAllHttpApi.payMount and
 * passes the reply to the Alipay SDK, the WeChat SDK, a WeChat share, a WeChat mini-program launch
 * or an off-screen WebView that opens a payment URL. For the WebView route the dialog stays open,
 * keeps the trade number, and on the next onResume queries the order status and then closes.
 */
package com.mm.michat.zego.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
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
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.service.PayService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.model.MountShopEntity;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the "productid", "another_id" and "data" arguments in onCreate, so it must be created with
 * a Bundle whose "data" is the price entry; onViewCreated reads that entry without a null check.
 */
public class PayMountsDialog extends BaseDialogFragment {

    @BindView(R.id.ll_ali)
    LinearLayout ll_ali;
    @BindView(R.id.ll_wechat)
    LinearLayout ll_wechat;
    @BindView(R.id.rv_new_pay)
    EasyRecyclerView rv_new_pay;
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    @BindView(R.id.rb_sure)
    RoundButton rb_sure;
    @BindView(R.id.ali_box)
    SmoothHookCheckBox ali_box;
    @BindView(R.id.wechat_box)
    SmoothHookCheckBox wechat_box;

    /**
     * Holds the selected method code sent to the server and checked in the order reply. It starts
     * as "alipay", so Alipay is preselected both in the method list and in the fixed rows.
     */
    private String payType="alipay";//支付类型
    private MountShopEntity.ProductsBean.PricesBean payProductsInfo;//需要支付产品的商品信息
    private String productid;//订单大类中商品的节点id
    private String another_id;// 赠送给指定的人的ID
    private RecyclerArrayAdapter<MountShopEntity.ProductsBean.PricesBean.ModeschongBean> payTypeAdapter;//支付方式列表
    /**
     * Adapter position of the checked method row, or -1 when no row's type matches payType.
     */
    private int mCurrentSelect=-1;

    /**
     * True while a WebView payment page is open; onResume uses it to decide whether to query the
     * order and close.
     */
    private boolean isH5Pay=false;
    /**
     * Trade number from the order reply, kept for the order query in onResume.
     */
    private  String response_product_id;
    /**
     * Headers for every further page load in the payment WebView; the WeChat H5 route adds the
     * server's Referer here.
     */
    private Map<String, String> extraHeaders = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            productid = bundle.getString("productid");
            another_id = bundle.getString("another_id");
            MountShopEntity.ProductsBean.PricesBean result = bundle.getParcelable("data");
            if (result != null) {
                payProductsInfo = result;
            }
        }
        // Sets up WeChat pay with the configured app id; initWxPaySdk may set it up again with the
        // app id from the order reply.
        PayBlock.getInstance().initWechatPay(TLSConfiguration.WX_APP_ID);
        WxpayUtil.init(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // A window feature has to be requested before the content view is added, so this runs
        // before super.onCreateView inflates the layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Full width, height fitted to the content and pinned to the bottom, with a slide
            // animation, so the dialog acts as a bottom sheet.
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needs payProductsInfo from the "data" argument; without it this line throws.
        tv_pay_price.setText("支付金额："+payProductsInfo.getMoney());
        final List<MountShopEntity.ProductsBean.PricesBean.ModeschongBean> payTypeList=payProductsInfo.getModeschong();

        if (payTypeList!=null&&payTypeList.size()>0){
            rv_new_pay.setVisibility(View.VISIBLE);

            final LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
            rv_new_pay.setLayoutManager(layoutManager);

            payTypeAdapter=new RecyclerArrayAdapter<MountShopEntity.ProductsBean.PricesBean.ModeschongBean>(mContext) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new PayTypeViewHolder(parent);
                }
            };

            payTypeAdapter.addAll(payTypeList);
            // Preselects the first row whose type equals the default payType, e.g. types [wxpay,
            // alipay] give mCurrentSelect = 1. With no match the field stays -1 and no row is
            // checked.
            for (int i = 0; i < payTypeList.size(); i++) {
                if (payType.equals(payTypeList.get(i).getChong_type())) {
                    mCurrentSelect = i;
                    break;
                }
            }
            payTypeAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Tapping the row that is already checked does nothing.
                    if (mCurrentSelect == position){
                        return;
                    }

                    // payType changes before any rebind below, because PayTypeViewHolder.setData
                    // draws the checkbox from payType.
                    payType=payTypeList.get(position).getChong_type();

                    // A visible row is checked directly with animation; a row that is off-screen
                    // is only rebound, and setData then reads the new payType.
                    View itemLayout = layoutManager.findViewByPosition(position);
                    if (itemLayout != null) {
                        SmoothHookCheckBox smoothCheckbox = (SmoothHookCheckBox) itemLayout.findViewById(R.id.check_box);
                        smoothCheckbox.setChecked(true, true);
                    } else {
                        payTypeAdapter.notifyItemChanged(position);
                    }

                    // Unchecks the previous row in the same way, unless no row was checked before.
                    if (mCurrentSelect != -1) {
                        View itemLayout2 = layoutManager.findViewByPosition(mCurrentSelect);
                        if (itemLayout2 != null) {
                            SmoothHookCheckBox smoothCheckbox2 = (SmoothHookCheckBox) itemLayout2.findViewById(R.id.check_box);
                            smoothCheckbox2.setChecked(false, true);
                        } else {
                            payTypeAdapter.notifyItemChanged(mCurrentSelect);
                        }
                    }
                    mCurrentSelect = position;

                }
            });

            rv_new_pay.setAdapter(payTypeAdapter);
            // With no item animator, notifyItemChanged rebinds rows in place with no change
            // animation.
            rv_new_pay.setItemAnimator(null);
        }else {
            // Without a method list, only the rows named in the product's modes are shown; Alipay
            // is checked to match the default payType.
            rv_new_pay.setVisibility(View.GONE);
            if (payProductsInfo.getModes().contains("alipay")){
                ll_ali.setVisibility(View.VISIBLE);
                ali_box.setChecked(true,true);
            }
            if (payProductsInfo.getModes().contains("wxpay")){
                ll_wechat.setVisibility(View.VISIBLE);
            }
        }

    }

    @OnClick({R.id.rb_sure, R.id.iv_close,R.id.ll_wechat,R.id.ll_ali})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_sure:
                // An empty payType blocks the order; otherwise the order request starts and the
                // dialog closes once the payment flow is under way.
                if (TextUtils.isEmpty(payType)){
                    ToastUtil.showShortToastCenter("请选择支付方式");
                    return;
                }
                surePay();
                break;

            case R.id.iv_close:
                dismiss();
                break;

            case R.id.ll_ali:
                if ("alipay".equals(payType)){
                    return;
                }
                choosePayType("alipay");
                break;

            case R.id.ll_wechat:
                if ("wxpay".equals(payType)){
                    return;
                }
                //申请微信支付
                choosePayType("wxpay");
                break;

        }
    }

    //按返回的appid重新初始化微信支付 sdk
    public void initWxPaySdk(String appid) {
        // Sets up WeChat pay with the app id from the order reply.
        PaseJsonData.initWxPaySdk(mContext, appid);
    }

    /**
     * Sends productid, the price id, the recipient id and payType to the server, then starts the
     * matching payment flow from the reply. A null reply does nothing and leaves the dialog open.
     */
    private void surePay() {
        if (TextUtils.isEmpty(another_id)){
            // An empty string is sent when there is no recipient.
            another_id="";
        }

        LiveForAllHttpApi.getInstance().payMount(productid,payProductsInfo.getPriceid(), another_id,payType, new ReqCallback<PayInfo>(){
            @Override
            public void onSuccess(final PayInfo result) {
                if(result == null){
                    return;
                }
                if(payType.equals("alipay")) {

                    // Any paymode other than "alipaywap" means data holds a Base64 order string
                    // for the Alipay SDK; "alipaywap" means data is a payment page URL.
                    if (!result.paymode.equals("alipaywap")) {
                        isH5Pay = false;
                        //支付宝支付，由于支付宝有结果回调处理，因此不用检查
                        String aliPayInfo = new String(EncodeUtil.base64Decode(result.data));
                        AlipayUtil.aliPay((Activity) mContext, aliPayInfo, new AlipayResultListener() {
                            @Override
                            public void payResult(String resultStatus, String memo) {
                                ToastUtil.showShortToastCenter((Activity) mContext, memo);
                            }
                        });
                    } else {

                        boolean aliPayInstalled = AppUtil.checkAliPayInstalled(mContext);
                        if (aliPayInstalled) {
                            isH5Pay = true;
                            WebView webView = newH5PayWebView();
                            WebSettings webSetting = webView.getSettings();
                            webSetting.setJavaScriptEnabled(true);
                            webSetting.setDefaultTextEncodingName("UTF-8");
                            // 如果访问的页面中有JavaScript，则webview必须设置支持JavaScript
                            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            webView.setWebChromeClient(new WebChromeClient());
                            WebViewClient wc = new WebViewClient();
                            // Kept so onResume can query this order once the user comes back from
                            // Alipay.
                            response_product_id = result.out_trade_no;
                            webView.setWebViewClient(wc);
                            webView.loadUrl(result.data);//支付地址
                            // Also sends the URL through the client's override check, which opens
                            // payment-app links with an intent and loads other URLs with
                            // extraHeaders.
                            wc.shouldOverrideUrlLoading(webView, result.data);//返回的数据
                        } else {
                            ToastUtil.showShortToastCenter("您的手机未安装支付宝");
                        }
                    }


                }else if (payType.equals("wxpay")|| payType.equals("wxpay1")) {
                    initWxPaySdk(result.appid);

                    // An empty mweb_url means paying in the WeChat app through the SDK; otherwise
                    // mweb_url is an H5 page opened in the WebView.
                    if (StringUtil.isEmpty(result.mweb_url)) {
                        isH5Pay = false;
                        WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(result), new WxpayResultListener() {
                            @Override
                            public void payResult(PayResp resp) {
                                ToastUtil.showShortToastCenter("支付成功");
                            }

                            @Override
                            public void onError(int error) {
                                ToastUtil.showShortToastCenter("支付失败");
                            }

                            @Override
                            public void onCancel() {
                                ToastUtil.showShortToastCenter("支付取消");
                            }

                            @Override
                            public void notSupport() {
                                ToastUtil.showShortToastCenter("" + "没有安装微信,或版本太低");
                            }


                        });
                    } else {
                        isH5Pay = true;
                        WebView webView = newH5PayWebView();
                        WebSettings webSetting = webView.getSettings();
                        webSetting.setJavaScriptEnabled(true);
                        webSetting.setDefaultTextEncodingName("UTF-8");
                        // 如果访问的页面中有JavaScript，则webview必须设置支持JavaScript
                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webView.setWebChromeClient(new WebChromeClient());
                        WebViewClient wc = new WebViewClient();
                        // The page is loaded with the server's Referer by the WebViewClient on
                        // later loads.
                        extraHeaders.put("Referer", result.referrer);
                        response_product_id = result.out_trade_no;
                        webView.setWebViewClient(wc);
                        webView.loadUrl(result.mweb_url);//支付地址
                        wc.shouldOverrideUrlLoading(webView, result.mweb_url);//返回的数据
                    }
                } else if(payType.equals("wxgongzhonghao")){

                    // Shares a web page card to WeChat built from the order reply, with empty
                    // share callbacks, and reports the share to the server.
                    initWxPaySdk(result.appid);

                    ShareContent shareContent = new ShareContent();
                    shareContent.content = result.body;
                    shareContent.title = result.title;
                    shareContent.url = result.url;
                    shareContent.imageUrl = result.imgurl;
                    shareContent.contentType = ContentType.WEBPAG;
                    shareContent.shareType = ShareType.WECHAT;
                    WechatShare wechatShare = new WechatShare(getActivity(), result.appid);
                    wechatShare.share(shareContent,new IShareCallBack(){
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

                    UserService service = new UserService();
                    service.reportShareReslut(AppConstants.SHARE_PAY, "wxfriend");

                }else if(payType.equals("wxxiaochengxu")) {
                    initWxPaySdk(result.appid);
                    WxpayUtil.wxXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(result));
                }else if(payType.equals("unionpay")){

                }
                // SDK, share and mini-program routes close the dialog at once; H5 routes keep it
                // open so onResume can query the order.
                if (!isH5Pay) {
                    dismiss();
                }
        }


            @Override
            public void onFail(int errno, String errmsg) {
                // The dialog stays open so the user can confirm again.
                ToastUtil.showShortToastCenter("获取订单失败，请重试");
            }
        });




    }

    //打开H5支付，返回后重新查询
    @Override
    public void onResume() {
        super.onResume();
        // Runs when the user comes back from the payment app after an H5 payment. The trade number
        // is Base64-encoded before the query, and the dialog closes without waiting for the
        // result.
        if(isH5Pay && !StringUtil.isEmpty(response_product_id)) {
            PayService payService = new PayService();
            payService.query_order(EncodeUtil.base64Encode2String(response_product_id.getBytes()), new ReqCallback<String>(){
                @Override
                public void onSuccess(String result) {
                    ToastUtil.showShortToastCenter(result);
                }
                @Override
                public void onFail(int errno, String errmsg) {
                    ToastUtil.showShortToastCenter(errmsg);
                }

            });
            dismiss();
        }
        // Cleared on every resume so a later resume does not query the same order again.
        response_product_id="";
        isH5Pay=false;
    }

    /**
     * Checks only the two fixed rows; any other type just sets payType.
     */
    private void choosePayType(String type) {
        if (type.equals("wxpay")){
            wechat_box.setChecked(true,true);
            ali_box.setChecked(false,true);
        }else if (type.equals("alipay")){
            wechat_box.setChecked(false,true);
            ali_box.setChecked(true,true);
        }
        payType=type;
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_pay_money;
    }

    public class PayTypeViewHolder extends BaseViewHolder<MountShopEntity.ProductsBean.PricesBean.ModeschongBean> {
        private ImageView ivType;
        private TextView tvType;
        private SmoothHookCheckBox check_box;

        public PayTypeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_paytype_mounts);
            ivType = $(R.id.iv_type);
            tvType = $(R.id.tv_type);
            check_box = $(R.id.check_box);
        }

        @Override
        public void setData(MountShopEntity.ProductsBean.PricesBean.ModeschongBean data) {
            super.setData(data);
            // Loads the method icon without the memory cache, keeping the source in the disk
            // cache.
            Glide.with(getContext()).load(data.getChong_img()).priority(Priority.HIGH).skipMemoryCache(true).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivType);
            tvType.setText(data.getChong_name());
            // The checkbox state comes from payType on each bind, so rebinds after a selection
            // change show the current choice.
            if (data.getChong_type().equals(payType)){
                check_box.setChecked(true,true);
            }else {
                check_box.setChecked(false,true);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the payment WebView with the dialog.
        if (h5PayWebView != null) {
            h5PayWebView.destroy();
            h5PayWebView = null;
        }
    }

    private WebView h5PayWebView;

    /**
     * Destroys the previous payment WebView before making a new one, so at most one is held at a
     * time.
     */
    private WebView newH5PayWebView() {
        if (h5PayWebView != null) {
            h5PayWebView.destroy();
        }
        h5PayWebView = new WebView(mContext);
        return h5PayWebView;
    }

    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("shouldOverrideUrlLoading:---------" + url);
            // WeChat and Alipay pay links can't load in a WebView, so they are opened as
            // ACTION_VIEW intents for the payment app to handle.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));

                // If no app handles the scheme, startActivity throws and the user is told that
                // the app is missing.
                try {
                    if (null != mContext) {
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    //it probably means the user has no installed the application
                    ToastUtil.showShortToastCenter(url.startsWith("weixin://") ? "没有安装微信,或版本太低" : "您的手机未安装支付宝");
                }
            } else {
                // Any other URL is loaded in this WebView with extraHeaders attached.
                view.loadUrl(url, extraHeaders);
            }
            // Returns true in both cases, so the WebView never loads the URL by itself.
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A page with a certificate error is not loaded.
            handler.cancel();

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }
    }

}
