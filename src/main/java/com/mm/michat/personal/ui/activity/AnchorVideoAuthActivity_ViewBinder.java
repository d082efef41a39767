/*
 * Hands the activity and its view source to a new AnchorVideoAuthActivity_ViewBinding, which does
 * the binding and is returned as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnchorVideoAuthActivity_ViewBinder implements ViewBinder<AnchorVideoAuthActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorVideoAuthActivity target, Object source) {
    return new AnchorVideoAuthActivity_ViewBinding<>(target, finder, source);
  }
}
