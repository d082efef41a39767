/*
 * Binds FansPropBagDialog's view fields and its confirm-button click to the inflated layout, and
 * undoes both in unbind. Each lookup is required, so a missing view or a view of the wrong type
 * fails at bind time.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class FansPropBagDialog_ViewBinding<T extends FansPropBagDialog> implements Unbinder {
  protected T target;

  private View view2131298473;

  public FansPropBagDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_gif = finder.findRequiredViewAsType(source, R.id.iv_gif, "field 'iv_gif'", ImageView.class);
    target.tv_gif = finder.findRequiredViewAsType(source, R.id.tv_gif, "field 'tv_gif'", TextView.class);
    target.tv_describe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    view2131298473 = finder.findRequiredView(source, R.id.rb_sure, "method 'onViewClick'");
    // The debouncing listener drops a click that arrives before the previous one has been
    // released, so a rapid double tap reaches onViewClick once.
    view2131298473.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_gif = null;
    target.tv_gif = null;
    target.tv_describe = null;

    view2131298473.setOnClickListener(null);
    view2131298473 = null;

    this.target = null;
  }
}
