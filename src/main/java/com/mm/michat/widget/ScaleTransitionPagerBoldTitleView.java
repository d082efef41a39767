package com.mm.michat.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerBoldTitleView;

/**
 * Tab title that is bold and in the selected colour when selected, and whose size grows from
 * 0.75 to 1.0 as its page comes in and shrinks back as it leaves.
 */
public class ScaleTransitionPagerBoldTitleView extends SimplePagerBoldTitleView {

    /** Scale of a fully unselected title; a selected one is drawn at 1.0. */
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerBoldTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }
}
