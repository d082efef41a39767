/*
 * Implements ButterKnife's ViewBinder for BlinddatePersonalTrendsFragment. bind creates the
 * binding that assigns the fragment's list view and returns it as the Unbinder.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlinddatePersonalTrendsFragment_ViewBinder
        implements ViewBinder<BlinddatePersonalTrendsFragment> {
  @Override
  public Unbinder bind(Finder finder, BlinddatePersonalTrendsFragment target, Object source) {
    return new BlinddatePersonalTrendsFragment_ViewBinding<>(target, finder, source);
  }
}
