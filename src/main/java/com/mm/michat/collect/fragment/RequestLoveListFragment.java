/*
 * Shows one sex's mic requests in a list and lets the host agree to one of them. newInstance
 * stores the room, host and type in the arguments, and initView reads them back and builds the
 * adapter and the empty text. The base fragment's lazy fetch then calls loadData, which replaces
 * mData and the adapter rows with the server list and passes the counts to the parent dialog. A
 * row's button calls agree, which checks the parent dialog's seat state before sending the agree
 * message. mData mirrors the adapter rows so that click positions can be looked up in it.
 */
package com.mm.michat.collect.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.bean.ReceiveOnMicIMBean;
import com.mm.michat.collect.bean.RequestMicListBean;
import com.mm.michat.collect.dialog.RequestLoveListDialog;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of RequestLoveListDialog: the users of one sex (type "1" men, "2" women) who asked the
 * host to go on the mic (BlindDateHttpApi.linkApplyList). The host agrees to one of them when that
 * seat is free; the counts go back to the dialog's tab titles.
 */
public class RequestLoveListFragment extends MichatBaseFragment {
    private static final String TAG = "RequestLoveListFragment";

    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;

    private String room_id;//主播房间号
    private String anchor_id;//主播id
    private String type;//1 男嘉宾 2 女嘉宾

    /**
     * mAdapter shows the rows and mData holds the same list for the click listener; loadData
     * clears and refills both together so they stay in step.
     */
    private RecyclerArrayAdapter<RequestMicListBean.DataBean> mAdapter;
    private List<RequestMicListBean.DataBean> mData = new ArrayList<>();

    /**
     * The ids go into the Bundle so that they survive the fragment being recreated; initView reads
     * them back under the same keys.
     */
    public static RequestLoveListFragment newInstance(String room_id, String anchor_id, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("room_id", room_id);
        bundle.putString("anchor_id", anchor_id);
        bundle.putString("type", type);
        RequestLoveListFragment fragment = new RequestLoveListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_single_item;
    }

