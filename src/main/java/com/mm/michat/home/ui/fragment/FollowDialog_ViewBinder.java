/*
 * Lets Butter Knife bind a FollowDialog by creating a FollowDialog_ViewBinding, which it returns
 * as the Unbinder that undoes the binding.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowDialog_ViewBinder implements ViewBinder<FollowDialog> {
  @Override
  public Unbinder bind(Finder finder, final FollowDialog target, Object source) {
    return new FollowDialog_ViewBinding<>(target, finder, source);
  }
}
