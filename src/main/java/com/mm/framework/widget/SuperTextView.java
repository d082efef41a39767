package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Settings row: a label on the left and a value on the right. The left label can come from the
 * layout's android:text; both sides can be set from code.
 */
public class SuperTextView extends RelativeLayout {

    private final TextView leftTextView;
    private final TextView rightTextView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(15);
        // The 15 dp default is applied only when the layout set neither left nor right padding, so
        // any side padding from XML is kept.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(padding, 0, padding, 0);
        }
        setMinimumHeight(dp(48));

        leftTextView = new TextView(context);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftTextView.setTextColor(0xFF333333);
        leftTextView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftTextView, leftParams);

        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTextView.setTextColor(0xFF999999);
        rightTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        rightTextView.setSingleLine(true);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightTextView, rightParams);

        if (attrs != null) {
            // Only android.R.attr.text is requested, so index 0 of the array is that attribute.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = a.getText(0);
            // The array is recycled before the text is used, which works because getText has
            // already returned the value.
            a.recycle();
            // Without android:text the label is left untouched rather than set to null.
            if (text != null) {
                leftTextView.setText(text);
            }
        }
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel; e.g. 15 dp at density 1.5 is
        // 22.5 + 0.5 = 23 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public SuperTextView setLeftString(CharSequence text) {
        leftTextView.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        rightTextView.setText(text);
        return this;
    }

    /**
     * Sets the colour (an ARGB value) of the right-hand text.
     */
    public SuperTextView setRightTVColor(int color) {
        rightTextView.setTextColor(color);
        return this;
    }
}
