/*
 * Connects CenterCommonDialog's annotated view fields and its onViewClick handler to views in the
 * layout, and reverses that in unbind. The cancel and confirm views are kept in fields so unbind
 * can detach their click listeners. unbind then nulls all nine target references and finally the
 * target itself.
 */
package com.mm.michat.collect.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class CenterCommonDialog_ViewBinding<T extends CenterCommonDialog> implements Unbinder {
  protected T target;

  private View view2131299169;

  private View view2131299688;

  public CenterCommonDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws with the field name in its message if the layout lacks the id or
    // the view has another type.
    target.ll_normal = finder.findRequiredViewAsType(source, R.id.ll_normal, "field 'll_normal'", LinearLayout.class);
    target.ll_toast = finder.findRequiredViewAsType(source, R.id.ll_toast, "field 'll_toast'", LinearLayout.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_describe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131299169 = view;
    // The debouncing listener drops repeated taps before the next frame, so a double tap cannot
    // dismiss twice or fire the callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // view_divider is declared as a plain View, so it is taken without a type cast.
    target.view_divider = finder.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClick'");
    target.tv_sure = finder.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    view2131299688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_toast_title = finder.findRequiredViewAsType(source, R.id.tv_toast_title, "field 'tv_toast_title'", TextView.class);
    target.tv_toast_remark = finder.findRequiredViewAsType(source, R.id.tv_toast_remark, "field 'tv_toast_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_normal = null;
    target.ll_toast = null;
    target.tv_title = null;
    target.tv_describe = null;
    target.tv_cancel = null;
    target.view_divider = null;
    target.tv_sure = null;
    target.tv_toast_title = null;
    target.tv_toast_remark = null;

    // Clearing the listeners stops the stored views from holding the dialog after unbinding.
    view2131299169.setOnClickListener(null);
    view2131299169 = null;
    view2131299688.setOnClickListener(null);
    view2131299688 = null;

    this.target = null;
  }
}
