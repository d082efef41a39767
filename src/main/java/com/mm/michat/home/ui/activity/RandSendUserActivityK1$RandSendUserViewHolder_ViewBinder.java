/*
 * Gives the Butter Knife view-binder for RandSendUserActivityK1's item view holder, handing each
 * bind request to a new RandSendUserViewHolder_ViewBinding that does the lookups.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RandSendUserActivityK1$RandSendUserViewHolder_ViewBinder implements ViewBinder<RandSendUserActivityK1.RandSendUserViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RandSendUserActivityK1.RandSendUserViewHolder target, Object source) {
    return new RandSendUserActivityK1$RandSendUserViewHolder_ViewBinding<>(target, finder, source);
  }
}
