/*
 * ButterKnife entry for the gift row holder: bind creates the matching ViewBinding, which fills
 * the holder's view fields at once and is returned as its Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HonorsDetailOnceGetBottomFragment$HonorsGiftInfoViewHolder_ViewBinder implements ViewBinder<HonorsDetailOnceGetBottomFragment.HonorsGiftInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HonorsDetailOnceGetBottomFragment.HonorsGiftInfoViewHolder target, Object source) {
    return new HonorsDetailOnceGetBottomFragment$HonorsGiftInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
