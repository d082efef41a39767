package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.event.ChatMessageEvent;
import com.mm.michat.chat.event.SessionListNetFefreshEvent;
import com.mm.michat.chat.event.SessionListUpdateEvent;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.event.ClearEvent;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.new_message_db.ConversionBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.NotificationsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 消息tab (huliao variant, no caller): one conversation list under a title with the unread total,
 * friends and search buttons, and the notification hint.
 */
public class ConversationFragmentforhuliao extends MichatBaseFragment {
    private static final String TAG = ConversationFragmentforhuliao.class.getSimpleName();
    public static final String BUNDLE_TITLE = "title";

    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.singletitle)
    TextView singletitle;
    @BindView(R.id.tv_unreader)
    TextView tvUnreader;
    @BindView(R.id.iv_friend)
    ImageView ivFriend;
    @BindView(R.id.notice_layout)
    RelativeLayout noticeLayout;
    @BindView(R.id.goto_setting)
    RoundButton gotoSetting;
    @BindView(R.id.tv_persionhint)
    TextView tvPersionhint;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.easyrectclerview_messagecontent)
    EasyRecyclerView messageContentRecyclerView;

    protected SysParamBean sysParamBean;
    private int statusBar_Height = 0;
    private RecyclerArrayAdapter<ConversionBean> adapter;
    private boolean noticeClosed = false;

    public static ConversationFragmentforhuliao newInstance(SysParamBean sysParamBean, int statusBar_Height) {
        ConversationFragmentforhuliao fragment = new ConversationFragmentforhuliao();
        fragment.setArguments(args(sysParamBean, statusBar_Height));
        return fragment;
    }

    static Bundle args(SysParamBean sysParamBean, int statusBar_Height) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, sysParamBean);
        args.putInt("STATUS_HIGH", statusBar_Height);
        return args;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_conversation_huliao;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
            statusBar_Height = getArguments().getInt("STATUS_HIGH");
        }
        ivStatusbg.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height));
        singletitle.setText("消息");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adapter = SessionListFragment.createAdapter(getActivity(), messageContentRecyclerView);
        messageContentRecyclerView.setRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasFetchData) {
            loadData();
        }
        showNoticeHint();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void loadData() {
        if (adapter == null || messageContentRecyclerView == null) {
            return;
        }
        List<ConversionBean> list = SessionListFragment.loadConversions();
        adapter.clear();
        adapter.addAll(list);
        if (list.isEmpty()) {
            messageContentRecyclerView.showEmpty();
        } else {
            messageContentRecyclerView.showRecycler();
        }
        messageContentRecyclerView.setRefreshing(false);
        int unread = SessionListFragment.unreadTotal(list);
        if (unread > 0) {
            tvUnreader.setText(unread > 99 ? "99+" : String.valueOf(unread));
            tvUnreader.setVisibility(View.VISIBLE);
        } else {
            tvUnreader.setVisibility(View.GONE);
        }
        EventBus.getDefault().post(new RefreshUnReadEvent(unread, RefreshUnReadEvent.UnReadType.CHAT_MSG));
    }

    private void showNoticeHint() {
        if (noticeLayout == null || getContext() == null) {
            return;
        }
        boolean enabled = true;
        try {
            enabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        } catch (Exception e) {
            KLog.e(TAG, "areNotificationsEnabled " + e.getMessage());
        }
        noticeLayout.setVisibility(enabled || noticeClosed ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_friend:
                HomeIntentManager.navtoFriendActivity(getActivity(), 0);
                break;
            case R.id.goto_setting:
            case R.id.tv_persionhint:
                NotificationsUtils.notificationManagerSettingIntent(getActivity());
                break;
            case R.id.layout_closeimg:
                noticeClosed = true;
                noticeLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /** Search button. */
    public void onViewClicked() {
        HomeIntentManager.navtosearchActivity(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SessionListNetFefreshEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SessionListUpdateEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ClearEvent event) {
        if (event != null && "sessionlist".equals(event.getType())) {
            loadData();
        }
    }
}
