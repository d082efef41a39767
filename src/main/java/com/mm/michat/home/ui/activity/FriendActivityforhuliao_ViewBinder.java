/*
 * Lets ButterKnife bind FriendActivityforhuliao by building and returning a
 * FriendActivityforhuliao_ViewBinding for the given target, finder and source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendActivityforhuliao_ViewBinder implements ViewBinder<FriendActivityforhuliao> {
  @Override public Unbinder bind(Finder finder, FriendActivityforhuliao target, Object source) {
    return new FriendActivityforhuliao_ViewBinding<>(target, finder, source);
  }
}
