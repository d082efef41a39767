/*
 * Creates the binding for HourHostViewHolder; bind returns it as the Unbinder that later clears
 * the holder's view fields.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HourHostViewHolder_ViewBinder implements ViewBinder<HourHostViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HourHostViewHolder target, Object source) {
     return new HourHostViewHolder_ViewBinding<>(target, finder, source);
  }
}
