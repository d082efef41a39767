/*
 * Shows the locally stored conversations as a list and keeps that list current. initList registers
 * on the EventBus and builds the adapter. loadData then reads ConversionDB again on the lazy first
 * fetch, on each later resume, on every ChatMessageEvent, SessionListNetFefreshEvent or
 * SessionListUpdateEvent, and on a ClearEvent of type sessionlist. Each reload replaces the
 * adapter's whole contents, sums the unread counts, hands the sum to the subclass through
 * showUnread and posts it as a RefreshUnReadEvent. The static helpers keep no fragment state, and
 * loadConversions reads the shared SessionListFragment.current_chat_userId.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.event.ChatMessageEvent;
import com.mm.michat.chat.event.SessionListNetFefreshEvent;
import com.mm.michat.chat.event.SessionListUpdateEvent;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.event.ClearEvent;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.params.OtherUserInfoEx;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.new_message_db.ConversionBean;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Base of the message tab's conversation lists (SessionListFragment and the huliao variant): the conversations kept
 * in new_message_db (ConversionDB), pinned first, then newest, read again when the page shows again and when the
 * message events say so. A tap opens the chat; the total unread count goes to the home tab badge.
 */
public abstract class ConversationListFragment extends MichatBaseFragment {
    /**
     * Log tag, used by the row holder's catch block.
     */
    private static final String TAG = ConversationListFragment.class.getSimpleName();

    /**
     * Set by initList and null until then, which turns loadData into a no-op before the views
     * exist.
     */
    private RecyclerArrayAdapter<ConversionBean> adapter;

    /** The list (bound by the subclass). */
    protected abstract EasyRecyclerView getListView();

    /** Shows the unread total on the page itself. */
    protected abstract void showUnread(int unread);

