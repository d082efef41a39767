package com.mm.michat.chat.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.R;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.ui.widget.MessageListViewStyle;
import com.mm.michat.collect.adapter.HeaderHintViewHolder;
import com.mm.michat.common.imageloader.ImageLoader;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the chat message list (MessageListView). The list is kept newest first: position 0
 * is the newest message and is drawn at the bottom of the reversed list, addToStart adds a new
 * message there and addToEnd appends older history pages. Each message kind has a send and a
 * receive row layout (HoldersConfig).
 */
public class MsgListAdapter<MESSAGE extends MessageBean> extends RecyclerView.Adapter<BaseMessageViewHolder<MESSAGE>> {

    // Row kinds; the view type is kind * 2, plus 1 for own messages.
    private static final int KIND_TEXT = 0;
    private static final int KIND_PHOTO = 1;
    private static final int KIND_VOICE = 2;
    private static final int KIND_CUSTOM_VOICE = 3;
    private static final int KIND_VIDEO = 4;
    private static final int KIND_CUSTOM = 5;
    private static final int KIND_TRUTH = 6;
    private static final int KIND_TRUTH_REPLY = 7;
    private static final int KIND_HEADER_HINT = 8;
    private static final int KIND_MARRIAGE = 9;
    private static final int KIND_COUNT = 10;

    /** Voice kinds of getPlayVoiceMessage. */
    private static final int PLAY_TYPE_SOUND = 1;
    private static final int PLAY_TYPE_CUSTOM_VOICE = 2;

    private final String mSenderId;
    private final HoldersConfig mHolders;
    private final ImageLoader mImageLoader;
    private final List<MESSAGE> mItems = new ArrayList<>();

    private MessageListViewStyle mStyle;
    private RecyclerView mRecyclerView;

    private OnMsgClickListener<MESSAGE> mMsgClickListener;
    private OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    private OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    private OnMsgResendListener<MESSAGE> mMsgResendListener;
    private OnRemandPhoCommitClickListener<MESSAGE> mRemandPhoCommitListener;
    private OnRemandPhoResultClickListener<MESSAGE> mRemandPhoResultListener;
    private OnSystemNoticeClickListener<MESSAGE> mSystemNoticeClickListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    // Load-more state: pages asked for, and the item count at the last ask.
    private int mLoadMorePage = 0;
    private int mLoadMoreAskedAt = -1;

