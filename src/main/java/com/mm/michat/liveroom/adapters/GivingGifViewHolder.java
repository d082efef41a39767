/*
 * Binds one gift entry into a grid cell. The constructor inflates the item layout, looks up its
 * views, reads the tag image base URL from the system settings store and sizes the cell from the
 * screen width. setData then draws the selection background, the optional mark image, the name,
 * the price and the gift image. Each image view keeps the URL it last loaded in its view tag, so
 * binding the same URL again starts no new Glide request.
 */
package com.mm.michat.liveroom.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;

public class GivingGifViewHolder extends BaseViewHolder<GiftsListsInfo.GiftBean> {


    @BindView(R.id.tv_giftname)
    TextView tv_giftname;
    @BindView(R.id.tv_giftprice)
    TextView tv_giftprice;
    @BindView(R.id.iv_gift)
    ImageView iv_gift;
    @BindView(R.id.iv_mark)
    ImageView iv_mark;
    @BindView(R.id.item_layout)
    RelativeLayout item_layout;

    private Context mContext;
    private int width;
    private int heigth;
    private String baseurl;


    public GivingGifViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_live_gift_gridview_k1);
        mContext = context;

        item_layout = $(R.id.item_layout);
        tv_giftprice = $(R.id.tv_giftprice);
        iv_gift = $(R.id.iv_gift);
        iv_mark = $(R.id.iv_mark);
        tv_giftname = $(R.id.tv_giftname);

        // Integer division of what is left after 32dp is taken off the screen width. For example,
        // a 1080px screen at density 3 gives (1080 - 96) / 4 = 246 px.
        width = (DimenUtil.getScreenWidth(mContext) - DimenUtil.dp2px(mContext, 32)) / 4;
        SPUtil sysSetting = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        baseurl = sysSetting.getString("gifttag_url");
        // Halving happens first, so an odd width loses a pixel: 245 gives 122 * 3 = 366 rather
        // than 367.
        heigth = (width / 2) * 3;
    }

    @Override
    public void setData(GiftsListsInfo.GiftBean data) {
        final int position = getAdapterPosition();
        // The background is set in both branches because the holder is reused for other entries
        // and must not keep a previous selection.
        if (data.isSelected) {
            item_layout.setBackgroundResource(R.drawable.grid_view_item_live_gift_selected);
        } else {
            item_layout.setBackgroundResource(R.drawable.grid_view_item_live_gift_unselected);
        }
        //礼物特殊标记
        if (!StringUtil.isEmpty(data.mark) && !data.mark.equals("0")) {
            String url = "";
            if (!StringUtil.isEmpty(baseurl)) {
                // The URL is base + mark + ".png", so base "B/" and mark "3" give "B/3.png". With
                // an empty base the URL stays empty and the mark view is hidden below.
                url = baseurl + data.mark + ".png";
            }
            if (!StringUtil.isEmpty(url)) {
                // The image is reloaded only when the URL differs from the tag. The current
                // drawable serves as placeholder, so the old mark stays visible until the new one
                // arrives.
                if (!url.equals(iv_mark.getTag())) {
                    Glide.with(mContext).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(iv_mark.getDrawable()).dontAnimate().into(iv_mark);
                    iv_mark.setTag(url);
                }
                iv_mark.setVisibility(View.VISIBLE);
            } else {
                iv_mark.setVisibility(View.GONE);
            }
        } else {
            iv_mark.setVisibility(View.GONE);
        }
        tv_giftname.setText(data.name);
        tv_giftprice.setText(data.price);
        // A null URL leaves the image and its tag as they were.
        if (data.url != null && !data.url.equals(iv_gift.getTag())) {
            Glide.with(mContext).load(data.url).skipMemoryCache(true).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_gift);
            iv_gift.setTag(data.url);
        }
    }
}
