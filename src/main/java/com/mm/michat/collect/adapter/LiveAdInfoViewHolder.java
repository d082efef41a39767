/*
 * Shows one ad in a list row and reports the ad view's window visibility changes to a callback
 * given at construction. setData pushes the bean's url and mode into the NewAdLayout, shows it,
 * and registers the holder as its visibility listener. VisibilityChanged then forwards each change
 * together with the layout.
 */
package com.mm.michat.collect.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.collect.bean.AdBaseBean;
import com.mm.michat.utils.StringUtil;

public class LiveAdInfoViewHolder extends BaseViewHolder<AdBaseBean> implements NewAdLayout.onWindowVisibilityChangedListener {
    @BindView(R.id.newAdLayout)
    NewAdLayout adLayout;
    onCallChangedListener call;

    public LiveAdInfoViewHolder(ViewGroup parent, onCallChangedListener call) {
        super(parent, R.layout.blinddate_header_live_list);
        this.call = call;
        adLayout = (NewAdLayout) $(R.id.newAdLayout);
    }

    @Override
    public void setData(AdBaseBean object) {
        super.setData(object);
        if (adLayout != null) {
            if (!StringUtil.isEmpty(object.url)) {
                adLayout.setUrl(object.url);
            }
            if (!StringUtil.isEmpty(object.mode)) {
                // mode must be a decimal integer string. Anything else throws
                // NumberFormatException here, after url has already been applied.
                adLayout.setMode(Integer.valueOf(object.mode));
            }
            adLayout.setVisibility(View.VISIBLE);
            adLayout.setWindowVisibilityChangedListener(this);
        }
    }

    public NewAdLayout getAdLayout() {
        return adLayout;
    }

    public interface onCallChangedListener {
        void onVisibilityChanged(NewAdLayout adLayout, boolean visibility);
    }

    @Override
    public void VisibilityChanged(boolean visibility) {
        // A null callback drops the change.
        if (call != null) call.onVisibilityChanged(adLayout, visibility);
    }
}
