/*
 * Returns a ForgetUserLoginActivity_ViewBinding for the given activity, which finds its views and
 * later clears them when unbound.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetUserLoginActivity_ViewBinder implements ViewBinder<ForgetUserLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetUserLoginActivity target, Object source) {
    return new ForgetUserLoginActivity_ViewBinding<>(target, finder, source);
  }
}
