/*
 * Connects a FollowActivity to its views by returning a new FollowActivity_ViewBinding as the
 * Unbinder that later releases them.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowActivity_ViewBinder implements ViewBinder<FollowActivity> {
  @Override
  public Unbinder bind(Finder finder, FollowActivity target, Object source) {
    return new FollowActivity_ViewBinding<>(target, finder, source);
  }
}
