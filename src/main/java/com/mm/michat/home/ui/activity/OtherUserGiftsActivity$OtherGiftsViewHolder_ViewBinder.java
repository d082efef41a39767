/*
 * Builds the binding for an OtherGiftsViewHolder: bind hands the finder, holder and source view to
 * a new binding object, which the caller keeps so it can unbind later.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserGiftsActivity$OtherGiftsViewHolder_ViewBinder implements ViewBinder<OtherUserGiftsActivity.OtherGiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserGiftsActivity.OtherGiftsViewHolder target,
      Object source) {
    return new OtherUserGiftsActivity$OtherGiftsViewHolder_ViewBinding<>(target, finder, source);
  }
}
