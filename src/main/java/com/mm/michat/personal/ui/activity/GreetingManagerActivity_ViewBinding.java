/*
 * Assigns the activity's total label and list view from source by id and type, failing if either
 * view is missing or of the wrong type. unbind nulls both fields and then the target, so one
 * binding cannot clear the activity twice.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class GreetingManagerActivity_ViewBinding<T extends GreetingManagerActivity> implements Unbinder {
    protected T target;

    public GreetingManagerActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.txtGreetTotal = finder.findRequiredViewAsType(source, R.id.txt_greet_total, "field 'txtGreetTotal'", TextView.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // Calling unbind again throws here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtGreetTotal = null;
        target.recyclerView = null;

        this.target = null;
    }
}
