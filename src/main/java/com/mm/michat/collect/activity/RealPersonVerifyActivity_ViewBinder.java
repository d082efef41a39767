/*
 * Creates a RealPersonVerifyActivity_ViewBinding for the given activity and source, returning it
 * as the Unbinder the caller later uses to release those bindings.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RealPersonVerifyActivity_ViewBinder implements ViewBinder<RealPersonVerifyActivity> {
  @Override
  public Unbinder bind(Finder finder, RealPersonVerifyActivity target, Object source) {
    return new RealPersonVerifyActivity_ViewBinding<>(target, finder, source);
  }
}
