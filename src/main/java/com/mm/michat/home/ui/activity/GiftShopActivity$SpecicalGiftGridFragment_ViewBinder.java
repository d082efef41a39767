/*
 * Hands ButterKnife the binding for GiftShopActivity.SpecicalGiftGridFragment: bind builds a
 * ViewBinding that sets recyclerView, and its unbind clears that field again, throwing on a second
 * call.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GiftShopActivity$SpecicalGiftGridFragment_ViewBinder implements ViewBinder<GiftShopActivity.SpecicalGiftGridFragment> {
  @Override
  public Unbinder bind(Finder finder, GiftShopActivity.SpecicalGiftGridFragment target, Object source) {
    return new GiftShopActivity$SpecicalGiftGridFragment_ViewBinding<>(target, finder, source);
  }
}
