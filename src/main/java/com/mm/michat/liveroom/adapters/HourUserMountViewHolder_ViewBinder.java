/*
 * Wraps HourUserMountViewHolder in a new binding and returns it as the Unbinder that later clears
 * its view fields.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HourUserMountViewHolder_ViewBinder implements ViewBinder<HourUserMountViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HourUserMountViewHolder target, Object source) {
     return new HourUserMountViewHolder_ViewBinding<>(target, finder, source);
  }
}
