/*
 * Lets ButterKnife create a RoomAverageRankViewHolder_ViewBinding for the holder from the given
 * finder and source.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomAverageRankViewHolder_ViewBinder implements ViewBinder<RoomAverageRankViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RoomAverageRankViewHolder target, Object source) {
    return new RoomAverageRankViewHolder_ViewBinding<>(target, finder, source);
  }
}
