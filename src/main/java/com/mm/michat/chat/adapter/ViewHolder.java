/*
 * Base RecyclerView holder whose subclasses fill their item view from one DATA value in onBind.
 */
package com.mm.michat.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ViewHolder<DATA >extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);

    }

    public abstract void onBind(DATA data);

}