    /**
     * @param senderId    id of the list's own side
     * @param holders     row layouts
     * @param imageLoader loader of head photos and pictures, may be null
     */
    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
        mSenderId = senderId;
        mHolders = holders != null ? holders : new HoldersConfig();
        mImageLoader = imageLoader;
    }

    /** Set by MessageListView before the first row is made. */
    public void setStyle(MessageListViewStyle style) {
        mStyle = style;
    }

    // ---------------------------------------------------------------- rows

    @Override
    public int getItemViewType(int position) {
        MESSAGE message = mItems.get(position);
        return kindOf(message) * 2 + (message.getIsSelf() > 0 ? 1 : 0);
    }

    /** Row kind of a message; a revoked message of any type shows as a text row (revoke notice). */
    private int kindOf(MESSAGE message) {
        if (message.getStatus() == MessageStatus.msg_has_revoke) {
            return KIND_TEXT;
        }
        String type = message.getMsg_type();
        if (MessageBigType.messageText.equals(type) || MessageBigType.messageFace.equals(type)
                || MessageBigType.messageRevoke.equals(type) || MessageBigType.messageCustomShareHonor.equals(type)) {
            return KIND_TEXT;
        } else if (MessageBigType.messageImage.equals(type)) {
            return KIND_PHOTO;
        } else if (MessageBigType.messageSound.equals(type)) {
            return KIND_VOICE;
        } else if (MessageBigType.messageCustomVoice.equals(type)) {
            return KIND_CUSTOM_VOICE;
        } else if (MessageBigType.messageVideo.equals(type) || MessageBigType.messageCustomVideo.equals(type)) {
            return KIND_VIDEO;
        } else if (MessageBigType.messageCustomTruth.equals(type)) {
            return KIND_TRUTH;
        } else if (MessageBigType.messageCustomTruthReply.equals(type)) {
            return KIND_TRUTH_REPLY;
        } else if (MessageBigType.messageCustomHeaderHint.equals(type)) {
            return KIND_HEADER_HINT;
        } else if (MessageBigType.messageMarriage.equals(type)) {
            return KIND_MARRIAGE;
        }
        // messageCustom, messageCustomExt, unknown and the rest: the custom row shows or hides
        // its parts by summary.
        return KIND_CUSTOM;
    }

    @Override
    public BaseMessageViewHolder<MESSAGE> onCreateViewHolder(ViewGroup parent, int viewType) {
        int kind = viewType / 2;
        boolean isSender = viewType % 2 == 1;
        View view = LayoutInflater.from(parent.getContext()).inflate(mHolders.getLayout(kind, isSender), parent, false);
        BaseMessageViewHolder<MESSAGE> holder;
        switch (kind) {
            case KIND_PHOTO:
                holder = new PhotoViewHolder<>(view, isSender);
                break;
            case KIND_VOICE:
                holder = new VoiceViewHolder<>(view, isSender);
                break;
            case KIND_CUSTOM_VOICE:
                holder = new VoiceCustomViewHolder<>(view, isSender);
                break;
            case KIND_VIDEO:
                holder = new VideoCustomViewHolder<>(view, isSender);
                break;
            case KIND_CUSTOM:
                holder = new CustomViewHolder<>(view, isSender);
                break;
            case KIND_TRUTH:
                holder = new CustomTruthMessageViewHolder<>(view, isSender);
                break;
            case KIND_TRUTH_REPLY:
                holder = new CustomTruthMessageReplyViewHolder<>(view, isSender);
                break;
            case KIND_HEADER_HINT:
                holder = new HeaderHintViewHolder<>(view, isSender);
                break;
            case KIND_MARRIAGE:
                holder = new MarriageMsgInfoHolder<>(view, isSender);
                break;
            case KIND_TEXT:
            default:
                holder = new TxtViewHolder<>(view, isSender);
                break;
        }
        if (mStyle == null) {
            mStyle = new MessageListViewStyle(parent.getContext());
        }
        // Before any bind: the voice rows take their play animations from the style.
        if (holder instanceof DefaultMessageViewHolder) {
            ((DefaultMessageViewHolder) holder).applyStyle(mStyle);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseMessageViewHolder<MESSAGE> holder, int position) {
        holder.mMsgClickListener = (mMsgClickListener != null || mSystemNoticeClickListener != null) ? mMsgClickRouter : null;
        holder.mMsgLongClickListener = mMsgLongClickListener;
        holder.mAvatarClickListener = mAvatarClickListener;
        holder.mMsgResendListener = mMsgResendListener;
        holder.mRemandPhoCommitListener = mRemandPhoCommitListener;
        holder.mRemandPhoResultListener = mRemandPhoResultListener;
        holder.onBind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /** Taps on a system notice go to the system notice listener, all others to the click listener. */
    private final OnMsgClickListener<MESSAGE> mMsgClickRouter = new OnMsgClickListener<MESSAGE>() {
        @Override
        public void onMessageClick(MESSAGE message) {
            if (mSystemNoticeClickListener != null && MessageBigType.messageCustom.equals(message.getMsg_type())
                    && CustomMessage.SUMMARY_SYSTEM_MSG.equals(message.getSummary())) {
                mSystemNoticeClickListener.onClickSystemNotice(message);
            } else if (mMsgClickListener != null) {
                mMsgClickListener.onMessageClick(message);
            }
        }
    };

    // ---------------------------------------------------------------- list and scrolling

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(mLoadMoreScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(mLoadMoreScrollListener);
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }

    /**
     * Asks for the next history page when the user scrolls to the oldest row, once per item
     * count: a page that adds nothing is not asked for again.
     */
    private final RecyclerView.OnScrollListener mLoadMoreScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mOnLoadMoreListener == null || dy == 0) {
                return;
            }
            if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            int total = getItemCount();
            if (total > 0 && lastVisible >= total - 1 && total != mLoadMoreAskedAt) {
                mLoadMoreAskedAt = total;
                mLoadMorePage++;
                mOnLoadMoreListener.onLoadMore(mLoadMorePage, total);
            }
        }
    };

    /**
     * Scrolls to the newest message. With scroll false the list only stays pinned to the newest
     * message when it is already showing it, so a reader of older history keeps their place.
     */
    public void scrollToBottom(boolean scroll) {
        if (mRecyclerView == null || mItems.isEmpty()) {
            return;
        }
        if (!scroll && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int firstVisible = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if (firstVisible > 0) {
                return;
            }
        }
        mRecyclerView.scrollToPosition(0);
    }

    /** Adds a new message as the newest one. */
    public void addToStart(MESSAGE message, boolean scroll) {
        if (message == null) {
            return;
        }
        mItems.add(0, message);
        notifyItemInserted(0);
        if (scroll && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /** Appends older messages (newest first, like the list). */
    public void addToEnd(List<MESSAGE> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        int start = mItems.size();
        mItems.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    /** Replaces the row of the same msg_id; nothing happens when there is none. */
    public void updateMessage(MESSAGE message) {
        if (message == null) {
            return;
        }
        int position = getMessagePositionById(message.getMsg_id());
        if (position >= 0) {
            mItems.set(position, message);
            notifyItemChanged(position);
        }
    }

    /** Marks the row of this voice message as listened. */
    public void updateVoiceMessageListened(MESSAGE message) {
        if (message == null) {
            return;
        }
        int position = getMessagePositionById(message.getMsg_id());
        if (position >= 0) {
            mItems.get(position).setVoiceListened(1);
            notifyItemChanged(position);
        }
    }

    /**
     * Puts the sent (or failed) custom voice message in place of the row that was shown while the
     * recording uploaded, found by the recording's msg_id.
     */
    public void updateCustomVoiceMessage(MESSAGE message, MessageVoiceBean voiceBean) {
        replacePending(message, voiceBean != null ? voiceBean.getMsg_id() : null);
    }

    /** As updateCustomVoiceMessage, for a video that was uploading. */
    public void updateCustomVideoMessage(MESSAGE message, MessageVideoBean videoBean) {
        replacePending(message, videoBean != null ? videoBean.getMsg_id() : null);
    }

    private void replacePending(MESSAGE message, String pendingMsgId) {
        if (message == null) {
            return;
        }
        int position = getMessagePositionById(pendingMsgId);
        if (position < 0) {
            position = getMessagePositionById(message.getMsg_id());
        }
        if (position < 0) {
            return;
        }
        // The time line follows the older neighbour, as for rows loaded from history.
        if (position + 1 < mItems.size()) {
            message.setHasTime(message.getMsg_timestamp(), mItems.get(position + 1).getMsg_timestamp());
        } else {
            message.setHasTime(message.getMsg_timestamp(), 0L);
        }
        mItems.set(position, message);
        notifyItemChanged(position);
    }

    /** Writes the new call description (with the call time) into the call rows of that AV room. */
    public void updateMessageCallTime(int avRoomId, String newDesc) {
        for (int i = 0; i < mItems.size(); i++) {
            MESSAGE message = mItems.get(i);
            if (message.getCustom_ext3() == avRoomId) {
                message.setDesrc(newDesc);
                notifyItemChanged(i);
            }
        }
    }

    public void delete(MESSAGE message) {
        if (message == null) {
            return;
        }
        int position = mItems.indexOf(message);
        if (position < 0) {
            position = getMessagePositionById(message.getMsg_id());
        }
        if (position >= 0) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void deleteById(String msgId) {
        int position = getMessagePositionById(msgId);
        if (position >= 0) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        mItems.clear();
        mLoadMorePage = 0;
        mLoadMoreAskedAt = -1;
        notifyDataSetChanged();
    }

    /** Position of the message with this msg_id, or -1. */
    public int getMessagePositionById(String msgId) {
        if (msgId == null) {
            return -1;
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (TextUtils.equals(msgId, mItems.get(i).getMsg_id())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Position of the next voice message to play after a finished one: searching from position
     * toward the newest message (position 0), the first received voice message not yet listened
     * to, of type 1 (IM sound) or 2 (custom voice). -1 when there is none.
     */
    public int getPlayVoiceMessage(int position, int type) {
        String msgType;
        if (type == PLAY_TYPE_SOUND) {
            msgType = MessageBigType.messageSound;
        } else if (type == PLAY_TYPE_CUSTOM_VOICE) {
            msgType = MessageBigType.messageCustomVoice;
        } else {
            return -1;
        }
        for (int i = Math.min(position, mItems.size() - 1); i >= 0; i--) {
            MESSAGE message = mItems.get(i);
            if (message.getIsSelf() == 0 && message.getVoiceListened() == 0
                    && message.getStatus() != MessageStatus.msg_has_revoke
                    && msgType.equals(message.getMsg_type())) {
                return i;
            }
        }
        return -1;
    }

    public MESSAGE getMessageByPosition(int position) {
        if (position < 0 || position >= mItems.size()) {
            return null;
        }
        return mItems.get(position);
    }

    /** The newest message, or null. */
    public MESSAGE getLastMessage() {
        return mItems.isEmpty() ? null : mItems.get(0);
    }

    /** The adapter's own list, newest first. */
    public List<MESSAGE> getMessageList() {
        return mItems;
    }

    // ---------------------------------------------------------------- listeners

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        mMsgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        mMsgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        mAvatarClickListener = listener;
    }

    public void setMsgResendListener(OnMsgResendListener<MESSAGE> listener) {
        mMsgResendListener = listener;
    }

    /** Sets the listener of "send a photo" on a received photo request. */
    public void OnRemandPhoCommitClickListener(OnRemandPhoCommitClickListener<MESSAGE> listener) {
        mRemandPhoCommitListener = listener;
    }

    /** Sets the listener of a tap on the photo that answered a photo request. */
    public void OnRemandPhoResultClickListener(OnRemandPhoResultClickListener<MESSAGE> listener) {
        mRemandPhoResultListener = listener;
    }

    public void setSystemNoticeClickListener(OnSystemNoticeClickListener<MESSAGE> listener) {
        mSystemNoticeClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** A row that takes the list's style when it is made. */
    public interface DefaultMessageViewHolder {
        void applyStyle(MessageListViewStyle style);
    }

    public interface OnMsgClickListener<MESSAGE extends MessageBean> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMsgLongClickListener<MESSAGE extends MessageBean> {
        void onMessageLongClick(MESSAGE message);
    }

    public interface OnAvatarClickListener<MESSAGE extends MessageBean> {
        void onAvatarClick(MESSAGE message);
    }

    public interface OnMsgResendListener<MESSAGE extends MessageBean> {
        void onMessageResend(MESSAGE message);
    }

    public interface OnRemandPhoCommitClickListener<MESSAGE extends MessageBean> {
        void onRemandPhoCommitClick(MESSAGE message);
    }

    public interface OnRemandPhoCancleClickListener<MESSAGE extends MessageBean> {
        void onRemandPhoCancleClick(MESSAGE message);
    }

    public interface OnRemandPhoResultClickListener<MESSAGE extends MessageBean> {
        void onRemandPhoResultClick(MESSAGE message);
    }

    public interface OnSystemNoticeClickListener<MESSAGE extends MessageBean> {
        void onClickSystemNotice(MESSAGE message);
    }

    /** Asked when the oldest row is reached; page counts from 1, totalCount is the item count. */
    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalCount);
    }

    /** The send and receive row layouts of each message kind. */
    public static class HoldersConfig {
        private final int[] mSendLayouts = new int[KIND_COUNT];
        private final int[] mReceiveLayouts = new int[KIND_COUNT];

        public HoldersConfig() {
            set(KIND_TEXT, R.layout.michat_item_send_text, R.layout.michat_item_receive_text);
            set(KIND_PHOTO, R.layout.michat_item_send_photo, R.layout.michat_item_receive_photo);
            set(KIND_VOICE, R.layout.michat_item_send_voice, R.layout.michat_item_receive_voice);
            set(KIND_CUSTOM_VOICE, R.layout.michat_item_send_custom_voice, R.layout.michat_item_receive_custom_voice);
            set(KIND_VIDEO, R.layout.michat_item_send_video, R.layout.michat_item_receive_video);
            set(KIND_CUSTOM, R.layout.michat_item_send_custom, R.layout.michat_item_receive_custom);
            set(KIND_TRUTH, R.layout.michat_item_send_truth, R.layout.michat_item_receive_truth);
            set(KIND_TRUTH_REPLY, R.layout.michat_item_send_truth_reply, R.layout.michat_item_receive_truth_reply);
            set(KIND_HEADER_HINT, R.layout.michat_item_send_header_hint, R.layout.michat_item_receive_header_hint);
            set(KIND_MARRIAGE, R.layout.michat_item_send_marriage, R.layout.michat_item_receive_marriage);
        }

        private void set(int kind, int sendLayout, int receiveLayout) {
            mSendLayouts[kind] = sendLayout;
            mReceiveLayouts[kind] = receiveLayout;
        }

        int getLayout(int kind, boolean isSender) {
            return isSender ? mSendLayouts[kind] : mReceiveLayouts[kind];
        }
    }
}
