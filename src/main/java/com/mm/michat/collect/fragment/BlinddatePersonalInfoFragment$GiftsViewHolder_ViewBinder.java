/*
 * ButterKnife entry point for GiftsViewHolder: bind() hands the finder, holder and source to the
 * matching _ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlinddatePersonalInfoFragment$GiftsViewHolder_ViewBinder implements ViewBinder<BlinddatePersonalInfoFragment.GiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BlinddatePersonalInfoFragment.GiftsViewHolder target, Object source) {
    return new BlinddatePersonalInfoFragment$GiftsViewHolder_ViewBinding<>(target, finder, source);
  }
}
