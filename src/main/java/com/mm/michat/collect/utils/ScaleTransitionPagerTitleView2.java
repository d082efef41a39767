/*
 * A pager tab title that adds, on top of its parent's colour transition, text scaling between
 * mMinScale and full size as the tab is entered or left. The text turns bold when the tab is fully
 * entered or selected and returns to regular weight when it is fully left or deselected.
 */
package com.mm.michat.collect.utils;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView2 extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.66f;

    public ScaleTransitionPagerTitleView2(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {   // 进入时放大文字
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Bold switches on only when enterPercent is exactly 1.0, so partly entered tabs stay
        // regular weight.
        if (enterPercent == 1.0f && !getPaint().isFakeBoldText()) {
            getPaint().setFakeBoldText(true);
        }
        // Scale grows linearly: with 0.66, an enterPercent of 0.5 gives 0.66 + 0.34 × 0.5 = 0.83,
        // and 1.0 gives full size.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开时缩小文字
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        if (leavePercent == 1.0f && getPaint().isFakeBoldText()) {
            getPaint().setFakeBoldText(false);
        }
        // Mirror of onEnter: leavePercent 0 keeps 1.0, 0.5 gives 0.83, and 1.0 shrinks to
        // mMinScale.
        setScaleX((mMinScale - 1.0f) * leavePercent +  1.0f);
        setScaleY((mMinScale - 1.0f) * leavePercent + 1.0f);
    }

    public float getMinScale() {
        return mMinScale;
    }

    /**
     * The new value applies from the next onEnter or onLeave; the current scale is left as it is.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        getPaint().setFakeBoldText(true);
        // A redraw is requested only when the selected and normal colours are equal, so the bold
        // change still shows without a colour difference.
        if(getSelectedColor() == getNormalColor()){
            invalidate();
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        if(getSelectedColor() == getNormalColor()){
            invalidate();
        }
    }
}