    /** From initView, once the views are bound: registers for the message events and sets up the list. */
    protected void initList() {
        // Guarded because registering the same subscriber twice on EventBus throws, so initList
        // may run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The subclass's list must already be bound here, because createAdapter calls methods on
        // it directly.
        adapter = createAdapter(getActivity(), getListView());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {
        // The first load waits for the base class's lazy hook, since initData is left empty.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a chat: its unread count was cleared there, so reload.
        if (hasFetchData) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the four subscriber methods below, so no later event can start loadData on a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads every conversation again and reports the unread total.
     */
    void loadData() {
        EasyRecyclerView recyclerView = getListView();
        // An event or onResume can arrive before initList or after the list is unbound. In both
        // cases this returns without touching the UI.
        if (adapter == null || recyclerView == null) {
            return;
        }
        // Marks the open chat read before the query, so that conversation already shows zero
        // unread in the list.
        List<ConversionBean> list = loadConversions();
        // Full replace with clear then addAll, so removed conversations disappear and the order
        // follows the query.
        adapter.clear();
        adapter.addAll(list);
        if (list.isEmpty()) {
            recyclerView.showEmpty();
        } else {
            recyclerView.showRecycler();
        }
        // Stops any pull-to-refresh spinner, whichever branch ran.
        recyclerView.setRefreshing(false);
        int unread = unreadTotal(list);
        showUnread(unread);
        // The same total goes to the page through showUnread and, tagged CHAT_MSG, to every other
        // subscriber on the bus.
        EventBus.getDefault().post(new RefreshUnReadEvent(unread, RefreshUnReadEvent.UnReadType.CHAT_MSG));
    }

    /**
     * All conversations; the one whose chat is open counts as read.
     */
    static List<ConversionBean> loadConversions() {
        // current_chat_userId is null or empty when no chat is open, and TextUtils.isEmpty covers
        // both cases.
        if (!TextUtils.isEmpty(SessionListFragment.current_chat_userId)) {
            ConversionDB.updataConversonHasRead(SessionListFragment.current_chat_userId);
        }
        return ConversionDB.queryAllRecord();
    }

    /**
     * A plain sum. For example, counts of 3, 0 and 12 give 15, and an empty list gives 0.
     */
    static int unreadTotal(List<ConversionBean> list) {
        int unread = 0;
        for (ConversionBean bean : list) {
            unread += bean.getUn_read_num();
        }
        return unread;
    }

    /**
     * Sets up a conversation list on recyclerView: rows, empty view, and a tap that opens the chat.
     */
    static RecyclerArrayAdapter<ConversionBean> createAdapter(final Activity activity, EasyRecyclerView recyclerView) {
        // Every row uses the same holder, so viewType is ignored.
        final RecyclerArrayAdapter<ConversionBean> adapter = new RecyclerArrayAdapter<ConversionBean>(activity) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new SessionInfoViewHolder(parent);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(activity));
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The empty view and both of its children may be missing from the layout, so each is
        // null-checked before it is customised.
        View emptyView = recyclerView.getEmptyView();
        if (emptyView != null) {
            ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
            TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
            if (ivEmpty != null) {
                ivEmpty.setImageResource(R.mipmap.recycleview_messageenpty);
            }
            if (tvEmpty != null) {
                tvEmpty.setText("没有人给你发消息哦 ");
                tvEmpty.setGravity(Gravity.CENTER);
            }
        }
        recyclerView.setAdapter(adapter);
        // No item animator, so the clear-and-addAll reload in loadData redraws rows without
        // animating every change.
        recyclerView.setItemAnimator(null);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Drops a tap whose position no longer maps to data, for example after a reload
                // has shrunk the list.
                if (position < 0 || position >= adapter.getAllData().size()) {
                    return;
                }
                openChat(activity, adapter.getAllData().get(position), position);
            }
        });
        return adapter;
    }

    /**
     * Opens the chat with the conversation's user and marks it read.
     */
    static void openChat(Activity activity, ConversionBean bean, int position) {
        // Nothing opens without an activity, a conversation and a non-empty user id.
        if (activity == null || bean == null || TextUtils.isEmpty(bean.getUser_id())) {
            return;
        }
        // Prefers the stored profile. When none is stored, a minimal one is built from the
        // conversation's own fields.
        OtherUserInfoReqParam info = OtherUserInfoDB.getOtherUserInfo(bean.getUser_id());
        if (info == null) {
            info = new OtherUserInfoReqParam();
            info.userid = bean.getUser_id();
            info.nickname = bean.getUser_nickname();
            info.sex = bean.getSex();
            // msg_ext3 becomes the head picture only when it starts with http; otherwise the head
            // fields stay unset.
            if (!StringUtil.isEmpty(bean.getMsg_ext3()) && bean.getMsg_ext3().startsWith("http")) {
                info.headpho = bean.getMsg_ext3();
                info.smallheadpho = bean.getMsg_ext3();
            }
        }
        // Marked read before navigating, so the reload on return shows this conversation with no
        // unread count.
        ConversionDB.updataConversonHasRead(bean.getUser_id());
        ChatIntentManager.navToMiChatActivity(activity, info, position, AppConstants.CHAT_CONVERSATION);
    }

    /**
     * Delivered on the main thread because loadData touches views.
     */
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
        // Only a ClearEvent of type sessionlist reloads. Other types and a null event are ignored.
        if (event != null && "sessionlist".equals(event.getType())) {
            loadData();
        }
    }

    /**
     * One conversation row: head, name, summary (or draft), time, pin mark and unread count.
     */
    static class SessionInfoViewHolder extends BaseViewHolder<ConversionBean> {
        /**
         * Each child view is looked up once per holder, in the field initialisers.
         */
        ImageView rivUserheader = $(R.id.riv_userheader);
        TextView tvUsername = $(R.id.tv_username);
        TextView tvMsg = $(R.id.tv_msg);
        TextView tvTop = $(R.id.tv_top);
        TextView tvTime = $(R.id.tv_time);
        TextView tvUnreader = $(R.id.tv_unreader);

        SessionInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_sessionlist_info);
        }

        @Override
        public void setData(ConversionBean data) {
            // Any failure while filling a row is logged, and the row keeps whatever had already
            // been set instead of crashing the list.
            try {
                String headPicUrl = data.getMsg_ext3();
                String name = data.getUser_nickname();
                // The stored extra profile fills in a missing nickname and replaces a head picture
                // that is empty or does not start with http.
                OtherUserInfoEx ex = OtherUserInfoDB.getOtherUserInfoEx(data.getUser_id());
                if (ex != null) {
                    if (StringUtil.isEmpty(name)) {
                        name = ex.nickname;
                    }
                    if (StringUtil.isEmpty(headPicUrl) || !headPicUrl.startsWith("http")) {
                        headPicUrl = ex.headpho;
                    }
                }
                // Falls back to the user id when neither source gives a nickname.
                tvUsername.setText(StringUtil.isEmpty(name) ? data.getUser_id() : name);
                tvTop.setVisibility(data.getMsg_ext1() == 1 ? View.VISIBLE : View.GONE);//1 置顶

                String draft = data.getMsg_ext2();
                String summary = data.getMsg_summary() == null ? "" : data.getMsg_summary();
                // Order of precedence: a saved draft wins, then a system message whose text is
                // built from the JSON in msg_desrc, then a summary holding a link, shown as HTML,
                // and otherwise plain text with emoticons.
                if (!StringUtil.isEmpty(draft)) {
                    QqEmoticonsUtil.spannableEmoticonDraftFilter(tvMsg, draft);
                } else if (summary.equals(CustomMessage.SUMMARY_SYSTEM_MSG)) {
                    tvMsg.setText(Html.fromHtml(JsonParse.jsonParseActionText(data.getMsg_desrc())));
                } else if (summary.contains("<a href=")) {
                    tvMsg.setText(Html.fromHtml(summary));
                } else {
                    QqEmoticonsUtil.spannableEmoticonFilter(tvMsg, summary);
                }
                tvTime.setTextColor(Color.parseColor("#999999"));
                // A timestamp of 0 or less leaves the time blank.
                tvTime.setText(data.getMsg_timestamp() > 0 ? TimeUtil.getChatTimeStr(data.getMsg_timestamp()) : "");

                // The badge text caps at 99, so 5 shows "5" and 150 shows "99+".
                long unread = data.getUn_read_num();
                if (unread > 0) {
                    tvUnreader.setText(unread > 99 ? "99+" : String.valueOf(unread));
                    tvUnreader.setVisibility(View.VISIBLE);
                } else {
                    tvUnreader.setText("");
                    // INVISIBLE keeps the badge's space in the layout, unlike GONE.
                    tvUnreader.setVisibility(View.INVISIBLE);
                }
                // A failed load shows the default drawable, and the source image is cached on
                // disk.
                Glide.with(getContext()).load(headPicUrl)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.drawable.shanlian_default)
                        .into(rivUserheader);
            } catch (Exception e) {
                KLog.e(TAG, "setData " + e.getMessage());
            }
        }
    }
}
