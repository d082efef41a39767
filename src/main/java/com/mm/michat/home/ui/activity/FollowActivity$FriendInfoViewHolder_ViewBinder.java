/*
 * Connects a FollowActivity.FriendInfoViewHolder to its views by returning a new
 * FollowActivity$FriendInfoViewHolder_ViewBinding as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowActivity$FriendInfoViewHolder_ViewBinder implements ViewBinder<FollowActivity.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FollowActivity.FriendInfoViewHolder target, Object source) {
    return new FollowActivity$FriendInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
