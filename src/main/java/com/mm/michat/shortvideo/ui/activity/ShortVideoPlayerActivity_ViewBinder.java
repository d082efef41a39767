/*
 * Implements ButterKnife's ViewBinder for ShortVideoPlayerActivity: bind returns a new
 * ShortVideoPlayerActivity_ViewBinding, which fills the activity's views.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShortVideoPlayerActivity_ViewBinder implements ViewBinder<ShortVideoPlayerActivity> {
  @Override public Unbinder bind(Finder finder, ShortVideoPlayerActivity target, Object source) {
    return new ShortVideoPlayerActivity_ViewBinding<>(target, finder, source);
  }
}
