/*
 * Factory that ButterKnife calls for a VipPriceViewHolder; it only builds the matching
 * _ViewBinding, which does the lookups and the later unbinding.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipChooseTimeActivity$VipPriceViewHolder_ViewBinder implements ViewBinder<VipChooseTimeActivity.VipPriceViewHolder> {

  @Override
  public Unbinder bind(Finder finder, VipChooseTimeActivity.VipPriceViewHolder target, Object source) {
    return new VipChooseTimeActivity$VipPriceViewHolder_ViewBinding<>(target, finder, source);
  }
}
