/*
 * ButterKnife ViewBinder for AnchorCenterActivity. bind creates an
 * AnchorCenterActivity_ViewBinding, which looks up views and wires clicks at once, and returns it
 * as the Unbinder.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnchorCenterActivity_ViewBinder implements ViewBinder<AnchorCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorCenterActivity target, Object source) {
    return new AnchorCenterActivity_ViewBinding<>(target, finder, source);
  }
}
