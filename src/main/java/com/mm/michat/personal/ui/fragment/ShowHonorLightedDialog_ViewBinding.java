/*
 * Finds the dialog's four display views and its rb_ok button in source and stores them on the
 * target. A debounced listener forwards rb_ok clicks to onViewClicked. unbind nulls those fields,
 * detaches the listener and clears the target, so it can run once only.
 */
package com.mm.michat.personal.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class ShowHonorLightedDialog_ViewBinding<T extends ShowHonorLightedDialog> implements Unbinder {
  protected T target;

  /**
   * Holds the rb_ok view so unbind can detach its listener.
   */
  private View view2131298441;

  public ShowHonorLightedDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_honor_name = finder.findRequiredViewAsType(source, R.id.iv_honor_name, "field 'iv_honor_name'", TextView.class);
    target.layout_honor_info = finder.findRequiredViewAsType(source, R.id.layout_honor_info, "field 'layout_honor_info'", LinearLayout.class);
    target.iv_honor_reward = finder.findRequiredViewAsType(source, R.id.iv_honor_reward, "field 'iv_honor_reward'", TextView.class);
    target.iv_honors = finder.findRequiredViewAsType(source, R.id.iv_honors, "field 'iv_honors'", ImageView.class);
    // rb_ok is found once and used both as a field and as the click source.
    view = finder.findRequiredView(source, R.id.rb_ok, "field 'rb_ok' and method 'onViewClicked'");
    target.rb_ok = finder.castView(view, R.id.rb_ok, "field 'rb_ok'", RoundButton.class);
    view2131298441 = view;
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
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_honor_name = null;
    target.layout_honor_info = null;
    target.iv_honor_reward = null;
    target.iv_honors = null;
    target.rb_ok = null;

    // Detaching the listener stops the button from holding the activity through the anonymous
    // listener.
    view2131298441.setOnClickListener(null);
    view2131298441 = null;

    this.target = null;
  }
}
