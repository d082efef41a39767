/*
 * Butter Knife binding for MakeFriendConditionDialog. It assigns the two text fields and routes
 * clicks on rb_sure and iv_close to onViewClick; unbind undoes all of this.
 */
package com.mm.michat.zego.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class MakeFriendConditionDialog_ViewBinding<T extends MakeFriendConditionDialog> implements Unbinder {
  protected T target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View rbSureView;

  private View ivCloseView;

  @UiThread
  public MakeFriendConditionDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_describe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.rb_sure, "method 'onViewClick'");
    rbSureView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing the view to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    ivCloseView = view;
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
    // Unbinding twice throws. Otherwise the call nulls the fields and listeners so the dialog no
    // longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_describe = null;

    rbSureView.setOnClickListener(null);
    rbSureView = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;


    this.target = null;
  }
}
