/*
 * Shows a mount shop for the product id passed in the intent, and lets the user look up a
 * recipient by ID number before buying. initView reads the "productid" and "key" extras, wires the
 * ID field's colour feedback and, when MiChatApplication.isOpenJifen is "0", builds the price
 * list. initData calls getData, which queries queryMountsShop with product_id and, on errno "0",
 * shows the first product's icon. It then either builds tabbed MountsFragment pages through
 * initJifen when the flag is "1", or fills mData for the list. checkInfo stores the found user's
 * id in another_id, and the list's buy button hands another_id, product_id and the chosen price to
 * PayMountsDialog.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.adapters.BuyMountsAdapter;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.PayMountsDialog;
import com.mm.michat.zego.fragment.MountsFragment;
import com.mm.michat.zego.model.MountShopEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BuyMountsActivity extends MichatBaseActivity {

    @BindView(R.id.iv_mount)
    ImageView iv_mount;
    @BindView(R.id.et_user_id)
    EditText et_user_id;
    @BindView(R.id.rb_check)
    RoundButton rb_check;
    @BindView(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @BindView(R.id.rb_sure)
    RoundButton rb_sure;
    @BindView(R.id.cir_head)
    CircleImageView cir_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.ll_money)
    LinearLayout ll_money;
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    @BindView(R.id.ll_money_jifen)
    LinearLayout ll_money_jifen;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private boolean isInput = false;
    private BuyMountsAdapter mAdapter;
    /**
     * Price rows shown by BuyMountsAdapter; getData replaces the whole content on each successful
     * non-"1" load, and the buy click indexes it by adapter position.
     */
    private List<MountShopEntity.ProductsBean.PricesBean> mData = new ArrayList<>();
    /**
     * Sent to queryMountsShop, to every MountsFragment and to PayMountsDialog; initView overwrites
     * it with the intent extra, which is null when the intent lacks "productid".
     */
    public String product_id = "";
    /**
     * User id of the recipient found by checkInfo; stays empty until a lookup succeeds and keeps
     * the last found value after the card is dismissed.
     */
    public String another_id= "";
    /**
     * Only the value "jifen" makes initJifen open on the jifen page; any other value, null or
     * empty opens page 0.
     */
    private String key="";
    /**
     * Filled in step with tabEntitys by initJifen, one entry per title with a non-empty key, so
     * tab i and page i always refer to the same title.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntitys=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar icons, matching the white title bar background set in initView.
        OSStatusBarFontUtils.setStatusBarDarkIcon(this,true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, so the analytics page time covers only the resumed
        // period.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the PAGE_MOUNT entry that initView adds to the same StatisticsUtil instance.
        StatisticsUtil.getInstance().clearTopScene();
    }

    @Override
    protected void initTopTitleBar() {


    }

    @Override
    protected void initView() {
        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_MOUNT);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("购买座驾", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        // getStringExtra returns null for a missing extra, so product_id and key may be null after
        // this block.
        if(getIntent()!=null){
            Intent intent=getIntent();
            product_id=intent.getStringExtra("productid");
            key=intent.getStringExtra("key");
        }
        et_user_id.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Casts rb_check's background to GradientDrawable, so the button's background must be
            // one. Any text shows one fill and text colour pair, empty text the other; this is
            // visual only, because onViewClick checks emptiness again.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null){
                    String str = s.toString();
                    GradientDrawable gradientDrawable = (GradientDrawable) rb_check.getBackground();
                    if (!TextUtils.isEmpty(str)) {
                        gradientDrawable.setColor(Color.parseColor("#FB4803"));
                        rb_check.setTextColor(Color.parseColor("#ffffff"));
                    } else{
                        gradientDrawable.setColor(Color.parseColor("#CCCCCC"));
                        rb_check.setTextColor(Color.parseColor("#666666"));
                    }
                }
            }
        });
        // mAdapter is created only here, and getData's non-"1" branch calls notifyDataSetChanged
        // on it.
        if(MiChatApplication.isOpenJifen.equals("0")){
            initRecycle();
        }

    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * rb_check starts a lookup only for non-empty input. rb_sure hides the result card and brings
     * back the input row so another ID can be checked; another_id is not cleared.
     */
    @OnClick({R.id.rb_check, R.id.rb_sure})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_check:
                if (!TextUtils.isEmpty(et_user_id.getText().toString())) {
                    checkInfo();
                } else {
                    ToastUtil.showShortToastCenter("请输入ID号");
                }
                break;
            case R.id.rb_sure:
                ll_user_info.setVisibility(View.GONE);
                et_user_id.setVisibility(View.VISIBLE);
                rb_check.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sends the typed text as usernum, with all five header flags set to "Y", and the current
     * StatisticsUtil scene. On success the name falls back to usernum when the nickname is empty,
     * and the input row is swapped for the user card.
     */
    private void checkInfo() {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.usernum = et_user_id.getText().toString();
        param.getgiftheader = "Y";
        param.gethonorheader = "Y";
        param.getphotoheader = "Y";
        param.gettrendheader = "Y";
        param.getevalheader = "Y";
        String scene = StatisticsUtil.getInstance().getScene();
        new UserService().getUserinfoByUserNum(param, scene, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam info) {
                another_id=info.userid;
                LiveUtils.showHeadIcon(info.smallheadpho, cir_head);
                tv_name.setText(TextUtils.isEmpty(info.nickname) ? info.usernum : info.nickname);
                tv_id.setText(info.usernum);
                ll_user_info.setVisibility(View.VISIBLE);
                et_user_id.setVisibility(View.GONE);
                rb_check.setVisibility(View.GONE);
            }

            @Override
            public void onFail(int errCode, String ret_msg) {
                // errCode -1 is treated as a network failure and gets a fixed message; any other
                // code shows the server's ret_msg.
                if (errCode == -1) {
                    ToastUtil.showLongToastCenter(BuyMountsActivity.this, "网络请求失败，请检查网络");
                } else {
                    ToastUtil.showLongToastCenter(BuyMountsActivity.this, ret_msg);
                }
            }
        });
    }

    /**
     * Vertical list bound to mData. The empty view's image is hidden and its text set up front, so
     * getData's showEmpty shows text only.
     */
    private void initRecycle() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BuyMountsAdapter(R.layout.item_buy_mounts, mData);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        iv_empty.setVisibility(View.GONE);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无数据");
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View views, int position) {
                switch (views.getId()) {
                    case R.id.rb_buy:
                        // position indexes mData directly because the adapter was built on this
                        // same list. The dialog gets the product_id and another_id current at
                        // click time, so a lookup done after opening the page is included.
                        MountShopEntity.ProductsBean.PricesBean mountShopEntity = mData.get(position);
                        PayMountsDialog payMountsDialog = new PayMountsDialog();
                        Bundle data = new Bundle();
                        data.putParcelable("data", mountShopEntity);
                        data.putString("productid", product_id);
                        data.putString("another_id", another_id);
                        payMountsDialog.setArguments(data);
                        payMountsDialog.show(getSupportFragmentManager(), "buy_mount");
                        break;
                }
            }
        });
    }

    /**
     * Builds one MountsFragment per title whose key is non-empty: mode 1 for key "jifen", mode 0
     * otherwise, each with a tab named after the title. Example: keys "", "coin", "jifen" give two
     * pages, and defaultcheck becomes 1.
     */
    private void initJifen(MountShopEntity mountShopEntity){
        int defaultcheck=0;
        if(mountShopEntity.getData().getTitle().size()>0){
            for(int i=0;i<mountShopEntity.getData().getTitle().size();i++){
                if(!StringUtil.isEmpty(mountShopEntity.getData().getTitle().get(i).getKey())){
                    if("jifen".equals(mountShopEntity.getData().getTitle().get(i).getKey())){
                        MountsFragment mountsFragment=MountsFragment.newInstance(1,product_id,mountShopEntity);
                        fragments.add(mountsFragment);
                        // defaultcheck is the page index. If several titles are "jifen", the last
                        // one wins.
                        defaultcheck=fragments.size()-1;
                    }else{
                        MountsFragment mountsFragment=MountsFragment.newInstance(0,product_id,mountShopEntity);
                        fragments.add(mountsFragment);
                    }
                    tabEntitys.add(new TabEntity(mountShopEntity.getData().getTitle().get(i).getName(),0,0));
                }
            }
        }

        // Skips all pager setup when no title had a key. The tab listener moves the pager and the
        // page listener moves the tab, keeping both in sync.
        if(tabEntitys.size()>0&&fragments.size()>0) {
            commonTabLayout.setTabData(tabEntitys);
            commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    System.out.println("---onTabSelect---position="+position);
                    viewPager.setCurrentItem(position,true);
                }

                @Override
                public void onTabReselect(int position) {
                    System.out.println("---onTabReselect---position="+position);
                }
            });
            FragmentPagerAdapter myFragmentPagerAdapter=new FragmentPagerAdapter(getSupportFragmentManager(),fragments);
            viewPager.setAdapter(myFragmentPagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    commonTabLayout.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Example: key "jifen" with the jifen title as the second kept page calls
            // setCurrentItem(1); key "coin" calls setCurrentItem(0).
            if(StringUtil.isEmpty(key)||!"jifen".equals(key)) {
                viewPager.setCurrentItem(0);
            }else{
                viewPager.setCurrentItem(defaultcheck);
            }
        }

    }

    /**
     * Shows the progress state, then queries the shop for product_id; both callbacks switch back
     * to the recycler. Only errno "0" changes the page: flag "1" shows the jifen panel and tabs,
     * any other flag shows ll_money and either fills the list or shows the empty view.
     */
    public void getData() {
        recycler_view.showProgress();
        LiveForAllHttpApi.getInstance().queryMountsShop(product_id, new ReqCallback<MountShopEntity>() {
            @Override
            public void onSuccess(MountShopEntity mountShopEntity) {

                recycler_view.showRecycler();
                // A null response leaves the list as it was, with no message.
                if(mountShopEntity==null){
                    return;
                }
                if ("0".equals(mountShopEntity.getErrno()) ) {
                    try {
                        // An empty products list shows no icon and leads to the empty view.
                        MountShopEntity.ProductsBean productsBean = mountShopEntity.getProducts().isEmpty() ? null : mountShopEntity.getProducts().get(0);
                        if (productsBean != null) {
                            LiveUtils.showNormalIcon(productsBean.getUrl(), iv_mount);
                        }
                        if(MiChatApplication.isOpenJifen.equals("1")){
                            initJifen(mountShopEntity);
                            ll_money_jifen.setVisibility(View.VISIBLE);
                        }else{
                            // No product, a null price list or an empty one all lead to showEmpty.
                            List<MountShopEntity.ProductsBean.PricesBean> prices = productsBean == null ? null : productsBean.getPrices();
                            if (prices != null && prices.size() != 0) {
                                mData.clear();
                                mData.addAll(prices);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                recycler_view.showEmpty();
                            }
                            ll_money.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        // Any exception while reading the response or updating views is printed,
                        // and whatever was already drawn stays on screen.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int errCode, String ret_msg) {
                // Failure only leaves the progress state; no message or empty view is shown.
                recycler_view.showRecycler();
            }
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buy_mounts;
    }

}
