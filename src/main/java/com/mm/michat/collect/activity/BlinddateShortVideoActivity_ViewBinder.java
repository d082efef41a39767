/*
 * Butter Knife view binder for BlinddateShortVideoActivity: bind creates the matching
 * _ViewBinding, which looks up the views and is returned as the Unbinder.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlinddateShortVideoActivity_ViewBinder implements ViewBinder<BlinddateShortVideoActivity> {
  @Override
  public Unbinder bind(final Finder finder, final BlinddateShortVideoActivity target, Object source) {
    return new BlinddateShortVideoActivity_ViewBinding<>(target, finder, source);
  }
}
