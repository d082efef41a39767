/*
 * Implements Butter Knife's ViewBinder for the friend row holder: bind passes the finder, holder
 * and source to a new binding object and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LastTalkFriendFragment$FriendInfoViewHolder_ViewBinder implements ViewBinder<LastTalkFriendFragment.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LastTalkFriendFragment.FriendInfoViewHolder target,
      Object source) {
    return new LastTalkFriendFragment$FriendInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
