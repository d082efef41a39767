/*
 * Shows one page of a gift grid by slicing a shared gift list into pages of pageSize items, with
 * curIndex choosing the page and getItem mapping grid positions to list indexes. Cells are sized
 * for four columns across the screen at one and a half times their width. Each cell shows the gift
 * name and image, an optional mark image built from a base URL kept in system settings, and a
 * price unless the type is "背包".
 */
package com.mm.michat.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;

import java.util.List;

public class GiftsGridViewAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private List<GiftsListsInfo.GiftBean> mDatas;
    /**
     * Number of gifts per grid page. It drives getCount, getItem and getItemId together.
     */
    private int pageSize = 8;
    /**
     * Zero-based page number. Page 2 starts at list index 16.
     */
    private int curIndex;

    private int width;


    private int heigth;
    String baseurl;
    private Context mContext;


    private String type;

    public GiftsGridViewAdapter(Context context, List<GiftsListsInfo.GiftBean> list, int curIndex) {
        this(context, list, curIndex, "");

    }

    public GiftsGridViewAdapter(Context context, List<GiftsListsInfo.GiftBean> list, int curIndex, String type) {
        inflater = LayoutInflater.from(context);
        mDatas = list;
        this.curIndex = curIndex;
        mContext = context;

        this.type = type;

        // Four columns across the screen minus 32dp. For example, 1080px at density 3 gives (1080
        // - 96) / 4 = 246px.
        width = (DimenUtil.getScreenWidth(mContext) - DimenUtil.dp2px(mContext, 32)) / 4;

        baseurl = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("gifttag_url");

        // Integer halving happens first, so a width of 246 gives 369 and an odd width of 247 also
        // gives 369.
        heigth = (width / 2) * 3;

    }


    @Override
    public int getCount() {
        // A full page gives 8, and the last page gives the remainder. With 20 gifts, pages 0 and 1
        // give 8 each and page 2 gives 20 - 16 = 4. A curIndex past the data would give a negative
        // count, so callers keep it within range.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : mDatas.size() - curIndex * pageSize;
    }

    @Override
    public GiftsListsInfo.GiftBean getItem(int position) {
        // Turns a grid position into a list index. For example, page 2 position 1 reads index 17.
        return mDatas.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Recycled cells keep their holder and size in the tag, so inflation and sizing happen
        // only for new cells.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gift_gridview, parent, false);
            holder = new ViewHolder();

            holder.tv_giftname = (TextView) convertView.findViewById(R.id.tv_giftname);

            holder.tv_giftprice = (TextView) convertView.findViewById(R.id.tv_giftprice);

            holder.iv_gift = (ImageView) convertView.findViewById(R.id.iv_gift);

            holder.iv_mark = (ImageView) convertView.findViewById(R.id.iv_mark);

            holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);


            holder.item_layout.setLayoutParams(new AbsListView.LayoutParams(width, heigth));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final GiftsListsInfo.GiftBean bean = getItem(position);

        // A mark of "0" or an empty mark means no badge. Otherwise mark "3" loads baseurl +
        // "3.png", bypassing the memory cache.
        if (!StringUtil.isEmpty(bean.mark) && !bean.mark.equals("0")) {

            String icon_position = "";
            if (!StringUtil.isEmpty(baseurl)) {
                icon_position = baseurl + bean.mark + ".png";
            }

            // Without a base URL no badge address can be built, so the badge stays hidden.
            if (!StringUtil.isEmpty(icon_position)) {

                Glide.with(mContext).load(icon_position).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(holder.iv_mark);


                holder.iv_mark.setVisibility(View.VISIBLE);
            } else {
                holder.iv_mark.setVisibility(View.GONE);
            }

        } else {
            holder.iv_mark.setVisibility(View.GONE);

        }

        holder.tv_giftname.setText(bean.name);


        // Gifts shown with type "背包" hide the price line; other pages show the price.
        if (TextUtils.equals("背包", type)) {
            holder.tv_giftprice.setVisibility(View.GONE);
        } else {
            holder.tv_giftprice.setText(bean.price + "聊币");
            holder.tv_giftprice.setVisibility(View.VISIBLE);
        }


        // The gift image uses the memory cache, no fade-in, and the error image when loading
        // fails.
        Glide.with(mContext).load(bean.url).skipMemoryCache(false).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT)

                .error(R.mipmap.recycleview_giftsenpty).into(holder.iv_gift);

        return convertView;
    }

    class ViewHolder {

        public RelativeLayout item_layout;
        public TextView tv_giftname;
        public TextView tv_giftprice;
        public TextView tv_giftnum;
        public ImageView iv_gift;
        public ImageView iv_mark;

    }


}
