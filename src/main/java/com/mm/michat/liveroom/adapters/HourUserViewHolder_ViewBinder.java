/*
 * Wraps HourUserViewHolder in a new binding and returns it as the Unbinder that later clears its
 * view fields.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HourUserViewHolder_ViewBinder implements ViewBinder<HourUserViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HourUserViewHolder target, Object source) {
     return new HourUserViewHolder_ViewBinding<>(target, finder, source);
  }
}
