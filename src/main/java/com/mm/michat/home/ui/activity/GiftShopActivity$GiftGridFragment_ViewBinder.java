/*
 * Hands ButterKnife the binding for GiftShopActivity.GiftGridFragment; bind builds a ViewBinding
 * whose unbind clears the view field and throws if called twice.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GiftShopActivity$GiftGridFragment_ViewBinder implements ViewBinder<GiftShopActivity.GiftGridFragment> {
  @Override
  public Unbinder bind(Finder finder, GiftShopActivity.GiftGridFragment target, Object source) {
    return new GiftShopActivity$GiftGridFragment_ViewBinding<>(target, finder, source);
  }
}
