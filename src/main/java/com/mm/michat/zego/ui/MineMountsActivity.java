/*
 * Shows the user's mounts in one list and lets them wear or take off, renew or buy, and delete
 * each one. initView sets up the title bar and the recycler, then getData fetches guard, level and
 * other mounts and flattens them, in that order, into mData, the list the adapter is built over.
 * Clicks on an item's children read mData at the clicked position and then call wearMount, open a
 * guard or buy page, or confirm and call deleteMount. On success both requests edit mData in place
 * and refresh the adapter instead of fetching the list again.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.adapters.MineMountsAdapter;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.AllMineMountsEntity;
import com.mm.michat.zego.model.MineMountsEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: com.mm.michat.zego.ui.MineMountsActivity
 * @Description: 我的座驾列表界面
 */

public class MineMountsActivity extends MichatBaseActivity {

    /**
     * Built once in initRecycle over mData; getData's success handler checks it for null before
     * touching the list.
     */
    private MineMountsAdapter mAdapter;

    /**
     * Flat list of every mount shown, guard entries first, then level, then other. Positions here
     * are the adapter's positions, so the click handlers and request callbacks index into it
     * directly.
     */
    private List<AllMineMountsEntity> mData = new ArrayList<>();

    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_mounts;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for dark status bar icons on this screen.
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause are paired, so the analytics page time covers
        // only the span between resume and pause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * Left empty; the title bar is configured in initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("我的坐骑", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        // initRecycle must run before getData, since the request's callback uses the adapter and
        // the empty and error views prepared there.
        initRecycle();
        getData();
    }

    private void initRecycle() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MineMountsAdapter(R.layout.item_mine_mounts, mData);
        // The empty view's icon is hidden and its text replaced with a two-line prompt; tapping
        // the text opens the mount shop.
        View emptyView = recycler_view.getEmptyView();
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        imgEmpty.setVisibility(View.GONE);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        SpannableString empty = new SpannableString("你还没有自己的专属座驾\n赶紧去购买吧");
        // The end index 17 is exclusive, so the span colors indices 14 to 16 of the string, the
        // 去购买 part after the line break; any change to the wording means recounting these indices.
        empty.setSpan(new ForegroundColorSpan(Color.parseColor("#D30F0D")), 14, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEmpty.setText(empty);
        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveUtils.navToMountShopActivity(MineMountsActivity.this);
            }
        });
        // The error view's reload button asks again.
        recycler_view.getErrorView().findViewById(R.id.rb_reloading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        // Sets the adapter on the view that switches between progress, list, empty and error
        // states, starting with progress.
        recycler_view.setAdapterWithProgress(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mData directly, which holds because the adapter was built over
                // this same list object.
                AllMineMountsEntity mountsEntity = mData.get(position);
                int id = view.getId();
                switch (id) {
                    case R.id.ll_wear:
                        // Toggles the worn state: a mount marked "0" is asked to become "1", and
                        // any other value is asked to become "0".
                        String changeStatus = "0".equals(mountsEntity.getIs_wear()) ? "1" : "0";
                        wearMount(position, mountsEntity.getMount_id(), changeStatus, mountsEntity.getMount_type());
                        break;
                    case R.id.rb_buy:
                        //跳转至开通守护或购买座驾
                        //父播Id，用户跳转至开通守护页面
                        String anchor_id = mountsEntity.getAnchor_id();
                        // Only guard entries get an anchor_id (the anchor guarded) in getData, so
                        // they go to that anchor's guard page and others go to buying by product id.
                        if (!TextUtils.isEmpty(anchor_id)) {
                            Intent intent = new Intent(MineMountsActivity.this, OpenGuardActivity.class);
                            intent.putExtra("anchor_id", anchor_id);
                            intent.putExtra("anchor_head", mountsEntity.getAnchor_head());
                            startActivity(intent);
                        } else {
                            LiveUtils.navToBuyMountActivity(MineMountsActivity.this, mountsEntity.getProduct_id(), "");
                        }
                        break;
                    case R.id.rb_delete:
                        // The delete request is only sent after the user confirms; cancel does
                        // nothing.
                        showTipsDialog("温馨提示", "确认删除该坐骑?", true, "确认", new CenterTipsDialog.OnClickListener() {
                            @Override
                            public void onSure() {
                                // Uses the position captured when the item was clicked, not a
                                // fresh lookup at confirm time.
                                deleteMount(position, mountsEntity.getMount_id(), mountsEntity.getMount_type());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                }
            }
        });
    }

    public void getData() {
        // Progress shows until the request ends; success switches back to the recycler, failure
        // to the error view.
        recycler_view.showProgress();
        LiveForAllHttpApi.getInstance().queryMineMounts(new ReqCallback<MineMountsEntity>() {
            @Override
            public void onSuccess(MineMountsEntity mountsEntity) {
                recycler_view.showRecycler();
                // A null body leaves the list as it was, even though the recycler has already been
                // switched back on.
                if (mountsEntity != null && mAdapter != null) {
                    // Cleared first so a reload after an error or a repeated call replaces the
                    // list rather than appending duplicate entries.
                    mData.clear();
                    List<MineMountsEntity.GuardMountsBean> guard_mounts = mountsEntity.getGuard_mounts();
                    List<MineMountsEntity.LevelMountsBean> level_mounts = mountsEntity.getLevel_mounts();
                    List<MineMountsEntity.ProductsBean> products = mountsEntity.getProducts();
                    if (guard_mounts != null && guard_mounts.size() != 0) {//守护坐驾列表
                        for (MineMountsEntity.GuardMountsBean entity : guard_mounts) {
                            AllMineMountsEntity allMineMountsEntity = new AllMineMountsEntity();
                            allMineMountsEntity.setProduct_id(entity.getProduct_id());
                            allMineMountsEntity.setMount_id(entity.getId());
                            allMineMountsEntity.setMount_type(entity.getType());
                            allMineMountsEntity.setMount_img(entity.getLogo_url());
                            allMineMountsEntity.setMount_name(entity.getName());
                            allMineMountsEntity.setMount_time(entity.getValidity_day());
                            allMineMountsEntity.setIs_wear(entity.getStatus());
                            // The anchor's id is what later identifies a guard mount in the click and
                            // wear handlers.
                            allMineMountsEntity.setAnchor_id(entity.getAnchor_id());
                            allMineMountsEntity.setUser_num(entity.getUser_num());
                            allMineMountsEntity.setAnchor_head(entity.getHeadpho());
                            allMineMountsEntity.setRenew_button(entity.getRenew_button());
                            mData.add(allMineMountsEntity);
                        }
                    }
                    // Level and other mounts copy the same fields as guard mounts but set no
                    // anchor id, user count or anchor head, so the buy and wear handlers treat
                    // them as non-guard entries.
                    if (level_mounts != null && level_mounts.size() != 0) {//等级坐驾列表
                        for (MineMountsEntity.LevelMountsBean entity : level_mounts) {
                            AllMineMountsEntity allMineMountsEntity = new AllMineMountsEntity();
                            allMineMountsEntity.setProduct_id(entity.getProduct_id());
                            allMineMountsEntity.setMount_id(entity.getId());
                            allMineMountsEntity.setMount_type(entity.getType());
                            allMineMountsEntity.setMount_img(entity.getLogo_url());
                            allMineMountsEntity.setMount_name(entity.getName());
                            allMineMountsEntity.setMount_time(entity.getValidity_day());
                            allMineMountsEntity.setIs_wear(entity.getStatus());
                            allMineMountsEntity.setRenew_button(entity.getRenew_button());
                            mData.add(allMineMountsEntity);
                        }
                    }
                    if (products != null && products.size() != 0) {//其他坐驾列表
                        for (MineMountsEntity.ProductsBean entity : products) {
                            AllMineMountsEntity allMineMountsEntity = new AllMineMountsEntity();
                            allMineMountsEntity.setProduct_id(entity.getProduct_id());
                            allMineMountsEntity.setMount_id(entity.getId());
                            allMineMountsEntity.setMount_type(entity.getType());
                            allMineMountsEntity.setMount_img(entity.getLogo_url());
                            allMineMountsEntity.setMount_name(entity.getName());
                            allMineMountsEntity.setMount_time(entity.getValidity_day());
                            allMineMountsEntity.setIs_wear(entity.getStatus());
                            allMineMountsEntity.setRenew_button(entity.getRenew_button());
                            mData.add(allMineMountsEntity);
                        }
                    }

                    // With entries the adapter is told the whole list changed; with none the empty
                    // view with the shop link is shown instead.
                    if (mData.size() != 0) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        recycler_view.showEmpty();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                // On failure the error view replaces the list, and its reload button retries.
                recycler_view.showError();
            }
        });
    }

    /**
     * @param mount_id   坐驾id
     * @param is_wear    是否佩戴(0=未佩戴，1=佩戴)
     * @param mount_type 座驾来源
     */
    private void wearMount(final int position, String mount_id, final String is_wear, String mount_type) {
        LiveForAllHttpApi.getInstance().updateMountsStatus(mount_id, is_wear, mount_type, new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult result) {
                // Errno 0 means the server accepted the change; any other value shows the server's
                // message and leaves the list untouched.
                if (result.getErrno() == 0) {
                    ToastUtil.showShortToastCenter("0".equals(is_wear) ? "取消成功" : "佩戴成功");
                    // The local entry is set to the requested state instead of fetching the list
                    // again.
                    AllMineMountsEntity curMount = mData.get(position);
                    curMount.setIs_wear(is_wear);
                    mAdapter.notifyItemChanged(position);

                    // For a non-guard mount, the entry the adapter reports as currently selected
                    // is set to "0", unless it is this same row or the adapter returns -1; guard
                    // mounts skip this step. Example: wearing row 3 while getCurrentSelect returns
                    // 1 marks row 1 as "0" and refreshes both rows.
                    int currentSelect = mAdapter.getCurrentSelect();
                    if (currentSelect != -1 && currentSelect != position && TextUtils.isEmpty(curMount.getAnchor_id())) {//非守护座驾只能有一个被佩戴
                        AllMineMountsEntity preMount = mData.get(currentSelect);
                        preMount.setIs_wear("0");
                        mAdapter.notifyItemChanged(currentSelect);
                    }
                } else {
                    ToastUtil.showShortToastCenter(result.getContent());
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                // Falls back to a fixed failure text when the error string is null or empty.
                ToastUtil.showShortToastCenter(TextUtils.isEmpty(error) ? "设置失败" : error);
            }
        });
    }

    /**
     * 删除坐骑
     *
     * @param mount_id   坐骑Id
     * @param mount_type 座驾来源
     */
    private void deleteMount(final int position, String mount_id, String mount_type) {
        LiveForAllHttpApi.getInstance().deleteMounts(mount_id, mount_type, new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult result) {
                if (result.getErrno() == 0) {
                    ToastUtil.showShortToastCenter("删除成功");
                    // Removes by the position captured when the dialog opened, then refreshes the
                    // whole list, since every later row shifts up by one.
                    mData.remove(position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortToastCenter(result.getContent());
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                // Same fallback as wearMount, with a delete-specific failure text.
                ToastUtil.showShortToastCenter(TextUtils.isEmpty(error) ? "删除失败" : error);
            }
        });
    }
}
