/*
 * Binds RequestOnMicDialog's views by id from source and routes taps on the sure button and the
 * check box row to its onViewClick. The two clickable views are kept so that unbind can remove
 * their listeners. unbind also nulls the target's fields and refuses a second call.
 */
package com.mm.michat.collect.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

public class RequestOnMicDialog_ViewBinding<T extends RequestOnMicDialog> implements Unbinder {
  protected T target;

  private View rbSureView;

  private View llCheckBoxView;

  public RequestOnMicDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rb_cancel = finder.findRequiredViewAsType(source, R.id.rb_cancel, "field 'rb_cancel'", TextView.class);
    View view;
    // rb_sure is both a field and a click target, so it is found once, then cast and given a
    // listener.
    view = finder.findRequiredView(source, R.id.rb_sure, "field 'rb_sure' and method 'onViewClick'");
    target.rb_sure = finder.castView(view, R.id.rb_sure, "field 'rb_sure'", TextView.class);
    rbSureView = view;
    // DebouncingOnClickListener drops taps made in quick succession, so a fast double tap reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.check_box = finder.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", SmoothHookCheckBox.class);
    // The check box row is only a click target, so no field receives it; onViewClick tells it
    // apart by its id.
    view = finder.findRequiredView(source, R.id.ll_check_box, "method 'onViewClick'");
    llCheckBoxView = view;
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

    target.tv_title = null;
    target.rb_cancel = null;
    target.rb_sure = null;
    target.tv_money = null;
    target.check_box = null;

    // The listeners are removed so the views no longer call into the released dialog.
    rbSureView.setOnClickListener(null);
    rbSureView = null;
    llCheckBoxView.setOnClickListener(null);
    llCheckBoxView = null;

    this.target = null;
  }
}
