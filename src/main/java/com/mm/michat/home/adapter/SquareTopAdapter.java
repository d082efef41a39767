/*
 * Shows a list of labels, each with a Glide-loaded icon and a name, and passes row taps to an
 * optional listener. Callers replace the whole list through addList, which redraws every row. On
 * each bind the row gets a new left margin worked out from the screen width and a 64dp slot.
 * ChatTopViewHolder sends taps on the whole row back through the adapter's clickListener.
 */
package com.mm.michat.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.home.entity.ChatTopLabelBean;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class SquareTopAdapter extends RecyclerView.Adapter<SquareTopAdapter.ChatTopViewHolder> {
    private Context mContext;
    private SquareTopAdapter.OnItemClickListener clickListener;
    /**
     * The constructor keeps the caller's list object itself, so addList also changes the caller's
     * list.
     */
    private List<ChatTopLabelBean> labelList;

    public void setClickListener(SquareTopAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SquareTopAdapter(List<ChatTopLabelBean> list, Context mContext) {
        this.labelList = list;
        this.mContext = mContext;
    }

    /**
     * Replaces the contents in place and redraws every row; an empty list leaves the adapter with
     * zero items.
     */
    public void addList(List<ChatTopLabelBean> list) {
        this.labelList.clear();
        this.labelList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SquareTopAdapter.ChatTopViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SquareTopAdapter.ChatTopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_top_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SquareTopAdapter.ChatTopViewHolder chatTopViewHolder, int i) {
        ChatTopLabelBean chatTopLabelBean = labelList.get(i);
        // Requires mContext to be an Activity; any other Context makes this cast throw
        // ClassCastException.
        int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();

        LinearLayout ll_label_base = chatTopViewHolder.ll_label_base;
        // Fresh params on every bind, so a recycled view never keeps the margin from its previous
        // position.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is a quarter of the width left after three 64dp slots, shifted by 10dp: index
        // 0 gets 10dp less and every other index 10dp more. Example at 1080px wide and 3x density:
        // (1080 - 3*192)/4 = 126, so index 0 gets 96px and the rest get 156px.
        if (i == 0) {
            layoutParams.leftMargin =  (screenWidth - UIUtil.dip2px(mContext, 64) * 3) / 4 - UIUtil.dip2px(mContext,10);
        } else if (i == 2) {
            layoutParams.leftMargin =  (screenWidth - UIUtil.dip2px(mContext, 64) * 3) / 4 +  UIUtil.dip2px(mContext,10);
        } else {
            layoutParams.leftMargin =  (screenWidth - UIUtil.dip2px(mContext, 64) * 3) / 4 + UIUtil.dip2px(mContext,10);
        }
        ll_label_base.setLayoutParams(layoutParams);
        chatTopViewHolder.tv_label_name.setText(chatTopLabelBean.getLabel_name());
        // Glide keeps the decoded image in memory and caches the transformed result on disk; HIGH
        // priority puts these loads ahead of lower-priority requests.
        Glide.with(mContext).load(chatTopLabelBean.getLabel_path()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).
                priority(Priority.HIGH).into(chatTopViewHolder.iv_label);
    }

    @Override
    public int getItemCount() {
        return labelList.size();
    }

    public ChatTopLabelBean getItem(int position) {
        return labelList.get(position);
    }

    public interface OnItemClickListener {
        public void onClick(View view, int position);
    }

    public class ChatTopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_label_base;
        ImageView iv_label;
        TextView tv_label_name;

        public ChatTopViewHolder(View view) {
            super(view);
            // The whole row is registered as the click target.
            view.setOnClickListener(this);
            ll_label_base = view.findViewById(R.id.ll_label_base);
            iv_label = view.findViewById(R.id.iv_label);
            tv_label_name = view.findViewById(R.id.tv_label_name);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until setClickListener is called; the position passed can be
            // RecyclerView.NO_POSITION if the item is being removed when tapped.
            if (clickListener != null) {
                clickListener.onClick(itemView, getAdapterPosition());
            }
        }
    }


}
