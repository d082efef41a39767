/*
 * Builds the fragment's ButterKnife binding: bind passes the finder, fragment and source to a new
 * UserInfoItemFragment_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserInfoItemFragment_ViewBinder implements ViewBinder<UserInfoItemFragment> {
  @Override
  public Unbinder bind(Finder finder, UserInfoItemFragment target, Object source) {
    return new UserInfoItemFragment_ViewBinding<>(target, finder, source);
  }
}
