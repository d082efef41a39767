/*
 * Gives ButterKnife a binder for PriceInfoViewHolder. Its bind method builds a
 * PriceInfoViewHolder_ViewBinding, which looks up the holder's three views in the given source and
 * is returned as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserPriceFragment$PriceInfoViewHolder_ViewBinder implements ViewBinder<com.mm.michat.home.ui.fragment.SetUserPriceFragment.PriceInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, com.mm.michat.home.ui.fragment.SetUserPriceFragment.PriceInfoViewHolder target, Object source) {
    return new com.mm.michat.home.ui.fragment.SetUserPriceFragment$PriceInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
