/*
 * Gives ButterKnife a factory for FriendListFragment: bind creates a
 * FriendListFragment_ViewBinding, which fills the fragment's view fields at once and is returned
 * as the Unbinder that later clears them.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class FriendListFragment_ViewBinder implements ViewBinder<FriendListFragment> {
  @Override
  public Unbinder bind(Finder finder, FriendListFragment target, Object source) {
    return new FriendListFragment_ViewBinding<>(target, finder, source);
  }
}
