/*
 * Creates, for each bind call, the binding object that fills a VIP product row holder's view
 * fields from a source and can later clear them.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipActivity$VipProductsViewHolder_ViewBinder implements ViewBinder<VipActivity.VipProductsViewHolder> {
  @Override public Unbinder bind(Finder finder, VipActivity.VipProductsViewHolder target, Object source) {
    return new VipActivity$VipProductsViewHolder_ViewBinding<>(target, finder, source);
  }
}
