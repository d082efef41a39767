/*
 * Shows a bottom sheet of a room's singles-group guests, paged through BlindDateHttpApi, with a
 * button to join or leave the group and, for the host, an invite button on each row. onRefresh
 * loads page 0 and replaces mData and the adapter's items. Scrolling near the end calls onLoadMore
 * to append the next page, and isLoadingMore stops the scroll listener from starting another load
 * meanwhile. Each row holder observes one Center and, on its updates, redraws its countdown only
 * while its position is in the reported range. type holds the action the join button will send
 * next.
 */
package com.mm.michat.collect.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.bean.SingleDogListBean;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.utils.countdown.Center;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.message.ZegoMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主题： 单身团嘉宾
 */
public class SingleDogTeamDialog extends BaseDialogFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {

    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rb_join)
    RoundButton rb_join;

    /**
     * Replaced wholesale on refresh and appended on load-more. Item clicks index into it by
     * adapter position, so its order must match the adapter's items.
     */
    private List<SingleDogListBean.DataBean> mData = new ArrayList<>();
    private RecyclerArrayAdapter<SingleDogListBean.DataBean> mAdapter;

    /**
     * Zero-based page index for singleDogList; onRefresh resets it to 0 and onLoadMore advances
     * it.
     */
    private int page = 0;
    /**
     * True while a list request is outstanding; the scroll listener starts no load-more while it
     * is set.
     */
    private boolean isLoadingMore;

    /**
     * type is what joinSingleDog sends. Every successful refresh sets it from is_in, and each
     * successful join or leave flips it together with the button text.
     */
    private String anchor_id, room_id, type = "1";//默认为 加入 1，退出 2
    /**
     * Adapter position of the last invite tap. The invite response finds its row in mData by
     * user id.
     */
    private int currentClickPosition;
    private boolean hideInvite = false;//默认显示邀请按钮
    /**
     * Created in initView. Every row holder is added as an observer, and all of them are removed
     * in onDestroy.
     */
    private Center countDownCenter;


    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_single_dog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            anchor_id = arguments.getString("anchor_id");
            room_id = arguments.getString("room_id");
            hideInvite = arguments.getBoolean("hideInvite");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DoSomethingEven event) {
        if (event == null) {
            return;
        }
        try {
            String what = event.getWhat();
            if ("click_user_dialog_item".equals(what)) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The window feature has to be requested before the content view is set, which is why this
        // comes before super.onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The sheet is 60% of the screen height, for example 1200 pixels on a 2000-pixel
            // display, and full width, anchored to the bottom.
            lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            // This transparent drawable replaces the one set just above. Together with the zero
            // decor padding, only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }


    /**
     * Runs from onViewCreated. It builds the adapter, the error and empty views, the paging scroll
     * listener and the join button, then starts the first load.
     */
    private void initView() {
        countDownCenter = new Center(1000, false);
        countDownCenter.bindRecyclerView(recycler_view.getRecyclerView());
        mAdapter = new RecyclerArrayAdapter<SingleDogListBean.DataBean>(mContext) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                LiveOnlineMemberViewHolder viewHolder = new LiveOnlineMemberViewHolder(parent);
                // Every new holder becomes an observer as soon as it is created, and
                // startCountdown is called once for each holder created.
                countDownCenter.addObserver(viewHolder);
                countDownCenter.startCountdown();
                return viewHolder;
            }

            @Override
            public void OnBindViewHolder(BaseViewHolder holder, int position) {
                super.OnBindViewHolder(holder, position);
                LiveOnlineMemberViewHolder viewHolder = (LiveOnlineMemberViewHolder) holder;

                // Storing the position and item lets update redraw this row on later Center
                // notifications without the adapter. The item is read from mData, so it must match
                // the adapter's item at the same position.
                viewHolder.lastBindPosition = position;
                viewHolder.data = mData.get(position);

                bindCountView(viewHolder.tv_count_down, viewHolder.data, viewHolder.rb_invite);
                // The holder is re-added only if Center no longer holds it, so each holder is
                // observed at most once.
                if (!countDownCenter.containHolder(viewHolder)) {
                    countDownCenter.addObserver(viewHolder);
                }
            }

        };

        // Both callbacks call resumeMore, so more-loading can continue after the error footer is
        // shown or tapped.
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
                    // Only the host or the room's anchor opens the tapped user's info dialog; taps
                    // from anyone else do nothing. A bad index is absorbed by the catch.
                    if (LiveConstants.isHost || UserSession.getUserid().equals(anchor_id)) {
                        if (mData == null || mData.size() == 0) {
                            return;
                        }
                        SingleDogListBean.DataBean dataBean = mData.get(position);
                        LiveUtils.showUserInfoDialog(getContext(), dataBean.getUserid(), anchor_id, room_id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // The reload button on the error view restarts from page 0 through onRefresh.
        final RoundButton rb_reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.null_dynamic_icon);
        tv_empty.setText("暂无单身团用户~");

        recycler_view.setRefreshingColorResources(R.color.colorPrimary);
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleDogTeamDialog.this.onRefresh();
            }
        });
        // The list starts in its progress state until the first response arrives.
        recycler_view.setAdapterWithProgress(mAdapter);

        final LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setRefreshListener(this);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // Loads more once the last visible row is within two of the end while scrolling
                // down. With 20 items, seeing position 18 triggers it. Upward scrolls never do.
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {//加载更多
                        isLoadingMore = true;
                        SingleDogTeamDialog.this.onLoadMore();
                    }
                }
            }
        });
        // First load; the list is otherwise empty until this returns.
        onRefresh();


        // The anchor's own join button is hidden, so only other users get the join or leave
        // handler.
        if (UserSession.getUserid().equals(anchor_id)) {
            rb_join.setVisibility(View.GONE);
        } else {
            rb_join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinSingleDog();
                }
            });
        }


    }

    /**
     * Sends the current type for this anchor. On errno 0 it refreshes the list, flips type and the
     * button text, notifies other screens, and sends a room notice when in a room. Other errnos
     * show the server's message, and failures change nothing.
     */
    private void joinSingleDog() {

        BlindDateHttpApi.getInstance().joinSingleDog(anchor_id, type, new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                if (responseResult == null) {
                    return;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    if (responseResult.getErrno() == 0) {
                        SingleDogTeamDialog.this.onRefresh();
                        String toastMsg;
                        // The test runs before the flip: "1" means this call joined, so the button
                        // now offers leaving and type becomes "2".
                        if ("1".equals(type)) {//原来为加入，现在为退出
                            toastMsg = "加入成功";
                            rb_join.setText("退出单身团");
                            type = "2";
                        } else {
                            toastMsg = "退出成功";
                            rb_join.setText("加入单身团");
                            type = "1";
                        }
                        if (!LiveConstants.isHost) {//主播状态不发送消息
                            // The flag is true when the user is now a member, that is when type
                            // has just become "2".
                            EventBus.getDefault().post(new BlindDateSomeEven("in_out_single_dog", "2".equals(type) ? true : false));
                        }

                        if (!TextUtils.isEmpty(room_id)) {//用户退出或者加入单身团的时候发送房间消息
                            // type has already been flipped here, so "2" means the user just
                            // joined and "1" means they just left.
                            if ("2".equals(type)) {//发送 加入单身团
                                ZegoMessage.getInstance().noticeJoinSingle();
                            } else {//发送 退出单身团
                                ZegoMessage.getInstance().noticeLeaveSingle();
                            }
                        }

                        ToastUtil.showShortToastCenter(toastMsg);
                    } else {
                        ToastUtil.showShortToastCenter(responseResult.getContent());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Set before the request so the scroll listener cannot start a load-more while page 0
        // loads.
        isLoadingMore = true;
        if (recycler_view != null) {
            recycler_view.showProgress();
        }
        page = 0;
        BlindDateHttpApi.getInstance().singleDogList(anchor_id, room_id, page, "", "", new ReqCallback<SingleDogListBean>() {
            @Override
            public void onSuccess(SingleDogListBean singleDogListBean) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (singleDogListBean == null) {
                    return;
                }
                try {
                    // The title shows the server's member count, which may differ from the number
                    // of rows loaded so far.
                    tv_title.setText("单身团嘉宾(" + singleDogListBean.getNum() + ")");

                    // is_in "1" means the user is already a member, so the button offers leaving,
                    // with type "2".
                    if ("1".equals(singleDogListBean.getIs_in())) {//当前已加入
                        type = "2";
                        rb_join.setText("退出单身团");
                    } else {
                        type = "1";
                        rb_join.setText("加入单身团");
                    }
                    if (singleDogListBean.getData() != null) {
                        // An empty first page stops more-loading, so no load-more request follows
                        // it.
                        if (singleDogListBean.getData().size() == 0) {
                            mAdapter.stopMore();
                            mAdapter.setError(R.layout.view_adaptererror);
                            isLoadingMore = false;
                        }
                    }
                    recycler_view.showRecycler();
                    // The adapter and mData are cleared together so their positions stay aligned.
                    mAdapter.clear();
                    mData.clear();
                    if (singleDogListBean.getData() != null && singleDogListBean.getData().size() != 0) {

                        // mData now refers to the response's own list, and later pages are
                        // appended to it.
                        mData = singleDogListBean.getData();
                        for (SingleDogListBean.DataBean data : mData) {//将剩余时长存起来
                            // elapsedRealtime is the invite cooldown that bindCountView shows
                            // after multiplying it by 1000 for ms2MS, so it counts seconds. Here
                            // it starts from the server's remaining value.
                            data.setElapsedRealtime(data.getRemaining());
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
            public void onFail(int errorCode, String errorMessage) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    // A failed refresh stops paging, sets the error footer and shows the empty
                    // view, whatever rows were loaded before.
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

    /**
     * Requests the next page. An empty or null page stops paging. page advances before the
     * request and steps back if it fails.
     */
    public void onLoadMore() {
        page++;
        BlindDateHttpApi.getInstance().singleDogList(anchor_id, room_id, page, "", "", new ReqCallback<SingleDogListBean>() {
            @Override
            public void onSuccess(SingleDogListBean singleDogListBean) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    if (singleDogListBean != null && singleDogListBean.getData() != null && singleDogListBean.getData().size() != 0) {
                        List<SingleDogListBean.DataBean> data = singleDogListBean.getData();
                        for (SingleDogListBean.DataBean dataBean : data) {
                            dataBean.setElapsedRealtime(dataBean.getRemaining());
                        }
                        // Each page is appended to both lists in the same order, so positions keep
                        // matching.
                        mData.addAll(data);
                        mAdapter.addAll(data);

                        isLoadingMore = false;
                    } else {
                        // A null or empty page means there is nothing further, so paging stops.
                        mAdapter.stopMore();
                        isLoadingMore = false;
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    page--;
                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                    // The empty view appears only when no page has loaded yet; otherwise the
                    // loaded rows stay.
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
     * One guest row. setData draws the profile and the invite control once per bind.
     * bindCountView, called on bind and on Center updates, draws the countdown and the invite
     * button's state.
     */
    class LiveOnlineMemberViewHolder extends BaseViewHolder<SingleDogListBean.DataBean> implements Observer {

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
        /**
         * Stays -1 until the adapter first binds the holder.
         */
        int lastBindPosition = -1;
        SingleDogListBean.DataBean data;

        public LiveOnlineMemberViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_single_dog);
        }

        @Override
        public void setData(final SingleDogListBean.DataBean data) {
            LiveUtils.showHeadIcon(data.getHeadpho(), cir_head, data.getSex());//展示头像

            // Sex "2" gets the female badge; any other value, including null, gets the male one.
            if ("2".equals(data.getSex())) {//女
                view_sex.setBackgroundResource(R.drawable.bg_sex_woman);
                iv_sex.setImageResource(R.drawable.ranking_age_lady_icon);
            } else {//男
                view_sex.setBackgroundResource(R.drawable.bg_sex_man);
                iv_sex.setImageResource(R.drawable.ranking_age_man_icon);
            }

            // Falls back to the username when the nickname is null or empty.
            String name = TextUtils.isEmpty(data.getNickname()) ? data.getUsername() : data.getNickname();
            tv_name.setText(name);
            tv_info.setText(LiveUtils.getBlindDateInfo(data.getAge(), data.getHeight(), data.getArea()));

            // The invite control is shown only to the host, and only when hideInvite is false.
            if (LiveConstants.isHost && !hideInvite) {//主播
                ll_invite.setVisibility(View.VISIBLE);
                ll_invite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NoDoubleClickUtils.isDoubleClick(getAdapterPosition(), 2000)) {
                            return;
                        }
                        currentClickPosition = getAdapterPosition();

                        // The listener reads the item captured by this setData call. A cooldown
                        // above zero blocks the invite, and the toast shows the seconds left, for
                        // example "45s…" for 45.
                        long elapsedRealtime = data.getElapsedRealtime();
                        if (elapsedRealtime <= 0) {//剩余时长不大于 0 说明可以邀请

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
        public void update(Observable o, Object arg) {
            // Only PostionFL notifications redraw; any other argument is ignored.
            if (arg instanceof Center.PostionFL) {//用来控制每个具体到哪个 holder

                Center.PostionFL postionFL = (Center.PostionFL) arg;

                // With a reported range of 3 to 10, a holder last bound at 12 skips the redraw.
                if (lastBindPosition >= postionFL.frist && lastBindPosition <= postionFL.last) {//确保当前holder显示在页面中
                    bindCountView(tv_count_down, data, rb_invite);
                }
            }
        }
    }

    /**
     * With no cooldown left, the countdown text is cleared and the status is shown as it is.
     * During a cooldown, status "1" clears the text; any other status shows the remaining time,
     * for example 75 passes 75000 ms to ms2MS.
     */
    private void bindCountView(TextView tv_count_down, SingleDogListBean.DataBean data, RoundButton rb_invite) {
        if (data == null) {
            return;
        }
        String status = data.getStatus();
        if (data.getElapsedRealtime() <= 0) {//倒计时为0 ，则不显示
            tv_count_down.setText("");
            setInviteState(rb_invite, status);
        } else {
            if ("1".equals(status)) {
                tv_count_down.setText("");
            } else {
                tv_count_down.setText("去邀请(还剩" + StringUtil.ms2MS((int) (data.getElapsedRealtime() * 1000)) + ")");
            }
            // linkInvite sets a cooldown but does not change the status, so an item still at "0"
            // during a cooldown is drawn as "3", waiting for a reply.
            setInviteState(rb_invite, "0".equals(data.getStatus()) ? "3" : status);
        }
    }


    /**
     * Sets the label and background color by status; an unrecognized status leaves the button as
     * it was. The cast requires the layout to give rb_invite a GradientDrawable background.
     */
    private void setInviteState(RoundButton rb_invite, String status) {
        if ("0".equals(status)) {//普通
            rb_invite.setText("邀请相亲");
            GradientDrawable bg = (GradientDrawable) rb_invite.getBackground();
            bg.setColor(Color.parseColor("#FE4F6A"));

        } else if ("1".equals(status)) {//连麦中
            rb_invite.setText("正在相亲");
            GradientDrawable bg = (GradientDrawable) rb_invite.getBackground();
            bg.setColor(Color.parseColor("#FE4F6A"));

        } else if ("2".equals(status)) {//拒绝
            rb_invite.setText("拒绝上麦");
            GradientDrawable bg = (GradientDrawable) rb_invite.getBackground();
            bg.setColor(Color.parseColor("#fcccd4"));
        } else if ("3".equals(status)) {//等待邀请回复
            rb_invite.setText("等待回复");
            GradientDrawable bg = (GradientDrawable) rb_invite.getBackground();
            bg.setColor(Color.parseColor("#fcccd4"));
        }
    }

    /**
     * On errno 0 it sets the invited user's cooldown from remaining_time, or 120 when the response
     * lacks it, so the row is redrawn as waiting on its next bind or Center update. Other errnos
     * show the server's message.
     */
    private void linkInvite(String anchor_id, String room_id, String userid, String sex) {
        final String inviteUserid = userid;

        BlindDateHttpApi.getInstance().linkInvite(anchor_id, room_id, userid, sex, new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (responseResult == null) {
                    return;
                }
                if (responseResult.getErrno() == 0) {
                    String remaining_time = responseResult.getJsonResp().has("remaining_time") ? responseResult.getJsonResp().get("remaining_time").getAsString() : "120";
                    int remaining = Integer.parseInt(remaining_time);
                    // The row is found by user id rather than by currentClickPosition, so a
                    // refresh between the tap and the reply still updates the right item.
                    for (SingleDogListBean.DataBean bean : mData) {
                        if (inviteUserid != null && inviteUserid.equals(bean.getUserid())) {
                            bean.setElapsedRealtime(remaining);
                            break;
                        }
                    }
                    ToastUtil.showShortToastCenter("邀请成功");
                } else {
                    ToastUtil.showShortToastCenter(responseResult.getContent());
                }

            }

            @Override
            public void onFail(int errorCode, String errorMessage) {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownCenter != null) {
            countDownCenter.deleteObservers();
        }
    }
}
