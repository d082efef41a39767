/*
 * Binds the check-on-mic dialog's avatar, name and description views into fields of the target,
 * and routes clicks on the rb_sure view to target.onViewClick. unbind reverses both steps and may
 * run only once.
 */
package com.mm.michat.collect.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

public class CheckOnMicSingleDialog_ViewBinding<T extends CheckOnMicSingleDialog> implements Unbinder {
  protected T target;

  /**
   * Holds the rb_sure view so unbind can take its click listener off again.
   */
  private View view2131756928;

  public CheckOnMicSingleDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    view2131756928 = finder.findRequiredView(source, R.id.rb_sure, "method 'onViewClick'");
    // The debouncing listener merges rapid repeat taps into a single onViewClick call.
    view2131756928.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here, before it would touch views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cir_head = null;
    target.tv_name = null;
    target.tv_desc = null;

    view2131756928.setOnClickListener(null);
    view2131756928 = null;

    this.target = null;
  }
}
