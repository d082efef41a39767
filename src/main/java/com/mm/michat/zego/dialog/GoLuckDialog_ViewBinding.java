/*
 * Wires GoLuckDialog to its inflated views: it looks up the title, checkbox and checkbox row by id
 * and stores them in the dialog's fields. It attaches debounced click listeners to the row and the
 * confirm button that both forward to onViewClick. It keeps those two views so unbind can later
 * detach the listeners and clear every field it set.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

public class GoLuckDialog_ViewBinding<T extends GoLuckDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from the checkbox row; the next field does
   * the same for the confirm button.
   */
  private View view2131297855;

  private View view2131298473;

  public GoLuckDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.check_box = finder.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", SmoothHookCheckBox.class);
    // The row is looked up once and used both as a bound field and as a click source.
    view = finder.findRequiredView(source, R.id.ll_check_box, "field 'll_check_box' and method 'onViewClick'");
    target.ll_check_box = finder.castView(view, R.id.ll_check_box, "field 'll_check_box'", LinearLayout.class);
    view2131297855 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so onViewClick is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_sure, "method 'onViewClick'");
    view2131298473 = view;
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
    // A second unbind throws because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.check_box = null;
    target.ll_check_box = null;

    // Listeners are removed before the view references are dropped so the views stop calling back
    // into the dialog.
    view2131297855.setOnClickListener(null);
    view2131297855 = null;
    view2131298473.setOnClickListener(null);
    view2131298473 = null;

    this.target = null;
  }
}
