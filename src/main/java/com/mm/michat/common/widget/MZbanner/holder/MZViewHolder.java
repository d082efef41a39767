/*
 * createView builds one page view; onBind fills it with positioned data.
 */
package com.mm.michat.common.widget.MZbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
