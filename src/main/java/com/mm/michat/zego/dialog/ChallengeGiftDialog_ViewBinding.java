/*
 * Wires a ChallengeGiftDialog to its inflated view. The constructor fills tv_title and
 * recycler_view and puts debounced click listeners on rb_sure and iv_close, and both call
 * onViewClick. unbind clears the fields and listeners once. BaseDialogFragment keeps the returned
 * Unbinder and calls unbind in onDestroyView, so the dialog's initView must run while the binding
 * is live.
 */
package com.mm.michat.zego.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

/**
 * Binds the views and click handlers of ChallengeGiftDialog onto target; unbind() clears them and may run only once.
 */
public class ChallengeGiftDialog_ViewBinding<T extends ChallengeGiftDialog> implements Unbinder {
  protected T target;

  private View viewRbSure;

  private View viewIvClose;

  public ChallengeGiftDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Required lookups throw at bind time if the layout lacks an id, so every layout this dialog
    // or a subclass inflates needs tv_title, recycler_view, rb_sure and iv_close.
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.rb_sure, "method 'onViewClick'");
    viewRbSure = view;
    // The debounced listener drops a click that follows another too quickly, so a double tap
    // dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    viewIvClose = view;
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

    target.tv_title = null;
    target.recycler_view = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the dialog.
    viewRbSure.setOnClickListener(null);
    viewRbSure = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}
