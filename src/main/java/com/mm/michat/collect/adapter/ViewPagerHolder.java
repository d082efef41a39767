/*
 * Supplies banner pages. createView builds one plain ImageView per holder and keeps it in a field,
 * and onBind later loads the carousel entry's image URL into that same view. createView must
 * therefore run before onBind on each holder.
 */
package com.mm.michat.collect.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.collect.bean.CarouselInfo;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.liveroom.utils.GlideRoundTransform;
import com.mm.michat.utils.StringUtil;

public class ViewPagerHolder implements MZViewHolder<CarouselInfo.CarouselContent> {
    private ImageView adImageView;

    @Override
    public View createView(Context context) {
        //返回页面布局
        adImageView = new ImageView(context);

        return adImageView;
    }

    @Override
    public void onBind(Context context, int position, CarouselInfo.CarouselContent data) {

        // An empty URL skips loading entirely. FIT_XY stretches the image to the view bounds. The
        // memory cache is bypassed while every variant is kept on disk, and dontAnimate avoids a
        // fade when pages are rebound.
        if (!StringUtil.isEmpty(data.getImg_url())) {
            adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(data.getImg_url())
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH).transform(new GlideRoundTransform(context, 8)).into(adImageView);
        }
    }
}
