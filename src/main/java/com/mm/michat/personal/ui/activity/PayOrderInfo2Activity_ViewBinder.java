/*
 * Generated ButterKnife binder: for a PayOrderInfo2Activity it builds a
 * PayOrderInfo2Activity_ViewBinding, which fills the view fields, and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings({"JavadocReference", "unused"})
public final class PayOrderInfo2Activity_ViewBinder implements ViewBinder<PayOrderInfo2Activity> {
    @Override 
    public Unbinder bind(Finder finder, PayOrderInfo2Activity target, Object source) {
      return new PayOrderInfo2Activity_ViewBinding<>(target, finder, source);
    }
  }
