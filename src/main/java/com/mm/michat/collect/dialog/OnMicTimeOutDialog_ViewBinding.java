/*
 * Fills eight of OnMicTimeOutDialog's view fields by looking up ids in the source. It routes
 * clicks on tv_cancel, tv_sure and ll_check_box, through debouncing listeners, to the dialog's
 * single onViewClick, which tells them apart by view id. Each lookup is required, so a layout
 * missing any of these ids makes Butter Knife throw during binding. unbind nulls all eight fields,
 * detaches the three listeners and clears target, so it can run only once.
 */
package com.mm.michat.collect.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

/**
 * Class : OnMicTimeOutDialog
 */
public class OnMicTimeOutDialog_ViewBinding<T extends OnMicTimeOutDialog> implements Unbinder {
    protected T target;

    /**
     * The three clickable views are kept only so that unbind can remove their listeners.
     */
    private View tvCancelView;

    private View tvSureView;

    private View llCheckBoxView;

    public OnMicTimeOutDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.tv_describe1 = finder.findRequiredViewAsType(source, R.id.tv_describe1, "field 'tv_describe1'", TextView.class);
        target.tv_describe2 = finder.findRequiredViewAsType(source, R.id.tv_describe2, "field 'tv_describe2'", TextView.class);

        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClick'");
        target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        tvCancelView = view;
        // A repeat tap that arrives before the previous one has been handled is dropped, so a
        // double tap on cancel or confirm does not call the listener twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClick'");
        target.tv_sure = finder.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_check_box, "field 'll_check_box' and method 'onViewClick'");
        target.ll_check_box = finder.castView(view, R.id.ll_check_box, "field 'll_check_box'", LinearLayout.class);
        llCheckBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        // These three views are looked up after the clickable ones and have no listener; clicks on
        // the checkbox row come only through ll_check_box.
        target.check_box = finder.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", SmoothHookCheckBox.class);
        target.tv_tips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        // Kept as a plain View with no cast, because only its visibility is changed.
        target.view_divider = finder.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target cleared and throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_describe1 = null;
        target.tv_describe2 = null;
        target.tv_cancel = null;
        target.tv_sure = null;
        target.ll_check_box = null;
        target.check_box = null;
        target.tv_tips = null;
        target.view_divider = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
        llCheckBoxView.setOnClickListener(null);
        llCheckBoxView = null;
        this.target = null;
    }
}
