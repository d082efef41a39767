/*
 * Shows a ranked award list in a RecyclerView: each row has a 1-based rank, a round avatar loaded
 * with Glide, a name and a horizontal strip of that entry's gifts drawn by
 * LuckWheelAwardListGiftListAdapter. Rows come from the list given to the constructor or to
 * setData, read directly on every bind. setData only swaps the reference, so the shown rows change
 * after the adapter is notified. onAttachedToRecyclerView records the host RecyclerView so a
 * holder's onClick can scroll to its row.
 */
package com.mm.michat.common.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryAwardListEntity;
import com.mm.michat.common.widget.HorizontalRecyclerView;

import java.util.List;

public class LuckWheelAwardListAdapter extends RecyclerView.Adapter<LuckWheelAwardListAdapter.ViewHolder> {

    private Context mContext;
    private RecyclerView parentRecycler;
    /**
     * Must be non-null before the RecyclerView asks for items, because getItemCount and
     * onBindViewHolder call methods on it without a check.
     */
    private List<LuckWheelLotteryAwardListEntity.DataAwardListEntity> data;
    private ViewGroup parent;

    public LuckWheelAwardListAdapter(Context mContext, List<LuckWheelLotteryAwardListEntity.DataAwardListEntity> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setData(List<LuckWheelLotteryAwardListEntity.DataAwardListEntity> data) {
        this.data = data;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Remembered so ViewHolder.onClick has a RecyclerView to scroll.
        parentRecycler = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_luckwheel_awardlist, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null element is skipped, leaving the holder's views untouched.
        LuckWheelLotteryAwardListEntity.DataAwardListEntity entity = data.get(position);
        if (entity != null) {
            // Any exception from starting the image load is swallowed so the rank, name and gifts
            // are still filled in.
            try {
                Glide.with(mContext)
                        .load(entity.smallheadpho)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.head_default)
                        .error(R.drawable.head_default)
                        .into(holder.list_img);
            } catch (Exception e) {
            }
            // Evaluated left to right, so position 0 becomes 1 and then "1"; ranks start at one.
            holder.listno.setText(position + 1 + "");
            // Appending "" turns a null name into the text "null" instead of failing.
            holder.name.setText(entity.name + "");
            // A new layout manager and gift adapter are set on every bind, so a recycled row's
            // strip always shows the gifts of the entity it now holds.
            holder.horizontiallist_awardlist_gift.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            LuckWheelAwardListGiftListAdapter giftListAdapter
                    = new LuckWheelAwardListGiftListAdapter(mContext, entity.gift);
            holder.horizontiallist_awardlist_gift.setAdapter(giftListAdapter);

        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the current list's size; a list replaced by setData counts only after
        // notification.
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView listno;
        private CircleImageView list_img;
        private TextView name;
        private HorizontalRecyclerView horizontiallist_awardlist_gift;

        public ViewHolder(View view) {
            super(view);
            listno = (TextView) view.findViewById(R.id.listno);
            list_img = (CircleImageView) view.findViewById(R.id.list_img);
            name = (TextView) view.findViewById(R.id.name);
            horizontiallist_awardlist_gift = (HorizontalRecyclerView) view.findViewById(R.id.horizontiallist_awardlist_gift);
        }


        @Override
        public void onClick(View v) {
            // Scrolls the host recorded in onAttachedToRecyclerView so the clicked row comes into
            // view.
            parentRecycler.smoothScrollToPosition(getAdapterPosition());

        }
    }

}
