/*
 * Wires a ChallengeSuccessDialog to its inflated view. The constructor fills tv_checkpoint and
 * puts a debounced click listener on rb_sure that calls onViewClick. unbind clears both, and it
 * may run only once. BaseDialogFragment calls unbind in onDestroyView.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

/**
 * Binds the views and click handlers of ChallengeSuccessDialog onto target; unbind() clears them and may run only once.
 */
public class ChallengeSuccessDialog_ViewBinding<T extends ChallengeSuccessDialog> implements Unbinder {
  protected T target;

  private View viewRbSure;

  public ChallengeSuccessDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups throw at bind time if the layout lacks tv_checkpoint or rb_sure.
    target.tv_checkpoint = finder.findRequiredViewAsType(source, R.id.tv_checkpoint, "field 'tv_checkpoint'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_sure, "method 'onViewClick'");
    viewRbSure = view;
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_checkpoint = null;

    viewRbSure.setOnClickListener(null);
    viewRbSure = null;

    this.target = null;
  }
}
