/*
 * Butter Knife binder for UserRankViewHolder: bind returns a UserRankViewHolder_ViewBinding, which
 * fills the holder's view fields and later clears them.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserRankViewHolder_ViewBinder implements ViewBinder<UserRankViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserRankViewHolder target, Object source) {
    return new UserRankViewHolder_ViewBinding<>(target, finder, source);
  }
}
