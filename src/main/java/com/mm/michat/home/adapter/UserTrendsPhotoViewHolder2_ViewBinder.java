/*
 * Builds the binding object that links the annotated view fields of a UserTrendsPhotoViewHolder2
 * target to a source view.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTrendsPhotoViewHolder2_ViewBinder implements ViewBinder<UserTrendsPhotoViewHolder2> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsPhotoViewHolder2 target, Object source) {
    return new UserTrendsPhotoViewHolder2_ViewBinding<>(target, finder, source);
  }
}
