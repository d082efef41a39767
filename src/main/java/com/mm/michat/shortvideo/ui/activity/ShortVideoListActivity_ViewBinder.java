/*
 * Implements ButterKnife's ViewBinder for ShortVideoListActivity: bind returns a new
 * ShortVideoListActivity_ViewBinding, which fills the activity's views and serves as the Unbinder.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShortVideoListActivity_ViewBinder implements ViewBinder<ShortVideoListActivity> {
  @Override public Unbinder bind(Finder finder, ShortVideoListActivity target, Object source) {
    return new ShortVideoListActivity_ViewBinding<>(target, finder, source);
  }
}
