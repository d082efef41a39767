/*
 * Hands ButterKnife a factory for UserTrendsPhotoViewHolder; bind builds the object that fills the
 * holder's views and later clears them.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTrendsPhotoViewHolder_ViewBinder implements ViewBinder<UserTrendsPhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final UserTrendsPhotoViewHolder target, Object source) {
    return new UserTrendsPhotoViewHolder_ViewBinding<>(target, finder, source);
  }
}
