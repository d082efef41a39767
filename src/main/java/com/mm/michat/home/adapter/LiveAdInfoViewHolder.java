/*
 * Shows an ad row. setData passes the bean's url and numeric mode to a NewAdLayout, makes the
 * layout visible and registers this holder as its window-visibility listener. Visibility changes
 * are forwarded, together with the layout, to the onCallChangedListener given to the constructor.
 */
package com.mm.michat.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.home.entity.AdBaseBean;
import com.mm.michat.utils.StringUtil;

public class LiveAdInfoViewHolder extends BaseViewHolder<AdBaseBean> implements NewAdLayout.onWindowVisibilityChangedListener {
    @BindView(R.id.newAdLayout)
    NewAdLayout adLayout;
    onCallChangedListener call;

    public LiveAdInfoViewHolder(ViewGroup parent, onCallChangedListener call) {
        super(parent, R.layout.blinddate_header_live_list);
        this.call = call;
        // The layout is looked up with $(...) in the constructor, so adLayout is set before
        // setData runs.
        adLayout = $(R.id.newAdLayout);
    }

    @Override
    public void setData(AdBaseBean data) {
        super.setData(data);
        if (adLayout != null) {
            if (!StringUtil.isEmpty(data.url))
                adLayout.setUrl(data.url);
            if (!StringUtil.isEmpty(data.mode)) {
                // mode must be a decimal integer string. Integer.valueOf throws on anything else,
                // and nothing here catches it.
                adLayout.setMode(Integer.valueOf(data.mode));
            }
            adLayout.setVisibility(View.VISIBLE);
            // The listener is set again on every bind, so a recycled holder keeps receiving events
            // for its current row.
            adLayout.setWindowVisibilityChangedListener(this);
        }
    }

    public NewAdLayout getAdLayout() {
        return adLayout;
    }


    @Override
    public void VisibilityChanged(boolean visibility) {
        // With no callback, visibility events are dropped.
        if (call != null)
            call.onVisibilityChanged(adLayout, visibility);
    }

    public interface onCallChangedListener {
        void onVisibilityChanged(NewAdLayout adLayout, boolean visibility);
    }
}
