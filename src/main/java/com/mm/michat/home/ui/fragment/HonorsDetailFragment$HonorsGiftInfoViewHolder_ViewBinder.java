/*
 * Hands ButterKnife a binding that fills the view fields of an HonorsGiftInfoViewHolder from
 * source; the returned Unbinder clears those fields again.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HonorsDetailFragment$HonorsGiftInfoViewHolder_ViewBinder implements ViewBinder<HonorsDetailFragment.HonorsGiftInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HonorsDetailFragment.HonorsGiftInfoViewHolder target,
      Object source) {
    return new HonorsDetailFragment$HonorsGiftInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
