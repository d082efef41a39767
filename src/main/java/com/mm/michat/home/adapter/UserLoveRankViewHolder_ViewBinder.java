/*
 * ButterKnife ViewBinder for UserLoveRankViewHolder; bind returns a
 * UserLoveRankViewHolder_ViewBinding that assigns that holder's views from source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserLoveRankViewHolder_ViewBinder implements ViewBinder<UserLoveRankViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserLoveRankViewHolder target, Object source) {
    return new UserLoveRankViewHolder_ViewBinding<>(target, finder, source);
  }
}
