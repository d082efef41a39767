package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.new_message_db.MessageBean;

/**
 * The chat message list: a reversed vertical RecyclerView (the newest message, position 0 of
 * MsgListAdapter, at the bottom) whose rows take this list's MessageListViewStyle.
 */
public class MessageListView extends RecyclerView {

    private MessageListViewStyle mStyle;

    public MessageListView(Context context) {
        this(context, null);
    }

    public MessageListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mStyle = new MessageListViewStyle(context);
    }

    /** Lays the list out newest at the bottom and gives the adapter this list's style. */
    public <MESSAGE extends MessageBean> void setAdapter(MsgListAdapter<MESSAGE> adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        adapter.setStyle(mStyle);
        super.setAdapter(adapter);
    }
}
