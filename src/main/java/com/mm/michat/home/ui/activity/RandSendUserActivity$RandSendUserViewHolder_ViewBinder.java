/*
 * ButterKnife's entry point for the user tile holder: bind passes the target, finder and source to
 * a new view binding, which does the view lookups and can later undo them.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RandSendUserActivity$RandSendUserViewHolder_ViewBinder implements ViewBinder<RandSendUserActivity.RandSendUserViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RandSendUserActivity.RandSendUserViewHolder target, Object source) {
    return new RandSendUserActivity$RandSendUserViewHolder_ViewBinding<>(target, finder, source);
  }
}
