/*
 * ButterKnife factory for VerifyAccountActivity: bind returns a new
 * VerifyAccountActivity_ViewBinding built from the finder, target and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerifyAccountActivity_ViewBinder implements ViewBinder<VerifyAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, VerifyAccountActivity target, Object source) {
    return new VerifyAccountActivity_ViewBinding<>(target, finder, source);
  }
}
