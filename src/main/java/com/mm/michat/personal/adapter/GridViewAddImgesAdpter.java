/*
 * Shows locally picked images in a grid, followed by one trailing "add" cell until the image limit
 * is reached. Each image cell loads its file with Glide and shows a delete button. Deleting
 * removes the file from disk and the entry from the list, posts a PhoSelectEvent carrying the
 * list, and refreshes the grid. Tapping an image calls the preview callback, and tapping the add
 * cell calls the add callback. Either callback may be left unset, in which case its taps do
 * nothing.
 */
package com.mm.michat.personal.adapter;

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
import com.mm.michat.R;
import com.mm.michat.personal.callback.AddTrends;
import com.mm.michat.personal.callback.AddTrendsPreivewOnClick;
import com.mm.michat.personal.entity.AddTrendsGridBean;
import com.mm.michat.personal.event.TrendEvent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GridViewAddImgesAdpter extends BaseAdapter {
	private Context context;
	private List<AddTrendsGridBean> datas;
	private LayoutInflater inflater;
	private ViewHolder viewHolder = null;
    private AddTrendsPreivewOnClick onClick;
    private AddTrends addTrends;
    /**
     * Maximum number of image cells. Once the list reaches this size, the add cell is no longer
     * counted.
     */
    private int maxImages = 9;//最多能上传的照片数
    private boolean isVideo;

	public GridViewAddImgesAdpter(List<AddTrendsGridBean> datas, Context context) {
		this.datas = datas;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
    public void setTrendsPreivewOnClick(AddTrendsPreivewOnClick onClick){
        this.onClick = onClick;
    }
    public void addTrendsCallback(AddTrends addTrends){
        this.addTrends = addTrends;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    /**
     * One cell per image plus one add cell, capped at maxImages. With the limit at 9, three images
     * give 4 cells and nine images give 10, which is over the cap, so 9 is returned and no add
     * cell remains. A null list gives a single add cell.
     */
    @Override
	public int getCount() {
		int count = 1;
		if (null != datas) {
			count = datas.size() + 1;
		}
		if(count > maxImages){
            return datas.size();
        }
        return count;
	}

	/**
	 * Only positions below datas.size() are backed by data. The add cell sits at index
	 * datas.size(), so it is not a valid index here.
	 */
	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps the caller's list reference itself, not a copy, so later changes by either side are
	 * shared before the grid redraws.
	 */
	public void notifyDataSetChanged(List<AddTrendsGridBean> datas) {
		this.datas = datas;
		super.notifyDataSetChanged();
	}

    public class ViewHolder {
        public final ImageView ivimage;
        public final LinearLayout ll_add;
        public final View root;
        public final ImageButton btdel;
        public ViewHolder(View root) {
            ivimage = (ImageView) root.findViewById(R.id.iv_image);
            ll_add = (LinearLayout) root.findViewById(R.id.ll_add);
            btdel = (ImageButton) root.findViewById(R.id.bt_del);
            this.root = root;
        }
    }

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.blinddate_item_trend_published_grid, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
        // Positions inside the list are image cells, and anything past the end is the add cell.
        // This works because getCount adds at most one extra cell.
        if (null != datas  && position < datas.size()) {
           // coverUrl is used as a local file path, both for Glide and for the delete step.
           final File file=new File(datas.get(position).coverUrl);
            viewHolder.ivimage.setVisibility(View.VISIBLE);
            viewHolder.ll_add.setVisibility(View.GONE);
            Glide.with(context).load(file).centerCrop().priority(Priority.HIGH).into(viewHolder.ivimage);
            viewHolder.btdel.setVisibility(View.VISIBLE);
            viewHolder.btdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
		            // The file is removed from disk before the entry leaves the list, so the
		            // deleted image is gone from both.
		            if(file.exists()){
		            	file.delete();
		            }
                    // The position was captured at bind time. Removal shifts later entries down,
                    // so the refresh below rebinds every cell and their listeners capture the new
                    // positions.
                    datas.remove(position);
                    // Posts the same list object, so subscribers see the current selection after
                    // the removal.
                    EventBus.getDefault().post(new TrendEvent.PhoSelectEvent(datas));
                    notifyDataSetChanged(datas);

                }
            });
        } else {
            viewHolder.ivimage.setVisibility(View.GONE);
            viewHolder.ll_add.setVisibility(View.VISIBLE);
            viewHolder.btdel.setVisibility(View.GONE);
        }
        
        // The viewHolder field is reassigned on every getView call, so the listener needs its own
        // final copy of this cell's holder.
        final ViewHolder holder = viewHolder;
        viewHolder.ivimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only image cells show the delete button. Checking it keeps a reused view that is
                // now bound as the add cell from opening a preview.
                if(onClick != null && datas != null && datas.size() > 0 && holder.btdel.getVisibility() == View.VISIBLE){
                    onClick.OnPreview(datas.get(position));
                }
            }
        });

        viewHolder.ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(addTrends != null){
                    addTrends.add();
                }
            }
        });
		return convertView;
	}
}
