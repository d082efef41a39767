/*
 * Binds the dialog's text, image and button fields from the source and routes OK clicks to
 * onViewClicked. The button view is kept so unbind can remove its listener. unbind then nulls
 * every bound field and target, so a second call throws IllegalStateException.
 */
package com.mm.michat.personal.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class HonorContributeListDialog_ViewBinding<T extends HonorContributeListDialog> implements Unbinder {
  protected T target;

  /**
   * Holds the rb_ok view apart from target.rb_ok, so its listener can still be detached after the
   * target's fields are cleared.
   */
  private View view2131298441;

  public HonorContributeListDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_honor_name = finder.findRequiredViewAsType(source, R.id.iv_honor_name, "field 'iv_honor_name'", TextView.class);
    target.iv_honor_reward = finder.findRequiredViewAsType(source, R.id.iv_honor_reward, "field 'iv_honor_reward'", TextView.class);
    target.iv_honors = finder.findRequiredViewAsType(source, R.id.iv_honors, "field 'iv_honors'", ImageView.class);
    View view = finder.findRequiredView(source, R.id.rb_ok, "field 'rb_ok' and method 'onViewClicked'");
    target.rb_ok = finder.castView(view, R.id.rb_ok, "field 'rb_ok'", RoundButton.class);
    view2131298441 = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_honor_name = null;
    target.iv_honor_reward = null;
    target.iv_honors = null;
    target.rb_ok = null;

    view2131298441.setOnClickListener(null);
    view2131298441 = null;

    this.target = null;
  }
}
