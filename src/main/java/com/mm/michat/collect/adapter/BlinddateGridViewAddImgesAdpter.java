/*
 * Backs a grid of picked image files, ending with an "add" cell while there are fewer than
 * maxImages entries. getCount sizes the grid, and getView binds each cell either as an image with
 * a delete button or as the add cell. Deleting removes the file from disk and the entry from the
 * shared list, posts the updated list on EventBus and redraws. Taps on an image go to the preview
 * callback and taps on the add cell go to the AddTrends callback. Both callbacks must be set by
 * the caller, or those taps do nothing.
 */
package com.mm.michat.collect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mm.michat.R;
import com.mm.michat.liveroom.utils.GlideRoundTransform;
import com.mm.michat.personal.callback.AddTrends;
import com.mm.michat.personal.callback.NewAddTrendsPreivewOnClick;
import com.mm.michat.personal.entity.AddTrendsGridBean;
import com.mm.michat.personal.event.TrendEvent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BlinddateGridViewAddImgesAdpter extends BaseAdapter {
    private boolean isVideo;
    private LayoutInflater inflater;
    private List<AddTrendsGridBean> datas;
    private Context context;
    private NewAddTrendsPreivewOnClick onClick;
    private ViewHolder viewHolder = null;
    private AddTrends addTrends;
    /**
     * Defaults to 9; once the list reaches this size the add cell disappears.
     */
    private int maxImages = 9;

    public BlinddateGridViewAddImgesAdpter(List<AddTrendsGridBean > datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * 预览监听
     */
    public void setTrendsPreivewOnClick(NewAddTrendsPreivewOnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * 添加文件回调
     */
    public void addTrendsCallback(AddTrends addTrends) {
        this.addTrends = addTrends;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    @Override
    public int getCount() {
        // A null list gives one cell, the add cell. With maxImages 9, 8 items give 9 cells where
        // the last is the add cell, and 9 items give 9 cells with no add cell.
        return datas == null ? 1 : (datas.size() + 1) > maxImages ? datas.size() : datas.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Only valid below datas.size(); the add cell's position has no item behind it.
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Swaps in a new list, which later deletions then modify in place.
     */
    public void notifyDataSetChanged(List<AddTrendsGridBean> datass) {
        this.datas = datass;
        notifyDataSetChanged();
    }

    public class ViewHolder {

        public final ImageView ivimage;
        public final ImageButton btdel;
        public final LinearLayout ll_add;
        public final View root;
        public ViewHolder(View root) {
            ivimage = (ImageView) root.findViewById(R.id.iv_image);
            btdel = (ImageButton) root.findViewById(R.id.bt_del);
            ll_add = (LinearLayout)root.findViewById(R.id.ll_add);
            this.root = root;

        }

    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A view is inflated only when none is recycled; otherwise its holder is read back from
        // the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.blinddate_item_trend_published_grid, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else { //可以找到资源，无需创建
            viewHolder = (ViewHolder) view.getTag();
        }
        // Copied to a final local because the viewHolder field is overwritten by the next getView
        // call, while this cell's listener still needs its own holder.
        final ViewHolder holder = viewHolder;
        //最后一张需要有添加样式
        if (datas != null && position < datas.size()) {
            // coverUrl is treated as a local file path.
            final File file = new File(datas.get(position).coverUrl);
            viewHolder.ivimage.setVisibility(View.VISIBLE);
            viewHolder.ll_add.setVisibility(View.GONE);
            Glide.with(context).load(file).centerCrop().priority(Priority.HIGH).transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 4)}).into(viewHolder.ivimage);
            viewHolder.btdel.setVisibility(View.VISIBLE);
            viewHolder.btdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (file.exists()) {
                        // Removes the file from storage, not just from the grid, before dropping
                        // the entry.
                        file.delete();
                    }
                    // Removes the entry from the list the caller handed in, posts that list, then
                    // rebinds. position is the value captured when this cell was bound.
                    datas.remove(position);
                    EventBus.getDefault().post(new TrendEvent.PhoSelectEvent(datas));
                    notifyDataSetChanged(datas);
                }
            });
        }else {
            viewHolder.ivimage.setVisibility(View.GONE);
            viewHolder.ll_add.setVisibility(View.VISIBLE);
            viewHolder.btdel.setVisibility(View.GONE);
        }




        viewHolder.ivimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 预览
                 */
                if (onClick != null && datas != null && datas.size() > 0 && holder.btdel.getVisibility() == View.VISIBLE) {
                    onClick.OnPreview(datas.get(position), position);
                }
            }
        });

        viewHolder.ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the add cell only forward to the AddTrends callback; picking files is
                // left to the caller.
                if (addTrends != null) {
                    addTrends.add();
                }
            }
        });


        return view;
    }



}
