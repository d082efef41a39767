/*
 * Implements ButterKnife's ViewBinder for GuardPeopleOutLineViewHolder. bind creates a
 * GuardPeopleOutLineViewHolder_ViewBinding, which performs the lookups in its constructor, and
 * returns it as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuardPeopleOutLineViewHolder_ViewBinder implements ViewBinder<GuardPeopleOutLineViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GuardPeopleOutLineViewHolder target, Object source) {
    return new GuardPeopleOutLineViewHolder_ViewBinding<>(target, finder, source);
  }
}
