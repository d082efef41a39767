/*
 * Shows a row of small round avatars for randomly picked users, each loaded as a fixed 52dp
 * square. Two flags on each bean drive the look: isCurrent picks the highlighted or normal
 * background, and isselect shows or hides the layout_hand_small overlay. setSelect rewrites
 * isCurrent across the whole list, so at most one item is current. Tapping an avatar reports its
 * position and bean to the PositionCallback given to setClickLister. The flags live on the beans
 * of the caller's list, so binding reads state that both the caller and setSelect write.
 */
package com.mm.michat.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.callback.PositionCallback;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.utils.DisplayUtil;

import java.util.List;

public class SayHelloSmallHeadAdapter2 extends RecyclerView.Adapter<SayHelloSmallHeadAdapter2.ViewHolder> {

    /**
     * Avatar edge length in pixels, converted once from 52dp in the constructor; at a display
     * density of 3 this is 156 px.
     */
    private int size = 0;
    private Context mContext;
    private List<RandSendUserBean.RandSendUser> data;

    /**
     * Sets isCurrent on the item at selectPosi and clears it on every other item, so a position
     * outside the list clears them all; the change shows only once the rows are bound again.
     */
    public void setSelect(int selectPosi){
        if(data!=null&&data.size()>0){
            for(int i=0;i<data.size();i++){
                data.get(i).isCurrent = i==selectPosi;
            }
        }
    }

    public SayHelloSmallHeadAdapter2(Context context, List<RandSendUserBean.RandSendUser> alist) {
        super();
        mContext = context;
        data = alist;

        size = DisplayUtil.dip2px(context, 52);
    }

    /**
     * Receives avatar taps; when it is null, taps are ignored.
     */
    private PositionCallback callback;

    public void setClickLister(PositionCallback callback) {
        this.callback = callback;
    }

    /**
     * Set when the adapter is attached and read by ViewHolder.onClick; it is null before
     * attachment.
     */
    private RecyclerView parentRecycler;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sayhello_smallhead_gridview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder contentHolder, final int position) {
        final RandSendUserBean.RandSendUser bean = data.get(position);
        // A null bean leaves the row unbound, with no image, state or click listener set in this
        // pass.
        if(bean!=null){
            // override(size,size) makes Glide decode and cache the image at the 52dp square
            // instead of the source size.
            Glide.with(mContext).load(bean.smallheadpho)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.head_default)
                    .error(R.drawable.head_default)
                    .override(size,size)
                    .into(contentHolder.civ_img);

            //是否已点击
            if(bean.isCurrent){
                // The current item gets the _s background and every other item gets the _n one;
                // both branches are needed because recycled views keep their last background.
                contentHolder.civ_img.setBackgroundResource(R.drawable.bg_sayhello_smallhead_s);
            }else{
                contentHolder.civ_img.setBackgroundResource(R.drawable.bg_sayhello_smallhead_n);
            }

            //是否已选择
            if(bean.isselect){
                // GONE rather than INVISIBLE, so an unselected row takes no space for the overlay.
                contentHolder.layout_hand_small.setVisibility(View.VISIBLE);
            }else{
                contentHolder.layout_hand_small.setVisibility(View.GONE);
            }

            // The listener is attached again on every bind; at click time getAdapterPosition gives
            // the row's current index, or RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and the bean is the one captured when the row was bound.
            contentHolder.civ_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.callback(contentHolder.getAdapterPosition(), bean);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Requires the list passed to the constructor to be non-null; an empty list gives no rows.
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CircleImageView civ_img;
        private LinearLayout layout_hand_small;

        public ViewHolder(View itemView) {
            super(itemView);
            civ_img = itemView.findViewById(R.id.civ_img);
            layout_hand_small = itemView.findViewById(R.id.layout_hand_small);
        }

        @Override
        public void onClick(View view) {
            // Scrolls the owning list to this holder's current adapter position.
            parentRecycler.smoothScrollToPosition(this.getAdapterPosition());
        }
    }

}
