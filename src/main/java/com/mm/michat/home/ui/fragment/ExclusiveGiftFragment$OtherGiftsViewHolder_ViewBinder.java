/*
 * Binds an OtherGiftsViewHolder's views by passing the finder, holder and source straight to a new
 * binding object, which it returns as the Unbinder for later release.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExclusiveGiftFragment$OtherGiftsViewHolder_ViewBinder implements ViewBinder<ExclusiveGiftFragment.OtherGiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ExclusiveGiftFragment.OtherGiftsViewHolder target,
      Object source) {
    return new ExclusiveGiftFragment$OtherGiftsViewHolder_ViewBinding<>(target, finder, source);
  }
}
