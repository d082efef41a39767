/*
 * Butter Knife ViewBinder for LastTalkFriendFragment: bind creates a
 * LastTalkFriendFragment_ViewBinding for the target and source and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LastTalkFriendFragment_ViewBinder implements ViewBinder<LastTalkFriendFragment> {
  @Override
  public Unbinder bind(Finder finder, LastTalkFriendFragment target, Object source) {
    return new LastTalkFriendFragment_ViewBinding<>(target, finder, source);
  }
}
