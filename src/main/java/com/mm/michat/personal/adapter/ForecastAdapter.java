/*
 * Shows a list of in-memory bitmaps as RecyclerView items, and tapping an item scrolls the hosting
 * RecyclerView to it. The adapter stores the RecyclerView it is attached to, and item taps use it
 * to call smoothScrollToPosition; RecyclerView calls onAttachedToRecyclerView when the adapter is
 * set, which supplies it. A Glide request listener is also declared that tints an ImageView once a
 * resource-id load succeeds.
 */
package com.mm.michat.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mm.michat.R;

import java.util.List;

public class ForecastAdapter extends RecyclerView.Adapter<ForecastAdapter.ViewHolder> {

    private Context mContext;
    private List<Bitmap> data;
    /**
     * Set in onAttachedToRecyclerView and read on every item tap; null until then.
     */
    private RecyclerView parentRecycler;

    public ForecastAdapter(List<Bitmap> _data, Context _mContext) {
        this.data = _data;
        this.mContext = _mContext;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.parentRecycler = recyclerView;
    }

    @Override
    public ForecastAdapter.ViewHolder
    onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent's context rather than the stored mContext.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_choosevideohead, viewGroup, false);
        return new ForecastAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Bitmap bitmap = data.get(i);
        // Sets the Bitmap as it is, with no loading or scaling step.
        viewHolder.imageView.setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_videohead);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Smoothly scrolls the attached RecyclerView so the tapped item comes into view.
            parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }
    }

    /**
     * Listens to Glide loads keyed by a resource id; both callbacks return false, so Glide still
     * puts the drawable or error image on the target itself.
     */
    private static class TintOnLoad implements RequestListener<Integer, GlideDrawable> {
        private ImageView imageView;
        private int tintColor;

        public TintOnLoad(ImageView iv, int tint) {
            imageView=iv;
            tintColor=tint;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // Applies the tint as a colour filter on the ImageView once the drawable is ready.
            imageView.setColorFilter(tintColor);
            return false;
        }

        @Override
        public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
            return false;
        }
    }
}
