/*
 * Shows one mount product's purchase options from a MountShopEntity passed in the arguments, in
 * one of two modes chosen by type. newInstance packs the type, the product id and the entity, and
 * initView unpacks them. initRecycle then builds only the adapter for that mode, and lazyFetchData
 * copies the first product's price or points list into the list that adapter was built over. In
 * cash mode a buy tap opens PayMountsDialog. In points mode it goes to SureDialog, which opens
 * TipDialog when the balance is too low and calls surePay otherwise; surePay's response either
 * updates the shown balance or opens TipDialog.
 */
package com.mm.michat.zego.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.personal.entity.JifenExchangeBean;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.PayMountsDialog;
import com.mm.michat.zego.model.MountShopEntity;
import com.mm.michat.zego.ui.BuyMountsActivity;

import java.util.ArrayList;
import java.util.List;

public class MountsFragment extends MichatBaseFragment {

    private int                                          type;//0 无积分 1有积分兑换
    /**
     * Product id sent to PayMountsDialog in cash mode and to the payJifen request in points mode.
     */
    private String                                       product_id;
    /**
     * Shop response read by lazyFetchData for the list and balance header, and by SureDialog for
     * the product name and the shortage popup text.
     */
    private MountShopEntity                              data;
    @BindView(R.id.recycler_view)
    EasyRecyclerView                                     recycler_view;
    @BindView(R.id.rl_jifen)
    RelativeLayout                                       rl_jifen;
    @BindView(R.id.tv_jifen)
    TextView                                             tv_jifen;
    @BindView(R.id.tv_jifen_name)
    TextView                                             tv_jifen_name;
    /**
     * Only one of the two adapters is ever created, chosen by type; the other stays null, so code
     * that touches an adapter must stay inside the matching type branch.
     */
    private BuyJMountsAdapter                            mMAdapter;
    private BuyJifenAdapter                              mJAdapter;
    /**
     * List the cash adapter is built over; lazyFetchData refills it in place and then notifies
     * that adapter.
     */
    private List<MountShopEntity.ProductsBean.PricesBean> mPData = new ArrayList<>();
    /**
     * List the points adapter is built over; refilled in place the same way, and read by position
     * in SureDialog.
     */
    private List<MountShopEntity.ProductsBean.JifenBean>  mJData = new ArrayList<>();
    /**
     * Kept as a string: lazyFetchData sets it from the matching title entry, surePay replaces it
     * with the exchange result, and SureDialog parses it as an integer.
     */
    private String                                       money_sum;//积分值


