/*
 * ButterKnife binder for FansMedalViewHolder; binding creates the FansMedalViewHolder_ViewBinding
 * that fills its two view fields.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FansMedalViewHolder_ViewBinder implements ViewBinder<FansMedalViewHolder> {
  @Override public Unbinder bind(Finder finder, FansMedalViewHolder target, Object source) {
    return new FansMedalViewHolder_ViewBinding<>(target, finder, source);
  }
}
