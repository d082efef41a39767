/*
 * Binds QuickInfoFirstActivity's views and click handler for Butter Knife. The constructor looks
 * up each required view in source and stores the typed ones in the activity's fields. It gives
 * five clickable views a DebouncingOnClickListener that forwards to onViewClick. unbind reverses
 * all of this and may run only once.
 */
package com.mm.michat.collect.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class QuickInfoFirstActivity_ViewBinding<T extends QuickInfoFirstActivity> implements Unbinder {
  protected T target;

  /**
   * These fields keep each clickable view so unbind can remove its listener, including iv_back,
   * which has no field on the activity.
   */
  private View view2131297097;

  private View view2131299595;

  private View view2131299192;

  private View view2131299520;

  private View view2131299195;

  public QuickInfoFirstActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Lookups are required, so a layout lacking one of these ids fails binding here rather than
    // leaving a null field.
    target.ll_base = finder.findRequiredViewAsType(source, R.id.ll_base, "field 'll_base'", LinearLayout.class);
    target.tv_top_desc = finder.findRequiredViewAsType(source, R.id.tv_top_desc, "field 'tv_top_desc'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_choose_age, "field 'tv_choose_age' and method 'onViewClick'");
    target.tv_choose_age = finder.castView(view, R.id.tv_choose_age, "field 'tv_choose_age'", TextView.class);
    view2131299192 = view;
    // Each listener passes the clicked view through, and onViewClick tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_locate, "field 'tv_choose_locate' and method 'onViewClick'");
    target.tv_choose_locate = finder.castView(view, R.id.tv_choose_locate, "field 'tv_choose_locate'", TextView.class);
    view2131299195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_quick_locate, "field 'tv_quick_locate' and method 'onViewClick'");
    target.tv_quick_locate = finder.castView(view, R.id.tv_quick_locate, "field 'tv_quick_locate'", TextView.class);
    view2131299595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClick'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    view2131299520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // iv_back is only listened to; the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view2131297097 = view;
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
    // A second unbind throws, since the first clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_base = null;
    target.tv_top_desc = null;
    target.tv_choose_age = null;
    target.tv_choose_locate = null;
    target.tv_quick_locate = null;
    target.tv_next = null;

    // Listeners are removed so the views stop calling into the activity after unbinding.
    view2131299195.setOnClickListener(null);
    view2131299195 = null;
    view2131299192.setOnClickListener(null);
    view2131299192 = null;
    view2131299595.setOnClickListener(null);
    view2131299595 = null;
    view2131299520.setOnClickListener(null);
    view2131299520 = null;
    view2131297097.setOnClickListener(null);
    view2131297097 = null;

    this.target = null;
  }
}
