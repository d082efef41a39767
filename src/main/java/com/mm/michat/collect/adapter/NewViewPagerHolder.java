/*
 * Page holder for the ad carousel: createView builds the page's ImageView and onBind loads the
 * ad's image URL into it. onBind draws into the view that createView stored, so it relies on
 * createView having run first for this holder.
 */
package com.mm.michat.collect.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.collect.bean.AdBaseBean;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.liveroom.utils.GlideRoundTransform;
import com.mm.michat.utils.StringUtil;

/**
 * 广告轮播
 */
public class NewViewPagerHolder implements MZViewHolder<AdBaseBean.AdContent> {
    /**
     * The one page view, created in createView and reused by onBind.
     */
    private ImageView adImageView;


    @Override
    public View createView(Context context) {
        // 返回页面布局
        adImageView = new ImageView(context);
        return adImageView;
    }

    @Override
    public void onBind(final Context context, int position, final AdBaseBean.AdContent adContent) {
        // 数据绑定
        if (!StringUtil.isEmpty(adContent.url)) {
            adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image is stretched to fill the view and transformed with
            // GlideRoundTransform(context, 8). It skips the memory cache but keeps every form in
            // the disk cache, and it loads at high priority.
            Glide.with(context).load(adContent.url).dontAnimate().skipMemoryCache(true).
                    diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH).transform(new GlideRoundTransform(context, 8)).into(adImageView);
        }
    }
}
