/*
 * ButterKnife ViewBinder for TalkFriendActivity: bind creates a TalkFriendActivity_ViewBinding
 * from the same target, finder and source and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TalkFriendActivity_ViewBinder implements ViewBinder<TalkFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, TalkFriendActivity target, Object source) {
    return new TalkFriendActivity_ViewBinding<>(target, finder, source);
  }
}
