/*
 * Butter Knife binder for UserRankViewHolderK1: bind returns a UserRankViewHolderK1_ViewBinding
 * that fills the holder's view fields.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserRankViewHolderK1_ViewBinder implements ViewBinder<UserRankViewHolderK1> {
  @Override
  public Unbinder bind(Finder finder, UserRankViewHolderK1 target, Object source) {
    return new UserRankViewHolderK1_ViewBinding<>(target, finder, source);
  }
}
