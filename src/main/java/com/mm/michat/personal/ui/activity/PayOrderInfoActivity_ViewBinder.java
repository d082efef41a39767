/*
 * Returns a new PayOrderInfoActivity_ViewBinding for ButterKnife, which fills the activity's bound
 * view fields from the given source as it is created.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayOrderInfoActivity_ViewBinder implements ViewBinder<PayOrderInfoActivity> {
  @Override public Unbinder bind(Finder finder, PayOrderInfoActivity target, Object source) {
    return new PayOrderInfoActivity_ViewBinding<>(target, finder, source);
  }
}
