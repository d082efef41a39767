/*
 * Butter Knife entry point for UserTrendItemFragment: bind passes the finder, fragment and source
 * to UserTrendItemFragment_ViewBinding and returns that object as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTrendItemFragment_ViewBinder implements ViewBinder<UserTrendItemFragment> {
  @Override
  public Unbinder bind(Finder finder, UserTrendItemFragment target, Object source) {
    return new UserTrendItemFragment_ViewBinding<>(target, finder, source);
  }
}
