/*
 * ButterKnife ViewBinder for AnchorAuthedActivity. bind creates an
 * AnchorAuthedActivity_ViewBinding, which looks up views and wires clicks at once, and returns it
 * as the Unbinder.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnchorAuthedActivity_ViewBinder implements ViewBinder<AnchorAuthedActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorAuthedActivity target, Object source) {
    return new AnchorAuthedActivity_ViewBinding<>(target, finder, source);
  }
}
