/*
 * Fills the horizontal gift strip inside an award row: each cell shows a gift image loaded with
 * Glide and its prize count. Unlike the award-list adapters, a null list is allowed and shows no
 * cells. Item ids are plain positions, and the host RecyclerView is recorded on attach so a cell's
 * onClick can scroll to it.
 */
package com.mm.michat.common.adapter;

import android.content.Context;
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

import java.util.List;

public class LuckWheelAwardListGiftListAdapter extends RecyclerView.Adapter<LuckWheelAwardListGiftListAdapter.ViewHolder> {

    private Context mContext;
    private RecyclerView parentRecycler;
    /**
     * May be null; getItemCount treats that as zero, so onBindViewHolder is never asked for an
     * item.
     */
    private List<LuckWheelLotteryAwardListEntity.DataAwardListGiftEntity> data;

    public LuckWheelAwardListGiftListAdapter(Context mContext, List<LuckWheelLotteryAwardListEntity.DataAwardListGiftEntity> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setData(List<LuckWheelLotteryAwardListEntity.DataAwardListGiftEntity> data) {
        this.data = data;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each cell inflates item_luckwheel_awardlist_giftlist, the same layout
        // LuckWheelAwardListRightGiftAdapter uses.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_luckwheel_awardlist_giftlist, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LuckWheelLotteryAwardListEntity.DataAwardListGiftEntity entity = data.get(position);
        // Null gift entries are skipped and their cell keeps whatever it showed before.
        if (entity != null) {
            // A transparent placeholder and error image leave the cell blank while loading or
            // after a failure; an exception from starting the load is ignored.
            try {
                Glide.with(mContext)
                        .load(entity.img)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.color.transparent0)
                        .error(R.color.transparent0)
                        .into(holder.gift_img);
            } catch (Exception e) {
            }
            // Appending "" turns the count into text, so a prize_num of 3 shows "3".
            holder.gift_num.setText(entity.prize_num + "");
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a gift's id changes whenever items shift.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CircleImageView gift_img;
        private TextView gift_num;

        public ViewHolder(View view) {
            super(view);
            gift_img = (CircleImageView) view.findViewById(R.id.gift_img);
            gift_num = (TextView) view.findViewById(R.id.gift_num);
        }

        @Override
        public void onClick(View v) {
            // Uses the RecyclerView recorded in onAttachedToRecyclerView to bring the clicked cell
            // into view.
            parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }
    }

}
