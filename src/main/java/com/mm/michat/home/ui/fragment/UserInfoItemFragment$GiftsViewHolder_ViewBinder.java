/*
 * Builds the ButterKnife binding for a GiftsViewHolder: bind hands the finder, holder and source
 * view to a new GiftsViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserInfoItemFragment$GiftsViewHolder_ViewBinder implements ViewBinder<UserInfoItemFragment.GiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserInfoItemFragment.GiftsViewHolder target, Object source) {
    return new UserInfoItemFragment$GiftsViewHolder_ViewBinding<>(target, finder, source);
  }
}
