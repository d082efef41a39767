/*
 * Fills NewVipDetailDialog's view fields by looking up ids in the given source, and routes clicks
 * on rb_sure and iv_close to onViewClick. Each lookup is required, so a layout missing one of
 * these ids makes Butter Knife throw during binding. unbind reverses the work and can run only
 * once.
 */
package com.mm.michat.collect.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;

/**
 * Class : NewVipDetailDialog
 */
public class NewVipDetailDialog_ViewBinding<T extends NewVipDetailDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listeners; iv_close has no field in the dialog, so
     * this is its only reference.
     */
    private View rbSureView;
    private View ivCloseView;

    public NewVipDetailDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_explain = finder.findRequiredViewAsType(source, R.id.tv_explain, "field 'tv_explain'", TextView.class);
        target.adbanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", MZBannerView.class);

        view = finder.findRequiredView(source, R.id.rb_sure, "field 'rb_sure' and method 'onViewClick'");
        target.rb_sure = finder.castView(view, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
        rbSureView = view;
        // Butter Knife's debouncing listener drops a repeat click that arrives before the previous
        // one has been handled, so a double tap produces one onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target cleared and throws instead of detaching the listeners
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.tv_explain = null;
        target.adbanner = null;
        target.rb_sure = null;

        rbSureView.setOnClickListener(null);
        rbSureView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        this.target = null;
    }
}
