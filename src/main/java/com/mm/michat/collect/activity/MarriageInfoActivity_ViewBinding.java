/*
 * Binds a MarriageInfoActivity's views into its fields and sends clicks on six of them to its
 * onViewClick method, then undoes all of this on unbind. The constructor looks up each required
 * view by id through the Finder, casts it to the field's type and stores it on the target. The six
 * clickable views are also kept in private fields so unbind can later detach their listeners.
 * unbind nulls the target's fields, removes those listeners and drops the target, so it can run
 * only once per binding.
 */
package com.mm.michat.collect.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.widget.BlindObservableScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Generic over T so a subclass of MarriageInfoActivity can be bound by the same code while the
 * fields stay typed as that subclass.
 */
public class MarriageInfoActivity_ViewBinding<T extends MarriageInfoActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as proof that it has
     * already run.
     */
    protected T target;
    /**
     * Each of these six fields holds one clickable view, kept only so unbind can remove the
     * listener set on it.
     */
    private View view2131297222;
    private View view2131298108;
    private View view2131297097;
    private View view2131297102;
    private View view2131297312;
    private View view2131297313;

    /**
     * If any id is missing from source, findRequiredView throws and names the field in its
     * message; castView throws when a view is not of the field's class. A layout change therefore
     * fails here at bind time rather than later as a null field.
     */
    public MarriageInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // view_temp is typed as plain View, so no cast is applied.
        target.view_temp = finder.findRequiredView(source, R.id.view_temp, "field 'view_temp'");
        View view;
        // Clickable views are found first with findRequiredView so the same View object can be
        // cast into the field and also given a listener; the message names both the field and the
        // method for error reports.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClick'");
        target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        view2131297222 = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
        // being dispatched and passes the rest to doClick. Every handler here forwards to the one
        // target.onViewClick, which gets the clicked view so it can tell the views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // target is a final constructor parameter so the anonymous listener can capture
                // it; the view keeps that listener, and through it the activity, until unbind sets
                // the listener to null.
                target.onViewClick(clicked);
            }
        });
        // Views without a click handler are found and cast in a single call.
        target.tv_user_num = finder.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tv_user_num'", TextView.class);
        target.iv_checking = finder.findRequiredViewAsType(source, R.id.iv_checking, "field 'iv_checking'", ImageView.class);
        view = finder.findRequiredView(source, R.id.ll_update, "field 'll_update' and method 'onViewClick'");
        target.ll_update = finder.castView(view, R.id.ll_update, "field 'll_update'", LinearLayout.class);
        view2131298108 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.tv_hello = finder.findRequiredViewAsType(source, R.id.tv_hello, "field 'tv_hello'", TextView.class);
        target.tv_sub_desc = finder.findRequiredViewAsType(source, R.id.tv_sub_desc, "field 'tv_sub_desc'", TextView.class);
        target.iv_left = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
        target.recycle_view = finder.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
        target.myScrollview = finder.findRequiredViewAsType(source, R.id.myScrollview, "field 'myScrollview'", BlindObservableScrollView.class);
        target.ll_header = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
        target.tv_introduce = finder.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
        target.tv_dream_label = finder.findRequiredViewAsType(source, R.id.tv_dream_label, "field 'tv_dream_label'", TextView.class);
        target.tv_dream = finder.findRequiredViewAsType(source, R.id.tv_dream, "field 'tv_dream'", TextView.class);
        target.flow_layout = finder.findRequiredViewAsType(source, R.id.flow_layout, "field 'flow_layout'", TagFlowLayout.class);
        target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_info = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
        // top_view, like view_temp, is a plain View and needs no cast.
        target.top_view = finder.findRequiredView(source, R.id.top_view, "field 'top_view'");
        target.ll_title = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.rl_base_top = finder.findRequiredViewAsType(source, R.id.rl_base_top, "field 'rl_base_top'", RelativeLayout.class);
        target.tvNickname = finder.findRequiredViewAsType(source, R.id.tvnickname, "field 'tvNickname'", TextView.class);
        // The field is ivBack while the id is iv_back; the message uses the field name so a
        // missing-view error points at the Java field.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131297097 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // Both the plain and the _has_bg variants of back and of more are wired to the same
        // onViewClick handler.
        view = finder.findRequiredView(source, R.id.iv_back_has_bg, "field 'iv_back_has_bg' and method 'onViewClick'");
        target.iv_back_has_bg = finder.castView(view, R.id.iv_back_has_bg, "field 'iv_back_has_bg'", ImageView.class);
        view2131297102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClick'");
        target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        view2131297312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_more_has_bg, "field 'iv_more_has_bg' and method 'onViewClick'");
        target.iv_more_has_bg = finder.castView(view, R.id.iv_more_has_bg, "field 'iv_more_has_bg'", ImageView.class);
        view2131297313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the field once into a local so the null check and the clears below use the same
        // value.
        T target = this.target;
        // A second call to unbind lands here, because the first call nulls this.target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the bound fields drops the activity's references to the views.
        target.view_temp = null;
        target.iv_head = null;
        target.tv_user_num = null;
        target.iv_checking = null;
        target.ll_update = null;
        target.tv_hello = null;
        target.tv_sub_desc = null;
        target.iv_left = null;
        target.recycle_view = null;
        target.myScrollview = null;
        target.ll_header = null;
        target.tv_introduce = null;
        target.tv_dream_label = null;
        target.tv_dream = null;
        target.flow_layout = null;
        target.tv_name = null;
        target.tv_info = null;
        target.top_view = null;
        target.ll_title = null;
        target.rl_base_top = null;
        target.tvNickname = null;
        target.ivBack = null;
        target.iv_back_has_bg = null;
        target.ivMore = null;
        target.iv_more_has_bg = null;

        // Setting each stored view's listener to null breaks the chain from view to listener to
        // activity; the stored field is then cleared so this binding no longer holds the view
        // either.
        view2131297222.setOnClickListener(null);
        view2131297222 = null;
        view2131298108.setOnClickListener(null);
        view2131298108 = null;
        view2131297097.setOnClickListener(null);
        view2131297097 = null;
        view2131297102.setOnClickListener(null);
        view2131297102 = null;
        view2131297312.setOnClickListener(null);
        view2131297312 = null;
        view2131297313.setOnClickListener(null);
        view2131297313 = null;

        // Cleared last, which marks the binding as spent for the check at the top of unbind.
        this.target = null;
    }
}
