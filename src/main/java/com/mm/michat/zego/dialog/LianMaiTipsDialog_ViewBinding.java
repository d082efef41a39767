/*
 * Wires LianMaiTipsDialog's views and button clicks from a view source and later undoes that
 * wiring. The constructor fills the three view fields and sends both the sure and cancel clicks to
 * onViewClick. unbind reverses each step and works only once per binding.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;

public class LianMaiTipsDialog_ViewBinding<T extends LianMaiTipsDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener set on this view.
   */
  private View sureView;

  private View cancelView;

  public LianMaiTipsDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout lacking one of these ids fails here instead of leaving
    // a null field.
    target.tv_describe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.progressNumber = finder.findRequiredViewAsType(source, R.id.progressNumber, "field 'progressNumber'", HorizontalProgressBarWithNumber.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onViewClick'");
    sureView = view;
    // A debouncing listener suppresses rapid repeat clicks before onViewClick sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    cancelView = view;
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
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_describe = null;
    target.progressNumber = null;
    target.tv_money = null;

    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
