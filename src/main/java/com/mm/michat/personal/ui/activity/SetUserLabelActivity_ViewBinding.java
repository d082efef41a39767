/*
 * Wires SetUserLabelActivity's views: the constructor fills its six fields from the source and
 * routes clicks on the back arrow and the right-hand title text to onViewClicked. Those two views
 * are also kept so unbind can detach their listeners after nulling the fields, and a second unbind
 * throws because target is cleared at the end.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;

public class SetUserLabelActivity_ViewBinding<T extends SetUserLabelActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the iv_topback view only so unbind can remove its click listener.
   */
  private View view2131297431;

  /**
   * Holds the tv_right view for the same reason.
   */
  private View view2131299633;

  /**
   * target is final so the anonymous click listeners below can capture it.
   */
  public SetUserLabelActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tcLabelcount = finder.findRequiredViewAsType(source, R.id.tc_labelcount, "field 'tcLabelcount'", TextView.class);
    target.labelflowlayout = finder.findRequiredViewAsType(source, R.id.labelflowlayout, "field 'labelflowlayout'", FlowLayout.class);
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    view2131297431 = view;
    // DebouncingOnClickListener drops clicks that arrive before its pending re-enable runs, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131299633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tcLabelcount = null;
    target.labelflowlayout = null;
    target.tvCentertitle = null;
    target.ivTopback = null;
    target.tvRight = null;
    target.rlTitlebar = null;

    // The listeners capture target, so they are removed before the view references are dropped;
    // otherwise these views would still reach the activity.
    view2131297431.setOnClickListener(null);
    view2131297431 = null;
    view2131299633.setOnClickListener(null);
    view2131299633 = null;

    this.target = null;
  }
}
