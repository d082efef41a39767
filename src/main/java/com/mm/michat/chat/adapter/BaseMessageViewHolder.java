package com.mm.michat.chat.adapter;

import android.content.Context;
import android.view.View;

import com.mm.michat.new_message_db.MessageBean;

/**
 * Base of the chat list rows: the context, the screen density and the listeners that
 * MsgListAdapter hands to each row before it is bound.
 */
public abstract class BaseMessageViewHolder<MESSAGE extends MessageBean> extends ViewHolder<MESSAGE> {

    protected Context mContext;
    protected float mDensity;

    protected MsgListAdapter.OnMsgClickListener<MESSAGE> mMsgClickListener;
    protected MsgListAdapter.OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    protected MsgListAdapter.OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    protected MsgListAdapter.OnMsgResendListener<MESSAGE> mMsgResendListener;
    protected MsgListAdapter.OnRemandPhoCommitClickListener<MESSAGE> mRemandPhoCommitListener;
    protected MsgListAdapter.OnRemandPhoCancleClickListener<MESSAGE> mRemandPhoCancleListener;
    protected MsgListAdapter.OnRemandPhoResultClickListener<MESSAGE> mRemandPhoResultListener;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mDensity = mContext.getResources().getDisplayMetrics().density;
    }
}
