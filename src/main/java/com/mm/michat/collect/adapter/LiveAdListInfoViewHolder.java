/*
 * Binds one ad row as a banner carousel of the bean's content items. setData passes the bean to
 * initBanner, which wires page taps to the tapped item's shortlink. initBanner then collapses the
 * banner when there are no items, or restores its layout and loads pages through
 * NewViewPagerHolder. The height and top margin saved here stay with the holder, so a recycled row
 * that was collapsed for an empty ad list can be expanded again when a later bean has items.
 */
package com.mm.michat.collect.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.collect.bean.AdBaseBean;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;

import java.util.List;

public class LiveAdListInfoViewHolder extends BaseViewHolder<AdBaseBean> {


    @BindView(R.id.adbanner)
    MZBannerView adBanner;

    /**
     * Height and top margin the banner had before its first collapse; they are only read once
     * bannerSizeSaved is true.
     */
    private int bannerHeight;
    private int bannerTopMargin;
    /**
     * Set on the first collapse so later collapses can't overwrite the original size with the
     * collapsed height of 0.
     */
    private boolean bannerSizeSaved;

    public LiveAdListInfoViewHolder(ViewGroup parent) {
        super(parent, R.layout.blinddate_ad_live_list);
        adBanner = $(R.id.adbanner);

    }


    @Override
    public void setData(final AdBaseBean data) {
        super.setData(data);
        initBanner(data,adBanner);
    }

    private void initBanner(final AdBaseBean data, MZBannerView banner){
        if(getContext() == null || banner == null){
            return;
        }
        banner.setVisibility(View.VISIBLE);
        // The listener reads data.content when the tap happens and uses the page position as the
        // index into that list.
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                PaseJsonData.parseWebViewTag(data.content.get(position).shortlink,getContext());
            }
        });
        List<AdBaseBean.AdContent> bannerList = data.content;
        if(bannerList == null || bannerList.size() == 0) {
            // The original layout is captured only once, because a second empty bind would
            // otherwise record height 0 and margin 1, and a later restore would keep the banner
            // hidden.
            if (!bannerSizeSaved && banner.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams saved = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                bannerHeight = saved.height;
                bannerTopMargin = saved.topMargin;
                bannerSizeSaved = true;
            }
            // The banner collapses only under a RelativeLayout or LinearLayout parent; under any
            // other parent type it keeps its current size.
            if(banner.getParent() instanceof RelativeLayout){
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) banner.getLayoutParams();
                rl.height = 0;
                rl.topMargin = 1;
                banner.setLayoutParams(rl);
            }

            if(banner.getParent() instanceof LinearLayout){
                LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) banner.getLayoutParams();
                rl.height = 0;
                rl.topMargin = 1;
                banner.setLayoutParams(rl);
            }
            return;
        }
        // Puts back the saved size before pages are shown, undoing an earlier collapse on this
        // recycled holder.
        if (bannerSizeSaved) {
            ViewGroup.MarginLayoutParams restored = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
            restored.height = bannerHeight;
            restored.topMargin = bannerTopMargin;
            banner.setLayoutParams(restored);
        }
        // Looping is switched off before setPages and turned back on only for two or more pages,
        // so a single ad is shown without auto-scrolling.
        banner.setmIsCanLoop(false);
        banner.setPages(bannerList, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new com.mm.michat.collect.adapter.NewViewPagerHolder();
            }
        });
        if (bannerList.size() > 1) {
            banner.setmIsCanLoop(true);
            if (banner != null) {
                //设置轮播
                banner.setDelayedTime(3000);
                banner.start();
            }
        }
    }
}
