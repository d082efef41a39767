/*
 * Looks up the dialog's image and two text views by id and stores them in the target's fields,
 * then attaches debounced click listeners to the confirm and close views, both forwarding to the
 * target's onViewClick. The clickable views are kept here only so unbind can detach their
 * listeners. unbind nulls the target last, which is what makes a second call throw.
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
 * Binds the views and click handlers of PrivilegeDetailDialog onto target; unbind() clears them and may run only once.
 */
public class PrivilegeDetailDialog_ViewBinding<T extends PrivilegeDetailDialog> implements Unbinder {
  protected T target;

  private View viewRbSure;

  private View viewIvClose;

  public PrivilegeDetailDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the source or the view is not of the
    // given class, so the layout and the field types must agree.
    target.iv_privilege = finder.findRequiredViewAsType(source, R.id.iv_privilege, "field 'iv_privilege'", ImageView.class);
    target.tv_level = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_explain = finder.findRequiredViewAsType(source, R.id.tv_explain, "field 'tv_explain'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_sure, "method 'onViewClick'");
    viewRbSure = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_privilege = null;
    target.tv_level = null;
    target.tv_explain = null;

    viewRbSure.setOnClickListener(null);
    viewRbSure = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}
