/*
 * ButterKnife entry point for DetailInfoViewHolder: bind() creates the matching _ViewBinding,
 * which looks up the holder's views at once and is returned as the Unbinder that later clears
 * them.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlinddatePersonalInfoFragment$DetailInfoViewHolder_ViewBinder implements ViewBinder<BlinddatePersonalInfoFragment.DetailInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BlinddatePersonalInfoFragment.DetailInfoViewHolder target, Object source) {
    return new BlinddatePersonalInfoFragment$DetailInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
