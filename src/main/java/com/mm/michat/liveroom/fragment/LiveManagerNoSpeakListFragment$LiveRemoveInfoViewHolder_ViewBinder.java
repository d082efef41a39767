/*
 * Supplies ButterKnife with a binder for LiveRemoveInfoViewHolder: bind creates a
 * LiveManagerNoSpeakListFragment$LiveRemoveInfoViewHolder_ViewBinding, whose constructor fills the
 * holder's view fields, and returns it as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final  class LiveManagerNoSpeakListFragment$LiveRemoveInfoViewHolder_ViewBinder implements ViewBinder<LiveManagerNoSpeakListFragment.LiveRemoveInfoViewHolder>  {
  @Override
  public Unbinder bind(Finder finder, LiveManagerNoSpeakListFragment.LiveRemoveInfoViewHolder target, Object source) {
    return new LiveManagerNoSpeakListFragment$LiveRemoveInfoViewHolder_ViewBinding<>(target, finder, source);
  }}
