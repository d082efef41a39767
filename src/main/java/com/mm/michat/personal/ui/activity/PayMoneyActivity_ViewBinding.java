/*
 * Holds the view lookups for PayMoneyActivity. The constructor fills the target's mainadurl and
 * easyrectclerview from source, failing if either id is missing or has the wrong type. unbind sets
 * both fields and the target to null.
 */
package com.mm.michat.personal.ui.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class PayMoneyActivity_ViewBinding<T extends PayMoneyActivity> implements Unbinder {
    protected T target;

    public PayMoneyActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // The description string names the field, so a failed lookup reports which field could not
        // be bound.
        target.mainadurl = finder.findRequiredViewAsType(source, R.id.mainadurl, "field 'mainadurl'", WebView.class);
        target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A second unbind finds the target already null and throws instead of clearing again.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mainadurl = null;
        t.easyrectclerview = null;
        this.target = null;
    }
}
