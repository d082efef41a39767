/*
 * Binds the preview activity's page label, back icon and pager from source, and wires a click on
 * the back icon to onViewClicked. The back icon's view is kept in ivTopbackView so unbind can
 * remove its listener after nulling the three fields. Each binding object can be unbound once.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;

public class HeadPhoPreviewActivity_ViewBinding<T extends HeadPhoPreviewActivity> implements Unbinder {
    protected T target;

    private View ivTopbackView;

    public HeadPhoPreviewActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tvPager = finder.findRequiredViewAsType(source, R.id.tv_pager, "field 'tvPager'", RoundButton.class);
        View view;
        // Looked up untyped first so that one view can be cast for the field and also receive the
        // click listener.
        view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
        target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
        ivTopbackView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap on the
        // back icon calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvPager = null;
        target.ivTopback = null;
        target.viewPager = null;

        // Removing the listener stops a later click from calling onViewClicked on an activity
        // whose bindings are gone.
        ivTopbackView.setOnClickListener(null);
        ivTopbackView = null;

        this.target = null;
    }
}
