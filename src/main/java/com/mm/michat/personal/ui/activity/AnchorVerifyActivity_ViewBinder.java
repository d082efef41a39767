/*
 * Hands binding of an AnchorVerifyActivity to a new AnchorVerifyActivity_ViewBinding, whose
 * constructor does all lookups; the returned Unbinder releases them.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnchorVerifyActivity_ViewBinder implements ViewBinder<AnchorVerifyActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorVerifyActivity target, Object source) {
    return new AnchorVerifyActivity_ViewBinding<>(target, finder, source);
  }
}
