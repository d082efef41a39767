/*
 * Binds the target activity's views from a layout source and connects three of them to its click
 * handler. The constructor looks up each id through the Finder, casts the view to the field's
 * widget type and stores it on the target. The back icon, the agree button and the agree-intro
 * text each get a debounced listener that passes the clicked view to target.onViewClicked, so that
 * one method must branch on the view id. unbind undoes all of this by clearing every field and
 * listener, and it may run only once per binding.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class TimeCountDownWebActivity_ViewBinding<T extends TimeCountDownWebActivity> implements Unbinder {
    protected T target;
    /**
     * The three clickable views are also kept here, so unbind can still detach their listeners
     * after it has cleared the target's fields.
     */
    private View ivBackView;
    private View btnToAgreeView;
    private View tvToAgreeIntroView;

    public TimeCountDownWebActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.view_top = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
        // The description names both the field and the handler, so if the id is missing from the
        // layout, the required-view failure reports both uses.
        View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.wv = finder.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
        target.view_error = finder.findRequiredViewAsType(source, R.id.view_error, "field 'view_error'", TextView.class);
        // This view takes the same path as the back icon: it is looked up once, cast for the
        // field, kept for unbind and routed to the shared handler.
        View view2 = finder.findRequiredView(source, R.id.btn_to_agree, "field 'btn_to_agree' and method 'onViewClicked'");
        target.btn_to_agree = finder.castView(view2, R.id.btn_to_agree, "field 'btn_to_agree'", TextView.class);
        this.btnToAgreeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layout_button = finder.findRequiredViewAsType(source, R.id.layout_button, "field 'layout_button'", LinearLayout.class);
        target.layout_agree_intro = finder.findRequiredViewAsType(source, R.id.layout_agree_intro, "field 'layout_agree_intro'", LinearLayout.class);
        View view3 = finder.findRequiredView(source, R.id.tv_to_agree_intro, "field 'tv_to_agree_intro' and method 'onViewClicked'");
        target.tv_to_agree_intro = finder.castView(view3, R.id.tv_to_agree_intro, "field 'tv_to_agree_intro'", TextView.class);
        this.tvToAgreeIntroView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails at once instead of
        // touching released views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.view_top = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.wv = null;
        target.view_error = null;
        target.btn_to_agree = null;
        target.layout_button = null;
        target.layout_agree_intro = null;
        target.tv_to_agree_intro = null;
        // Each listener is removed before its reference is dropped, so a detached view no longer
        // calls back into the activity.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.btnToAgreeView.setOnClickListener(null);
        this.btnToAgreeView = null;
        this.tvToAgreeIntroView.setOnClickListener(null);
        this.tvToAgreeIntroView = null;
        this.target = null;
    }
}
