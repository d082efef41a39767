/*
 * A bottom sheet fetches the host's love rank one page at a time and shows it in an
 * EasyRecyclerView with a load-more footer. onCreate reads the arguments, onCreateView sizes the
 * window, and onViewCreated builds the header and adapter before onRefresh requests page 0.
 * Scrolling to the footer calls onLoadMore for the next page. page_num and isLoadingMore are
 * shared by both request paths, and the flag keeps onLoadMore from starting a second request while
 * one is pending.
 */
package com.mm.michat.collect.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.collect.bean.LoveRankListBean;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.zego.dialog.BaseDialogFragment;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Bottom sheet with the love rank of the blind-date host (BlindDateHttpApi.rankList), page by
 * page. Arguments: anchor_id, room_id, user_name (the host's name) and user_id (the host's head
 * picture, as LiveUtils.showLoveRankDialog passes it).
 */
public class LoveRankListDialog extends BaseDialogFragment implements RecyclerArrayAdapter.OnLoadMoreListener {
    private static final String TAG = "LoveRankListDialog";

    @BindView(R.id.cir_head)
    CircleImageView cir_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;

    private String anchor_id;
    private String room_id;
    private String user_name;
    private String anchor_head;

    private RecyclerArrayAdapter<LoveRankListBean.DataBean> mAdapter;
    /**
     * page_num is the zero-based page last requested: onRefresh resets it to 0, and each
     * onLoadMore adds one before asking.
     */
    private int page_num;
    /**
     * isLoadingMore is true from the moment a request is sent until its callback runs, on success
     * or failure.
     */
    private boolean isLoadingMore;

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_love_rank_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchor_id = bundle.getString("anchor_id");
            room_id = bundle.getString("room_id");
            user_name = bundle.getString("user_name");
            anchor_head = bundle.getString("user_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, which is why this comes
        // ahead of the super call that builds the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Full width, 60% of the screen height, at the bottom.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // For a display 2000 pixels tall this gives (int)(2000 * 0.6) = 1200 pixels; the cast
            // drops any fraction.
            lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        onRefresh();
    }

    @Override
    public boolean isEasyCancel() {
        return true;
    }

    private void initView() {
        LiveUtils.showHeadIcon(anchor_head, cir_head);
        // A null or empty name falls back to the fixed title text.
        tv_name.setText(TextUtils.isEmpty(user_name) ? "红娘" : user_name);
        mAdapter = new RecyclerArrayAdapter<LoveRankListBean.DataBean>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LoveRankViewHolder(parent);
            }
        };
        // setMore adds the view_more footer and registers this dialog as its OnLoadMoreListener,
        // so reaching the footer calls onLoadMore.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<LoveRankListBean.DataBean> all = mAdapter.getAllData();
                // A position outside the loaded rows is ignored instead of making get() throw.
                if (position >= 0 && position < all.size()) {
                    LiveUtils.showUserInfoDialog(getContext(), all.get(position).getUserid(), anchor_id, room_id);
                }
            }
        });
        View emptyView = recycler_view.getEmptyView();
        if (emptyView != null) {
            TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
            if (tv_empty != null) {
                tv_empty.setText("暂无人上榜~");
            }
        }
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setAdapterWithProgress(mAdapter);
    }

    /** First page again. */
    private void onRefresh() {
        page_num = 0;
        // The flag is set here too, so a load-more fired while the first page is pending returns
        // early instead of requesting page 1 out of order.
        isLoadingMore = true;
        BlindDateHttpApi.getInstance().rankList(anchor_id, room_id, anchor_id, page_num, new ReqCallback<LoveRankListBean>() {
            @Override
            public void onSuccess(LoveRankListBean result) {
                isLoadingMore = false;
                // The fragment may be gone before the reply arrives, so these checks keep the
                // callback off a detached UI; isLoadingMore is reset before the check so the flag
                // clears either way.
                if (!isAdded() || recycler_view == null) return;
                // The adapter is cleared first, so a refresh replaces the rows rather than
                // appending to them.
                mAdapter.clear();
                if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                    mAdapter.addAll(result.getData());
                    recycler_view.showRecycler();
                } else {
                    // An empty first page stops the footer so that no load-more asks for page 1,
                    // and the empty view with its rank text is shown.
                    mAdapter.stopMore();
                    recycler_view.showEmpty();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                isLoadingMore = false;
                KLog.d(TAG, "rankList " + errCode + " " + errMsg);
                if (!isAdded() || recycler_view == null) return;
                // A failed first load shows the empty view without clearing the adapter.
                recycler_view.showEmpty();
            }
        });
    }

    @Override
    public void onLoadMore() {
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        // page_num advances before the request, so with page 0 shown the first load-more asks for
        // page 1.
        page_num++;
        BlindDateHttpApi.getInstance().rankList(anchor_id, room_id, anchor_id, page_num, new ReqCallback<LoveRankListBean>() {
            @Override
            public void onSuccess(LoveRankListBean result) {
                isLoadingMore = false;
                if (!isAdded() || mAdapter == null) return;
                if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                    mAdapter.addAll(result.getData());
                } else {
                    // An empty or null page is taken as the end of the list, and stopMore halts
                    // the footer.
                    mAdapter.stopMore();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                isLoadingMore = false;
                if (!isAdded() || mAdapter == null) return;
                // A failed page halts the footer the same way as an empty one, and page_num keeps
                // the number of the failed page.
                mAdapter.stopMore();
            }
        });
    }

    /** A rank row: medal for the first three, else the padded rank; head, name and love value. */
    class LoveRankViewHolder extends BaseViewHolder<LoveRankListBean.DataBean> {
        CircleImageView cirheadpho;
        TextView nickname;
        ImageView iv_ranking;
        TextView tv_ranking;
        TextView tv_value;

        LoveRankViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_dialog_rank);
            cirheadpho = $(R.id.cirheadpho);
            nickname = $(R.id.nickname);
            iv_ranking = $(R.id.iv_ranking);
            tv_ranking = $(R.id.tv_ranking);
            tv_value = $(R.id.tv_value);
        }

        @Override
        public void setData(LoveRankListBean.DataBean data) {
            // The rank comes from the adapter position, not from the data, so the row order must
            // match the server's ranking.
            int position = getAdapterPosition();
            if (position >= 0 && position < 3) {
                iv_ranking.setVisibility(View.VISIBLE);
                tv_ranking.setVisibility(View.GONE);
                iv_ranking.setImageResource(position == 0 ? R.drawable.live_list_one
                        : position == 1 ? R.drawable.live_list_two : R.drawable.live_list_three);
            } else {
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setVisibility(View.VISIBLE);
                // Ranks from four on are padded to two digits: position 3 gives 3 + 1 = 4 and the
                // text "04", and position 11 gives "12"; from position 99 on, the rank shows all
                // its digits, e.g. "100".
                tv_ranking.setText(new DecimalFormat("00").format(position + 1));
            }
            LiveUtils.showHeadIcon(data.getHeadpho(), cirheadpho, data.getSex());
            nickname.setText(data.getNickname());
            // A null or empty love value is shown as 0.
            tv_value.setText("爱心值 " + (TextUtils.isEmpty(data.getLove_value()) ? "0" : data.getLove_value()));
        }
    }
}
