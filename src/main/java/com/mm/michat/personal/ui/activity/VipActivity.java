/*
 * Shows a screen of VIP products: it loads the list from the pay service, shows a loading, empty
 * or error state in the recycler, and on success fills an ad web page, an optional status line and
 * the product rows. initView builds the adapter and the reload button, initData starts the
 * request, and setdata applies the result. The field vipProductsBean holds the list last given to
 * the adapter, so a tapped row position indexes it. Tapping a row, or its open or renew button,
 * opens the time-choosing screen for that product.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.VipListModel;
import com.mm.michat.personal.entity.VipProductsBean;
import com.mm.michat.personal.service.PayService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VipActivity extends MichatBaseActivity {


    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    /**
     * One pay service serves the screen for its lifetime and is used by every initData call,
     * including reloads from the error view.
     */
    PayService payService = new PayService();

    /**
     * The error and empty views come from the recycler itself, and initView looks up their child
     * views once.
     */
    View errorView;
    View emptyView;
    RecyclerArrayAdapter<VipProductsBean> adapter;
    ImageView iv_empty;
    TextView tv_empty;
    RoundButton rb_reload;

    @BindView(R.id.sv_userinfo)
    ScrollView svUserinfo;
    @BindView(R.id.mainadurl)
    WebView wvAd;
    @BindView(R.id.layout_userinfo)
    RelativeLayout layoutUserinfo;
    @BindView(R.id.tv_statutext)
    TextView tvStatutext;


    /**
     * Starts empty and is replaced, not filled, by setdata. The row click listener reads it by
     * position, so it must match the adapter's order.
     */
    List<VipProductsBean> vipProductsBean = new ArrayList<>();
    private WebVIewSetting webVIewSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views; until this call they are null.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip;
    }

    /**
     * Left empty because initView configures the title bar.
     */
    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session analytics are paired: onResume starts them and onPause ends them, both
        // keyed by the class's simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("VIP特权", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        // Every row uses the same holder type, so viewType is ignored.
        adapter = new RecyclerArrayAdapter<VipProductsBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new VipProductsViewHolder(parent);
            }
        };

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the field list, which setdata sets to the same list it adds
                // to the adapter.
                UserIntentManager.navToChooseVipTimeActivity(vipProductsBean.get(position), VipActivity.this);
            }
        });

        errorView = easyrectclerview.getErrorView();
        rb_reload = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = easyrectclerview.getEmptyView();
        iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        iv_empty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无数据，刷新试试吧~");
        // Reload reruns the whole load, so progress shows again and a successful result replaces
        // the adapter contents.
        rb_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        LinearLayoutManagerWrapper wrapper = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(wrapper);

        // Rows are spaced 2 dp apart, converted to pixels for this screen's density.
        SpaceDecoration itemDecoration1 = new SpaceDecoration(DimenUtil.dp2px(this, 2.0f));
        easyrectclerview.addItemDecoration(itemDecoration1);
        easyrectclerview.setAdapter(adapter);

    }

    /**
     * Enables script, DOM storage and wide-page layout on the ad view, loads adurl with headers
     * built for that url, then sets a client that routes non-web links into the app. Exceptions
     * from the settings calls are printed and ignored, so the page still loads.
     */
    public void setWebViewInfo(final String adurl) {
        final Map<String, String> extraHeaders = WebVIewSetting.userHeaders(adurl);

        try {
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets the page load some insecure content inside a secure
                // page; the setting exists only from API 21, hence the version check.
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        wvAd.setVisibility(View.VISIBLE);
        wvAd.loadUrl(adurl, extraHeaders);


        wvAd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself; any other
                // scheme goes to the in-app tag parser, and returning true stops the WebView from
                // loading it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                } else {
                    // Non-web schemes are handled as in-app commands
                    PaseJsonData.parseWebViewTag(url, VipActivity.this);
                    return true;
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any load error hides the ad area instead of showing an error page; this overload
                // is only called on API 23 and later.
                wvAd.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }

        });
    }

    @Override
    protected void initData() {
        // Progress shows first, and each callback below replaces it with the recycler, empty or
        // error state.
        easyrectclerview.showProgress();
        payService.getVipPayList(new ReqCallback<VipListModel>() {
            @Override
            public void onSuccess(VipListModel vipListModel) {
                // A null model counts as empty rather than failed, so the ad and user info areas
                // keep whatever visibility they had.
                if (vipListModel != null) {
                    easyrectclerview.showRecycler();
                    setdata(vipListModel);

                } else {
                    easyrectclerview.showEmpty();
                }

            }

            @Override
            public void onFail(int errType, String errMsg) {
                // On failure the ad and user info areas are hidden, so only the error state with
                // its reload button is visible.
                wvAd.setVisibility(View.GONE);
                svUserinfo.setVisibility(View.GONE);
                easyrectclerview.showError();
            }
        });
    }

    /**
     * Applies a loaded model: sizes and loads the ad page, shows or hides the status text, then
     * swaps the product list.
     */
    private void setdata(VipListModel vipListModel) {
        wvAd.setVisibility(View.VISIBLE);
        svUserinfo.setVisibility(View.VISIBLE);
        // adheight holds a dp count as a string; for example "150" parses to 150 and is converted
        // to pixels. Integer.valueOf throws on text that is not a number.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getApplicationContext(), Integer.valueOf(vipListModel.adheight)));
        wvAd.setLayoutParams(params);
        setWebViewInfo(vipListModel.mainadurl);

        if (!StringUtil.isEmpty(vipListModel.statutext)) {
            layoutUserinfo.setVisibility(View.VISIBLE);
            tvStatutext.setText(vipListModel.statutext);
        } else {
            layoutUserinfo.setVisibility(View.GONE);
        }

        // Clearing before addAll makes a reload replace the rows instead of appending. The field
        // is reassigned before the rows are added, so item clicks index the new list.
        adapter.clear();
        vipProductsBean = vipListModel.vipProductsBean;
        adapter.addAll(vipProductsBean);
    }


    /**
     * Renders one product row. Field initializers run after the superclass constructor inflates
     * the row layout, so each view is looked up by id when the holder is created.
     */
    public class VipProductsViewHolder extends BaseViewHolder<VipProductsBean> {

        @BindView(R.id.iv_vipimg)
        ImageView ivVipimg = (ImageView) $(R.id.iv_vipimg);
        @BindView(R.id.tv_vipname)
        TextView tvVipname = (TextView) $(R.id.tv_vipname);
        @BindView(R.id.tv_viphint)
        TextView tvViphint = (TextView) $(R.id.tv_viphint);
        @BindView(R.id.tv_validity)
        TextView tvValidity = (TextView) $(R.id.tv_validity);
        @BindView(R.id.rb_kaitong)
        RoundButton rbKaitong = (RoundButton) $(R.id.rb_kaitong);
        @BindView(R.id.rb_xufei)
        RoundButton rbXufei = (RoundButton) $(R.id.rb_xufei);
        @BindView(R.id.layout_vipback)
        LinearLayout layoutVipback = (LinearLayout) $(R.id.layout_vipback);

        public VipProductsViewHolder(final ViewGroup parent) {
            super(parent, R.layout.item_vipproduct);
        }

        @Override
        public void setData(final VipProductsBean vipProductsBean) {
            super.setData(vipProductsBean);
            // High priority asks Glide to load these images ahead of normal-priority requests, and
            // the placeholder shows until the image arrives.
            Glide.with(getContext()).load(vipProductsBean.url)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.default_img)
                    .into(ivVipimg);
            // Empty text is set explicitly because holders are reused; without it a reused row
            // would keep the previous product's name or hint.
            if (!StringUtil.isEmpty(vipProductsBean.name)) {
                // setFlags replaces all of the paint's flags with fake bold rather than adding
                // that flag to them.
                tvVipname.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
                tvVipname.setText(vipProductsBean.name);
            } else {
                tvVipname.setText("");
            }
            if (!StringUtil.isEmpty(vipProductsBean.hint)) {
                tvViphint.setText(vipProductsBean.hint);
            } else {
                tvViphint.setText("");
            }
            // A non-null validity shows that text with the renew button only; a null validity
            // shows only the open button.
            if (vipProductsBean.validity != null) {
                tvValidity.setText(vipProductsBean.validity);
                rbKaitong.setVisibility(View.GONE);
                rbXufei.setVisibility(View.VISIBLE);
                rbXufei.setText("充值续费");
            } else {
                rbKaitong.setVisibility(View.VISIBLE);
                rbXufei.setVisibility(View.GONE);
                rbKaitong.setText("开通");
            }
            // Both buttons open the same time-choosing screen. The listeners are set again on each
            // bind so they capture this row's current product.
            rbKaitong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserIntentManager.navToChooseVipTimeActivity(vipProductsBean, getContext());
                }
            });

            rbXufei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UserIntentManager.navToChooseVipTimeActivity(vipProductsBean, getContext());
                }
            });

        }
    }
}
