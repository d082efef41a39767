/*
 * Pager tab title for a MagicIndicator navigator. Its text colour blends between the normal and
 * selected colours while the pager scrolls. Only the last tab also shows a left-hand icon, which
 * swaps between selected and normal versions. Colours change in onLeave and onEnter. The icon
 * changes in onSelected and onDeselected.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mm.michat.R;
import com.mm.michat.utils.DimenUtil;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GifColorTransitionPagerTitleView extends SimplePagerTitleView {

    public GifColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At leavePercent 0 the text is fully the selected colour. At 1 it is fully the normal
        // colour.
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The reverse blend: normal at 0, selected at 1.
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }

    /**
     * 被选中
     *
     * @param index      当前index
     * @param totalCount 总计
     */
    @Override
    public void onSelected(int index, int totalCount) {
        // Only the tab at the last index gets an icon. Other tabs ignore selection apart from the
        // colour blending.
        if (index == totalCount - 1) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.live_backpack_selected);
            // setCompoundDrawables uses the drawable's own bounds, so they have to be set first or
            // the icon may not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawablePadding(DimenUtil.dp2px(getContext(), 5));
            setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 取消选中
     *
     * @param index      当前index
     * @param totalCount 总计
     */
    @Override
    public void onDeselected(int index, int totalCount) {
        // Mirrors onSelected, with the normal icon for the last tab.
        if (index == totalCount - 1) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.live_backpack_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawablePadding(DimenUtil.dp2px(getContext(), 5));
            setCompoundDrawables(drawable, null, null, null);
        }
    }
}
