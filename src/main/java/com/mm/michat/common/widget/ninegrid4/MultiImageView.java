package com.mm.michat.common.widget.ninegrid4;

import android.content.Context;
import android.util.AttributeSet;

import com.mm.michat.collect.widget.NewMultiImageView;

/**
 * Picture grid of a trend in the trend lists and the trend detail: the same grid as
 * NewMultiImageView (one picture by its aspect ratio, more in square cells), with its
 * OnItemClickListener.
 */
public class MultiImageView extends NewMultiImageView {

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
