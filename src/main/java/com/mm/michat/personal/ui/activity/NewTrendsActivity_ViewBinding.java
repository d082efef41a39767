/*
 * Binds NewTrendsActivity to its layout for ButterKnife. The constructor finds each required view
 * in source, stores it in the activity's fields, and attaches debounced click listeners to the
 * back and add buttons, both routed to onViewClicked. unbind reverses this by nulling the fields
 * and detaching the listeners, and a second call throws. The activity's own code never touches the
 * stored click views; only unbind uses them.
 */
package com.mm.michat.personal.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;

public class NewTrendsActivity_ViewBinding<T extends NewTrendsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listeners it attached.
   */
  private View ivTopbackClickView;
  private View arbAddtrendsClickView;

  public NewTrendsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws if the layout has no view with this id, so a renamed id fails at
    // bind time.
    target.view_top = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    View clickView;
    clickView = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(clickView, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    ivTopbackClickView = clickView;
    // A debouncing listener drops a click that arrives before the previous click has been handled,
    // so fast taps do not call onViewClicked twice.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override public void doClick(View view) {
                                     target.onViewClicked(view);
                                   }
                                 }
    );
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", AppCompatTextView.class);
    // The add button goes through the same single handler, which switches on the view id.
    clickView = finder.findRequiredView(source, R.id.arb_addtrends, "field 'arbAddtrends' and method 'onViewClicked'");
    target.arbAddtrends = finder.castView(clickView, R.id.arb_addtrends, "field 'arbAddtrends'", AlxUrlRoundButton.class);
    arbAddtrendsClickView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
                                   @Override public void doClick(View view) {
                                     target.onViewClicked(view);
                                   }
                                 }
    );
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.easyrecyclerview = finder.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_top = null;
    target.ivTopback = null;
    target.tvCentertitle = null;
    target.arbAddtrends = null;
    target.rlTitlebar = null;
    target.easyrecyclerview = null;

    ivTopbackClickView.setOnClickListener(null);
    ivTopbackClickView = null;
    arbAddtrendsClickView.setOnClickListener(null);
    arbAddtrendsClickView = null;

    this.target = null;
  }
}
