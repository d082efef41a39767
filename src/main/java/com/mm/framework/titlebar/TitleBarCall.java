package com.mm.framework.titlebar;

/**
 * Clicks on the title bar's side views.
 */
public interface TitleBarCall {

    /**
     * The first left view (the back image) was tapped; isDoubleClick is true when it follows the
     * previous tap within half a second.
     */
    void left_1_click(boolean isDoubleClick);

    /** The second left view (the left text) was tapped. */
    void left_2_click();

    /** The first right view (the right text or image) was tapped. */
    void right_1_click();
}
