/*
 * Shows one page of gifts in a grid, ten per page, taken from a shared list by page index. Every
 * view is bound in getView. fromIndex 1 gives a wish-list style with fixed cell sizes and a price
 * text. Otherwise the cell shows the selection background, a mark image, a backpack count or a
 * price with an icon, and a touch listener that tracks the pressed position. Both mark and gift
 * images remember the URL they last loaded, so a recycled cell whose URL matches skips a new load.
 */
package com.mm.michat.liveroom.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

public class LiveGiftsGridViewAdapter extends BaseAdapter {

    /**
     * Holder from the last getView call, reused as a field across calls.
     */
    String TAG = getClass().getSimpleName();
    private LayoutInflater inflater;
    private List<GiftsListsInfo.GiftBean> mDatas;
    private Context mContext;
    /**
     * The page size sets both the page offset and the largest count a page can have.
     */
    private int pageSize = 10;
    private int curIndex;
    ViewHolder viewHolder = null;
    private int pressPosition = -1;
    private int lastPosition = -1;
    private String key;
    private int fromIndex = 0;
    private int width;
    private int heigth;

    /**
     * This constructor leaves fromIndex at 0 and width and height at 0, so cells keep the layout's
     * own size.
     */
    public LiveGiftsGridViewAdapter(Context context, List<GiftsListsInfo.GiftBean> mDatas, int curIndex) {
        inflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.mContext = context;
        baseurl = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("gifttag_url");
    }

    public LiveGiftsGridViewAdapter(Context context, List<GiftsListsInfo.GiftBean> mDatas, int curIndex, String key, int fromIndex) {
        inflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.mContext = context;
        this.key = key;
        this.fromIndex = fromIndex;
        // The cell width is a quarter of the screen minus side margins. On a 1080px screen at
        // density 3, 56dp is 168px, so width = 912/4 = 228 and height = 228*3/2+20 = 362. The
        // other branch works out sizes too, but getView applies them only when fromIndex is 1.
        if (fromIndex == 1) {
            width = (DimenUtil.getScreenWidth(mContext) - DimenUtil.dp2px(mContext, 56)) / 4;
            heigth = width * 3 / 2 + 20;
        } else {
            width = (DimenUtil.getScreenWidth(mContext) - DimenUtil.dp2px(mContext, 32)) / 4;
            heigth = width * 3 / 2;
        }
        // The mark image base URL is read from settings, once per adapter.
        baseurl = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("gifttag_url");

    }

