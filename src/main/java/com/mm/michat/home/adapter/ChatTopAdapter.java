/*
 * RecyclerView adapter for a row of label items. Each row loads its label image with Glide from
 * the bean's path, shows its name, and gets a left margin computed from the screen width so that
 * three 36dp labels spread across the screen. The bean list given to the constructor is shared and
 * replaced in place by addList. Taps go to an optional listener with the adapter position.
 */
package com.mm.michat.home.adapter;

import android.app.Activity;
import android.content.Context;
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

/**
 * 功能:      聊天界面顶部  -- 适配器
 */

public class ChatTopAdapter extends RecyclerView.Adapter<ChatTopAdapter.ChatTopViewHolder> {

    private Context mContext;
    private List<ChatTopLabelBean> labelList;
    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ChatTopAdapter(List<ChatTopLabelBean> labelList, Context context) {
        this.labelList = labelList;
        mContext = context;
    }

    /**
     * Clears and refills the shared list, then redraws all rows.
     */
    public void addList(List<ChatTopLabelBean> list) {
        this.labelList.clear();
        this.labelList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public ChatTopAdapter.ChatTopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_top_list, parent, false);
        return new ChatTopAdapter.ChatTopViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChatTopAdapter.ChatTopViewHolder holder, int position) {
        final ChatTopLabelBean model = labelList.get(position);
        // Transformed results are cached on disk and kept in memory; the shanlian_default drawable
        // shows while loading and on failure.
        Glide.with(mContext)
                .load(model.getLabel_path())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .priority(Priority.HIGH)
                .placeholder(R.drawable.shanlian_default)
                .error(R.drawable.shanlian_default)
                .into(holder.iv_label);

        //三个 36dp 宽的标签均分屏宽剩余空间，首项左移 10dp，其余右移 10dp
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        // The screen width comes from the Activity's default display, so the adapter's Context
        // must be an Activity.
        LinearLayout ll_label_base = holder.ll_label_base;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: on a 1080px screen at density 3, 36dp is 108px, so (1080 - 324) / 4 = 189px by
        // integer division. Position 0 gets 189 - 30 = 159px and every other position gets 219px,
        // because the position 2 branch computes the same value as the last branch. New
        // WRAP_CONTENT params replace whatever ll_label_base had.
        layoutParams.leftMargin = position == 0 ? (width - UIUtil.dip2px(mContext, 36) * 3) / 4 - UIUtil.dip2px(mContext, 10)
                : position == 2 ?(width - UIUtil.dip2px(mContext, 36) * 3) / 4 + UIUtil.dip2px(mContext, 10)
                : (width - UIUtil.dip2px(mContext, 36) * 3) / 4 + UIUtil.dip2px(mContext, 10);
        ll_label_base.setLayoutParams(layoutParams);

        holder.tv_label_name.setText(model.getLabel_name());


    }

    public ChatTopLabelBean getItem(int position) {
        return labelList.get(position);
    }

    @Override
    public int getItemCount() {
        return labelList.size();
    }

    public class ChatTopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_label;
        TextView tv_label_name;
        LinearLayout ll_label_base;


        public ChatTopViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ll_label_base = (LinearLayout) itemView.findViewById(R.id.ll_label_base);
            iv_label = (ImageView) itemView.findViewById(R.id.iv_label);
            tv_label_name = (TextView) itemView.findViewById(R.id.tv_label_name);

        }

        @Override
        public void onClick(View view) {
            // Without a listener a tap is ignored.
            if (clickListener != null) {
                clickListener.onClick(itemView, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(View v, int postion);
    }
}