    @Override
    protected void initView() {
        // Without arguments, all three ids stay null and are passed on as null to the request and
        // the dialogs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            room_id = bundle.getString("room_id");
            anchor_id = bundle.getString("anchor_id");
            type = bundle.getString("type");
        }
        mAdapter = new RecyclerArrayAdapter<RequestMicListBean.DataBean>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new RequestLoveViewHolder(parent);
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The range check keeps mData.get from throwing when a position falls outside the
                // current list.
                if (position >= 0 && position < mData.size()) {
                    LiveUtils.showUserInfoDialog(getContext(), mData.get(position).getUserid(), anchor_id, room_id);
                }
            }
        });
        // The empty view belongs to the EasyRecyclerView layout; both lookups are null-checked, so
        // a layout without tv_empty keeps its own text.
        View emptyView = recycler_view.getEmptyView();
        if (emptyView != null) {
            TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
            if (tv_empty != null) {
                tv_empty.setText("暂无申请上麦的嘉宾~");
            }
        }
        recycler_view.setRefreshingColorResources(R.color.colorPrimary);
        recycler_view.setLayoutManager(new LinearLayoutManagerWrapper(mContext));
        // The list is attached with setAdapterWithProgress; loadData later switches it to
        // showEmpty or showRecycler.
        recycler_view.setAdapterWithProgress(mAdapter);
    }

    /**
     * Nothing loads here; the request is left to lazyFetchData.
     */
    @Override
    protected void initData() {
    }

    /**
     * Each call reloads the whole list from the server.
     */
    @Override
    protected void lazyFetchData() {
        loadData();
    }

    /** Loads the whole request list of this tab's sex. */
    private void loadData() {
        BlindDateHttpApi.getInstance().linkApplyList(room_id, anchor_id, type, new ReqCallback<RequestMicListBean>() {
            @Override
            public void onSuccess(RequestMicListBean result) {
                // The response can arrive after the activity is finishing or the views are
                // unbound; in that case it is dropped.
                if (getActivity() == null || getActivity().isFinishing() || recycler_view == null) return;
                // Both lists are cleared before refilling, so a reload replaces the rows instead
                // of appending to them.
                mAdapter.clear();
                mData.clear();
                // A null result or null data leaves mData empty, and the empty view is shown.
                if (result != null && result.getData() != null) {
                    mData.addAll(result.getData());
                }
                if (mData.isEmpty()) {
                    recycler_view.showEmpty();
                } else {
                    mAdapter.addAll(mData);
                    recycler_view.showRecycler();
                }
                // The tab index is 1 for type "2" and 0 otherwise, so three women's requests give
                // updateIndicator(1, 3, user_count, women_count). The update is skipped when there
                // is no parent dialog or the result is null.
                RequestLoveListDialog dialog = parentDialog();
                if (dialog != null && result != null) {
                    dialog.updateIndicator("2".equals(type) ? 1 : 0, mData.size(), result.getUser_count(), result.getWomen_count());
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.d(TAG, "linkApplyList " + errCode + " " + errMsg);
                // On failure the current rows stay; the view switches to empty only when there are
                // no rows.
                if (getActivity() == null || getActivity().isFinishing() || recycler_view == null) return;
                if (mData.isEmpty()) {
                    recycler_view.showEmpty();
                }
            }
        });
    }

    /**
     * Returns null when this fragment is not hosted in RequestLoveListDialog, so every caller
     * checks for null.
     */
    private RequestLoveListDialog parentDialog() {
        Fragment parent = getParentFragment();
        return parent instanceof RequestLoveListDialog ? (RequestLoveListDialog) parent : null;
    }

    /**
     * The host agrees to the request: refused while that sex's seat is taken, else the agree
     * message goes to the user with this room and the host's own details (as from the request
     * dialog in the room) and the list closes.
     */
    private void agree(RequestMicListBean.DataBean data) {
        RequestLoveListDialog dialog = parentDialog();
        // The seat checked is that of the requester's sex: sex "2" asks isOnMicGirl and any other
        // value asks isOnMicUser. Without a parent dialog, no seat counts as taken.
        boolean taken = dialog != null && ("2".equals(data.getSex()) ? dialog.isOnMicGirl() : dialog.isOnMicUser());
        if (taken) {
            ToastUtil.showShortToastCenter("2".equals(data.getSex()) ? "女嘉宾麦位已有人" : "男嘉宾麦位已有人");
            return;
        }
        // The message carries the host's own sex, nickname, number and head from UserSession; the
        // requester is addressed only through data.getUserid().
        ReceiveOnMicIMBean imBean = new ReceiveOnMicIMBean();
        imBean.setRoom_id(room_id);
        imBean.setSex(UserSession.getUserSex());
        imBean.setNickName(UserSession.getNickname());
        imBean.setUsernum(UserSession.getUserName());
        imBean.setHeadpho(UserSession.getSelfHeadpho());
        LiveUtils.agreeOnMicRequest(imBean, data.getUserid());
        // The dialog closes after a single agree, so the list is not shown again until the dialog
        // is reopened.
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /** A request row (the single-list row): head, name, age/height/area and the agree button. */
    class RequestLoveViewHolder extends BaseViewHolder<RequestMicListBean.DataBean> {
        CircleImageView cir_head;
        ImageView iv_sex;
        TextView tv_name;
        TextView tv_info;
        RoundButton rb_agree;

        RequestLoveViewHolder(ViewGroup parent) {
            // Uses the item_single_dog row; its rb_invite button serves here as the agree button.
            super(parent, R.layout.item_single_dog);
            cir_head = $(R.id.cir_head);
            iv_sex = $(R.id.iv_sex);
            tv_name = $(R.id.tv_name);
            tv_info = $(R.id.tv_info);
            rb_agree = $(R.id.rb_invite);
        }

        @Override
        public void setData(final RequestMicListBean.DataBean data) {
            LiveUtils.showHeadIcon(data.getHeadpho(), cir_head, data.getSex());
            iv_sex.setImageResource("2".equals(data.getSex()) ? R.drawable.ranking_age_lady_icon : R.drawable.ranking_age_man_icon);
            // Falls back to the user number when the nickname is null or empty.
            tv_name.setText(TextUtils.isEmpty(data.getNickname()) ? data.getUsernum() : data.getNickname());
            tv_info.setText(LiveUtils.getBlindDateInfo(data.getAge(), data.getHeight(), data.getArea()));
            rb_agree.setText("同意上麦");
            // A new listener is set on each bind, so a recycled row agrees to the data it
            // currently shows.
            rb_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NoDoubleClickUtils filters repeated taps using the single key
                    // R.id.rb_invite, which is the same for every row.
                    if (NoDoubleClickUtils.isDoubleClick(R.id.rb_invite)) {
                        return;
                    }
                    agree(data);
                }
            });
        }
    }
}
