/*
 * Hooks FollowerActivity into ButterKnife: bind hands the finder, target and source to a new
 * FollowerActivity_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowerActivity_ViewBinder implements ViewBinder<FollowerActivity> {
  @Override public Unbinder bind(Finder finder, FollowerActivity target, Object source) {
    return new FollowerActivity_ViewBinding<>(target, finder, source);
  }
}
