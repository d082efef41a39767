/*
 * Hands ButterKnife a factory for UserTrendsPhotoViewHolderK1; bind builds the object that fills
 * the holder's views and later clears them.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTrendsPhotoViewHolderK1_ViewBinder implements ViewBinder<UserTrendsPhotoViewHolderK1> {
  @Override
  public Unbinder bind(Finder finder, final UserTrendsPhotoViewHolderK1 target, Object source) {
    return new UserTrendsPhotoViewHolderK1_ViewBinding<>(target, finder, source);
  }
}