    /**
     * The argument keys written here are the ones initView reads back, so renaming a key on one
     * side leaves that field at 0 or null.
     */
    public static MountsFragment newInstance(int type, String product_id,MountShopEntity entity) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("product_id", product_id);
        args.putParcelable("data", entity);
        MountsFragment fragment = new MountsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        type = getArguments().getInt("type");
        product_id = getArguments().getString("product_id");
        data = getArguments().getParcelable("data");
        // Must come after type is read, because initRecycle picks the adapter and the tap handling
        // from it.
        initRecycle();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_mounts;
    }

    /**
     * Only a non-null entity with errno "0" fills the list. Any exception is printed, and the list
     * and header stay as they were.
     */
    @Override
    protected void lazyFetchData() {
        if (data==null){
            return;
        }
        if("0".equals(data.getErrno())){
            try {
                // Points mode: fill the balance header from the title list, then fill the list
                // from the first product's points options.
                if(1==type){
                    for(int i=0;i<data.getData().getTitle().size();i++){
                        // Each title entry whose key is "jifen" overwrites money_sum, so with
                        // duplicates the last one wins; with none, money_sum keeps its old value
                        // and the header is still made visible below.
                        if(data.getData().getTitle().get(i).getKey().equals("jifen")){
                            money_sum = data.getData().getTitle().get(i).getMoney_sum();
                            tv_jifen.setText(""+money_sum);
                            tv_jifen_name.setText(""+data.getData().getTitle().get(i).getMoney_name());
                        }
                    }
                    rl_jifen.setVisibility(View.VISIBLE);
                    // Only the first product is read; an empty product list is treated like an
                    // empty points list.
                    List<MountShopEntity.ProductsBean.JifenBean> jifen = data.getProducts().isEmpty()?null:data.getProducts().get(0).getJifen();
                    // For a null or empty list, mJData is not cleared; the view just switches to
                    // the empty view.
                    if(jifen!=null&&jifen.size()!=0){
                        mJData.clear();
                        mJData.addAll(jifen);
                        mJAdapter.notifyDataSetChanged();
                    }else {
                        recycler_view.showEmpty();
                    }
                }else {
                    // Cash mode hides the balance header and fills the list from the first
                    // product's prices in the same way.
                    rl_jifen.setVisibility(View.GONE);
                    List<MountShopEntity.ProductsBean.PricesBean> prices = data.getProducts().isEmpty()?null:data.getProducts().get(0).getPrices();
                    if(prices!=null&&prices.size()!=0){
                        mPData.clear();
                        mPData.addAll(prices);
                        mMAdapter.notifyDataSetChanged();
                    }else {
                        recycler_view.showEmpty();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    private void initRecycle(){
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        // The empty view's image is hidden and only its text kept; lazyFetchData switches to this
        // view when the chosen list is empty.
        View emptyView = recycler_view.getEmptyView();
        ImageView empty_iv = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView iv_empty_tv = (TextView) emptyView.findViewById(R.id.tv_empty);
        empty_iv.setVisibility(View.GONE);
        iv_empty_tv.setText("暂无数据");

        // Points mode: buy taps go through SureDialog, which depends on mJData and money_sum
        // having been filled by lazyFetchData.
        if(1==type){
            mJAdapter = new BuyJifenAdapter(R.layout.item_buy_jifen_mounts,mJData);
            recycler_view.setAdapter(mJAdapter);
            mJAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    switch (view.getId()){
                        // rb_buy is the only child view the adapters register for clicks, so any
                        // other id falls through the switch.
                        case R.id.rb_buy:
                            SureDialog(i);
                            break;
                    }
                }
            });
        }else {
            // Cash mode: a buy tap passes the tapped price entry, the product id and another_id to
            // PayMountsDialog, which takes over the payment.
            mMAdapter = new BuyJMountsAdapter(R.layout.item_buy_jifen_mounts,mPData);
            recycler_view.setAdapter(mMAdapter);
            mMAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    switch (view.getId()){
                        case R.id.rb_buy:
                            MountShopEntity.ProductsBean.PricesBean bean = mPData.get(i);
                            PayMountsDialog payMountsDialog = new PayMountsDialog();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data",bean);
                            bundle.putString("productid",product_id);
                            // another_id is taken from the host only when it is a
                            // BuyMountsActivity; any other host sends an empty string.
                            bundle.putString("another_id",getContext() instanceof BuyMountsActivity?((BuyMountsActivity)getContext()).another_id:"");
                            payMountsDialog.setArguments(bundle);
                            payMountsDialog.show(getActivity().getSupportFragmentManager(),"buy_mount");
                            break;
                    }
                }
            });
        }
    }

    //是否使用积分兑换确认弹框
    private void SureDialog(int position) {
        // A repeated tap that NoDoubleClickUtils.isDoubleClick reports returns without opening
        // another dialog.
        if (NoDoubleClickUtils.isDoubleClick(888)) {
            return;
        }
        // The prompt joins the first product's name with the tapped option's validity.
        new CustomDialogSytle1(getActivity(), R.style.CustomDialog, "确定使用积分兑换" + data.getProducts().get(0).getName()+mJData.get(position).getValidity()+"吗",
                new CustomDialogSytle1.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // Example: an option costing "500" against a money_sum of "300"
                                // gives 500 > 300, so the shortage popup from the shop data opens
                                // and this dialog is not dismissed. With "200", or with an empty
                                // money_sum, the check fails, surePay runs and the dialog closes.
                                if (!StringUtil.isEmpty(mJData.get(position).getMoney())&&!StringUtil.isEmpty(money_sum)&&Integer.valueOf(mJData.get(position).getMoney())>Integer.valueOf(money_sum)){
                                    TipDialog(data.getData().getPopup().getContent(),data.getData().getPopup().getButtom(),data.getData().getPopup().getUrl());
                                }else {
                                    surePay(mJData.get(position).getPriceid());
                                    dialog.dismiss();
                                }
                            } else {
                                dialog.dismiss();//取消
                            }
                        }
                })
                .setLeftText("取消")
                .setRightText("确定")
                .setLeftTextColor("#333333")
                .setRightTextColor("#FE2381")
                .setContentTextColor("#333333")
                .show();
    }

    /**
     * The right button takes the given label. Confirming opens the given link through
     * PaseJsonData.parseWebViewTag when it is non-empty; either button then closes the dialog.
     */
    private void TipDialog(String title,String buttom,String short_chain){
        new CustomDialogSytle1(getActivity(), R.style.CustomDialog, title,
                new CustomDialogSytle1.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            if (!StringUtil.isEmpty(short_chain)) {
                                PaseJsonData.parseWebViewTag(short_chain, getContext());
                            }
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();//取消
                        }
                    }
                })
                .setLeftText("取消")
                .setRightText(buttom)
                .setLeftTextColor("#333333")
                .setRightTextColor("#FE2381")
                .setContentTextColor("#333333")
                .show();
    }
    //立即购买交换坐骑
    private void surePay(String price_id) {
        // Requests the exchange for this product and price; another_id is chosen the same way as
        // in the cash purchase flow.
        LiveForAllHttpApi.getInstance().payJifen(product_id, price_id,getContext() instanceof BuyMountsActivity?((BuyMountsActivity)getContext()).another_id:"", new ReqCallback<JifenExchangeBean>() {
            @Override
            public void onSuccess(JifenExchangeBean bean) {
                // A null response is ignored and shows no message.
                if (bean == null) {
                    return;
                }
                // A non-zero errno shows the server's content, button label and link in TipDialog.
                // Zero shows the content as a toast and replaces the balance with goldmin; the
                // list rows are not fetched again.
                if (0 != bean.errno) {
                    TipDialog(bean.content,bean.button,bean.url);
                } else {
                    ToastUtil.showShortToastCenter(bean.content);
                    money_sum = bean.goldmin;
                    tv_jifen.setText(""+money_sum);
                    return;
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Every failure shows the same fixed toast; errorCode and msg are not used.
                ToastUtil.showShortToastCenter("获取订单失败，请重试");
            }
        });
    }

    /**
     * Row binder for points options: all four texts, including the button label and the unit, come
     * from the entry.
     */
    public class BuyJifenAdapter extends BaseQuickAdapter<MountShopEntity.ProductsBean.JifenBean, BaseViewHolder> {

        public BuyJifenAdapter(@LayoutRes int layoutResId,@Nullable List<MountShopEntity.ProductsBean.JifenBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MountShopEntity.ProductsBean.JifenBean m) {
            // Registering rb_buy is what sends button taps to the fragment's
            // OnItemChildClickListener.
            baseViewHolder.addOnClickListener(R.id.rb_buy);
            baseViewHolder.setText(R.id.tv_time,m.getValidity());
            baseViewHolder.setText(R.id.tv_price,m.getMoney());
            baseViewHolder.setText(R.id.rb_buy,m.getButton());
            baseViewHolder.setText(R.id.tv_unit,m.getUnit());

        }
    }

    /**
     * Row binder for cash prices: only validity and money come from the entry, with a fixed day
     * suffix, a fixed button label and a fixed currency unit.
     */
    public class BuyJMountsAdapter extends BaseQuickAdapter<MountShopEntity.ProductsBean.PricesBean, BaseViewHolder> {

        public BuyJMountsAdapter(@LayoutRes int layoutResId,@Nullable List<MountShopEntity.ProductsBean.PricesBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MountShopEntity.ProductsBean.PricesBean m) {
            baseViewHolder.addOnClickListener(R.id.rb_buy);
            baseViewHolder.setText(R.id.tv_time,m.getValidity()+"天");
            baseViewHolder.setText(R.id.tv_price,m.getMoney());
            baseViewHolder.setText(R.id.rb_buy,"购买");
            baseViewHolder.setText(R.id.tv_unit,"元");

        }
    }
}
