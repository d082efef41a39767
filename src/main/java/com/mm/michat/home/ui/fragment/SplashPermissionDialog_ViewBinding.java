/*
 * Binds SplashPermissionDialog's title, content, both buttons and close area from a source. Clicks
 * on either button go to the dialog's onViewClicked, with the clicked view as the argument. The
 * two button views are also kept here so that unbind can detach their listeners before the fields
 * are cleared.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;

public class SplashPermissionDialog_ViewBinding<T extends SplashPermissionDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View cancelbuttonView;

  private View confirmbuttonView;

  public SplashPermissionDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    View view;
    // Found once as a plain View and then cast, so the field and the listener refer to the same
    // object.
    view = finder.findRequiredView(source, R.id.cancelbutton, "field 'cancelbutton' and method 'onViewClicked'");
    target.cancelbutton = finder.castView(view, R.id.cancelbutton, "field 'cancelbutton'", AlxUrlRoundButton.class);
    cancelbuttonView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so one rapid double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call this same method, passing the clicked view, so it can tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirmbutton, "field 'confirmbutton' and method 'onViewClicked'");
    target.confirmbutton = finder.castView(view, R.id.confirmbutton, "field 'confirmbutton'", AlxUrlRoundButton.class);
    confirmbuttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutClose = finder.findRequiredViewAsType(source, R.id.layout_close, "field 'layoutClose'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;
    target.cancelbutton = null;
    target.confirmbutton = null;
    target.layoutClose = null;

    // Listeners are removed as well as references, so a click arriving after unbind no longer
    // calls into the dialog.
    cancelbuttonView.setOnClickListener(null);
    cancelbuttonView = null;
    confirmbuttonView.setOnClickListener(null);
    confirmbuttonView = null;

    this.target = null;
  }
}
