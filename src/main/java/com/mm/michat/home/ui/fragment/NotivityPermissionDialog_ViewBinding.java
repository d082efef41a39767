/*
 * Looks up the open button and the cancel text in source, stores them on the dialog and routes
 * their clicks to onViewClicked; unbind reverses all of this and may run only once.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class NotivityPermissionDialog_ViewBinding<T extends NotivityPermissionDialog>
        implements Unbinder {
    protected T target;

    private View rbOpenView;
    private View ivCloseView;

    public NotivityPermissionDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method if the id is missing
        // from the layout, so both ids must exist.
        view = finder.findRequiredView(source, R.id.rb_open, "field 'rbOpen' and method 'onViewClicked'");
        target.rbOpen = finder.castView(view, R.id.rb_open, "field 'rbOpen'", RoundButton.class);
        rbOpenView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_cancle, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = finder.castView(view, R.id.rb_cancle, "field 'ivClose'", TextView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rbOpen = null;
        target.ivClose = null;

    // The stored views let the listeners be removed so they stop referencing the dialog through
    // target.
    rbOpenView.setOnClickListener(null);
    rbOpenView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;


    this.target = null;
    }
}
