/*
 * Lets ButterKnife bind a follower row holder: each bind call returns a new binding that fills the
 * holder's view fields from the source and can later clear them.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowerActivity$FriendInfoViewHolder_ViewBinder implements ViewBinder<FollowerActivity.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FollowerActivity.FriendInfoViewHolder target, Object source) {
    return new FollowerActivity$FriendInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
