/*
 * Implements ButterKnife's ViewBinder for the K1 row holder by returning a
 * UserLoveRankViewHolderK1_ViewBinding that assigns its views from source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserLoveRankViewHolderK1_ViewBinder implements ViewBinder<UserLoveRankViewHolderK1> {
  @Override
  public Unbinder bind(Finder finder, UserLoveRankViewHolderK1 target, Object source) {
    return new UserLoveRankViewHolderK1_ViewBinding<>(target, finder, source);
  }
}
