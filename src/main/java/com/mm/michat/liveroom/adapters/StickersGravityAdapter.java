/*
 * Lists strings as labels and highlights one of them. convert gives the row whose adapter position
 * equals currentSelect the selected background and every other row the unselected one.
 */
package com.mm.michat.liveroom.adapters;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;

import java.util.List;

public class StickersGravityAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until the caller changes it.
     */
    private int currentSelect = 0;

    public StickersGravityAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_stickers_gravity = (TextView) helper.getView(R.id.tv_stickers_gravity);
        if (helper.getAdapterPosition() == currentSelect) {
            tv_stickers_gravity.setBackgroundResource(R.drawable.bg_stickers_true);
        } else {
            tv_stickers_gravity.setBackgroundResource(R.drawable.bg_stickers_false);
        }
        tv_stickers_gravity.setText(item);
    }

    /**
     * This only stores the index; since convert reads it when a row is bound, the caller must
     * refresh the adapter for the backgrounds to change.
     */
    public void setCurrentSelect(int onclick) {
        currentSelect = onclick;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }
}
