/*
 * Shows one VIP product passed in the launching Intent: a header image, a name, optional validity
 * text, a list of hint lines split from one string, and a list of price rows. initView reads the
 * parcelable product, fills the title bar and header, then builds two RecyclerArrayAdapters whose
 * inner view holders render each hint and each price. Each price row opens the pay screen for the
 * product and that price, and the title bar's right text opens a help page. Leaving the screen
 * posts a ChargeResultEvent on the default EventBus.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.mm.michat.chat.event.ChargeResultEvent;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.VipPricesBean;
import com.mm.michat.personal.entity.VipProductsBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VipChooseTimeActivity extends MichatBaseActivity {
    /**
     * Intent extra key under which the caller must put a parcelable VipProductsBean; initView
     * reads it and every later step assumes it is non-null.
     */
    public static String VIPPRODUCTS = "vipproducts";
    @BindView(R.id.iv_vipimg)
    ImageView ivVipimg;
    @BindView(R.id.tv_vipname)
    TextView tvVipname;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.easyrectclerview_viphint)
    EasyRecyclerView easyrectclerviewViphint;
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    RecyclerArrayAdapter<VipPricesBean> adapter;
    RecyclerArrayAdapter<String> hintadapter;
    private VipProductsBean vipProductsBean;
    /**
     * Hint lines, one per row of the hint list, filled from hintString in initView.
     */
    private List<String> hints = new ArrayList<>();
    private String hintString;


    @Override
    public void right_1_click() {
        // Opens the product's right_url in the web view under the title 帮助; relies on initView
        // having set vipProductsBean.
        UserIntentManager.navToWebViewActivity("", "帮助", vipProductsBean.right_url, this, "");
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        vipProductsBean = getIntent().getParcelableExtra(VIPPRODUCTS);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("VIP特权", R.color.TitleBarTextColorPrimary);
        titleBar.setRightText(vipProductsBean.right_name, R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        Glide.with(this).load(vipProductsBean.lager_url).priority(Priority.HIGH).placeholder(R.drawable.default_img).into(ivVipimg);
        tvVipname.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG); // 设置粗体
        tvVipname.setText(vipProductsBean.name_next);
        hintString = vipProductsBean.hint;
        // String.split drops trailing empty parts, so a two-line hint ending in a newline gives
        // two rows and a hint without a newline gives one; the hint must be non-null.
        String[] temp = hintString.split("\n");
        for (int i = 0; i < temp.length; i++) {
            hints.add(i, temp[i]);
        }

        // Only null hides the validity view; an empty string keeps it visible but blank, while
        // VipPriceViewHolder treats empty like null and shows the open button.
        if (vipProductsBean.validity != null) {
            tvValidity.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG); // 设置粗体
            tvValidity.setText(vipProductsBean.validity);
        } else {
            tvValidity.setVisibility(View.GONE);
        }
        easyrectclerview.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // Price rows are spaced 5 dp apart and hint rows 4 dp, each converted to pixels for this
        // screen's density.
        SpaceDecoration spaceDecoration2 = new SpaceDecoration(DimenUtil.dp2px(this, 5));
        spaceDecoration2.setPaddingStart(false);
        easyrectclerview.addItemDecoration(spaceDecoration2);
        easyrectclerviewViphint.setLayoutManager(new LinearLayoutManagerWrapper(this));
        SpaceDecoration spaceDecoration = new SpaceDecoration(DimenUtil.dp2px(this, 4));
        easyrectclerviewViphint.addItemDecoration(spaceDecoration);
        // Both adapters only supply a holder per row; the holder's setData does the rendering.
        hintadapter = new RecyclerArrayAdapter<String>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new VipHintViewHolder(parent);
            }
        };
        hintadapter.addAll(hints);
        easyrectclerviewViphint.setAdapter(hintadapter);


        adapter = new RecyclerArrayAdapter<VipPricesBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new VipPriceViewHolder(parent);
            }
        };
        // Price rows come straight from the product's list, in the order given.
        adapter.addAll(vipProductsBean.vipPricesBeen);
        easyrectclerview.setAdapter(adapter);

    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public class VipHintViewHolder extends BaseViewHolder<String> {
        @BindView(R.id.rb_bai)
        RoundButton rbBai;
        @BindView(R.id.rb_hui)
        RoundButton rbHui;

        public VipHintViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_viphint);
            rbBai = $(R.id.rb_bai);
            rbHui=$(R.id.rb_hui);
        }

        @Override
        public void setData(String data) {
            // Rows alternate between the two buttons by adapter position: positions 0, 2, 4 use
            // rbBai and 1, 3, 5 use rbHui, with the other one hidden so a recycled row never shows
            // both.
            if (getPosition() % 2 == 0) {
                rbBai.setVisibility(View.VISIBLE);
                rbHui.setVisibility(View.GONE);
                rbBai.setGravity(Gravity.LEFT);
                rbBai.setText(data);
            } else {
                rbBai.setVisibility(View.GONE);
                rbHui.setVisibility(View.VISIBLE);
                rbHui.setGravity(Gravity.LEFT);
                rbHui.setText(data);
            }
        }
    }

    public class VipPriceViewHolder extends BaseViewHolder<VipPricesBean> {
        @BindView(R.id.iv_price)
        ImageView ivPrice;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rb_kaitong)
        RoundButton rbtiemKaitong;
        @BindView(R.id.rb_xufei)
        RoundButton rbtimeXufei;
        @BindView(R.id.tv_name)
        TextView tvName;


        public VipPriceViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_vipprice);
            ivPrice = $(R.id.iv_price);
            tvTitle = $(R.id.tv_title);
            rbtiemKaitong = $(R.id.rb_timekaitong);
            rbtimeXufei = $(R.id.rb_timexufei);
            tvName= $(R.id.tv_name);
        }

        @Override
        public void setData(final VipPricesBean data) {
            tvName.setText(data.name);
            // The tv_name background must be a GradientDrawable and name_color a string
            // Color.parseColor accepts, such as "#FF8800"; the same color is used for a 1-pixel
            // border and for the text.
            GradientDrawable drawable1 = (GradientDrawable) tvName.getBackground();
            drawable1.setStroke(1, Color.parseColor(data.name_color)); // 设置边框宽度和颜色
            tvName.setTextColor(Color.parseColor(data.name_color));
            tvTitle.setText(Html.fromHtml(data.title));
            Glide.with(getContext()).load(data.url).priority(Priority.HIGH).placeholder(R.drawable.default_img).into(ivPrice);
            // Reads the outer activity's product, so every price row shows the same button: renew
            // when validity is non-empty, open otherwise.
            if (!StringUtil.isEmpty(vipProductsBean.validity)) {
                rbtimeXufei.setVisibility(View.VISIBLE);
                rbtiemKaitong.setVisibility(View.GONE);
                rbtimeXufei.setText("充值续费");
            } else {
                rbtiemKaitong.setVisibility(View.VISIBLE);
                rbtimeXufei.setVisibility(View.GONE);
                rbtiemKaitong.setText("开通");
            }
            // Both buttons lead to the same pay screen with the whole product and this row's
            // price; only the visible one can be tapped.
            rbtiemKaitong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserIntentManager.navToVipPayActivity(vipProductsBean, data, getContext());
                }
            });
            rbtimeXufei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserIntentManager.navToVipPayActivity(vipProductsBean, data, getContext());
                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chooseviptime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted every time the screen is destroyed, whether or not a payment happened, so
        // subscribers hear of each exit.
        EventBus.getDefault().post(new ChargeResultEvent());
    }
}
