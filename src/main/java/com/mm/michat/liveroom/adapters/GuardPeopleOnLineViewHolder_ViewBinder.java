/*
 * Implements ButterKnife's ViewBinder for GuardPeopleOnLineViewHolder. bind creates a
 * GuardPeopleOnLineViewHolder_ViewBinding, which does the lookups in its constructor, and returns
 * it as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuardPeopleOnLineViewHolder_ViewBinder implements ViewBinder<GuardPeopleOnLineViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GuardPeopleOnLineViewHolder target, Object source) {
    return new GuardPeopleOnLineViewHolder_ViewBinding<>(target, finder, source);
  }
}
