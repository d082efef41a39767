/*
 * ButterKnife entry point for HonorsViewHolder: bind() returns a new _ViewBinding that wires the
 * holder's image and name views and can later unbind them.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlinddatePersonalInfoFragment$HonorsViewHolder_ViewBinder implements ViewBinder<BlinddatePersonalInfoFragment.HonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BlinddatePersonalInfoFragment.HonorsViewHolder target, Object source) {
    return new BlinddatePersonalInfoFragment$HonorsViewHolder_ViewBinding<>(target, finder, source);
  }
}
