/*
 * Gives ButterKnife its binder for BlinddateShortVideoActivity: bind just constructs the binding
 * object, which finds the six views and assigns them to the activity's fields.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlinddateShortVideoActivity_ViewBinder implements ViewBinder<com.mm.michat.home.ui.activity.BlinddateShortVideoActivity> {
  @Override
  public Unbinder bind(final Finder finder, final com.mm.michat.home.ui.activity.BlinddateShortVideoActivity target,
      Object source) {
    return new com.mm.michat.home.ui.activity.BlinddateShortVideoActivity_ViewBinding<>(target, finder, source);
  }
}
