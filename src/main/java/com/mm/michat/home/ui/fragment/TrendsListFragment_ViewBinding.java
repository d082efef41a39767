/*
 * Binds TrendsListFragment's views for ButterKnife: each view is found with a required lookup,
 * which throws when the layout lacks it, and is cast to its field's type. Three views, iv_go_top,
 * iv_exit_new_man and ll_to_report, also forward clicks to target.onViewClick through
 * DebouncingOnClickListener. unbind nulls every bound field and removes those three listeners, and
 * it may run only once.
 */
package com.mm.michat.home.ui.fragment;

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

public class TrendsListFragment_ViewBinding<T extends TrendsListFragment> implements Unbinder {

    /**
     * Set to null by unbind; a null target marks the binding as already released.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the click listeners set on these three views.
     */
    private View ivGoTopView;
    private View ivExitNewManView;
    private View llToReportView;

    public TrendsListFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // The description string is used in the error message if the view is missing.
        View iv_go_top = finder.findRequiredView(source, R.id.iv_go_top, "field 'iv_go_top' and method 'onViewClick'");
        target.iv_go_top = finder.castView(iv_go_top, R.id.iv_go_top, "field 'iv_go_top'", ImageView.class);
        ivGoTopView = iv_go_top;
        // DebouncingOnClickListener drops a second click that arrives before the first is handled,
        // so a quick double tap calls onViewClick once.
        iv_go_top.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Views without a click handler are found and cast in a single step.
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        target.rl_recordtime = finder.findRequiredViewAsType(source, R.id.rl_recordtime, "field 'rl_recordtime'", RelativeLayout.class);
        target.iv_report = finder.findRequiredViewAsType(source, R.id.iv_report, "field 'iv_report'", ImageView.class);
        target.tv_report_title = finder.findRequiredViewAsType(source, R.id.tv_report_title, "field 'tv_report_title'", TextView.class);
        target.tv_report_desc = finder.findRequiredViewAsType(source, R.id.tv_report_desc, "field 'tv_report_desc'", TextView.class);
        View iv_exit_new_man = finder.findRequiredView(source, R.id.iv_exit_new_man, "field 'iv_exit_new_man' and method 'onViewClick'");
        target.iv_exit_new_man = finder.castView(iv_exit_new_man, R.id.iv_exit_new_man, "field 'iv_exit_new_man'", ImageView.class);
        ivExitNewManView = iv_exit_new_man;
        iv_exit_new_man.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View ll_to_report = finder.findRequiredView(source, R.id.ll_to_report, "field 'll_to_report' and method 'onViewClick'");
        target.ll_to_report = finder.castView(ll_to_report, R.id.ll_to_report, "field 'll_to_report'", LinearLayout.class);
        llToReportView = ll_to_report;
        ll_to_report.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.iv_go_top = null;
        target.recyclerView = null;
        target.rl_recordtime = null;
        target.iv_report = null;
        target.tv_report_title = null;
        target.tv_report_desc = null;
        target.iv_exit_new_man = null;
        target.ll_to_report = null;

        // Removing the listeners drops their reference to target, so these views no longer keep
        // the fragment alive.
        ivGoTopView.setOnClickListener(null);
        ivGoTopView = null;
        ivExitNewManView.setOnClickListener(null);
        ivExitNewManView = null;
        llToReportView.setOnClickListener(null);
        llToReportView = null;

        this.target = null;
    }
}
