package com.mm.michat.personal.widget.discretescrollview.transform;

import android.view.View;

/**
 * Implementations change an item view based on the float position passed in.
 */
public interface DiscreteScrollItemTransformer {

    /**
     * Transform the item view
     * @param item holder's itemView
     * @param position position of the item
     */
    void transformItem(View item, float position);

}
