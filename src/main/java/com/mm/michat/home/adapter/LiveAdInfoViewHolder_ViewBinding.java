/*
 * Connects a LiveAdInfoViewHolder's adLayout field to the NewAdLayout with id newAdLayout found in
 * the given source, and clears that field again when unbind is called.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;

public class LiveAdInfoViewHolder_ViewBinding<T extends LiveAdInfoViewHolder> implements Unbinder {
    protected T target;

    public LiveAdInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.adLayout = finder.findRequiredViewAsType(source, R.id.newAdLayout,"field 'adLayout'", NewAdLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.adLayout = null;

        this.target = null;
    }
}
