/*
 * Shows one membership tier. newInstance packs the tier data, pay modes and tier index into
 * arguments, and initView reads them back. It fills a non-scrolling privilege list and a
 * three-column price grid, labels the confirm button, places the recommend badge and picks the
 * price background. The price adapter holds the selected price. Both the confirm button and the
 * confirm action of a privilege detail dialog lead to showPayNewVipDialog, which reads that
 * selection to open the payment dialog.
 */
package com.mm.michat.collect.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.adapter.NewVipMoneyAdapter;
import com.mm.michat.collect.adapter.NewVipPrivilegeAdapter;
import com.mm.michat.collect.bean.NewVipListBean;
import com.mm.michat.collect.dialog.NewVipDetailDialog;
import com.mm.michat.collect.dialog.PayNewVipDialog;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.zego.model.LevelExplainEntity;

import java.util.ArrayList;
import java.util.List;

public class NewVipFragment extends MichatBaseFragment {
    @BindView(R.id.rb_sure)
    RoundButton rb_sure;

    @BindView(R.id.recycler_view_privilege)
    RecyclerView recycler_view_privilege;

    @BindView(R.id.recycler_view_money)
    RecyclerView recycler_view_money;
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.view_price_bg)
    View view_price_bg;


    /**
     * Backing lists handed to the two adapters; initView appends into these same instances, so the
     * adapters show what was added.
     */
    private List<NewVipListBean.DataDTO.ItemsDTO> mPrivilegeData=new ArrayList<>();
    private  List<NewVipListBean.DataDTO.PricesDTO> mMoneyData=new ArrayList<>();
    private NewVipPrivilegeAdapter mPrivilegeAdapter;
    private NewVipMoneyAdapter mMoneyAdapter;
    /**
     * Tier index from the arguments. It stays 0 when there are no arguments, which selects the
     * violet background, and it is also passed to the price adapter.
     */
    private int index=0;

    private List<NewVipListBean.PayMode> payModeList;
    private NewVipListBean.DataDTO dataDTO;
    private String productid;
    /**
     * Membership status text from the tier data; it picks the button label and is forwarded to the
     * privilege detail dialog.
     */
    private String have_vip;

    /**
     * Stores the values initView reads back under the keys index, data and mode. The cast requires
     * mode to be an ArrayList or null.
     */
    public static NewVipFragment newInstance(NewVipListBean.DataDTO dataDTO,List<NewVipListBean.PayMode> mode,int index) {

        Bundle args = new Bundle();
        NewVipFragment fragment = new NewVipFragment();
        args.putInt("index",index);
        args.putParcelable("data", dataDTO);
        args.putParcelableArrayList("mode", (ArrayList<? extends Parcelable>) mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_vip_privilege;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Any exception during the setup below is caught and ignored, so a failure silently leaves
        // the remaining steps undone.
        try {
            if (null!=getArguments()){
                index=getArguments().getInt("index");
                dataDTO=getArguments().getParcelable("data");
                // Without tier data the method stops before creating either adapter. The later
                // null check also covers a fragment created with no arguments at all.
                if (dataDTO==null)return;
                productid=dataDTO.getProductid();
                payModeList=getArguments().getParcelableArrayList("mode");
                have_vip=dataDTO.getHave_vip();
            }
            if (dataDTO==null)return;
            List<NewVipListBean.DataDTO.ItemsDTO> items = dataDTO.getItems();
            if (items!=null)mPrivilegeData.addAll(items);
            // Vertical scrolling is switched off so the list shows every row without scrolling on
            // its own; the price grid below does the same.
            recycler_view_privilege.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mPrivilegeAdapter=new NewVipPrivilegeAdapter(R.layout.item_vip_privilege,mPrivilegeData);
            recycler_view_privilege.setAdapter(mPrivilegeAdapter);
            mPrivilegeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a privilege opens its detail dialog with that item and the
                    // membership status. Confirming there goes to the same payment path as the
                    // main button.
                    NewVipListBean.DataDTO.ItemsDTO itemsDTO = mPrivilegeData.get(position);
                    Bundle args = new Bundle();
                    args.putParcelable("itemsDTO",itemsDTO);
                    args.putString("have_vip",have_vip);
                    NewVipDetailDialog newVipDetailDialog = new NewVipDetailDialog();
                    newVipDetailDialog.setOnClickItemListener(new NewVipDetailDialog.OnClickItemListener() {
                        @Override
                        public void onSure() {
                            showPayNewVipDialog();
                        }
                    });
                    newVipDetailDialog.setArguments(args);
                    newVipDetailDialog.show(getActivity().getSupportFragmentManager(),"new_vip_detail");
                }
            });



            List<NewVipListBean.DataDTO.PricesDTO> prices = dataDTO.getPrices();
            if (prices!=null)mMoneyData.addAll(prices);
            recycler_view_money.setLayoutManager(new GridLayoutManager(mContext,3, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mMoneyAdapter=new NewVipMoneyAdapter(R.layout.item_vip_money,mMoneyData,this.index);
            recycler_view_money.setAdapter(mMoneyAdapter);
            // Adds spacing derived from 5dp to the three-column price grid.
            recycler_view_money.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtil.dp2px(getActivity(),5), true));
            mMoneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    int currentSelect = mMoneyAdapter.getCurrentSelect();
                    // Tapping the already selected price does nothing. Otherwise only the old and
                    // the new rows are rebound; for example, moving from 0 to 2 refreshes rows 0
                    // and 2.
                    if (currentSelect == position) return;
                    mMoneyAdapter.setCurrentSelect(position);
                    mMoneyAdapter.notifyItemChanged(currentSelect);
                    mMoneyAdapter.notifyItemChanged(position);
                }
            });

            // An empty status or the fixed not-opened status string gives the first label; any
            // other status gives the second.
            if (TextUtils.isEmpty(have_vip)||"未开通".equals(have_vip)){
                rb_sure.setText("立即开通");
            }else {
                rb_sure.setText("立即续费");
            }
            rb_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPayNewVipDialog();
                }
            });
            // position the recommend label over the centre of the marked price column
            int screenWidth = DimenUtil.getScreenWidth(mContext) / 3;
            // Each price with a non-empty mark moves the badge, so when several are marked the
            // last one decides its position and text; with none marked the badge is left as the
            // layout sets it. With a 1080px screen each column is 360px, so i = 1 gives 360 + 180
            // minus the 3dp offset, which is 531 if that offset is 9px.
            for (int i = 0; i < this.mMoneyData.size(); i++) {
                String mark = this.mMoneyData.get(i).getMark();
                if (TextUtils.isEmpty(mark))continue;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_recommend.getLayoutParams();
                layoutParams.leftMargin=screenWidth*i+screenWidth/2 - DimenUtil.dp2px(mContext,3);
                tv_recommend.setLayoutParams(layoutParams);
                tv_recommend.setText(mark);
                tv_recommend.setVisibility(View.VISIBLE);

            }
            // Index 0 takes the violet bottom background, and every other index takes the gold
            // one.
            if (index==0){
                view_price_bg.setBackgroundResource(R.drawable.bg_new_violet_info_buttom);
            }else {
                view_price_bg.setBackgroundResource(R.drawable.bg_new_gold_info_buttom);
            }
        }catch (Exception e){

        }

    }

    /**
     * Opens the payment dialog for the price the adapter marks as selected, passing the product
     * id, price id, amount and pay modes. It uses the child fragment manager, whereas the detail
     * dialog uses the activity's. If initView returned early or the price list is empty, the
     * lookup throws and the catch means no dialog appears.
     */
    private void showPayNewVipDialog() {
        try {
            int currentSelect = mMoneyAdapter.getCurrentSelect();
            NewVipListBean.DataDTO.PricesDTO pricesDTO = mMoneyData.get(currentSelect);
            FragmentManager supportFragmentManager = getChildFragmentManager();
            Bundle args=new Bundle();
            args.putString("product_id",productid);
            args.putString("prices_id",pricesDTO.getPriceid());
            args.putString("price",pricesDTO.getMoney());
            // payModeList came from getParcelableArrayList, so it is an ArrayList or null and the
            // cast holds.
            args.putParcelableArrayList("mode", (ArrayList<? extends Parcelable>) payModeList);
            PayNewVipDialog payNewVipDialog = new PayNewVipDialog();
            payNewVipDialog.setArguments(args);
            payNewVipDialog.show(supportFragmentManager,"pay_new_vip");
        }catch (Exception e){

        }
    }

    /**
     * Requests the level list through the shared HTTP API; a failure is ignored.
     */
    public void getData() {
        LiveForAllHttpApi.getInstance().getLevelList(new ReqCallback<LevelExplainEntity>() {
            @Override
            public void onSuccess(LevelExplainEntity data) {
                try {
                    // mPrivilegeAdapter exists only after initView has set up the lists, so this
                    // also returns when the views were never configured.
                    if (data==null||mPrivilegeAdapter==null)return;
                    List<LevelExplainEntity.DataBean> dataList = data.getData();
                    if (dataList==null||dataList.size()>0)return;
                }catch (Exception e){

                }
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    
}
