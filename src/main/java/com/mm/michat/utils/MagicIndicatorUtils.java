/*
 * Sets the right padding of a pager tab title from the number of tabs, so more tabs get less
 * spacing: 4 tabs get 80, 5 get 60, and 6 or more get 40 pixels.
 */
package com.mm.michat.utils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MagicIndicatorUtils {

    public static void setHorizontalSpace(SimplePagerTitleView simplePagerTitleView, List<String> titles) {
        if (simplePagerTitleView == null || titles == null || titles.size() == 0) {
            return;
        }
        // With 1 to 3 titles, or a null or empty list, the view's padding is left unchanged.
        if (titles.size() == 4) {
            simplePagerTitleView.setPadding(0, 0, 80, 0);
        } else if (titles.size() == 5) {
            simplePagerTitleView.setPadding(0, 0, 60, 0);
        } else if (titles.size() >= 6) {
            simplePagerTitleView.setPadding(0, 0, 40, 0);
        }
    }
}
