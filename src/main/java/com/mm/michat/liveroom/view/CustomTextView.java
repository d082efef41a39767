/*
 * A TextView whose measured height is computed from the text width divided by the space left on
 * the row. That space is mWidth, the screen width unless fixViewWidth overrides it, minus the
 * parent LinearLayout's and the view's own horizontal padding. The line count times the font's
 * line height, plus compound padding, replaces the height from super.onMeasure. The parent must be
 * a LinearLayout.
 */
package com.mm.michat.liveroom.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomTextView extends AppCompatTextView {
    private float mWidth = 0f;
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Uses display metrics, so any Context works here.
        mWidth = (float) context.getResources().getDisplayMetrics().widthPixels;
    }
    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Casts to Activity, and the one-argument constructor also comes through here, so both
        // need an Activity context.
        mWidth = (float) ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
    }
    public CustomTextView(Context context) {
        this(context, null, 0);
    }
    /**
     * Sets the row width used in the next measure, for when the view does not span the screen.
     */
    public void fixViewWidth(float width) {
         this.mWidth = width;
    }
    private float getMaxLineHeight(String text) {
        float str_width = 0;
        float parentViewPaddingLeft = ((LinearLayout)this.getParent()).getPaddingLeft();
        float parentViewPaddingRight = ((LinearLayout)this.getParent()).getPaddingRight();
        str_width = this.mWidth - parentViewPaddingLeft - parentViewPaddingRight - getPaddingLeft() - getPaddingRight();
        // Counts wrapped lines by rounding up. Example: 500px of text in 200px gives 3 lines, and
        // empty text gives 0.
        int lineCount = (int) Math.ceil(getPaint().measureText(text) / str_width);
        float line_height = (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent) * lineCount ;
        return line_height;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Skipped until a Layout exists, leaving the height from super.onMeasure.
        if (getLayout() != null) {
            String desc = getText().toString();
            float maxLineHeight = getMaxLineHeight(desc);
            int height = (int) Math.ceil(maxLineHeight) + getCompoundPaddingTop()
                    + getCompoundPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

}
