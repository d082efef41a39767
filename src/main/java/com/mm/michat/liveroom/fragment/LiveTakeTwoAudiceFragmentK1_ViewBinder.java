/*
 * Creates the Unbinder for LiveTakeTwoAudiceFragmentK1 by passing finder, target and source to its
 * ViewBinding constructor, which does every lookup.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveTakeTwoAudiceFragmentK1_ViewBinder
    implements ViewBinder<LiveTakeTwoAudiceFragmentK1> {
  @Override
  public Unbinder bind(final Finder finder, final LiveTakeTwoAudiceFragmentK1 target,
      Object source) {
    return new LiveTakeTwoAudiceFragmentK1_ViewBinding<>(target, finder, source);
  }
}
