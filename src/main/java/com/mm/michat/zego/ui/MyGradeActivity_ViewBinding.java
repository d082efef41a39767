/*
 * Binds MyGradeActivity's views for ButterKnife. The constructor looks up eight views by id,
 * casting each one to its field's type, and attaches a debouncing click listener to rb_check that
 * forwards clicks to onViewClick. unbind reverses all of this: it nulls the fields, removes the
 * listener and clears the target, so a binding can be released only once.
 */
package com.mm.michat.zego.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.CustomViewPager;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyGradeActivity_ViewBinding<T extends MyGradeActivity> implements
        Unbinder {
    /**
     * Non-null from construction until unbind; null marks a binding that has already been cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the click listener from the same view it was attached to.
     */
    private View rbCheckView;

    @UiThread
    public MyGradeActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // The quoted description appears in the error that findRequiredViewAsType raises when the
        // id is missing or the view has the wrong type.
        target.cir_head = finder.findRequiredViewAsType(
                source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
        target.tv_name = finder.findRequiredViewAsType(source,
                R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_mine_level = finder.findRequiredViewAsType(source,
                R.id.tv_mine_level, "field 'tv_mine_level'", TextView.class);
        target.tv_level_progress = finder.findRequiredViewAsType(source,
                R.id.tv_level_progress,
                "field 'tv_level_progress'", TextView.class);
        target.tv_remark = finder.findRequiredViewAsType(source,
                R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.progressNumber = finder.findRequiredViewAsType(source,
                R.id.progressNumber, "field 'progressNumber'", HorizontalProgressBarWithNumber.class);
        target.magic_indicator = finder.findRequiredViewAsType(source,
                R.id.magic_indicator,
                "field 'magic_indicator'", MagicIndicator.class);
        target.viewPager = finder.findRequiredViewAsType(source,
                R.id.viewPager, "field 'viewPager'", CustomViewPager.class);

        View view;
        view = finder.findRequiredView(source, R.id.rb_check, "method 'onViewClick'");
        rbCheckView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so onViewClick gets at most one
        // call for a quick burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.cir_head = null;
        target.tv_name = null;
        target.tv_mine_level = null;
        target.tv_level_progress = null;
        target.tv_remark = null;
        target.progressNumber = null;
        target.magic_indicator = null;
        target.viewPager = null;

        // Removing the listener drops its reference to target, so the view no longer holds the
        // activity.
        rbCheckView.setOnClickListener(null);
        rbCheckView = null;

        this.target = null;
    }
}
