/*
 * Butter Knife view binder for MarriageInfoActivity: bind passes the finder, target and source to
 * a new MarriageInfoActivity_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarriageInfoActivity_ViewBinder implements ViewBinder<MarriageInfoActivity> {
  @Override
  public Unbinder bind(final Finder finder, final MarriageInfoActivity target, Object source) {
    return new MarriageInfoActivity_ViewBinding<>(target, finder, source);
  }
}
