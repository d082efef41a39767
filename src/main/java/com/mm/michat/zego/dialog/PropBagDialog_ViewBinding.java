/*
 * Fills the dialog's picture and description fields from the source views and sends debounced
 * clicks on the confirm view to the target's onViewClick. unbind clears the fields, then detaches
 * the listener before dropping the view reference. It clears target last, so a repeated unbind
 * fails.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

/**
 * Binds the views and click handlers of PropBagDialog onto target; unbind() clears them and may run only once.
 */
public class PropBagDialog_ViewBinding<T extends PropBagDialog> implements Unbinder {
  protected T target;

  private View viewRbSure;

  public PropBagDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_gif = finder.findRequiredViewAsType(source, R.id.iv_gif, "field 'iv_gif'", ImageView.class);
    target.tv_describe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_sure, "method 'onViewClick'");
    viewRbSure = view;
    // The debouncing listener drops repeat taps that arrive before the first one has been handled.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_gif = null;
    target.tv_describe = null;

    viewRbSure.setOnClickListener(null);
    viewRbSure = null;

    this.target = null;
  }
}
