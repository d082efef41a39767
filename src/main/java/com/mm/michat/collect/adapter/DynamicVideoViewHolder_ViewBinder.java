/*
 * A Butter Knife binder that creates a DynamicVideoViewHolder_ViewBinding to assign the video
 * holder's views from source.
 */
package com.mm.michat.collect.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynamicVideoViewHolder_ViewBinder implements ViewBinder<DynamicVideoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DynamicVideoViewHolder target, Object source) {
    return new DynamicVideoViewHolder_ViewBinding<>(target, finder, source);
  }
}
