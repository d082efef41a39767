/*
 * Conversation list screen that wires the inherited list loading to this layout: pull to refresh
 * and the mark-all-read button both call loadData, the base class gets the list view through
 * getListView, and it reports the unread count through showUnread.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.new_message_db.ConversionDB;

/**
 * 会话列表 (ConversationListFragment) with pull to refresh and a "mark all read" button.
 */
public class SessionListFragment extends ConversationListFragment implements SwipeRefreshLayout.OnRefreshListener {

    /** The user whose chat screen is open (set by MiChatActivity), "" when none. */
    public static String current_chat_userId = "";

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.txt_reset_unread)
    TextView txtResetUnread;

    public static SessionListFragment newInstance() {
        return new SessionListFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_session_list;
    }

    @Override
    protected void initView() {
        initList();
        // The fragment itself is the refresh listener, so a pull ends in onRefresh.
        recyclerView.setRefreshListener(this);
        txtResetUnread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 全部已读
                ConversionDB.updateUnreadMsgNoSystemUser();
                // Reloads so the list and the button show the cleared counts.
                loadData();
            }
        });
    }

    @Override
    protected EasyRecyclerView getListView() {
        return recyclerView;
    }

    @Override
    protected void showUnread(int unread) {
        // The button shows only for a positive count; zero or a negative value hides it and frees
        // its space.
        txtResetUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
