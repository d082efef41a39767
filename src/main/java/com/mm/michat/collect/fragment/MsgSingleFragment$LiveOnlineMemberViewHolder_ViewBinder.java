/*
 * Butter Knife view binder for the fragment's row holder: bind passes the target, finder and
 * source to a new LiveOnlineMemberViewHolder_ViewBinding, which does the view lookups and is
 * returned as the Unbinder.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MsgSingleFragment$LiveOnlineMemberViewHolder_ViewBinder implements ViewBinder<MsgSingleFragment.LiveOnlineMemberViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MsgSingleFragment.LiveOnlineMemberViewHolder target,
      Object source) {
    return new MsgSingleFragment$LiveOnlineMemberViewHolder_ViewBinding<>(target, finder, source);
  }
}
