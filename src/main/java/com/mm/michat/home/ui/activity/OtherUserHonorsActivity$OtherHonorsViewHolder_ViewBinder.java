/*
 * Creates the view binding for an OtherHonorsViewHolder, passing the finder, holder and source
 * view straight through.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserHonorsActivity$OtherHonorsViewHolder_ViewBinder implements ViewBinder<OtherUserHonorsActivity.OtherHonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserHonorsActivity.OtherHonorsViewHolder target, Object source) {
    return new OtherUserHonorsActivity$OtherHonorsViewHolder_ViewBinding<>(target, finder, source);
  }
}
