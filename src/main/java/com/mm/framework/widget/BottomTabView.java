/*
 * Lays out a clickable vertical button with an icon above a small label, both centred. The icon
 * and the text come from the layout's android:src and android:text attributes. The icon view is
 * hidden when it has no image, so the label alone stays centred.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Button of a bottom action bar: an icon over a label. The layout gives them with android:src and
 * android:text.
 */
public class BottomTabView extends LinearLayout {

    private final ImageView iconView;
    private final TextView labelView;

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Lets the whole button take taps and pressed state, not only its children.
        setClickable(true);

        float density = context.getResources().getDisplayMetrics().density;
        iconView = new ImageView(context);
        // The size is truncated, not rounded: 24 dp at density 1.5 gives 36 px.
        int iconSize = (int) (24 * density);
        addView(iconView, new LayoutParams(iconSize, iconSize));

        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelView.setTextColor(0xFF333333);
        labelView.setGravity(Gravity.CENTER);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = (int) (2 * density);
        addView(labelView, labelParams);

        if (attrs != null) {
            // android:src (0x01010119) sorts before android:text (0x0101014f), as obtainStyledAttributes needs.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
            // Indexes 0 and 1 follow the order of the attribute array above, and the array is
            // recycled as soon as both are read.
            Drawable icon = a.getDrawable(0);
            CharSequence text = a.getText(1);
            a.recycle();
            iconView.setImageDrawable(icon);
            labelView.setText(text);
        }
        // This also runs when the view is created from code, where no icon has been set, so the
        // icon starts hidden.
        iconView.setVisibility(iconView.getDrawable() == null ? GONE : VISIBLE);
    }
}
