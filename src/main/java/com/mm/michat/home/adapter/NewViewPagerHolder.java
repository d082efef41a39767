/*
 * Builds one banner page as a bare ImageView and loads the ad entry's image url into it with
 * Glide, stretched with FIT_XY and transformed by GlideRoundTransform with 8. createView must run
 * before onBind, since onBind draws into the view that createView stored.
 */
package com.mm.michat.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.mm.michat.collect.bean.AdBaseBean;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.liveroom.utils.GlideRoundTransform;
import com.mm.michat.utils.StringUtil;

public class NewViewPagerHolder implements MZViewHolder<AdBaseBean.AdContent> {

    /**
     * Set by createView and reused by every later onBind of this holder.
     */
    private ImageView adImageView;

    @Override
    public View createView(Context context) {
        adImageView = new ImageView(context);
        return adImageView;
    }

    @Override
    public void onBind(Context context, int position, AdBaseBean.AdContent data) {
        // With an empty url the view keeps whatever it last showed.
        if (!StringUtil.isEmpty(data.url)) {
            adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(data.url).dontAnimate().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(context,8)})
                    .into(adImageView);
        }
    }
}
