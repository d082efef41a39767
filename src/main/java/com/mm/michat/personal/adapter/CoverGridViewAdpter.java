/*
 * Feeds a GridView of cover photos followed by one "add" tile. getCount reserves a slot for the
 * add tile and drops it once the photo count reaches maxImages. getView loads each photo URL with
 * rounded centre-crop corners, or a default drawable when the URL is empty, and fills the add slot
 * with the add-photo image. Whenever position 0 has no photo it shows the default user head
 * instead. notifyDataSetChanged(List) swaps in a new list reference and redraws the grid.
 */
package com.mm.michat.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.mm.michat.R;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.liveroom.utils.GlideRoundTransformCenterCrop;
import com.mm.michat.utils.StringUtil;

import java.util.List;

public class CoverGridViewAdpter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SelfCoverlInfo.CoverPho> datas;
    /**
     * Only hides the add tile; photos beyond this count are still shown.
     */
    private int maxImages = 3; // 最大允许存在的图片
    private Context context;

    public CoverGridViewAdpter(List<SelfCoverlInfo.CoverPho> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    public class ViewHolder {
        public final ImageView ivimage;
        public final View root;

        public ViewHolder(View view) {
            ivimage = (ImageView) view.findViewById(R.id.iv_image);
            root = view;
        }
    }

    @Override
    public int getCount() {
        int dataCount = 1; // 额外一项用于显示"添加"图标
        if (datas != null) {
            dataCount += datas.size();
        }
        // With maxImages 3, two photos give 3 tiles (two photos plus add), three photos give 3
        // tiles with no add tile, and five photos give all 5 tiles.
        return dataCount > maxImages ? datas.size() : dataCount; // 超过最大照片限制时不再显示"添加"项
    }

    @Override
    public Object getItem(int position) {
        // The add tile's position equals datas.size(), so it has no entry here.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void notifyDataSetChanged(List<SelfCoverlInfo.CoverPho> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the recycled row and its ViewHolder stored in the tag, so findViewById runs only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_addcover, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int defaultResId = R.drawable.bg_addphoto;
        // Photo slots are the first datas.size() positions; the add tile comes after them.
        if (datas != null && position < datas.size()) {
            // An empty first cover falls back to the user head image instead of the add-photo
            // image.
            if (position == 0){
                defaultResId = R.drawable.def_userhead;
            }
            // The rounded corners with radius 6 are applied only to real photos; default images
            // load untransformed.
            if (!StringUtil.isEmpty(datas.get(position).coverpho)) {
                Glide.with(context).load(datas.get(position).coverpho)
                        .transform(new
                                BitmapTransformation[]{new GlideRoundTransformCenterCrop(context, 6)})
                        .priority(Priority.HIGH).into(holder.ivimage);
            } else {
                Glide.with(context).load(defaultResId).priority(Priority.HIGH).into(holder.ivimage);
            }
        } else { // 显示"添加"图标
            // With no photos, the only tile is position 0, so the add tile shows the user head
            // image.
            if (position == 0){
                defaultResId = R.drawable.def_userhead;
            }
            Glide.with(context).load(defaultResId).priority(Priority.HIGH).into(holder.ivimage);
            // Stretches the default image to fill the whole tile.
            holder.ivimage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return convertView;
    }

}
