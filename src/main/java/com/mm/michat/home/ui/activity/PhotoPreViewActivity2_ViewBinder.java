/*
 * ButterKnife binder for PhotoPreViewActivity2: bind returns a new
 * PhotoPreViewActivity2_ViewBinding, which fills the views and serves as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoPreViewActivity2_ViewBinder
    implements ViewBinder<PhotoPreViewActivity2> {
  @Override
  public Unbinder bind(Finder finder, PhotoPreViewActivity2 target, Object source) {
    return new PhotoPreViewActivity2_ViewBinding<>(target, finder, source);
  }
}
