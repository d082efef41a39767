package com.mm.michat.home.ui.fragment;

import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.NotificationsUtils;

/**
 * 消息tab (huliao variant, no caller): one conversation list under a title with the unread total,
 * friends and search buttons, and the notification hint.
 */
public class ConversationFragmentforhuliao extends ConversationListFragment {
    private static final String TAG = ConversationFragmentforhuliao.class.getSimpleName();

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
    private boolean noticeClosed = false;

    public static ConversationFragmentforhuliao newInstance(SysParamBean sysParamBean, int statusBar_Height) {
        ConversationFragmentforhuliao fragment = new ConversationFragmentforhuliao();
        fragment.setArguments(ConversationFragment.args(sysParamBean, statusBar_Height));
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_conversation_huliao;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            sysParamBean = getArguments().getParcelable(ConversationFragment.BUNDLE_TITLE);
            statusBar_Height = getArguments().getInt("STATUS_HIGH");
        }
        ivStatusbg.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height));
        singletitle.setText("消息");
        initList();
        messageContentRecyclerView.setRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showNoticeHint();
    }

    @Override
    protected EasyRecyclerView getListView() {
        return messageContentRecyclerView;
    }

    @Override
    protected void showUnread(int unread) {
        if (unread > 0) {
            tvUnreader.setText(unread > 99 ? "99+" : String.valueOf(unread));
            tvUnreader.setVisibility(View.VISIBLE);
        } else {
            tvUnreader.setVisibility(View.GONE);
        }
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
}
