/*
 * Holds one GridView that fills the page and centres its cells. The grid uses a transparent
 * selector and stretches its columns to share the page width.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.RelativeLayout;

/**
 * The view of one emoticon page: a grid of cells.
 */
public class EmoticonPageView extends RelativeLayout {

    private final GridView mGvEmotion;

    public EmoticonPageView(Context context) {
        super(context);
        mGvEmotion = new GridView(context);
        mGvEmotion.setGravity(Gravity.CENTER);
        mGvEmotion.setSelector(android.R.color.transparent);
        mGvEmotion.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        addView(mGvEmotion, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GridView getEmoticonsGridView() {
        return mGvEmotion;
    }

    /**
     * Takes the page's row, which counts cells per line, as the grid's column count.
     */
    public void setNumColumns(int row) {
        mGvEmotion.setNumColumns(row);
    }
}
