/*
 * ButterKnife binder for LiveRemoveInfoViewHolder. bind returns a new ViewBinding that looks up
 * the holder's row views inside source and can later clear them through its unbind method.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveManagerRemoveListFragment$LiveRemoveInfoViewHolder_ViewBinder implements ViewBinder<LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder target, Object source) {
    return new LiveManagerRemoveListFragment$LiveRemoveInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
