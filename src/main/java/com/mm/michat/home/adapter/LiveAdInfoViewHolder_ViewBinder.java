/*
 * ButterKnife's entry point for LiveAdInfoViewHolder. It creates the ViewBinding object for the
 * holder's annotated ad layout.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveAdInfoViewHolder_ViewBinder implements ViewBinder<LiveAdInfoViewHolder> {
  @Override public Unbinder bind(Finder finder, LiveAdInfoViewHolder target, Object source) {
    return new LiveAdInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
