/*
 * Shows a paged list of room members, each row with a countdown label and an invite button that
 * only the host sees. onRefresh loads page 0 and replaces mData, and onLoadMore fetches the next
 * page when scrolling nears the end. Both copy each item's remaining value into its
 * elapsed-realtime field. mData must stay in step with the adapter, because row binding reads
 * mData by position. countDownCenter notifies the row holders, which redraw their label and button
 * through bindCountView and setInviteState when their position lies in the range it reports.
 */
package com.mm.michat.collect.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.bean.SingleDogListBean;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.utils.countdown.Center;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the pull-to-refresh listener; the no-more callbacks are left empty.
 */
public class SingleSbListFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {

    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * True while a page request is outstanding. The scroll listener checks it so only one
     * load-more runs at a time, and onRefresh sets it so no load-more starts during a reload.
     */
    private boolean isLoadingMore;

    /**
     * Zero-based page index sent with each list request; onRefresh resets it to 0 and onLoadMore
     * advances it.
     */
    private int page;//分页

    private String room_id;//主播房间号
    private String anchor_id;//主播id
    private String type;
    /**
     * Filter value sent with each request: "1" or "2" from the currentCondition argument, "" for
     * any other condition, or whatever screenSex was given.
     */
    private String sex;

    /**
     * Notifies the registered row holders; created with 1000 and bound to the inner RecyclerView
     * in initView.
     */
    private Center countDownCenter;
    private RecyclerArrayAdapter<SingleDogListBean.DataBean> mAdapter;
    /**
     * Row data by adapter position. OnBindViewHolder reads it by index, so it must hold the same
     * items in the same order as the adapter.
     */
    private List<SingleDogListBean.DataBean> mData = new ArrayList<>();

    /**
     * Adapter position of the most recent invite tap.
     */
    private int currentClickPosition;

    /**
     * Packs the arguments that initView reads back. A currentCondition of 1 or 2 becomes the sex
     * filter "1" or "2"; any other value means no filter.
     */
    public static SingleSbListFragment newInstance(String anchor_id, String roomId, String type, int currentCondition) {
        Bundle bundle = new Bundle();
        SingleSbListFragment singleSbListFragment = new SingleSbListFragment();
        bundle.putString("anchor_id", anchor_id);
        bundle.putString("room_id", roomId);
        bundle.putString("type", type);
        bundle.putInt("currentCondition", currentCondition);
        singleSbListFragment.setArguments(bundle);
        return singleSbListFragment;
    }

