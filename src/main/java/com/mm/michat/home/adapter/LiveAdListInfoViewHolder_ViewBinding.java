/*
 * Assigns the MZBannerView with id adbanner from source to the holder's adBanner field on
 * construction, and nulls both that field and its own target reference on unbind.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;

public class LiveAdListInfoViewHolder_ViewBinding<T extends LiveAdListInfoViewHolder> implements Unbinder {
    protected T target;

    public LiveAdListInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.adBanner = finder.findRequiredViewAsType(source, R.id.adbanner,"field 'adBanner'", MZBannerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.adBanner = null;

        this.target = null;
    }
}
