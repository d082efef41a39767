/*
 * Lets ButterKnife bind FriendActivity: bind builds a FriendActivity_ViewBinding for the given
 * target, finder and source and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendActivity_ViewBinder implements ViewBinder<FriendActivity> {
  @Override public Unbinder bind(Finder finder, FriendActivity target, Object source) {
    return new FriendActivity_ViewBinding<>(target, finder, source);
  }
}
