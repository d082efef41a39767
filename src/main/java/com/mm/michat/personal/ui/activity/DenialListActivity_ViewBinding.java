/*
 * Sets DenialListActivity's easyrectclerview field to the view found by id in the source, failing
 * if it is missing or has the wrong type; unbind sets the field back to null.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class DenialListActivity_ViewBinding<T extends DenialListActivity> implements Unbinder {
    protected T target;

    public DenialListActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.easyrectclerview = null;

        this.target = null;
    }
}
