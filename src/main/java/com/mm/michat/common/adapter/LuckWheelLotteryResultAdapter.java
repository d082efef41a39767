/*
 * Shows the outcome of a lottery draw in a RecyclerView: each row holds a prize image loaded with
 * Glide and a label of the prize name followed by " *" and the count. The list is fixed at
 * construction, with no way to replace it. The host RecyclerView is recorded on attach so a
 * holder's onClick can scroll to its row.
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
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryEntity;

import java.util.List;

public class LuckWheelLotteryResultAdapter extends RecyclerView.Adapter<LuckWheelLotteryResultAdapter.ViewHolder> {

    private Context mContext;
    private RecyclerView parentRecycler;
    /**
     * Must be non-null, since getItemCount and onBindViewHolder read it without a check.
     */
    private List<LuckWheelLotteryEntity.DataRewordListEntity> data;


    public LuckWheelLotteryResultAdapter(Context mContext, List<LuckWheelLotteryEntity.DataRewordListEntity> data) {
        this.mContext = mContext;
        this.data = data;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Recorded so ViewHolder.onClick has a RecyclerView to scroll.
        parentRecycler = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_luckwheel_lotteryresultlist, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LuckWheelLotteryEntity.DataRewordListEntity entity = data.get(position);
        if (entity != null) {
            // This load is not wrapped in a try block, so an exception from Glide here leaves
            // onBindViewHolder.
            Glide.with(mContext)
                    .load(entity.image)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.head_default)
                    .error(R.drawable.head_default)
                    .into(holder.gift_img);
            // A prize named Rose with num 3 shows "Rose *3".
            holder.gift_name.setText(entity.name + " *" + entity.num);
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the list given to the constructor.
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CircleImageView gift_img;
        private TextView gift_name;

        public ViewHolder(View view) {
            super(view);
            gift_img = (CircleImageView) view.findViewById(R.id.gift_img);
            gift_name = (TextView) view.findViewById(R.id.gift_name);
        }

        @Override
        public void onClick(View v) {
            // Scrolls the recorded host so the clicked row comes fully into view.
            parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }
    }
}
