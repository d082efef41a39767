/*
 * Lists the user's owned mounts and lets the user wear or take off, renew or buy, and delete each
 * one. initView builds the adapter and its empty view, then calls getData at once. getData
 * flattens guard, level and product mounts from one request into mData, in that order. mData is
 * handed to MineMountsAdapter and afterwards changed in place, each change followed by a notify
 * call. Row clicks lead to wearMount and deleteMount, which call the live HTTP API and, on
 * success, patch mData by position.
 */
package com.mm.michat.personal.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.adapters.MineMountsAdapter;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.AllMineMountsEntity;
import com.mm.michat.zego.model.MineMountsEntity;
import com.mm.michat.zego.ui.OpenGuardActivity;

import java.util.ArrayList;
import java.util.List;

public class FragmentKnapsackMount extends MichatBaseFragment {
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    Unbinder unbinder;
    private MineMountsAdapter mAdapter;
    /**
     * Rows are indexed by adapter position; the click handler and the wear and delete callbacks
     * read and mutate it by that index.
     */
    private List<AllMineMountsEntity> mData = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_mounts;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initRecycle();
        // Loading starts as soon as the view is initialised, which is why lazyFetchData is left
        // empty.
        getData();
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // recycler_view is set only by this binding, and initRecycle dereferences it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initRecycle() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new MineMountsAdapter(R.layout.item_mine_mounts, mData);
        // Customises the EasyRecyclerView's empty view: its image is hidden and its text becomes a
        // tappable link to the mount shop.
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        iv_empty.setVisibility(View.GONE);
        final TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        SpannableString styledText = new SpannableString("你还没有自己的专属座驾\n赶紧去购买吧");
        // Colors indexes 14 to 16, because the end index 17 is exclusive. The newline sits at
        // index 11, so these are the third to fifth characters of the second line.
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#D30F0D")), 14, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_empty.setText(styledText);
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveUtils.navToMountShopActivity(getContext());
            }
        });

        // Attaches the adapter in the progress state; getData later switches the view to the
        // recycler or to the empty view.
        recycler_view.setAdapterWithProgress(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is captured at click time and reused later by the asynchronous
                // callbacks.
                final AllMineMountsEntity info = mData.get(position);
                switch (view.getId()) {
                    case R.id.ll_wear:
                        // Toggles the wear flag: a row whose is_wear is "0" sends "1" to wear it,
                        // and any other value, such as "1", sends "0" to take it off.
                        String status = "0".equals(info.getIs_wear()) ? "1" : "0";
                        wearMount(position, info.getMount_id(), status, info.getMount_type());

                        break;
                    case R.id.rb_buy:
                        String anchor_id = info.getAnchor_id();
                        // getData sets anchor_id (the anchor guarded) only for guard mounts, so only
                        // they open OpenGuardActivity. Level and product mounts go to purchase with
                        // an empty extra.
                        if (!TextUtils.isEmpty(anchor_id)) {//守护坐骑直接跳转
                            Intent intent = new Intent(getContext(), OpenGuardActivity.class);
                            intent.putExtra("anchor_id", anchor_id);
                            intent.putExtra("anchor_head", info.getAnchor_head());
                            startActivity(intent);
                        } else {
                            LiveUtils.navToBuyMountActivity(getContext(), info.getProduct_id(), "");
                        }
                        break;
                    case R.id.rb_delete:
                        ((MichatBaseActivity) getActivity()).showTipsDialog("温馨提示", "确认删除该坐骑?",
                                true, "确认", new CenterTipsDialog.OnClickListener() {
                                    @Override
                                    public void onSure() {
                                        deleteMount(position, info.getMount_id(), info.getMount_type());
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
        recycler_view.showProgress();
        LiveForAllHttpApi.getInstance().queryMineMounts(new ReqCallback<MineMountsEntity>() {
            @Override
            public void onSuccess(MineMountsEntity entity) {
                recycler_view.showRecycler();
                // A null result or a missing adapter stops here with the progress hidden, leaving
                // the old rows in place.
                if (entity == null || mAdapter == null)
                    return;
                // mData is rebuilt from scratch on each call, so rows do not accumulate across
                // refreshes.
                mData.clear();
                //守护坐骑
                //等级坐骑
                List<MineMountsEntity.GuardMountsBean> guard_mounts = entity.getGuard_mounts();
                List<MineMountsEntity.LevelMountsBean> level_mounts = entity.getLevel_mounts();
                List<MineMountsEntity.ProductsBean> products = entity.getProducts();
                if (guard_mounts != null && guard_mounts.size() > 0) {
                    for (MineMountsEntity.GuardMountsBean bean : guard_mounts) {
                        AllMineMountsEntity info = new AllMineMountsEntity();
                        info.setProduct_id(bean.getProduct_id());
                        info.setMount_id(bean.getId());
                        info.setMount_type(bean.getType());
                        info.setMount_img(bean.getLogo_url());
                        info.setMount_name(bean.getName());
                        info.setMount_time(bean.getValidity_day());
                        info.setIs_wear(bean.getStatus());
                        info.setAnchor_id(bean.getAnchor_id());
                        // Only guard mounts copy user_num and the anchor head image, which the
                        // guard screen receives as anchor_head.
                        info.setUser_num(bean.getUser_num());
                        info.setAnchor_head(bean.getHeadpho());
                        info.setRenew_button(bean.getRenew_button());
                        mData.add(info);
                    }
                }
                if (level_mounts != null && level_mounts.size() > 0) {
                    for (MineMountsEntity.LevelMountsBean bean : level_mounts) {
                        AllMineMountsEntity info = new AllMineMountsEntity();
                        info.setProduct_id(bean.getProduct_id());
                        info.setMount_id(bean.getId());
                        info.setMount_type(bean.getType());
                        info.setMount_img(bean.getLogo_url());
                        info.setMount_name(bean.getName());
                        info.setMount_time(bean.getValidity_day());
                        info.setIs_wear(bean.getStatus());
                        info.setRenew_button(bean.getRenew_button());
                        mData.add(info);
                    }
                }
                if (products != null && products.size() > 0) {
                    for (MineMountsEntity.ProductsBean bean : products) {
                        AllMineMountsEntity info = new AllMineMountsEntity();
                        info.setProduct_id(bean.getProduct_id());
                        info.setMount_id(bean.getId());
                        info.setMount_type(bean.getType());
                        info.setMount_img(bean.getLogo_url());
                        info.setMount_name(bean.getName());
                        info.setMount_time(bean.getValidity_day());
                        info.setIs_wear(bean.getStatus());
                        info.setRenew_button(bean.getRenew_button());
                        mData.add(info);
                    }
                }
                // For example, 2 guard, 0 level and 3 product mounts give five rows, with the
                // guards at positions 0 and 1. Zero rows in total shows the empty view instead of
                // notifying.
                if (mData.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                } else
                    recycler_view.showEmpty();
            }

            @Override
            public void onFail(int errno, String errstr) {
                // On failure only the progress is hidden; mData and the rows are left untouched.
                recycler_view.showRecycler();
            }
        });
    }

    /**
     * 佩戴卸载
     *
     * @param pos
     * @param status 0卸载  1佩戴
     */
    private void wearMount(final int pos, String mount_id, String status, final String mount_type) {
        // The server call comes first. Local state changes only when errno is 0; any other errno
        // shows the response content as a toast.
        LiveForAllHttpApi.getInstance().updateMountsStatus(mount_id, status, mount_type, new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult result) {
                if (result.getErrno() == 0) {
                    ToastUtil.showShortToastCenter("0".equals(status) ? "取消成功" : "佩戴成功");
                    //佩戴坐骑 数据填充
                    AllMineMountsEntity entity = mData.get(pos);
                    entity.setIs_wear(status);
                    mAdapter.notifyItemChanged(pos);
                    //卸载原来佩戴的坐骑
                    int position = mAdapter.getCurrentSelect();
                    if (position != -1 && position != pos) {
                        if (TextUtils.isEmpty(entity.getAnchor_id())) {//不是守护的
                            AllMineMountsEntity entity1 = mData.get(position);
                            entity1.setIs_wear("0");
                            mAdapter.notifyItemChanged(position);
                        }
                    }
                } else {
                    ToastUtil.showShortToastCenter(result.getContent());
                }

            }

            // Request failures are ignored, with no toast and no change to the row.
            @Override
            public void onFail(int i, String s) {

            }
        });
    }

    /**
     * 删除坐骑
     *
     * @param pos
     * @param mount_id
     */
    private void deleteMount(final int pos, String mount_id, String type) {
        LiveForAllHttpApi.getInstance().deleteMounts(mount_id, type, new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult result) {
                if (result.getErrno() == 0) {
                    ToastUtil.showShortToastCenter("删除成功");
                    // Removes the row at the position captured when the delete button was tapped,
                    // then redraws the whole list.
                    mData.remove(pos);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortToastCenter(result.getContent());
                }
            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unbind throws on a second call, and a null unbinder throws too; the catch prints
            // either one and lets destruction finish.
            unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
