/*
 * Builds a PlayShortVideoActivity binding from the given Finder and source, returning it as the
 * Unbinder that later releases the bound view.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayShortVideoActivity_ViewBinder implements ViewBinder<PlayShortVideoActivity> {
  @Override public Unbinder bind(Finder finder, PlayShortVideoActivity target, Object source) {
    return new PlayShortVideoActivity_ViewBinding<>(target, finder, source);
  }
}
