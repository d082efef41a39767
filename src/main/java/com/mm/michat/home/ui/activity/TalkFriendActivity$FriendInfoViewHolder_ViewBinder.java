/*
 * Gives ButterKnife a binder for the friend-row holder: bind builds a binding object that fills
 * the holder's view fields from the source and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TalkFriendActivity$FriendInfoViewHolder_ViewBinder implements ViewBinder<TalkFriendActivity.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TalkFriendActivity.FriendInfoViewHolder target, Object source) {
    return new TalkFriendActivity$FriendInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
