/*
 * Shows the recharge screen: a list of products that can be bought, under a balance header, with a
 * web banner above the list in one of two modes. The global flag MiChatApplication.isOpenJifen
 * picks the mode once in initView, choosing the row holder, header text and divider. setData and
 * the row click read the same flag again, so it has to stay unchanged while the screen is open.
 * initData fetches a PayListModel through PayService. On success it replaces payListModel, sizes
 * and loads the web view, and refills the adapter; on failure it shows the list's error view,
 * whose reload button calls initData again.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.event.ChargeResultEvent;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.PayListModel;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.service.PayService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayMoneyActivity extends MichatBaseActivity {

    /**
     * Both fields are filled by PayMoneyActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate. mainadurl shows the banner page named by the model's mainadurl.
     */
    @BindView(R.id.mainadurl)
    WebView mainadurl;
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;


    /**
     * These header views are assigned only inside the header's onBindView, so they stay null until
     * the header is first bound.
     */
    LinearLayout ll_old;
    TextView tvMoney;
    TextView tvMoneydanwei;
    LinearLayout ll_jifen;
    TextView tv_jifen_money;
    TextView tv_jifen_moneydanwei;


    RecyclerArrayAdapter<PayProductsInfo> adapter;
    /**
     * Starts as an empty model so the header can bind before any data arrives. initData replaces
     * it, and a row click indexes into its products list.
     */
    private PayListModel payListModel = new PayListModel();

    PayService payService = new PayService();

    View errorView;
    RoundButton rbReLoad;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;

    /**
     * Holds the help tag read from common preferences in initView. When it is non-empty the right
     * title icon is shown, and right_1_click hands the tag to PaseJsonData.parseWebViewTag.
     */
    String pay_help="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported under the class's simple name, and are paired with the
        // calls in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether or not a purchase happened, so ChargeResultEvent
        // subscribers hear each time the screen closes.
        EventBus.getDefault().post(new ChargeResultEvent());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_paymoney;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(PayMoneyActivity.this);
        titleBar.setStatusBarResource(PayMoneyActivity.this,R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("充值中心", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
        pay_help = spUtil.getString("pay_help");
        // An empty tag leaves the title bar without a right icon, so right_1_click can only be
        // reached when there is a tag to open.
        if(StringUtil.isEmpty(pay_help)){

        }else{
            titleBar.setRightImage(R.drawable.ic_rankhelp);
        }


        DividerDecoration itemDecoration = null;
        RecyclerArrayAdapter.ItemView view = null;
            // The value "1" builds the jifen rows and header and hides the web view. Any other
            // value builds the plain rows and shows the web view.
            if(MiChatApplication.isOpenJifen.equals("1"))
            {
                mainadurl.setVisibility(View.GONE);
                adapter = new RecyclerArrayAdapter<PayProductsInfo>(this) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        return new ProductsJifenViewHolder(parent);
                    }
                };
                view = new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        return LayoutInflater.from(PayMoneyActivity.this).inflate(R.layout.item_paymoney, null);
                    }

                    @Override
                    public void onBindView(View headerView) {
                        ll_old = headerView.findViewById(R.id.ll_old);
                        tvMoney = headerView.findViewById(R.id.tv_money);
                        tvMoneydanwei = headerView.findViewById(R.id.tv_moneydanwei);
                        ll_jifen = headerView.findViewById(R.id.ll_jifen);
                        tv_jifen_money = headerView.findViewById(R.id.tv_jifen_money);
                        tv_jifen_moneydanwei = headerView.findViewById(R.id.tv_jifen_moneydanwei);
                        ll_old.setVisibility(View.GONE);
                        ll_jifen.setVisibility(View.VISIBLE);
                        // The header reads payListModel.money at bind time. It shows the fetched
                        // balance once the adapter rebinds after setData; before that it shows the
                        // empty model's value.
                        tv_jifen_money.setText(""+payListModel.money);
                        tv_jifen_moneydanwei.setText("当前余额(" + MiChatApplication.goldName + ")");

                    }
                };

                // This mode uses a zero-height divider, against 0.5dp in the other mode; both pass
                // 12dp for the last two arguments.
                itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(this, 0), DimenUtil.dp2px(this, 12), DimenUtil.dp2px(this, 12));
            }
            else
            {
                mainadurl.setVisibility(View.VISIBLE);
                adapter = new RecyclerArrayAdapter<PayProductsInfo>(this) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        return new ProductsViewHolder(parent);
                    }
                };
                view = new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        return LayoutInflater.from(PayMoneyActivity.this).inflate(R.layout.item_paymoney, null);
                    }

                    @Override
                    public void onBindView(View headerView) {
                        ll_old = headerView.findViewById(R.id.ll_old);
                        tvMoney =headerView.findViewById(R.id.tv_money);
                        tvMoneydanwei = headerView.findViewById(R.id.tv_moneydanwei);
                        ll_jifen = headerView.findViewById(R.id.ll_jifen);
                        tv_jifen_money = headerView.findViewById(R.id.tv_jifen_money);
                        tv_jifen_moneydanwei = headerView.findViewById(R.id.tv_jifen_moneydanwei);
                        ll_old.setVisibility(View.VISIBLE);
                        ll_jifen.setVisibility(View.GONE);
                        tvMoney.setVisibility(View.VISIBLE);
                        tvMoney.setText(""+payListModel.money);
                        tvMoneydanwei.setText(MiChatApplication.goldName + "余额");

                    }
                };


                itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(this, 0.5f), DimenUtil.dp2px(this, 12), DimenUtil.dp2px(this, 12));
            }



        // Clearing first keeps exactly one header, even if initView runs again on the same
        // adapter.
        adapter.removeAllHeader();
        adapter.addHeader(view);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only when isappcheck is "1" does a tap pass the login checks first. The order
                // screen does not open if checkUserLoginStatus returns true for "ban_pay", or if
                // the login mode is empty, which opens registration instead.
                if (MiChatApplication.isappcheck.equals("1")) {
                    if (AppUtil.checkUserLoginStatus(PayMoneyActivity.this, "ban_pay")) {
                        return;
                    }
                    if(TextUtils.isEmpty(UserSession.getUserLoginMode())){
                        HomeIntentManager.navToRegisterUserActivity3(PayMoneyActivity.this, "");
                        return;
                    }
                }
                if(MiChatApplication.isOpenJifen.equals("1"))
                {
                    // position indexes payListModel.products, the same list passed to
                    // adapter.addAll. The order screen gets the tapped product together with the
                    // model's moneydesc.
                    UserIntentManager.navToPayOrderInfo2Activity(payListModel.moneydesc, payListModel.products.get(position), PayMoneyActivity.this);
                }
                else
                {
                    UserIntentManager.navToPayOrderInfoActivity(payListModel.moneydesc, payListModel.products.get(position), PayMoneyActivity.this);
                }
            }
        });

        // The error and empty views come from the EasyRecyclerView, and the reload button below
        // fetches the list again through initData.
        errorView = easyrectclerview.getErrorView();
        rbReLoad = errorView.findViewById(R.id.rb_reloading);

        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据，刷新试试吧~");

        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });


        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(linearLayoutManager);
        // No divider is drawn after the last row.
        itemDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(itemDecoration);
        easyrectclerview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        payService.getPayList(new ReqCallback<PayListModel>() {
            @Override
            public void onSuccess(PayListModel model) {

                // A null model shows the empty view and keeps the previous payListModel.
                if (model != null) {

                    payListModel = model;
                    setData(model);

                } else {
                    easyrectclerview.showEmpty();
                }
            }

            @Override
            public void onFail(int emCode, String desc) {
                // On failure the banner is hidden, the list's error view is shown, and desc
                // appears as a toast.
                mainadurl.setVisibility(View.GONE);
                easyrectclerview.showError();
                ToastUtil.showShortToastCenter(desc);

            }
        });
    }

    public void setData(PayListModel model) {

        // Reads the same flag as initView, so the web view state matches the rows chosen there.
        if (MiChatApplication.isOpenJifen.equals("1")) {

            mainadurl.setVisibility(View.GONE);

        } else {
            mainadurl.setVisibility(View.VISIBLE);
            // Width -1 is MATCH_PARENT. adheight is parsed as an integer number of dp: for example
            // "150" gives a full-width view 150dp tall, converted to pixels for this screen.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,DimenUtil.dp2px(getApplicationContext(), Integer.valueOf(model.adheight)));
            mainadurl.setLayoutParams(layoutParams);
            setWebViewInfo(model.mainadurl);

        }

        // Clearing before addAll replaces the rows instead of appending, so repeated reloads do
        // not duplicate products.
        adapter.clear();
        adapter.addAll(model.products);

    }

    public void setWebViewInfo(final String adurl) {

        // The headers are built from the URL and sent with this first load only. Later navigation
        // inside the page goes through the client below.
        final Map<String, String> extraHeaders = WebVIewSetting.userHeaders(adurl);

        // If a setting fails, the error is printed and ignored, so the page still loads with
        // whatever settings did apply.
        try {
            mainadurl.getSettings().setJavaScriptEnabled(true);
            mainadurl.getSettings().setDomStorageEnabled(true);
            mainadurl.getSettings().setUseWideViewPort(true);
            mainadurl.getSettings().setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= 21) {
                // Lets an HTTPS page load some HTTP content. The constant exists only from API 21,
                // which is why the version is checked.
                mainadurl.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainadurl.setVisibility(View.VISIBLE);
        mainadurl.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the page on any certificate error, so the page does not load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself.
                if(url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Non-web schemes are app-internal tags
                PaseJsonData.parseWebViewTag(url, PayMoneyActivity.this);
                // Returning true stops the WebView from trying to load the scheme after the tag
                // has been handed off.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload can report failed sub-resources as well as the main page, so any
                // failed request hides the whole banner.
                mainadurl.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });

        mainadurl.loadUrl(adurl, extraHeaders);
    }

    /**
     * Row for the plain mode, showing HTML-formatted titles, the price text and a product image.
     */
    public class ProductsViewHolder extends BaseViewHolder<PayProductsInfo> {
        ImageView ivProducts = $(R.id.iv_products);
        LinearLayout layoutTitle = $(R.id.layout_title);
        AlxUrlRoundButton tvMoney = $(R.id.tv_money);
        AlxUrlTextView maintitle = $(R.id.maintitle);
        AlxUrlTextView subtitle = $(R.id.subtitle);

        public ProductsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_productsbean);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.O)
        public void setData(PayProductsInfo productsInfo) {

            // Html.fromHtml renders the tags in maintitle and subtitle instead of showing them as
            // literal text.
            maintitle.setText(Html.fromHtml(productsInfo.maintitle));
            subtitle.setText(Html.fromHtml(productsInfo.subtitle));

            tvMoney.setText(productsInfo.money);

            // Loads at high priority, showing the placeholder drawable until the image arrives.
            Glide.with(getContext()).load(productsInfo.url).priority(Priority.HIGH).
                    placeholder(R.drawable.default_img).into(ivProducts);
        }

    }

    /**
     * Row for the jifen mode: maintitle is shown as the amount, otherTitle as an optional line,
     * subtitle on the rb_first badge, and money as the price.
     */
    public class ProductsJifenViewHolder extends BaseViewHolder<PayProductsInfo> {
        AlxUrlTextView money = $(R.id.money);
        AlxUrlTextView jifen = $(R.id.jifen);
        RoundButton rb_first = $(R.id.rb_first);
        AlxUrlRoundButton tv_money = $(R.id.tv_money);

        public ProductsJifenViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_productsjifenbean);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.O)
        public void setData(PayProductsInfo productsInfo) {

            money.setText("" + productsInfo.maintitle);
            if (!StringUtil.isEmpty(productsInfo.otherTitle)) {
                jifen.setText("" + productsInfo.otherTitle);
                jifen.setVisibility(View.VISIBLE);
            }
            // rb_first is shown only when subtitle is non-empty and is hidden otherwise.
            if (!StringUtil.isEmpty(productsInfo.subtitle)) {
                rb_first.setText(productsInfo.subtitle);
                rb_first.setVisibility(View.VISIBLE);
            } else {
                rb_first.setVisibility(View.GONE);
            }

            tv_money.setText(""+productsInfo.money);

        }

    }

    @Override
    public void right_1_click() {
        // Opens the help tag stored in initView. The icon that triggers this is only set when the
        // tag is non-empty.
        PaseJsonData.parseWebViewTag(pay_help,this);
    }
}
