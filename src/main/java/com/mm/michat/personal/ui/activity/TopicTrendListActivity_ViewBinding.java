/*
 * Binds the topic trend list screen. The constructor resolves each id through the Finder and
 * stores the typed views on the target. Four views get a debounced listener that passes the
 * clicked view to target.onViewClick: back, join, go-to-top, and the back icon on the header with
 * a background. Because all four share one handler, it must branch on the view id. unbind clears
 * the fields, detaches the four listeners and nulls the target, and calling it twice throws.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class TopicTrendListActivity_ViewBinding<T extends TopicTrendListActivity> implements Unbinder {
    protected T target;
    /**
     * These hold the clickable views so unbind can remove their listeners. One of them has no
     * matching field on the target.
     */
    private View llBackView;
    private View llJoinView;
    private View ivGoTopView;
    private View ivBackHasBgView;

    public TopicTrendListActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.view_temp = finder.findRequiredView(source, R.id.view_temp, "field 'view_temp'");
        target.tv_topic_name_has_bg = finder.findRequiredViewAsType(source, R.id.tv_topic_name_has_bg, "field 'tv_topic_name_has_bg'", TextView.class);
        target.rl_top = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
        // The description lists both the field and the click method, so a layout without this id
        // fails with a message that names both.
        View view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClick'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        this.llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view2 = finder.findRequiredView(source, R.id.ll_join, "field 'll_join' and method 'onViewClick'");
        target.ll_join = finder.castView(view2, R.id.ll_join, "field 'll_join'", LinearLayout.class);
        this.llJoinView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view3 = finder.findRequiredView(source, R.id.iv_go_top, "field 'iv_go_top' and method 'onViewClick'");
        target.iv_go_top = finder.castView(view3, R.id.iv_go_top, "field 'iv_go_top'", ImageView.class);
        this.ivGoTopView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        // This view is bound only for its click. No target field receives it, so ivBackHasBgView
        // is the only reference used to detach the listener later.
        View view4 = finder.findRequiredView(source, R.id.iv_back_has_bg, "method 'onViewClick'");
        this.ivBackHasBgView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read once. A null value means the bindings were already cleared, and the
        // call is rejected with an exception.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.view_temp = null;
        target.tv_topic_name_has_bg = null;
        target.rl_top = null;
        target.ll_back = null;
        target.ll_join = null;
        target.iv_go_top = null;
        target.recyclerView = null;
        // Each listener is set to null before its reference is dropped, so a view that outlives
        // the activity stops calling onViewClick on it.
        this.llBackView.setOnClickListener(null);
        this.llBackView = null;
        this.llJoinView.setOnClickListener(null);
        this.llJoinView = null;
        this.ivGoTopView.setOnClickListener(null);
        this.ivGoTopView = null;
        this.ivBackHasBgView.setOnClickListener(null);
        this.ivBackHasBgView = null;
        this.target = null;
    }
}
