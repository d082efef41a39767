/*
 * Combines Glide's centre crop with GlideRoundTransform's corner rounding. transform first scales
 * and crops the source to outWidth by outHeight, offering a pooled bitmap of that size to receive
 * the crop. It then passes the cropped bitmap to GlideRoundTransform.roundCrop with the radius
 * computed in dp at construction.
 */
package com.mm.michat.liveroom.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation that centre-crops the image to the target size, then rounds its corners
 * by a radius in dp.
 */
public class GlideRoundTransformCenterCrop extends BitmapTransformation {

    private final float radius;

    public GlideRoundTransformCenterCrop(Context context, int dp) {
        super(context);
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Unlike GlideRoundTransform, the output takes the target size, so the corners are rounded
        // on the cropped image and not on the original.
        Bitmap cropped = TransformationUtils.centerCrop(pool.get(outWidth, outHeight,
                Bitmap.Config.ARGB_8888), toTransform, outWidth, outHeight);
        return GlideRoundTransform.roundCrop(pool, cropped, radius);
    }

    @Override
    public String getId() {
        // Same id scheme as GlideRoundTransform, but the class name differs, so the two
        // transformations cache separately even at the same radius.
        return getClass().getName() + Math.round(radius);
    }
}
