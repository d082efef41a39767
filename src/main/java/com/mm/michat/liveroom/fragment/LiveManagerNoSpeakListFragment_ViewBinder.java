/*
 * Supplies ButterKnife with a binder for the fragment: bind creates a
 * LiveManagerNoSpeakListFragment_ViewBinding for the target and source and returns it as the
 * Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final  class LiveManagerNoSpeakListFragment_ViewBinder implements ViewBinder<LiveManagerNoSpeakListFragment>  {
  @Override
  public Unbinder bind(Finder finder, LiveManagerNoSpeakListFragment target, Object source) {
    return new LiveManagerNoSpeakListFragment_ViewBinding<>(target, finder, source);
  }
}
