/*
 * Binds the dialog's open button and four switches to its fields, and routes clicks on the open
 * button and the cancel icon to onViewClicked, which tells them apart by view id. unbind nulls the
 * fields and detaches both listeners, and it may run only once.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;

public class NewNotivityPermissionDialog_ViewBinding<T extends NewNotivityPermissionDialog> implements Unbinder {
  protected T target;

  /**
   * The rb_open view, kept so that unbind can remove its click listener.
   */
  private View rbOpenView;

  private View ivCancelView;

  public NewNotivityPermissionDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.rb_open, "field 'rbOpen' and method 'onViewClicked'");
    target.rbOpen = finder.castView(view, R.id.rb_open, "field 'rbOpen'", RoundButton.class);
    rbOpenView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sb1 = finder.findRequiredViewAsType(source, R.id.sb1, "field 'sb1'", SwitchButton.class);
    target.sb2 = finder.findRequiredViewAsType(source, R.id.sb2, "field 'sb2'", SwitchButton.class);
    target.sb3 = finder.findRequiredViewAsType(source, R.id.sb3, "field 'sb3'", SwitchButton.class);
    target.sb4 = finder.findRequiredViewAsType(source, R.id.sb4, "field 'sb4'", SwitchButton.class);
    // The cancel icon has no field on the dialog; only its click is bound.
    view = finder.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbOpen = null;
    target.sb1 = null;
    target.sb2 = null;
    target.sb3 = null;
    target.sb4 = null;

    rbOpenView.setOnClickListener(null);
    rbOpenView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;

    this.target = null;
  }
}
