/*
 * Factory that ButterKnife's finder-based binding calls for a VipHintViewHolder; it only builds
 * the matching _ViewBinding, which does the view lookups and the later unbinding.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipChooseTimeActivity$VipHintViewHolder_ViewBinder implements ViewBinder<VipChooseTimeActivity.VipHintViewHolder> {

  @Override
  public Unbinder bind(Finder finder, VipChooseTimeActivity.VipHintViewHolder target, Object source) {
    return new VipChooseTimeActivity$VipHintViewHolder_ViewBinding<>(target, finder, source);
  }
}
