// Stand-in for shizhefei ViewPagerIndicator (not served): the bar drawn under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    /** The view shown as the bar. */
    View getSlideView();

    /** Bar width for a tab of the given width. */
    int getWidth(int tabWidth);

    /** Bar height for a tab of the given height. */
    int getHeight(int tabHeight);
}
