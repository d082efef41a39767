/*
 * Butter Knife binder for LiveAdListInfoViewHolder: bind creates a
 * LiveAdListInfoViewHolder_ViewBinding that fills the holder's banner field from the given source
 * and returns it as the Unbinder.
 */
package com.mm.michat.collect.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveAdListInfoViewHolder_ViewBinder implements ViewBinder<LiveAdListInfoViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final LiveAdListInfoViewHolder target, Object source) {
    return new LiveAdListInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
