/*
 * Creates a PhoneFindAccountActivity_ViewBinding for the given target and view source, giving
 * ButterKnife a single entry point to bind that activity's views.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhoneFindAccountActivity_ViewBinder implements ViewBinder<PhoneFindAccountActivity> {
  @Override public Unbinder bind(Finder finder, PhoneFindAccountActivity target, Object source) {
    return new PhoneFindAccountActivity_ViewBinding<>(target, finder, source);
  }
}
