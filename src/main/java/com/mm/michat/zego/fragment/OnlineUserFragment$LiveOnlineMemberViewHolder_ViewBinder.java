/*
 * Lets ButterKnife bind the view holder nested in OnlineUserFragment; the dollar sign in the class
 * name matches the nested class's binary name, and bind returns a new binding as the Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnlineUserFragment$LiveOnlineMemberViewHolder_ViewBinder implements ViewBinder<OnlineUserFragment.LiveOnlineMemberViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OnlineUserFragment.LiveOnlineMemberViewHolder target,
      Object source) {
    return new OnlineUserFragment$LiveOnlineMemberViewHolder_ViewBinding<>(target, finder, source);
  }
}
