/*
 * Gives Butter Knife its binding for RoomRankViewHolder. bind passes the finder, target and source
 * to a new RoomRankViewHolder_ViewBinding, which does the view lookups and is returned as the
 * Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomRankViewHolder_ViewBinder implements ViewBinder<RoomRankViewHolder> {
    @Override
    public Unbinder bind(Finder finder, RoomRankViewHolder target, Object source) {
        return new RoomRankViewHolder_ViewBinding<>(target, finder, source);
    }
}
