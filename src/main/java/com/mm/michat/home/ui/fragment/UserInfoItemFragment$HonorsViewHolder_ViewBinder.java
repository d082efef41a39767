/*
 * Builds the ButterKnife binding for a HonorsViewHolder: bind hands the finder, holder and source
 * view to a new HonorsViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserInfoItemFragment$HonorsViewHolder_ViewBinder implements ViewBinder<UserInfoItemFragment.HonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserInfoItemFragment.HonorsViewHolder target, Object source) {
    return new UserInfoItemFragment$HonorsViewHolder_ViewBinding<>(target, finder, source);
  }
}
