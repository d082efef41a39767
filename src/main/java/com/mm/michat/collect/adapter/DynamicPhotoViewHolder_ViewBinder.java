/*
 * A Butter Knife binder that creates the DynamicPhotoViewHolder_ViewBinding, which assigns the
 * holder's views from source.
 */
package com.mm.michat.collect.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynamicPhotoViewHolder_ViewBinder implements ViewBinder<DynamicPhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DynamicPhotoViewHolder target, Object source) {
    return new DynamicPhotoViewHolder_ViewBinding<>(target, finder, source);
  }
}
