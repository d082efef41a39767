/*
 * Connects BlindDateTipsDialog's annotated view fields and its onViewClick handler to views found
 * in the layout, and reverses that in unbind. The two clickable views are kept in fields so unbind
 * can remove their listeners after clearing the target's references.
 */
package com.mm.michat.collect.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class BlindDateTipsDialog_ViewBinding<T extends BlindDateTipsDialog> implements Unbinder {
  protected T target;

  private View view2131299169;

  private View view2131299688;

  public BlindDateTipsDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws with the field name in its message if the layout lacks the id or
    // the view has another type.
    target.tv_describe1 = finder.findRequiredViewAsType(source, R.id.tv_describe1, "field 'tv_describe1'", TextView.class);
    target.tv_describe2 = finder.findRequiredViewAsType(source, R.id.tv_describe2, "field 'tv_describe2'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131299169 = view;
    // The debouncing listener drops taps that repeat before the next frame, so one press leads to
    // one dismiss and one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClick'");
    target.tv_sure = finder.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    view2131299688 = view;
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
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_describe1 = null;
    target.tv_describe2 = null;
    target.tv_cancel = null;
    target.tv_sure = null;

    // Listeners are removed from the stored views so they stop referencing the dialog once
    // unbound.
    view2131299169.setOnClickListener(null);
    view2131299169 = null;
    view2131299688.setOnClickListener(null);
    view2131299688 = null;

    this.target = null;
  }
}
