// Stand-in for Mob tools RoundRectLayout (not served): a RelativeLayout keeping its corner radii.
package com.mob.tools.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** RelativeLayout; the corner radii are kept, not drawn. */
public class RoundRectLayout extends RelativeLayout {

    private float[] radii = new float[4];

    public RoundRectLayout(Context context) {
        super(context);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRound(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii = new float[]{topLeft, topRight, bottomRight, bottomLeft};
    }
}
