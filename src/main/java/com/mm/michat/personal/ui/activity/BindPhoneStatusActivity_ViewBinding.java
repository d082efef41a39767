/*
 * Binds the phone-number label and the change button of BindPhoneStatusActivity and sends clicks
 * on the button to onViewClicked through a debouncing listener. unbind, allowed once, clears both
 * fields, detaches the listener and drops the target.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class BindPhoneStatusActivity_ViewBinding<T extends BindPhoneStatusActivity> implements Unbinder {
  protected T target;

  private View rbChangephonenumberView;

  public BindPhoneStatusActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.bindedphonenumber = finder.findRequiredViewAsType(source, R.id.bindedphonenumber, "field 'bindedphonenumber'", TextView.class);
    View view;
    // The button is kept as a plain View so unbind can later remove its listener; a missing id or
    // a view that is not a RoundButton makes the Finder throw.
    view = finder.findRequiredView(source, R.id.rb_changephonenumber, "field 'rbChangephonenumber' and method 'onViewClicked'");
    target.rbChangephonenumber = finder.castView(view, R.id.rb_changephonenumber, "field 'rbChangephonenumber'", RoundButton.class);
    rbChangephonenumberView = view;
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
    // A second unbind fails here, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bindedphonenumber = null;
    target.rbChangephonenumber = null;

    rbChangephonenumberView.setOnClickListener(null);
    rbChangephonenumberView = null;

    this.target = null;
  }
}
