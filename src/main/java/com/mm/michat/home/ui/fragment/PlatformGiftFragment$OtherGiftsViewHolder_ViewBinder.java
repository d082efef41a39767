/*
 * Supplies ButterKnife's binder for the gift grid's view holder: bind builds a binding that fills
 * the holder's view fields from source and returns it so they can be cleared later.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlatformGiftFragment$OtherGiftsViewHolder_ViewBinder implements ViewBinder<PlatformGiftFragment.OtherGiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PlatformGiftFragment.OtherGiftsViewHolder target,
      Object source) {
    return new PlatformGiftFragment$OtherGiftsViewHolder_ViewBinding<>(target, finder, source);
  }
}
