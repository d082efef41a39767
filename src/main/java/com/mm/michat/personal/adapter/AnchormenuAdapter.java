/*
 * Shows anchor setting menu entries in a RecyclerView, one row per entry, with an optional icon,
 * title, hint and coloured right-side label. The adapter keeps the list passed to its constructor,
 * and addList later empties and refills that same list, so the list must be mutable. Each row
 * forwards a tap to the listener set through setClickListener, passing its adapter position, which
 * getItem maps back to the entry.
 */
package com.mm.michat.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.personal.model.AnchorSettingModel;
import com.mm.michat.utils.StringUtil;

import java.util.List;

public class AnchormenuAdapter extends RecyclerView.Adapter<AnchormenuAdapter.AnchormenuViewHolder> {

    private Context mContext;
    private List<AnchorSettingModel.AnchorMenuBean> anchorMenuBeanList;
    /**
     * Optional; when null, taps on rows do nothing.
     */
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class AnchormenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvHint;
        ImageView ivMore;
        TextView tvRighthint;

        public AnchormenuViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvHint = (TextView) view.findViewById(R.id.tv_hint);
            ivMore = (ImageView) view.findViewById(R.id.iv_more);
            tvRighthint = (TextView) view.findViewById(R.id.tv_righthint);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is tapped
                // while a data change is still pending.
                clickListener.onClick(itemView, getAdapterPosition());
            }
        }
    }

    public AnchormenuAdapter(List<AnchorSettingModel.AnchorMenuBean> anchorMenuBeanList, Context context) {
        super();
        this.anchorMenuBeanList = anchorMenuBeanList;
        this.mContext = context;
    }

    public void addList(List<AnchorSettingModel.AnchorMenuBean> anchorMenuBeanList) {
        // Clears and refills the list object it already holds instead of replacing it, so the
        // constructor's list must support clear and addAll. Passing that same list here clears it
        // before the copy, which leaves it empty.
        this.anchorMenuBeanList.clear();
        this.anchorMenuBeanList.addAll(anchorMenuBeanList);
        notifyDataSetChanged();
    }

    @Override
    public AnchormenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnchormenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_anchormenu, parent, false));
    }

    @Override
    public void onBindViewHolder(AnchormenuViewHolder holder, int position) {
        // The holder is marked non-recyclable, so it is never rebound to a different entry; the
        // empty checks below leave views untouched and so cannot show another entry's text or
        // image.
        holder.setIsRecyclable(false);
        AnchorSettingModel.AnchorMenuBean anchorMenuBean = anchorMenuBeanList.get(position);
        // Empty or null strings are skipped, so the view keeps whatever the item layout defines.
        if (!StringUtil.isEmpty(anchorMenuBean.img)) {
            Glide.with(mContext).load(anchorMenuBean.img).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH).into(holder.ivImage);
        }
        if (!StringUtil.isEmpty(anchorMenuBean.name)) {
            holder.tvTitle.setText(anchorMenuBean.name);
        }

        if (!StringUtil.isEmpty(anchorMenuBean.hint)) {
            holder.tvHint.setText(anchorMenuBean.hint);
        }
        if (!StringUtil.isEmpty(anchorMenuBean.right_hint)) {// 状态标签
            holder.tvRighthint.setText(anchorMenuBean.right_hint);
        }
        if (!StringUtil.isEmpty(anchorMenuBean.right_color)) {
            // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and a few colour names, and it
            // throws IllegalArgumentException for anything else, which makes this bind fail.
            holder.tvRighthint.setTextColor(Color.parseColor(anchorMenuBean.right_color));
        }
    }

    /**
     * Changes no data itself, only rebinds the row, so the entry must already have been changed
     * before this call.
     */
    public void hideHint(int position) {
        notifyItemChanged(position);
    }

    public AnchorSettingModel.AnchorMenuBean getItem(int position) {
        return anchorMenuBeanList.get(position);
    }

    @Override
    public int getItemCount() {
        return anchorMenuBeanList.size();
    }

}
