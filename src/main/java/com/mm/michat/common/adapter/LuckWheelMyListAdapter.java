/*
 * Binds a list of lottery-record entries into RecyclerView rows. Each row shows a prize image, a
 * type label, a time, and the prize name with its count. The list comes from the constructor or
 * setData and is read by position in onBindViewHolder, and getItemCount treats a null list as
 * empty. onCreateViewHolder inflates item_luckwheel_mylist for each row, and the ViewHolder looks
 * up its child views once, so each bind only sets their content.
 */
package com.mm.michat.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.callback.PositionCallback;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryMyListEntity;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.ScreenUtil;

import java.util.List;

public class LuckWheelMyListAdapter extends RecyclerView.Adapter<LuckWheelMyListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The adapter keeps the caller's list reference rather than its own copy, so changes the
     * caller makes to that list are seen at the next bind.
     */
    private List<LuckWheelLotteryMyListEntity.DataMyListEntity> data;
    private int width, width_margin;

    private PositionCallback callback;
    public void setClickLister(PositionCallback callback) {
        this.callback = callback;
    }

    public void setData(List<LuckWheelLotteryMyListEntity.DataMyListEntity> data){
        this.data = data;
    }

    public LuckWheelMyListAdapter(Context context, List<LuckWheelLotteryMyListEntity.DataMyListEntity> alist) {
        super();
        mContext = context;
        data = alist;
        width = ScreenUtil.getScreenWidth();
        width_margin = DisplayUtil.dip2px(context, 16);
    }

    /**
     * Captured in onAttachedToRecyclerView so ViewHolder.onClick can scroll the owning list; it
     * stays null until the adapter is attached.
     */
    private RecyclerView parentRecycler;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_luckwheel_mylist, parent, false);
        return new LuckWheelMyListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LuckWheelLotteryMyListEntity.DataMyListEntity entity = data.get(position);
        // Null entries are skipped, so no image or text is set for that row in this pass.
        if(entity!=null){
            // Glide failures are caught so that a bad image never stops the three text fields
            // below from being set; a missing or failing image shows head_default, and ALL caches
            // both the source and the resized image on disk.
            try {
                Glide.with(mContext).load(entity.img)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.head_default)
                        .error(R.drawable.head_default)
                        .into(holder.gift_img);
            } catch (Exception e) {
            }

            // Concatenating with an empty string turns each field into text whatever its type, so
            // a null value is shown as "null" instead of throwing.
            holder.wheel_type.setText(""+entity.wheel_type);
            holder.add_time.setText(""+entity.add_time);
            // Joins the prize name and count with " *", so a name of Rose with a count of 3 shows
            // as "Rose *3".
            holder.gift_num.setText(entity.prize_name+" *"+entity.prize_num);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout layout_mylist;
        private CircleImageView gift_img;
        private TextView wheel_type, add_time, gift_num;

        public ViewHolder(View itemView) {
            super(itemView);
            layout_mylist = itemView.findViewById(R.id.layout_mylist);
            gift_img = itemView.findViewById(R.id.gift_img);
            wheel_type = itemView.findViewById(R.id.wheel_type);
            add_time = itemView.findViewById(R.id.add_time);
            gift_num = itemView.findViewById(R.id.gift_num);
        }

        @Override
        public void onClick(View view) {
            // Scrolls the owning list to the holder's current adapter position, which is read at
            // click time rather than the position the row was bound with.
            parentRecycler.smoothScrollToPosition(this.getAdapterPosition());
        }
    }

}