    @Override
    protected void initView() {
        // Arguments may be absent, which leaves the ids, type and sex null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            room_id = bundle.getString("room_id");
            anchor_id = bundle.getString("anchor_id");
            type = bundle.getString("type");

            int currentCondition = bundle.getInt("currentCondition");
            if (currentCondition == 1) {
                sex = "1";
            } else if (currentCondition == 2) {
                sex = "2";
            } else {
                sex = "";
            }
        }
        // The centre is bound to the inner RecyclerView before the adapter exists, because each
        // new holder registers with it as soon as it is created.
        countDownCenter = new Center(1000, false);
        countDownCenter.bindRecyclerView(recycler_view.getRecyclerView());
        mAdapter = new RecyclerArrayAdapter<SingleDogListBean.DataBean>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Every new holder is registered and startCountdown is called, so the countdown is
                // started no later than the creation of the first row.
                LiveOnlineMemberViewHolder viewHolder = new LiveOnlineMemberViewHolder(parent);
                countDownCenter.addObserver(viewHolder);
                countDownCenter.startCountdown();
                return viewHolder;
            }

            @Override
            public void OnBindViewHolder(BaseViewHolder holder, int position) {
                super.OnBindViewHolder(holder, position);
                LiveOnlineMemberViewHolder viewHolder = (LiveOnlineMemberViewHolder) holder;
                // lastBindPosition tells update() which position this recycled holder now shows,
                // and data gives it the item to redraw without going back to the adapter.
                viewHolder.lastBindPosition = position;
                viewHolder.data = mData.get(position);
                // Draws the countdown and button state right away instead of waiting for the next
                // notification.
                bindCountView(viewHolder.tv_count_down, viewHolder.data, viewHolder.rb_invite);
                // Re-registers holders that are no longer observers without adding the same holder
                // twice.
                if (!countDownCenter.containHolder(viewHolder)) {
                    countDownCenter.addObserver(viewHolder);
                }
            }
        };
        // Showing the error footer and tapping it both call resumeMore.
        mAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                mAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                mAdapter.resumeMore();
            }
        });
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // The guard skips clicks on an empty list; an out-of-range position still
                    // throws and is only printed.
                    if (mData != null && mData.size() != 0) {
                        SingleDogListBean.DataBean dataBean = mData.get(position);
                        LiveUtils.showUserInfoDialog(getContext(), dataBean.getUserid(), anchor_id, room_id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The reload button in the error view restarts from page 0 through onRefresh.
        RoundButton rb_reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);

        View nullDataView = recycler_view.getEmptyView();

        ImageView iv_empty = (ImageView) nullDataView.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) nullDataView.findViewById(R.id.tv_empty);

        // Fills the shared empty view with this list's icon and an empty-room message.
        iv_empty.setImageResource(R.drawable.null_dynamic_icon);
        tv_empty.setText("房间暂无用户~");

        recycler_view.setRefreshingColorResources(R.color.colorPrimary);

        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        recycler_view.setAdapterWithProgress(mAdapter);

        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(mContext);
        recycler_view.setLayoutManager(layoutManagerWrapper);
        recycler_view.setRefreshListener(this);

        // Load-more is triggered from scroll events here.
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //如果是横向滚动或首次加载则不进行判断
                if (dy > 0) {
                    //大于0表示正在向下滚动
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    //最后可见条目的position
                    int lastVisibleItem;
                    // The cast assumes the manager set above is a LinearLayoutManager.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    //判断是否滚动到底部并且是向下滚动
                    if (lastVisibleItem >= layoutManager.getItemCount() - 2 && dy > 0) {
                        //加载更多功能的代码
                        if (isLoadingMore) {
                            KLog.d("ignore manually update!");
                        } else {
                            // The flag is set before the request, so further scroll events in the
                            // same gesture are ignored until a callback clears it.
                            isLoadingMore = true;
                            onLoadMore();
                        }
                    }
                }
            }
        });
        // initData does nothing here; loading starts from lazyFetchData or onRefresh.
        initData();
    }

    @Override
    protected void lazyFetchData() {
        // The first fetch goes through onRefresh, which resets paging to page 0.
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initView, which uses recycler_view.
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached while recycler_view is still set, which breaks the link from the
        // RecyclerView to the adapter and its row holders before the fields are dropped.
        recycler_view.getRecyclerView().setAdapter(null);
        recycler_view = null;
        mAdapter = null;
        rootLayout = null;
        unbinder.unbind();

    }

    @Override
    public void onRefresh() {
        // Held for the whole reload, so the scroll listener cannot start a load-more against the
        // old page count.
        isLoadingMore = true;
        if (recycler_view != null) {
            recycler_view.showProgress();
        }
        // Paging restarts at page 0 on every refresh, including after screenSex changes the
        // filter.
        page = 0;
        //刷新
        BlindDateHttpApi.getInstance().singleDogList(anchor_id, room_id, page, type, sex, new ReqCallback<SingleDogListBean>() {
            @Override
            public void onSuccess(SingleDogListBean result) {
                // Responses that arrive after the activity is gone or finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (result == null) {
                    return;
                }
                try {
                    // An empty page stops further loading; the list is then cleared below and the
                    // empty view shown.
                    if (result.getData() != null && result.getData().size() == 0) {
                        mAdapter.stopMore();
                        mAdapter.setError(R.layout.view_adaptererror);
                        isLoadingMore = false;
                    }
                    recycler_view.showRecycler();
                    mAdapter.clear();
                    // mData is emptied and then, when there is data, replaced by the response list
                    // itself, which onLoadMore later appends to.
                    mData.clear();
                    if (result.getData() != null && result.getData().size() != 0) {
                        mData = result.getData();
                        for (SingleDogListBean.DataBean dataBean : mData) {
                            // elapsedRealtime starts from the server's remaining value.
                            // bindCountView and the invite click read it, and 0 or less means no
                            // cooldown.
                            dataBean.setElapsedRealtime(dataBean.getRemaining());
                        }
                        mAdapter.addAll(mData);
                    } else {
                        if (recycler_view != null) {
                            recycler_view.showEmpty();
                        }
                    }
                    isLoadingMore = false;
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                // A failed refresh stops load-more, sets the error footer and shows the empty view
                // in place of the list.
                try {
                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                    if (recycler_view != null) {
                        recycler_view.showEmpty();
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    public void onLoadMore() {
        // The page is advanced before the request, so the call asks for the next page; onFail
        // steps it back.
        page++;
        BlindDateHttpApi.getInstance().singleDogList(anchor_id, room_id, page, type, sex, new ReqCallback<SingleDogListBean>() {
            @Override
            public void onSuccess(SingleDogListBean result) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                try {
                    // A null or empty page means the end of the list, so stopMore ends paging.
                    // Otherwise the items go into mData and the adapter together, which keeps
                    // positions aligned.
                    if (result != null && result.getData() != null && result.getData().size() != 0) {
                        List<SingleDogListBean.DataBean> dataBeans = result.getData();
                        for (SingleDogListBean.DataBean dataBean : dataBeans) {
                            dataBean.setElapsedRealtime(dataBean.getRemaining());
                        }
                        mData.addAll(dataBeans);
                        mAdapter.addAll(dataBeans);
                        isLoadingMore = false;
                    } else {
                        mAdapter.stopMore();
                        isLoadingMore = false;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                try {
                    // Stepping back lets a retry ask for the same page: if page 2 fails, page
                    // returns to 1 and the next scroll requests 2 again.
                    page--;
                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                    // The empty view is shown only when nothing has loaded yet, so earlier pages
                    // stay visible after a failed load.
                    if (recycler_view != null && mData.isEmpty()) {
                        recycler_view.showEmpty();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }


    /**
     * Row holder for one member. As an Observer of countDownCenter it redraws its countdown and
     * button when notified.
     */
    class LiveOnlineMemberViewHolder extends BaseViewHolder<SingleDogListBean.DataBean> implements Observer {
        /**
         * -1 until OnBindViewHolder sets it.
         */
        int lastBindPosition = -1;
        /**
         * Item last bound to this holder; bindCountView returns early while it is null.
         */
        SingleDogListBean.DataBean data;

        /**
         * Each field is looked up in the item layout by $() when the holder is constructed.
         */
        @BindView(R.id.tv_count_down)
        TextView tv_count_down = (TextView) $(R.id.tv_count_down);
        @BindView(R.id.rb_invite)
        RoundButton rb_invite = (RoundButton) $(R.id.rb_invite);

        @BindView(R.id.cir_head)
        CircleImageView cir_head = (CircleImageView) $(R.id.cir_head);
        @BindView(R.id.view_sex)
        View view_sex = $(R.id.view_sex);
        @BindView(R.id.iv_sex)
        ImageView iv_sex = (ImageView) $(R.id.iv_sex);
        @BindView(R.id.tv_name)
        TextView tv_name = (TextView) $(R.id.tv_name);
        @BindView(R.id.tv_info)
        TextView tv_info = (TextView) $(R.id.tv_info);
        @BindView(R.id.ll_invite)
        LinearLayout ll_invite = (LinearLayout) $(R.id.ll_invite);


        public LiveOnlineMemberViewHolder(ViewGroup parent) {
            // Inflates item_single_dog into parent; the field lookups above run after this super
            // call returns.
            super(parent, R.layout.item_single_dog);
        }

        @Override
        public void setData(final SingleDogListBean.DataBean data) {
            // "2" selects the bg_sex_woman drawables; any other value, null included, falls to the
            // man drawables.
            LiveUtils.showHeadIcon(data.getHeadpho(), cir_head, data.getSex());
            if ("2".equals(data.getSex())) {
                view_sex.setBackgroundResource(R.drawable.bg_sex_woman);
                iv_sex.setImageResource(R.drawable.ranking_age_lady_icon);
            } else {
                view_sex.setBackgroundResource(R.drawable.bg_sex_man);
                iv_sex.setImageResource(R.drawable.ranking_age_man_icon);
            }
            // Falls back to the username when the nickname is null or empty.
            String usernameStr = TextUtils.isEmpty(data.getNickname()) ? data.getUsername() : data.getNickname();
            tv_name.setText(usernameStr);
            tv_info.setText(LiveUtils.getBlindDateInfo(data.getAge(), data.getHeight(), data.getArea()));

            // Only the host sees the invite control; for everyone else it is removed from the
            // layout with GONE.
            if (LiveConstants.isHost) {
                ll_invite.setVisibility(View.VISIBLE);
                ll_invite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps repeated within 2000 ms on the same position are ignored.
                        if (NoDoubleClickUtils.isDoubleClick(getAdapterPosition(), 2000)) {
                            return;
                        }
                        currentClickPosition = getAdapterPosition();
                        // While the cooldown is positive the tap only shows a toast with the
                        // seconds left; for example, a value of 45 gives "45s后可再次邀请该用户".
                        if (data.getElapsedRealtime() <= 0) {
                            linkInvite(anchor_id, room_id, data.getUserid(), data.getSex());
                        } else {
                            ToastUtil.showShortToastCenter(data.getElapsedRealtime() + "s后可再次邀请该用户");
                        }
                    }
                });
            } else {
                ll_invite.setVisibility(View.GONE);
            }
        }

        @Override
        public void update(Observable observable, Object arg) {
            // Only PostionFL notifications are handled, and only holders bound to a position
            // between frist and last inclusive redraw. With a range of 3 to 8, the holder at 5
            // redraws and the one at 10 does not.
            if (arg instanceof Center.PostionFL) {
                Center.PostionFL postion = (Center.PostionFL) arg;
                if (lastBindPosition >= postion.frist && lastBindPosition <= postion.last) {
                    bindCountView(tv_count_down, data, rb_invite);
                }
            }
        }
    }

    /**
     * Sets the countdown text and button state from data's status and cooldown. With a cooldown of
     * 0 or less the label is cleared and the raw status goes to setInviteState. Otherwise status
     * "1" keeps the label empty, and any other status shows a countdown from the cooldown in
     * milliseconds, so 90 is passed as ms2MS(90000). A status of "0" is then shown as "3" while
     * the cooldown runs.
     */
    private void bindCountView(TextView tv_count_down, SingleDogListBean.DataBean data, RoundButton rb_invite) {
        if (data == null) {
            return;
        }
        String status = data.getStatus();
        if (data.getElapsedRealtime() <= 0) {
            tv_count_down.setText("");
            setInviteState(rb_invite, status);
            return;
        }
        if ("1".equals(status)) {
            tv_count_down.setText("");
        } else {
            tv_count_down.setText("去邀请(还剩" + StringUtil.ms2MS((int) (data.getElapsedRealtime() * 1000)) + ")");
        }

        if ("0".equals(data.getStatus())) {
            status = "3";
        }
        setInviteState(rb_invite, status);
    }

    /**
     * Maps statuses "0" to "3" onto button text and background colour; "0" and "1" share one
     * colour, and "2" and "3" share another. Any other value leaves the button as it was, which on
     * a recycled row is the previous item's state. The background must be a GradientDrawable or
     * the cast throws.
     */
    private void setInviteState(RoundButton rb_invite, String status) {
        if ("0".equals(status)) {
            rb_invite.setText("邀请相亲");
            GradientDrawable drawable = (GradientDrawable) rb_invite.getBackground();
            drawable.setColor(Color.parseColor("#FE4F6A"));

        } else if ("1".equals(status)) {
            rb_invite.setText("正在相亲");
            GradientDrawable drawable = (GradientDrawable) rb_invite.getBackground();
            drawable.setColor(Color.parseColor("#FE4F6A"));

        } else if ("2".equals(status)) {
            rb_invite.setText("拒绝上麦");
            GradientDrawable drawable = (GradientDrawable) rb_invite.getBackground();
            drawable.setColor(Color.parseColor("#fcccd4"));

        } else if ("3".equals(status)) {
            rb_invite.setText("等待回复");
            GradientDrawable drawable = (GradientDrawable) rb_invite.getBackground();
            drawable.setColor(Color.parseColor("#fcccd4"));
        }
    }


    /**
     * Asks the server to invite userId. On errno 0 the user's row gets a new cooldown and a
     * success toast shows; otherwise the server's content text is shown. Failures are ignored.
     */
    private void linkInvite(String anchorId, String room_id, String userId, String sex) {
        BlindDateHttpApi.getInstance().linkInvite(anchorId, room_id, userId, sex, new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult result) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (result == null) {
                    return;
                }
                try {
                    if (result.getErrno() == 0) {

                        // Cooldown in seconds used when the response has no remaining_time.
                        String asString = "120";

                        if (result.getJsonResp().has("remaining_time")) {
                            asString = result.getJsonResp().get("remaining_time").getAsString();
                        }

                        // parseInt throws on a non-integer value, and the catch drops the update
                        // and the toast. The row is found by user id, as the list may have been
                        // reloaded since the tap.
                        for (int i = 0; i < mData.size(); i++) {
                            if (userId.equals(mData.get(i).getUserid())) {
                                mData.get(i).setElapsedRealtime(Integer.parseInt(asString));
                                // Redraws only the invited row so its label picks up the new cooldown.
                                mAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                        ToastUtil.showShortToastCenter("邀请成功");
                    } else {
                        ToastUtil.showShortToastCenter(result.getContent());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Replaces the sex filter and reloads from page 0.
     */
    public void screenSex(String sex) {
        this.sex = sex;
        onRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_single_item;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and removes the row holders registered with countDownCenter.
        EventBus.getDefault().unregister(this);
        if (countDownCenter != null) {
            countDownCenter.deleteObservers();
        }
    }
}
