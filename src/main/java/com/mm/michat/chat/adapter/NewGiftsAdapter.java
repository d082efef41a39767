/*
 * Shows one page of a gift grid. Each adapter receives the full gift list plus a page index and
 * maps its own positions onto a 10-item slice, binding the name, price or count, icon, optional
 * mark badge and selected background. Gifts with a prompt get a touch listener whose long-press
 * callback opens a popup placed by the cell's column and posts a GiftLongClickEvent; its other
 * callback dismisses the popup. getCurrentSelect returns the last bound selected position.
 */
package com.mm.michat.chat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.GiftLongClickEvent;
import com.mm.michat.chat.event.GiftLongClickOnTouchListener;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.common.widget.CustomPopWindow;
import com.mm.michat.liveroom.view.GiftLongClickPoPView;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewGiftsAdapter extends BaseQuickAdapter<GiftsListsInfo.GiftBean, BaseViewHolder> {

    /**
     * The full list shared by all pages; curIndex selects which 10-item slice of it this adapter
     * shows.
     */
    private List<GiftsListsInfo.GiftBean> mDatas;
    private int curIndex;
    private String key;
    private int pageSize = 10;
    private int mCurrentSelect = -1;
    private int screenWidth = 0;
    private int oneGiftWidth = 0;
    private int oneGiftHeight = 0;
    private int popWidth = 0;
    /**
     * Cells per grid row; oneGiftWidth is the screen width divided by this, so a 1080 px screen
     * gives 216 px cells.
     */
    private int sizeLine = 5;
    private CustomPopWindow popView;
    String baseurl;

    public NewGiftsAdapter(Context context, int curIndex, int layoutResId, @Nullable List<GiftsListsInfo.GiftBean> data,
                           String key) {
        super(layoutResId, data);
        this.mDatas = data;
        this.curIndex = curIndex;
        this.key = key;
        // Prefix read from system settings; mark badge URLs are built as prefix + mark + ".png".
        baseurl = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("gifttag_url");
        screenWidth = DisplayUtil.getScreenWidth(context);
        oneGiftWidth = screenWidth / sizeLine;
        oneGiftHeight = DisplayUtil.dip2px(context, 105);
        popWidth = DisplayUtil.dip2px(context, 190);

    }

    @Nullable
    @Override
    public GiftsListsInfo.GiftBean getItem(int position) {

        // Page-local positions are offset into the full list, so position 3 on page 2 reads item
        // 23.
        return mDatas.get(position + curIndex * pageSize);
    }

    @Override
    public int getItemCount() {
        // With 23 gifts, pages 0 and 1 report 10 items each and page 2 reports 23-20=3; with
        // exactly 20 gifts, page 1 reports 20-10=10.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : mDatas.size() - curIndex * pageSize ;
    }


    @Override
    public long getItemId(int position) {
        // The id is the item's index in the full list, so ids stay unique across pages.
        return position + curIndex * pageSize;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftsListsInfo.GiftBean item) {

        // The item argument is ignored; the gift is fetched again through the offset getItem using
        // the adapter position.
        final int i = helper.getAdapterPosition();

        GiftsListsInfo.GiftBean giftsBean = getItem(i);
        if (null == giftsBean) return;

        ImageView iv_mark = helper.getView(R.id.iv_mark);

        // An empty mark or "0" hides the badge, as does a missing URL prefix.
        if (StringUtil.isEmpty(giftsBean.mark) || giftsBean.mark.equals("0")) {
            iv_mark.setVisibility(View.INVISIBLE);
        } else {

            String url = "";
            if (!StringUtil.isEmpty(baseurl)) {
                url = baseurl + giftsBean.mark + ".png";
            }
            if (!StringUtil.isEmpty(url)) {
                Glide.with(mContext)
                . load(url)
                     .diskCacheStrategy(DiskCacheStrategy.ALL)
                     .priority(Priority.HIGH)
                        .into(iv_mark);
                iv_mark.setVisibility(View.VISIBLE);
            } else {
                iv_mark.setVisibility(View.INVISIBLE);
            }

        }
        helper.setText(R.id.tv_giftname,giftsBean.name);

        // The tab key selects the label: the 背包 key shows the owned count as "xN", any other key
        // shows the price with the 聊币 unit.
        if ("背包".equals(key)) {
            helper.setText(R.id.tv_giftprice,"x" + giftsBean.num);
        } else {
            helper.setText(R.id.tv_giftprice,giftsBean.price +"聊币");
        }
        Glide.with(mContext).load(giftsBean.url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.recycleview_giftsenpty)
                .into((ImageView) helper.getView(R.id.iv_gift));


        if (giftsBean.isSelected) {
            helper.itemView.setBackgroundResource(R.drawable
                    .item_msg_gift_selected);
            // Stores the page-local position of a selected gift; binding an unselected gift does
            // not reset it.
            mCurrentSelect = i;
        } else {
            helper.itemView.setBackgroundResource(R.drawable.item_msg_gift_unselected);
        }

        //礼物长按提示
        if (!TextUtils.isEmpty(giftsBean.prompt) && null != helper.itemView) {

            helper.itemView.setOnTouchListener(new GiftLongClickOnTouchListener(new CommonClickCallback() {

                @Override
                public void onclick(int extra, Object object) {

                    // extra 1 signals a long press and opens the tips popup; any other value
                    // dismisses the current popup and clears the reference.
                    if (1 == extra) {

                        giftLongPressTipsDialog(helper.itemView, giftsBean, i);

                    } else {
                        if (popView != null) {
                            popView.dissmiss();
                            popView = null;
                        }
                    }
                }
            }));
        }

    }


    /**
     * Builds the tips popup for a gift and shows it relative to the touched cell; any exception is
     * printed and no event is posted.
     */
    void giftLongPressTipsDialog(View anchorView, GiftsListsInfo.GiftBean gift, int i) {

        if (anchorView == null || gift == null) {

            return;
        }

        try {

            GiftLongClickPoPView popViewCont = new GiftLongClickPoPView(mContext);
            popViewCont.initView(gift.url,gift.name,gift.prompt);
            //以指定view计算popwindow显示位置
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);

            // By default the popup starts one cell left of the anchor and sits above it by half a
            // cell height plus 58 px.
            int popX = location[0] - oneGiftWidth;
            int popY = location[1] - oneGiftHeight / 2 - 58;

            // The column comes from position modulo 5. Columns 3 and 4 pin x from the right edge
            // and set the triangle flag; for example, in column 4 on a 1080 px screen with a 570
            // px popup and 216 px cells, x = 510 - 216 - 80 = 214.
            int ind = i % sizeLine;
            if (ind == 3) {
                popX = (screenWidth - popWidth) - oneGiftWidth * 2 - 80;
                popViewCont.setTriangle(true);
            } else if (ind == 4) {
                popX = (screenWidth - popWidth) - oneGiftWidth - 80;
                popViewCont.setTriangle(true);
            } else {
                popViewCont.setTriangle(false);
            }

            popView = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(popViewCont)
                    .enableBackgroundDark(false)
                    .create()
                    .showAtLocation(anchorView, Gravity.TOP, popX, popY);

            // The event is posted only after the popup has been shown, since an exception while
            // showing skips it.
            EventBus.getDefault().post(new GiftLongClickEvent(gift));

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }



    public int getCurrentSelect () {

        return mCurrentSelect;
    }



}
