/*
 * RecyclerView adapter that shows a list of strings, one per item_chat_content row, and forwards
 * row taps to an optional listener with the row's adapter position. The list passed to the
 * constructor is kept and later changed in place by addList, so the caller's list changes too.
 */
package com.mm.michat.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;

import java.util.List;

/**
 * 功能:      聊天页界面  --  聊天内容 适配器
 */

public class ChatContentAdapter extends RecyclerView.Adapter<ChatContentAdapter.ChatTopViewHolder> {

    private Context mContext;
    private List<String> labelList;
    private ChatContentAdapter.OnItemClickListener clickListener;

    public void setClickListener(ChatContentAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ChatContentAdapter(List<String> labelList, Context context) {
        this.labelList = labelList;
        mContext = context;
    }

    /**
     * Replaces all contents rather than appending: it clears the shared list, copies the new items
     * and redraws every row. Passing the adapter's own list clears it before the copy, leaving it
     * empty.
     */
    public void addList(List<String> list) {
        this.labelList.clear();
        this.labelList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public ChatContentAdapter.ChatTopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_content, parent, false);
        return new ChatContentAdapter.ChatTopViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChatContentAdapter.ChatTopViewHolder holder, int position) {
        holder.tv_content.setText(labelList.get(position));

    }

    public String getItem(int position) {
        return labelList.get(position);
    }

    @Override
    public int getItemCount() {
        return labelList.size();
    }

    public class ChatTopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_content;

        public ChatTopViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);

        }

        @Override
        public void onClick(View view) {
            // Taps do nothing until a listener is set. The position comes from getAdapterPosition,
            // which may be NO_POSITION while the row is being removed.
            if (clickListener != null) {
                clickListener.onClick(itemView, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(View v, int postion);
    }
}
