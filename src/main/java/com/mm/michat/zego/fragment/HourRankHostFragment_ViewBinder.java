/*
 * Gives ButterKnife a binder for HourRankHostFragment whose bind builds
 * HourRankHostFragment_ViewBinding to do the view lookups.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HourRankHostFragment_ViewBinder implements ViewBinder<HourRankHostFragment> {
  @Override
  public Unbinder bind(Finder finder, HourRankHostFragment target, Object source) {
    return new HourRankHostFragment_ViewBinding<>(target, finder, source);
  }
}
