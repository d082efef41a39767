/*
 * ButterKnife entry point for PersonalInfoViewHolder, reached when the holder calls
 * ButterKnife.bind; it returns the _ViewBinding that wires the copy button and the two text views.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlinddatePersonalInfoFragment$PersonalInfoViewHolder_ViewBinder implements ViewBinder<BlinddatePersonalInfoFragment.PersonalInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BlinddatePersonalInfoFragment.PersonalInfoViewHolder target,
      Object source) {
    return new BlinddatePersonalInfoFragment$PersonalInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
