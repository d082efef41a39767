/*
 * Shows one guard product passed in through the arguments: a price row for each of its prices and
 * a two-column grid of its privileges. newInstance stores the anchor id, the anchor avatar and the
 * product Parcelable. initView reads them back, sets up the grid, then builds both sections from
 * mData, so the fragment needs those arguments. Each row's buy button opens PayGuardDialog with
 * the anchor, product and chosen price in a Bundle.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.adapters.GuardPrivilegeViewHolder;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.zego.dialog.PayGuardDialog;
import com.mm.michat.zego.model.GuardPrivilegeEntity;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OpenGuardFragment extends MichatBaseFragment {

    String TAG = getClass().getSimpleName();

    @BindView(R.id.root_view)
    NestedScrollView root_view;
    @BindView(R.id.recycler_view_privilege)
    EasyRecyclerView recycler_view_privilege;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    private RecyclerArrayAdapter<GuardPrivilegeEntity> mAdapter;
    private LayoutInflater mInflater;
    /**
     * Product read from the arguments in initView; initOpenGuardPrice and initPrivilegeData both
     * build from it.
     */
    private OpenGuardEntity.DataBean.ProductGuardInfoBean mData;
    /**
     * Rebuilt from mData.getItems() in initPrivilegeData before being handed to the adapter.
     */
    private List<GuardPrivilegeEntity> mPrivilegeData = new ArrayList<>();
    private String anchor_id = "";
    private String anchor_head = "";


    /**
     * mData goes in as a Parcelable, so it is written into the Bundle and read back in initView.
     */
    public static OpenGuardFragment newInstance(String anchor_id, String anchor_head,OpenGuardEntity.DataBean.ProductGuardInfoBean mData) {
        OpenGuardFragment openGuardFragment = new OpenGuardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("anchor_id", anchor_id);
        bundle.putString("anchor_head", anchor_head);
        bundle.putParcelable("data", mData);
        openGuardFragment.setArguments(bundle);
        return openGuardFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_open_guard;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initView() {
        // The inflater is created before the adapter so that OnCreateViewHolder can use it.
        mInflater = LayoutInflater.from(getActivity());
        Bundle b = getArguments();
        if (b != null) {
            anchor_id = b.getString("anchor_id");
            anchor_head = b.getString("anchor_head");
            mData = b.getParcelable("data");
        }


        // Two columns, with the grid's own vertical scrolling turned off in its layout manager.
        recycler_view_privilege.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new RecyclerArrayAdapter<GuardPrivilegeEntity>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GuardPrivilegeViewHolder(mInflater.inflate(R.layout.item_guard_privilege, null));
            }
        };
        // The error and empty views belong to the EasyRecyclerView; the empty view gets its own
        // image and text here.
        RoundButton rbReLoad = recycler_view_privilege.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view_privilege.getEmptyView();
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        tvEmpty.setText("暂无数据");

        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        mAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {

            @Override
            public void onErrorShow() {
                // Showing or tapping the error footer tells the adapter to resume its load-more
                // state.
                mAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                mAdapter.resumeMore();
            }
        });
        recycler_view_privilege.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(getActivity(), 10)));
        recycler_view_privilege.setRefreshingColorResources(R.color.colorPrimary);
        recycler_view_privilege.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        // Prices are built before privileges; both read mData, which was just taken from the
        // arguments.
        initOpenGuardPrice();
        initPrivilegeData();
    }

    private void initOpenGuardPrice() {
        List<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean> pricesBeans = mData.getPrices();
        // A null or empty price list returns before removeAllViews, leaving ll_price as it was.
        if(pricesBeans == null || pricesBeans .size()==0){
            return;
        }
        ll_price.removeAllViews();
        for (int i = 0; i < pricesBeans.size(); i++) {
            OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean pricesBean = pricesBeans.get(i);
            // root_view is passed only to give the row its layout parameters; attachToRoot is
            // false, and the row is added to ll_price at the end of the loop.
            View priceView = mInflater.inflate(R.layout.item_open_guard_price, root_view, false);
            TextView tvGuardTime = priceView.findViewById(R.id.tv_guard_time);
            TextView tvGuardPrice = priceView.findViewById(R.id.tv_guard_price);
            RoundButton rbBuy = priceView.findViewById(R.id.rb_buy);
            String days = pricesBean.getValidity();
            String price = pricesBean.getMoney();
            // Validity is shown with the day suffix, so "30" becomes "30" followed by 天.
            tvGuardTime.setText(days + "天");
            tvGuardPrice.setText(price);
            rbBuy.setText(pricesBean.getButton());
            // The listener captures this iteration's pricesBean, days and price, so each button
            // pays for its own row.
            rbBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("anchor_id", anchor_id);
                    bundle.putString("anchor_head", anchor_head);
                    bundle.putString("product_id", mData.getProductid());
                    bundle.putString("prices_id", pricesBean.getPriceid());
                    bundle.putParcelable("prices_bean", pricesBean);
                    // open_type joins the product name and the days: name "X" with days "30" gives
                    // "X*30天".
                    bundle.putString("open_type", mData.getName() + "*" + days + "天");
                    bundle.putString("guard_days", days);
                    bundle.putString("price", price);



                    PayGuardDialog dialog = new PayGuardDialog();
                    dialog.setArguments(bundle);
                    // Shown through the activity's fragment manager under the tag pay_guard.
                    dialog.show(getActivity().getSupportFragmentManager(), "pay_guard");
                }
            });
            ll_price.addView(priceView);
        }
    }

    private void initPrivilegeData() {
        recycler_view_privilege.showRecycler();
        // The adapter and mPrivilegeData are cleared first, so a repeated call does not duplicate
        // rows.
        mAdapter.clear();
        mPrivilegeData.clear();
        // Each item maps field by field: logo URL, name, remark and detail.
        for (int i = 0; i < mData.getItems().size(); i++) {
            OpenGuardEntity.DataBean.ProductGuardInfoBean.ItemsBean itemsBean = mData.getItems().get(i);
            GuardPrivilegeEntity gpe = new GuardPrivilegeEntity();
            gpe.setRes_url(itemsBean.getLogo_url());
            gpe.setPrivilege_name(itemsBean.getItem_name());
            gpe.setPrivilege_remark(itemsBean.getRemark());
            gpe.setPrivilege_detail(itemsBean.getPrivilege_detail());
            mPrivilegeData.add(gpe);
        }
        if (mPrivilegeData.size() != 0) {
            mAdapter.addAll(mPrivilegeData);
        } else {
            // With no items, the grid shows its empty view with the image and text set in
            // initView.
            recycler_view_privilege.showEmpty();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view tracking by class name, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

}
