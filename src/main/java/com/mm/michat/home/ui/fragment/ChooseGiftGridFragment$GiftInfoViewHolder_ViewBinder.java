/*
 * Builds the binding for a gift grid cell's view holder from the Finder, holder and source, and
 * returns it as the Unbinder that later clears the holder's fields.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseGiftGridFragment$GiftInfoViewHolder_ViewBinder implements ViewBinder<ChooseGiftGridFragment.GiftInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChooseGiftGridFragment.GiftInfoViewHolder target,
      Object source) {
    return new ChooseGiftGridFragment$GiftInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