    public void setSelection(int position) {
        lastPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Read by the caller. It holds the position a touch began on, or -1 when no touch is in
     * progress.
     */
    public int getPressPosition() {
        return pressPosition;
    }

    public void setPressPosition(int pressPosition) {
        this.pressPosition = pressPosition;
    }

    String baseurl;

    @Override
    public int getCount() {
        // A full page shows 10 items, and the last page shows the rest. For example, 23 gifts on
        // page 2 gives 23 > 30 false, so 23-20 = 3. Page 0 gives 10.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : mDatas.size()
                - curIndex * pageSize;
    }

    @Override
    public GiftsListsInfo.GiftBean getItem(int position) {
        try {
            // The position is shifted by the page offset. An index past the end returns null
            // instead of throwing.
            return mDatas.get(position + curIndex * pageSize);
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        // The id is the gift's index in the full list, not its position on the page.
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_live_gift_gridview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_giftname = (TextView) convertView.findViewById(R.id.tv_giftname);
            viewHolder.tv_giftprice = (TextView) convertView.findViewById(R.id.tv_giftprice);
            viewHolder.iv_gift = (ImageView) convertView.findViewById(R.id.iv_gift);
            viewHolder.iv_mark = (ImageView) convertView.findViewById(R.id.iv_mark);
            viewHolder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            // Fixed cell sizes are set only when the view is inflated, and cells are recycled
            // inside this same adapter.
            if (fromIndex == 1) {
                ViewGroup.LayoutParams layoutParams = new AbsListView.LayoutParams(width, heigth);
                viewHolder.item_layout.setLayoutParams(layoutParams);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GiftsListsInfo.GiftBean bean = getItem(position);
        if (fromIndex == 1) {
            // The wish-list style hides the mark and uses its own colours, background and "聊币"
            // price text.
            viewHolder.iv_mark.setVisibility(View.GONE);
            viewHolder.tv_giftprice.setText(bean.price + "聊币");
            viewHolder.tv_giftprice.setTextColor(mContext.getResources().getColor(R.color.text_ff666666));
            viewHolder.tv_giftname.setText(bean.name);
            viewHolder.tv_giftname.setTextColor(mContext.getResources().getColor(R.color.text_ff333333));
            viewHolder.item_layout.setBackgroundResource(R.drawable.grid_view_item_selector_wishlist);
        }else {
            if (bean.isSelected) {
                viewHolder.item_layout.setBackgroundResource(R.drawable.grid_view_item_live_gift_selected);
            } else {
                viewHolder.item_layout.setBackgroundResource(R.drawable.grid_view_item_live_gift_unselected);
            }
            String mark = "";
            // A mark is shown only when it is set, is not "0", and a base URL exists. For example,
            // base ".../" with mark "3" gives ".../3.png".
            if (!StringUtil.isEmpty(bean.mark) && !bean.mark.equals("0")) {
                if (!StringUtil.isEmpty(baseurl)) {
                    mark = baseurl + bean.mark + ".png";
                }
                if (!StringUtil.isEmpty(mark)) {

                    // The URL tag lets a recycled cell skip reloading the same mark. The current
                    // drawable is the placeholder, so the old image stays until the new one
                    // arrives.
                    if (!mark.equals(viewHolder.iv_mark.getTag(R.id.iv_mark))) {
                        Glide.with(mContext)
                                .load(mark)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH)
                                .placeholder(viewHolder.iv_mark.getDrawable())
                                .dontAnimate()
                                .into(viewHolder.iv_mark);
                        viewHolder.iv_mark.setTag(R.id.iv_mark, mark);
                    }
                    viewHolder.iv_mark.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_mark.setVisibility(View.GONE);
                }
            } else {
                viewHolder.iv_mark.setVisibility(View.GONE);
            }
            viewHolder.tv_giftname.setText(bean.name);
            // The gift whose id is "1936" shows fixed text instead of a price, and its icon is
            // removed.
            if ("1936".equals(bean.id)) {
                viewHolder.tv_giftprice.setText("攒人气");
                viewHolder.tv_giftprice.setCompoundDrawables(null, null, null, null);
            } else {
                // The "背包" tab shows the owned count, such as "x3", instead of a price.
                if ("背包".equals(key)) {
                    viewHolder.tv_giftprice.setText("x" + bean.num);
                    viewHolder.tv_giftprice.setCompoundDrawables(null, null, null, null);
                } else {
                    viewHolder.tv_giftprice.setText(bean.price);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_yuebiyue);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, DimenUtil.dp2px(mContext, 10), DimenUtil.dp2px(mContext, 10));
                    viewHolder.tv_giftprice.setCompoundDrawablePadding(DimenUtil.dp2px(mContext, 2));
                    viewHolder.tv_giftprice.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (!TextUtils.isEmpty(bean.prompt)) {
                // Records the pressed position on down and clears it on up or cancel. Returning
                // false lets the grid still handle the click. The listener is attached only when
                // the gift has a prompt, and a recycled view loses it otherwise.
                convertView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                            pressPosition = position;


                        } else if ((motionEvent.getAction() == MotionEvent.ACTION_UP)
                                || (motionEvent.getAction() == MotionEvent.ACTION_CANCEL)) {
                            pressPosition = -1;
                        }
                        return false;
                    }
                });
            } else {
                // The touch listener is removed for cells without a prompt, because a recycled
                // view could still carry one from an earlier gift.
                convertView.setOnTouchListener(null);
            }
        }

        if (bean.url != null) {
            // The gift image is reloaded only when its URL differs from the one tagged on the
            // view. A null URL leaves whatever image is already there.
            if (!bean.url.equals(viewHolder.iv_gift.getTag(R.id.iv_gift))) {
                Glide.with(mContext)
                        .load(bean.url)
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.iv_gift);
                viewHolder.iv_gift.setTag(R.id.iv_gift, bean.url);
            }
        }
        return convertView;
    }

    /**
     * Caches the cell's views in the view's tag, so findViewById runs only when a cell is
     * inflated.
     */
    class ViewHolder {
        public RelativeLayout item_layout;
        public ImageView iv_gift, iv_mark;
        public TextView tv_giftname, tv_giftprice;
    }

}
