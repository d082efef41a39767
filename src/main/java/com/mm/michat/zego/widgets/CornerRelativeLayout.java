/*
 * RelativeLayout whose children are clipped to rounded corners. The corner radius comes from the
 * first styleable attribute, defaulting to 8 dp. The radius is applied through an outline
 * provider.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mm.michat.R;
import com.mm.michat.utils.DimenUtil;

public class CornerRelativeLayout extends RelativeLayout {
    public CornerRelativeLayout(Context context) {
        this(context,null);
    }

    public CornerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CornerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs){
        TypedArray ta = getContext().obtainStyledAttributes(attrs,R.styleable.CornerRelativeLayout);
        // Index 0 of the CornerRelativeLayout styleable holds the radius. getDimension returns
        // pixels.
        float radius = ta.getDimension(0,DimenUtil.dp2px(getContext(),8));
        ta.recycle();
        // Outline clipping needs API 21 or later. Below that, the layout draws with square
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The radius is cut to whole pixels.
            setOutlineProvider(new TextureVideoViewOutlineProvider((int) radius));
            setClipToOutline(true);
        }
    }
}
