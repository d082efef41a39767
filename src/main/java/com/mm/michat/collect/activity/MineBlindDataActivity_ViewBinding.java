/*
 * Fills a MineBlindDataActivity's fields with views found by id and sends clicks on three views to
 * its onViewClick method. Most fields are found and cast in one call. ll_start_date and
 * ll_end_date are found first so they can be cast and given a debounced listener, while ll_time
 * only gets a listener and is not stored on the activity. The three clicked views are kept in
 * private fields so unbind can remove their listeners after nulling every bound field; the target
 * is cleared last so a second unbind throws.
 */
package com.mm.michat.collect.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.collect.widget.wheelview.view.WheelView;

public class MineBlindDataActivity_ViewBinding<T extends MineBlindDataActivity> implements Unbinder {
    protected T target;
    /**
     * These three fields hold the clickable views for unbind; the one for ll_time is the only
     * reference this binding keeps to that view, since no activity field is assigned for it.
     */
    private View view2131298079;
    private View view2131297882;
    private View view2131298088;

    /**
     * Binding fails here with an exception naming the field if any required id is missing or a
     * view is of the wrong class.
     */
    public MineBlindDataActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.ll_empty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.sc_content = finder.findRequiredViewAsType(source, R.id.sc_content, "field 'sc_content'", NestedScrollView.class);
        // The year, month and day wheels are separate WheelView instances; each id must resolve to
        // that class or castView throws.
        target.wheel_view_year = finder.findRequiredViewAsType(source, R.id.wheel_view_year, "field 'wheel_view_year'", WheelView.class);
        target.wheel_view_month = finder.findRequiredViewAsType(source, R.id.wheel_view_month, "field 'wheel_view_month'", WheelView.class);
        target.wheel_view_day = finder.findRequiredViewAsType(source, R.id.wheel_view_day, "field 'wheel_view_day'", WheelView.class);
        target.ll_top_root = finder.findRequiredViewAsType(source, R.id.ll_top_root, "field 'll_top_root'", LinearLayout.class);
        target.ll_top_time = finder.findRequiredViewAsType(source, R.id.ll_top_time, "field 'll_top_time'", LinearLayout.class);
        target.ll_choose_time = finder.findRequiredViewAsType(source, R.id.ll_choose_time, "field 'll_choose_time'", LinearLayout.class);
        View view;
        // The start and end date rows share onViewClick, which receives the clicked View and can
        // tell them apart by id.
        view = finder.findRequiredView(source, R.id.ll_start_date, "field 'll_start_date' and method 'onViewClick'");
        target.ll_start_date = finder.castView(view, R.id.ll_start_date, "field 'll_start_date'", LinearLayout.class);
        view2131298079 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_end_date, "field 'll_end_date' and method 'onViewClick'");
        target.ll_end_date = finder.castView(view, R.id.ll_end_date, "field 'll_end_date'", LinearLayout.class);
        view2131297882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // These four fields are plain View, so findRequiredView is enough and no cast happens.
        target.view_start_line = finder.findRequiredView(source, R.id.view_start_line, "field 'view_start_line'");
        target.view_end_line = finder.findRequiredView(source, R.id.view_end_line, "field 'view_end_line'");
        target.view_start_jiao = finder.findRequiredView(source, R.id.view_start_jiao, "field 'view_start_jiao'");
        target.view_end_jiao = finder.findRequiredView(source, R.id.view_end_jiao, "field 'view_end_jiao'");
        target.tv_start_date = finder.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
        target.tv_end_date = finder.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
        target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_total_price = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tv_total_price_desc = finder.findRequiredViewAsType(source, R.id.tv_total_price_desc, "field 'tv_total_price_desc'", TextView.class);
        target.recycler_view_total = finder.findRequiredViewAsType(source, R.id.recycler_view_total, "field 'recycler_view_total'", RecyclerView.class);
        target.recycler_view_detail = finder.findRequiredViewAsType(source, R.id.recycler_view_detail, "field 'recycler_view_detail'", RecyclerView.class);
        target.ll_room_data = finder.findRequiredViewAsType(source, R.id.ll_room_data, "field 'll_room_data'", LinearLayout.class);
        target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.recycler_view_group = finder.findRequiredViewAsType(source, R.id.recycler_view_group, "field 'recycler_view_group'", RecyclerView.class);
        // The message names only the method because ll_time has no field, yet the view must still
        // exist in the layout or binding fails.
        view = finder.findRequiredView(source, R.id.ll_time, "method 'onViewClick'");
        view2131298088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second call because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled here; a field added to the constructor but
        // left out here would keep its view referenced after unbind.
        target.ll_empty = null;
        target.sc_content = null;
        target.wheel_view_year = null;
        target.wheel_view_month = null;
        target.wheel_view_day = null;
        target.ll_top_root = null;
        target.ll_top_time = null;
        target.ll_choose_time = null;
        target.ll_start_date = null;
        target.ll_end_date = null;
        target.view_start_line = null;
        target.view_end_line = null;
        target.view_start_jiao = null;
        target.view_end_jiao = null;
        target.tv_start_date = null;
        target.tv_end_date = null;
        target.tv_time = null;
        target.tv_total_price = null;
        target.tv_total_price_desc = null;
        target.recycler_view_total = null;
        target.recycler_view_detail = null;
        target.ll_room_data = null;
        target.tv_desc = null;
        target.recycler_view_group = null;

        view2131298079.setOnClickListener(null);
        view2131298079 = null;
        view2131297882.setOnClickListener(null);
        view2131297882 = null;
        // ll_time's listener is removed like the others even though no activity field refers to
        // that view.
        view2131298088.setOnClickListener(null);
        view2131298088 = null;

        // Cleared last, which is what the check at the top of unbind tests.
        this.target = null;
    }
}
