/*
 * Implements ButterKnife's ViewBinder for GivingGifViewHolder. bind creates a
 * GivingGifViewHolder_ViewBinding, whose constructor does every view lookup, and returns it as the
 * Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GivingGifViewHolder_ViewBinder implements ViewBinder<GivingGifViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GivingGifViewHolder target, Object source) {
    return new GivingGifViewHolder_ViewBinding<>(target, finder, source);
  }
}
